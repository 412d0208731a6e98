/*
 * Checked exception that extends Exception directly rather than BSIException, so catch blocks for
 * BSIException do not catch it.
 */
package com.solravel.core.exception;

public class BSIUnauthorizedException extends Exception
{
    private static final long serialVersionUID = 6112877098010808821L;
    /**
     * Shared by the class rather than each instance, and not final, so it can be reassigned.
     */
    public static String STRING_VALUE          = "unauthorized";

    public BSIUnauthorizedException()
    {
        super();
    }

    public BSIUnauthorizedException(String message)
    {
        super(message);
    }

    public BSIUnauthorizedException(String message, Throwable cause)
    {
        super(message, cause);
    }

    public BSIUnauthorizedException(Throwable cause)
    {
        super(cause);
    }
}
