/*
 * Extends the timestamped entity with creator and last-modifier names, using the same fallback: an
 * unset modifier reads as the creator.
 */
package com.solravel.core.model;

public class AdvancedRecordableEntity extends RecordableEntity {
	/**
	 * 创建者
	 */
	private String creatorName;
	/**
	 * 最后修改者
	 */
	private String lastModifierName;

	public String getCreatorName() {
		return creatorName;
	}

	/**
	 * 未设置最后修改者时返回创建者
	 */
	public String getLastModifierName() {
		// For example, with creator "a" and no modifier set, the result is "a"; if both are null,
		// the result is null.
		return lastModifierName == null ? creatorName : lastModifierName;
	}

	public void setCreatorName(String creatorName) {
		this.creatorName = creatorName;
	}

	public void setLastModifierName(String lastModifierName) {
		this.lastModifierName = lastModifierName;
	}

}
