/*
 * Implements the translator contract by mapping any directory naming failure onto one Spring
 * data-access exception type.
 */
package com.solravel.core.ldap.support;

import javax.naming.NamingException;

import org.springframework.dao.DataAccessException;
import org.springframework.dao.DataIntegrityViolationException;

/**
 * 将NamingException转换成DataAccessException
 *
 */
public class CanonicalLdapExceptionTranslater implements
		LdapExceptionTranslater {

	@Override
	public DataAccessException translate(String task, NamingException namingex) {
		// The task text becomes the message, and the original exception stays attached as the
		// cause.
		return new DataIntegrityViolationException(task, namingex);
	}

}
