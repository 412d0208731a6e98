/*
 * Carries the fields the manager and action tests filter on (amount, day, active, tags and
 * category), plus a code derived from the name. The tests expect code to be refilled by prepare on
 * each create and update.
 */
package com.solravel.core.test;

import com.solravel.core.PersistPreparable;
import com.solravel.core.UniqueNameEntity;
import com.solravel.core.model.AdvancedRecordableEntity;

import java.util.Date;

/** Test entity: unique name, prepared before persisting, with a many-to-one category. */
public class Item extends AdvancedRecordableEntity implements UniqueNameEntity, PersistPreparable {
	private String name;
	private String code;
	private String tags;
	private Integer amount;
	private Date day;
	private Boolean active;
	private Category category;

	public Item() {
	}

	public Item(String name, Integer amount, Category category) {
		this.name = name;
		this.amount = amount;
		this.category = category;
	}

	/**
	 * Derives code from the name: "egg" becomes "EGG", and a null name gives a null code. The
	 * action test expects the stored code to follow a rename, e.g. "EGGPLANT".
	 */
	public void prepare() {
		code = name == null ? null : name.toUpperCase();
	}

	public String getName() { return name; }
	public void setName(String name) { this.name = name; }
	public String getCode() { return code; }
	public void setCode(String code) { this.code = code; }
	public String getTags() { return tags; }
	public void setTags(String tags) { this.tags = tags; }
	public Integer getAmount() { return amount; }
	public void setAmount(Integer amount) { this.amount = amount; }
	public Date getDay() { return day; }
	public void setDay(Date day) { this.day = day; }
	public Boolean getActive() { return active; }
	public void setActive(Boolean active) { this.active = active; }
	public Category getCategory() { return category; }
	public void setCategory(Category category) { this.category = category; }
}
