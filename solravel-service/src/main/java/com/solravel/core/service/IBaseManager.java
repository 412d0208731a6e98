/*
 * Declares generic CRUD operations for entities of type T with serializable ids K, plus queries by
 * example.
 */
package com.solravel.core.service;

import java.io.Serializable;
import java.util.List;

/**
 * 
 *         service core interface.
 */
public interface IBaseManager<T, K extends Serializable> extends IRootManager<T, K> {

	T get(K id);

	void save(T entity);

	void remove(T entity);

	void removeById(K id);
	
	List<T> findAll();
	
	List<T> findByExample(T example);
	
	/**
	 * Paged form of the example query, bounded by a start position and page size.
	 */
	List<T> findByExample(T example,int first,int pageSize);

}
