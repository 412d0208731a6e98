/*
 * Registers, within an enclosing TreeTag, which action loads an entity's children and which child
 * entity kinds that action yields; doStartTag hands both to TreeTag.addExpandAction, keyed by
 * entity.
 */
package com.solravel.core.web.tag.tree;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

public class ExpandTag extends TagSupport {
	public String entity;
	public String action;
	public String childEntities;
	
	public void setEntity(String entity) {
		this.entity = entity;
	}

	/**
	 * @return Returns the entity.
	 */
	public String getEntity() {
		return this.entity;
	}

	public void setAction(String action) {
		this.action = action;
	}

	/**
	 * @return Returns the action.
	 */
	public String getAction() {
		return this.action;
	}
	
	public void setChildEntities(String childEntities) {
		this.childEntities = childEntities;
	}

	/**
	 * @return Returns the childEntities.
	 */
	public String getChildEntities() {
		return this.childEntities;
	}
	
	public int doStartTag() throws JspException {
		TreeTag tree = (TreeTag) TagSupport.findAncestorWithClass(this, TreeTag.class);
		if (tree == null) {
			throw new JspException("Can not find Tree Tag!");
		}
		// childEntities must be set because it is split directly, so "dept;user" becomes ["dept",
		// "user"]. entity must be non-null because TreeTag keeps these rules in a Hashtable.
		tree.addExpandAction(this.entity, this.action, this.childEntities.split(";"));
		return EVAL_BODY_INCLUDE;
	}

	/**
	 * @see javax.servlet.jsp.tagext.TagSupport#release()
	 */
	public void release() {
		this.entity = null;
		this.action = null;
		this.childEntities = null;
	}
}
