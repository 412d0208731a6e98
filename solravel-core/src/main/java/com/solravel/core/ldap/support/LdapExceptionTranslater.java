/*
 * Contract for turning a directory naming failure, labeled with a task description, into a Spring
 * data-access exception.
 */
package com.solravel.core.ldap.support;

import javax.naming.NamingException;

import org.springframework.dao.DataAccessException;

public interface LdapExceptionTranslater {
	/**
	 * 将NamingException转换为DataAccessException
	 */
	DataAccessException translate(String task, NamingException namingex);

}
