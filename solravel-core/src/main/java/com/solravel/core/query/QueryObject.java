/*
 * Contract for a query description: the persistent class to query, the projections to return and
 * the parameters to apply, each readable and replaceable.
 */
package com.solravel.core.query;

/**
 * 查询要素  
 * 
 */
public interface QueryObject {

	public Class getPersistentClass();

	public void setPersistentClass(Class persistentClass);

	public Projections getProjections();

	public void setProjections(Projections projections);

	public QueryParam getQueryParam();

	public void setQueryParam(QueryParam queryParam);
}
