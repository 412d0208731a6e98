/*
 * Base handler whose getResult returns null unless a subclass overrides it.
 */
package com.solravel.core.ldap.core;

public abstract class SearchResultCallbackHandlerSupport implements
    SearchResultCallbackHandler
{
    public Object getResult ()
    {
        return null;
    }
}
