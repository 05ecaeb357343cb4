/*
 * Lists four mode constants that carry no data or behavior of their own.
 */
package com.raltedor.eventbus;

public enum ThreadMode {
    PostThread,
    MainThread,
    BackgroundThread,
    Async,
}
