/*
 * Contract for supplying an open directory context to callers on demand.
 */
package com.solravel.core.ldap.support;

import javax.naming.directory.DirContext;

/**
 * 获取ldap context
 *
 */
public interface ContextSourceInterface {
	
	DirContext getDirContext();
}
