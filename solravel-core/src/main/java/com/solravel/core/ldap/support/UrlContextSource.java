/*
 * Builds directory contexts from a URL plus security settings held in one environment table. Each
 * security setter writes a standard JNDI key into that table, and each getter reads it back.
 * Settings must therefore be applied before getDirContext, which opens an initial context with the
 * table and then looks up the URL.
 */
package com.solravel.core.ldap.support;

import java.util.Hashtable;

import javax.naming.NamingException;
import javax.naming.directory.DirContext;
import javax.naming.directory.InitialDirContext;

import org.springframework.dao.DataAccessResourceFailureException;

/**
 * 用URL创建一个context
 *
 */
public class UrlContextSource implements ContextSourceInterface {
	
	private String ldapUrl = null;
	
	/**
	 * Passed as is to every new InitialDirContext; a getter returns null for a key that was never
	 * set.
	 */
	private Hashtable environment = new Hashtable();

	public String getLdapUrl() {
		return ldapUrl;
	}

	public void setLdapUrl(String ldapUrl) {
		this.ldapUrl = ldapUrl;
	}

	public String getSecurityAuthentication() {
		return(String) environment.get("java.naming.security.authentication");
	}

	public void setSecurityAuthentication(String securityAuthentication) {
		environment.put("java.naming.security.authentication", securityAuthentication);
	}
	
	public String getSecurityCredentials() {
		return (String) environment.get("java.naming.security.credentials");
	}

	public void setSecurityCredentials(String securityCredentials) {
		environment.put("java.naming.security.credentials", securityCredentials);
	}

	public String getSecurityPrincipal() {
		return (String) environment.get("java.naming.security.principal");
	}

	public void setSecurityPrincipal(String securityPrincipal) {
		environment.put("java.naming.security.principal", securityPrincipal);
	}

	public String getSecurityProtocol() {
		return (String) environment.get("java.naming.security.protocol");
	}

	public void setSecurityProtocol(String securityProtocol) {
		environment.put("java.naming.security.protocol", securityProtocol);
	}
	
	public DirContext getDirContext() {
		try {
			InitialDirContext ldapContext = new InitialDirContext(environment);
			// The lookup result is cast to DirContext, so a URL naming a non-directory object
			// fails with ClassCastException.
			return (DirContext) ldapContext.lookup(ldapUrl);
		} catch (NamingException ex) {
			// Naming failures surface as an unchecked Spring resource failure with the cause kept.
			throw new DataAccessResourceFailureException("Cannot retrieve context", ex);
		}
	}
}
