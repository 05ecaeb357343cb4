/*
 * Declares an empty class with no fields or methods.
 */
package com.raltedor.image;

public class ImageLoaderConfig {
}
