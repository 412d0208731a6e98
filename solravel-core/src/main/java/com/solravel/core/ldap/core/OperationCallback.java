/*
 * Callback that runs one operation on a given DirContext and returns its result.
 */
package com.solravel.core.ldap.core;

import javax.naming.NamingException;
import javax.naming.directory.DirContext;

import org.springframework.dao.DataAccessException;

public interface OperationCallback
{
    public Object doInAction (DirContext ctx) throws NamingException,
        DataAccessException;
}
