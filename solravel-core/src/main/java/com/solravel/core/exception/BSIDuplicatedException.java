/*
 * A BSIException subtype for duplicate conditions whose four constructors only forward the message
 * and cause, so catching BSIException also catches it.
 */
package com.solravel.core.exception;

public class BSIDuplicatedException extends BSIException {
    private static final long serialVersionUID = 2222832571577273350L;

    public BSIDuplicatedException() {
        super();
    }

    public BSIDuplicatedException(String message) {
        super(message);
    }

    public BSIDuplicatedException(String message, Throwable cause) {
        super(message, cause);
    }

    public BSIDuplicatedException(Throwable cause) {
        super(cause);
    }
}
