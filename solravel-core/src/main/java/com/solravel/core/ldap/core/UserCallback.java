/*
 * Handler that keeps every search result passed to it and returns that collection from getResult.
 */
package com.solravel.core.ldap.core;

import java.util.ArrayList;
import java.util.Collection;

import javax.naming.NamingException;
import javax.naming.directory.SearchResult;

public class UserCallback extends SearchResultCallbackHandlerSupport
{
    /**
     * Grows by one per processed result, and getResult returns this same live collection rather
     * than a copy.
     */
    private Collection userCollection = new ArrayList();

    public void processSearchResult (SearchResult searchResult)
        throws NamingException
    {
       // Each search result is collected.
       userCollection.add(searchResult);
    }

    public Object getResult ()
    {
        return userCollection;
    }
}
