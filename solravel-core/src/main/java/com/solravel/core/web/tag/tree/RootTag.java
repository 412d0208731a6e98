/*
 * Defines the tree's root node for the enclosing TreeTag. doStartTag stores the name, icon, expand
 * action, first-level entity kinds and click handlers through setRoot, and copies the expand flag
 * straight into TreeTag.expandRoot. It also registers a display rule under the fixed entity
 * "root". A RootTag must run inside every TreeTag, because the tree's script generation throws a
 * JspException when no root is set.
 */
package com.solravel.core.web.tag.tree;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

public class RootTag extends TagSupport {
	public String name = "";
	public String icon = "";
	public String expandAction = "";
	public String firstLevelEntities = "";
	public String onclick = "";
	public String ondblclick = "";
	public boolean expand = false;

	public void setExpand(boolean expand) {
		this.expand = expand;
	}

	/**
	 * @return Returns the expand flag.
	 */
	public boolean getExpand() {
		return this.expand;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * @return Returns the name.
	 */
	public String getName() {
		return this.name;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	/**
	 * @return Returns the icon.
	 */
	public String getIcon() {
		return this.icon;
	}

	public void setExpandAction(String expandAction) {
		this.expandAction = expandAction;
	}

	/**
	 * @return Returns the expandAction.
	 */
	public String getExpandAction() {
		return this.expandAction;
	}

	public void setFirstLevelEntities(String firstLevelEntities) {
		this.firstLevelEntities = firstLevelEntities;
	}

	/**
	 * @return Returns the firstLevelEntities.
	 */
	public String getFirstLevelEntities() {
		return this.firstLevelEntities;
	}

	public void setOnclick(String onclick) {
		this.onclick = onclick;
	}

	/**
	 * @return Returns the onclick.
	 */
	public String getOnclick() {
		return this.onclick;
	}

	public void setOndblclick(String ondblclick) {
		this.ondblclick = ondblclick;
	}

	/**
	 * @return Returns the ondblclick.
	 */
	public String getOndblclick() {
		return this.ondblclick;
	}

	public int doStartTag() throws JspException {
		TreeTag tree = (TreeTag) TagSupport.findAncestorWithClass(this, TreeTag.class);
		if (tree == null) {
			throw new JspException("Can not find Tree Tag!");
		}
		// firstLevelEntities is split on semicolons, so "dept;user" gives ["dept", "user"]. The
		// default empty string gives one empty element, and the script then gets [""].
		tree.setRoot(this.name, this.icon, this.expandAction, this.firstLevelEntities.split(";"), this.onclick,
				this.ondblclick);
		tree.expandRoot = this.expand;
		// The root's name becomes its display expression and its refresh handler is empty.
		// Registering this rule also ensures displayRules exists, and its script section declares
		// variables that later sections assign.
		tree.addDisplayRule("root", this.name, this.icon, this.onclick, this.ondblclick, "");
		return EVAL_BODY_INCLUDE;
	}

	/**
	 * @see javax.servlet.jsp.tagext.TagSupport#release()
	 */
	public void release() {
		this.name = "";
		this.icon = "";
		this.expandAction = "";
		this.firstLevelEntities = "";
		this.onclick = "";
		this.ondblclick = "";
		this.expand = false;
	}

	public static void main(String[] args) {
	}
}
