/*
 * Handler fed one SearchResult per call, then asked for the accumulated result.
 */
package com.solravel.core.ldap.core;

import javax.naming.NamingException;
import javax.naming.directory.SearchResult;

public interface SearchResultCallbackHandler
{
    public void processSearchResult (SearchResult result)
        throws NamingException;

    public Object getResult ();
}
