/*
 * Declares a single no-argument hook, prepare, for implementing objects to provide.
 */
package com.solravel.core;

public interface PersistPreparable
{
	public void prepare();
}
