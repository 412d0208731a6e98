/*
 * Plain mutable holder implementing the query description contract, storing class, projections and
 * parameters exactly as set.
 */
package com.solravel.core.query;

/**
 * 查询要素
 * 
 */
public class QueryObjectBase implements QueryObject {
	/**
	 * All three fields start null, and the setters accept null, so readers must handle unset
	 * parts.
	 */
	private Class persistentClass;
	private Projections projections;
	private QueryParam queryParam;

	public Class getPersistentClass() {
		return persistentClass;
	}

	public Projections getProjections() {
		return projections;
	}

	public QueryParam getQueryParam() {
		return queryParam;
	}

	public void setPersistentClass(Class persistentClass) {
		this.persistentClass = persistentClass;
	}

	public void setProjections(Projections projections) {
		this.projections = projections;
	}

	public void setQueryParam(QueryParam queryParam) {
		this.queryParam = queryParam;
	}
}
