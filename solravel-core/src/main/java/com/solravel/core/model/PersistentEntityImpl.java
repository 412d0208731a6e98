package com.solravel.core.model;

import com.solravel.core.PersistentEntity;

import java.io.Serializable;

/**
 * Base of the persistent entities: a Long id, which is also the persistent id.
 */
public class PersistentEntityImpl implements PersistentEntity {
	private Long id;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	/**
	 * The entity's own class; subclasses may name another.
	 */
	public Class getPersistentClass() {
		return getClass();
	}

	public Serializable getPersistentId() {
		return id;
	}
}
