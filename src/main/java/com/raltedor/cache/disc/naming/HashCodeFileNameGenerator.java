/*
 * Names a file by the decimal form of the URI's String hash code.
 */
package com.raltedor.cache.disc.naming;

public class HashCodeFileNameGenerator implements FileNameGenerator {

    @Override
    public String generate(String imageUri) {
        return String.valueOf(imageUri.hashCode());
    }
}
