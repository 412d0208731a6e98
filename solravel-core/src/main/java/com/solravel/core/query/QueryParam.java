/*
 * Builds a tree of conditions. A leaf has a name, operator and value, or a raw sql fragment, and a
 * group keeps its children in the parameters map under AND, OR or NOT. In the DAO test all keys of
 * one map must hold together, and "!=" is the negated "=".
 */
package com.solravel.core.query;

import java.util.Map;

/**
 * 查询参数: one condition (name, operator, value, or raw sql), or a group whose parameters map
 * holds lists of QueryParam under AND, OR and NOT. A "!" before the operator negates it.
 */
public class QueryParam {
	public static final String AND = "AND";
	public static final String OR = "OR";
	public static final String NOT = "NOT";

	public static final String OPERATOR_EQ = "=";
	public static final String OPERATOR_GE = ">=";
	public static final String OPERATOR_GT = ">";
	public static final String OPERATOR_LE = "<=";
	public static final String OPERATOR_LT = "<";
	public static final String OPERATOR_LIKE = "like";
	public static final String OPERATOR_INCLUDE = "include";
	public static final String OPERATOR_ILIKE = "ilike";
	public static final String OPERATOR_IINCLUDE = "iinclude";
	public static final String OPERATOR_IN = "in";

	/**
	 * Either a property path such as "category:c.name", which joins category under the alias c, or
	 * a column expression such as "{alias}.AMOUNT" given together with type.
	 */
	private String name;
	private String operator;
	private Object value;
	/**
	 * The {alias} placeholder stands for the queried entity's table alias, as the test's
	 * "{alias}.AMOUNT > 3" shows.
	 */
	private String sql;
	/**
	 * A java.sql.Types code; -1 when unset.
	 */
	private int type = -1;
	private Map parameters;

	/**
	 * Used for groups and sql-only conditions, which set parameters or sql afterwards.
	 */
	public QueryParam() {
	}

	public QueryParam(String name, String operator, Object value) {
		this.name = name;
		this.operator = operator;
		this.value = value;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getOperator() {
		return operator;
	}

	public void setOperator(String operator) {
		this.operator = operator;
	}

	public Object getValue() {
		return value;
	}

	public void setValue(Object value) {
		this.value = value;
	}

	public String getSql() {
		return sql;
	}

	public void setSql(String sql) {
		this.sql = sql;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public Map getParameters() {
		return parameters;
	}

	public void setParameters(Map parameters) {
		this.parameters = parameters;
	}
}
