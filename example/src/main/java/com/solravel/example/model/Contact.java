package com.solravel.example.model;

import com.solravel.core.PersistPreparable;
import com.solravel.core.UniqueNameEntity;
import com.solravel.core.model.AdvancedRecordableEntity;

import java.util.Date;

/**
 * A contact: its name is unique, its birthday a date, its levels a list of Info ids as ",id,".
 */
public class Contact extends AdvancedRecordableEntity implements UniqueNameEntity, PersistPreparable {
	private String name;
	private Date birthday;
	private String levels;

	/**
	 * Trims the name and wraps the levels in commas before the contact is stored.
	 */
	public void prepare() {
		name = name == null ? null : name.trim();
		if (levels != null && levels.length() > 0 && !levels.startsWith(",")) {
			levels = "," + levels.replaceAll(" ", "") + ",";
		}
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Date getBirthday() {
		return birthday;
	}

	public void setBirthday(Date birthday) {
		this.birthday = birthday;
	}

	public String getLevels() {
		return levels;
	}

	public void setLevels(String levels) {
		this.levels = levels;
	}
}
