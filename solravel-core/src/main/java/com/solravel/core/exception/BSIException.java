/*
 * Root of the BSI checked exceptions. It extends Exception directly, so callers must catch or
 * declare it.
 */
package com.solravel.core.exception;

public class BSIException extends Exception {
    private static final long serialVersionUID = -5719838513849429173L;

    public BSIException() {
        super();
    }

    public BSIException(String message) {
        super(message);
    }

    public BSIException(String message, Throwable cause) {
        super(message, cause);
    }

    public BSIException(Throwable cause) {
        super(cause);
    }
}
