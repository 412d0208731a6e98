/*
 * Checked exception for data access failures. It extends BSIException, so handlers for that type
 * also catch it.
 */
package com.solravel.core.exception;

public class BSIDataAccessException extends BSIException {
    private static final long serialVersionUID = 6229604988069776241L;

    public BSIDataAccessException() {
        super();
    }

    public BSIDataAccessException(String message) {
        super(message);
    }

    public BSIDataAccessException(String message, Throwable cause) {
        super(message, cause);
    }

    public BSIDataAccessException(Throwable cause) {
        super(cause);
    }
}
