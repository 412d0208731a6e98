/*
 * Holds one type and value pair on top of the inherited Long id; the DAO test finds an entry by
 * its type with loadByKey.
 */
package com.solravel.core.model.info;

import com.solravel.core.model.PersistentEntityImpl;

/**
 * 数据字典项: a value of one dictionary type.
 */
public class Info extends PersistentEntityImpl {
	private String type;
	private String value;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
