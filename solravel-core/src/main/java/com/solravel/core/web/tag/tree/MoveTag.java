/*
 * Declares a move rule inside an enclosing TreeTag: moving an entity of one kind onto another kind
 * triggers the named action. doStartTag passes the three values to TreeTag.addMoveAction.
 */
package com.solravel.core.web.tag.tree;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

public class MoveTag extends TagSupport {
	
	public String entity;
	public String toEntity;
	public String action;
	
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

	public void setToEntity(String toEntity) {
		this.toEntity = toEntity;
	}

	/**
	 * @return Returns the toEntity.
	 */
	public String getToEntity() {
		return this.toEntity;
	}
	
	public int doStartTag() throws JspException {
		TreeTag tree = (TreeTag) TagSupport.findAncestorWithClass(this, TreeTag.class);
		if (tree == null) {
			throw new JspException("Can not find Tree Tag!");
		}
		// Move rules go into a list rather than a table, so several rules for the same entity all
		// reach the script, in page order.
		tree.addMoveAction(this.entity, this.toEntity, this.action);
		return EVAL_BODY_INCLUDE;
	}

	/**
	 * @see javax.servlet.jsp.tagext.TagSupport#release()
	 */
	public void release() {
		this.entity = null;
		this.action = null;
		this.toEntity = null;
	}
}
