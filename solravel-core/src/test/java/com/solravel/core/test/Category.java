/*
 * A minimal named entity, saved before Items so that their category reference points at a stored
 * row.
 */
package com.solravel.core.test;

import com.solravel.core.model.PersistentEntityImpl;

/** Test entity that Items point to. */
public class Category extends PersistentEntityImpl {
	private String name;

	public Category() {
	}

	public Category(String name) {
		this.name = name;
	}

	public String getName() { return name; }
	public void setName(String name) { this.name = name; }
}
