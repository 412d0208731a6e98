/*
 * Entity base that records creation and last-modification dates for the Recordable contract,
 * reporting the creation date as the last modification until one is set.
 */
package com.solravel.core.model;

import com.solravel.core.Recordable;

import java.util.Date;

public class RecordableEntity extends PersistentEntityImpl implements Recordable {
	/**
	 * 创建日期
	 */
	private Date creationTime;
	/**
	 * 最后修改日期
	 */
	private Date lastModificationTime;

	public Date getCreationTime() {
		return creationTime;
	}

	/**
	 * 未设置最后修改日期时返回创建日期
	 */
	public Date getLastModificationTime() {
		// If both dates are null, the result is null; the stored Date reference itself is
		// returned.
		return lastModificationTime == null ? creationTime : lastModificationTime;
	}

	public void setCreationTime(Date creationDate) {
		creationTime = creationDate;
	}

	public void setLastModificationTime(Date lastModificationDate) {
		lastModificationTime = lastModificationDate;
	}
}
