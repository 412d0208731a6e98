/*
 * Carries a query's projection settings as plain properties and holds no logic. Every flag starts
 * false, and every array and the order property start null. Setters store the given arrays
 * themselves, so a caller who changes an array afterwards changes the projection.
 */
package com.solravel.core.query;

/**
 * 查询投影: row count, distinct, property and aggregate projections, grouping and ordering.
 */
public class Projections {
	private boolean rowCount;
	private boolean distinctFlag;
	/**
	 * In the DAO test, with orderProperty set to name, this flag turns apple, banana, cherry and
	 * so on into eel, dill, cherry.
	 */
	private boolean descFlag;
	private String[] distinct;
	private String[] property;
	/**
	 * In the DAO test, countDistinct of category gives 2 for fruit and herb, because a null
	 * category is not counted.
	 */
	private String[] countDistinct;
	private String[] max;
	private String[] min;
	private String[] count;
	private String[] avg;
	private String[] sum;
	/**
	 * Grouping by category with a count of names yields 3 rows in the DAO test: fruit, herb and
	 * the null category.
	 */
	private String[] groupProperty;
	/**
	 * A single property name, unlike the array fields around it.
	 */
	private String orderProperty;

	public boolean isRowCount() {
		return rowCount;
	}

	public void setRowCount(boolean rowCount) {
		this.rowCount = rowCount;
	}

	public boolean isDistinctFlag() {
		return distinctFlag;
	}

	public void setDistinctFlag(boolean distinctFlag) {
		this.distinctFlag = distinctFlag;
	}

	public boolean isDescFlag() {
		return descFlag;
	}

	public void setDescFlag(boolean descFlag) {
		this.descFlag = descFlag;
	}

	public String[] getDistinct() {
		return distinct;
	}

	public void setDistinct(String[] distinct) {
		this.distinct = distinct;
	}

	public String[] getProperty() {
		return property;
	}

	public void setProperty(String[] property) {
		this.property = property;
	}

	public String[] getCountDistinct() {
		return countDistinct;
	}

	public void setCountDistinct(String[] countDistinct) {
		this.countDistinct = countDistinct;
	}

	public String[] getMax() {
		return max;
	}

	public void setMax(String[] max) {
		this.max = max;
	}

	public String[] getMin() {
		return min;
	}

	public void setMin(String[] min) {
		this.min = min;
	}

	public String[] getCount() {
		return count;
	}

	public void setCount(String[] count) {
		this.count = count;
	}

	public String[] getAvg() {
		return avg;
	}

	public void setAvg(String[] avg) {
		this.avg = avg;
	}

	public String[] getSum() {
		return sum;
	}

	public void setSum(String[] sum) {
		this.sum = sum;
	}

	public String[] getGroupProperty() {
		return groupProperty;
	}

	public void setGroupProperty(String[] groupProperty) {
		this.groupProperty = groupProperty;
	}

	public String getOrderProperty() {
		return orderProperty;
	}

	public void setOrderProperty(String orderProperty) {
		this.orderProperty = orderProperty;
	}
}
