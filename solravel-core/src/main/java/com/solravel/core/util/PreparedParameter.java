/*
 * Holds one query parameter preset read from a resource file: a label, a nameType, and either one
 * operator and value or arrays of them. Nothing here derives one form from the other.
 */
package com.solravel.core.util;

/**
 * 资源文件中预设的查询参数: 标签,nameType,operator(s),value(s)
 */
public class PreparedParameter {
	private String label;
	private String nameType;
	private String operator;
	/**
	 * Stored as given, not copied; an array and a single operator can both be set at once.
	 */
	private String[] operators;
	private String value;
	private String[] values;

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public String getNameType() {
		return nameType;
	}

	public void setNameType(String nameType) {
		this.nameType = nameType;
	}

	public String getOperator() {
		return operator;
	}

	public void setOperator(String operator) {
		this.operator = operator;
	}

	public String[] getOperators() {
		return operators;
	}

	public void setOperators(String[] operators) {
		this.operators = operators;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String[] getValues() {
		return values;
	}

	public void setValues(String[] values) {
		this.values = values;
	}
}
