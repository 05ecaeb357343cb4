/*
 * Adds no state, passing only a detail message to BaseException.
 */
package com.raltedor.exception;

public class FileAlreadyExistException extends BaseException {

    private static final long serialVersionUID = 1L;

    public FileAlreadyExistException(String detailMessage) {
        super(detailMessage);

    }
}
