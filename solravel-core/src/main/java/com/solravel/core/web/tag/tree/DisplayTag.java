/*
 * Records how one kind of tree entity is shown. Inside an enclosing TreeTag, doStartTag passes the
 * entity name, display expression, icon and the click, double-click and refresh handler strings to
 * TreeTag.addDisplayRule. TreeTag keys these values by entity and later writes them into the
 * tree's page script. The setters are filled from tag attributes before doStartTag runs.
 */
package com.solravel.core.web.tag.tree;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

public class DisplayTag extends TagSupport {
	private static final long serialVersionUID = 6838334782149705386L;
	
	/**
	 * Entity name used as the rule's key, defaulting to the empty string. A later DisplayTag with
	 * the same entity replaces an earlier one, and that includes the "root" rule that RootTag
	 * registers.
	 */
	public String entity = "";
	public String expression = "";
	public String icon = "";
	public String onclick = "";
	public String ondblclick = "";
	public String onrefresh = "";
	public String ischeck;
	public String isradio;

	public void setEntity(String entity) {
		this.entity = entity;
	}

	/**
	 * @return Returns the entity.
	 */
	public String getEntity() {
		return this.entity;
	}

	public void setExpression(String expression) {
		this.expression = expression;
	}

	/**
	 * @return Returns the expression.
	 */
	public String getExpression() {
		return this.expression;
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
	
	public void setOnclick(String onclick) {
		this.onclick = onclick;
	}

	/**
	 * @return Returns the onclick.
	 */
	public String getOnclick() {
		return this.onclick;
	}
	
	public void setOnrefresh(String onrefresh) {
		this.onrefresh = onrefresh;
	}

	/**
	 * @return Returns the onrefresh.
	 */
	public String getOnrefresh() {
		return this.onrefresh;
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
		// Searches the whole tag nesting, not just the direct parent, so this tag may sit inside
		// other tags within the tree; with no tree the page fails with a JspException.
		TreeTag tree = (TreeTag) TagSupport.findAncestorWithClass(this, TreeTag.class);
		if (tree == null) {
			throw new JspException("Can not find Tree Tag!");
		}
		tree.addDisplayRule(this.entity, this.expression, this.icon, this.onclick, this.ondblclick, this.onrefresh);
		return EVAL_BODY_INCLUDE;
	}

	/**
	 * @see javax.servlet.jsp.tagext.TagSupport#release()
	 */
	public void release() {
		this.entity = "";
		this.expression = "";
		this.icon = "";
		this.onclick = "";
		this.ondblclick = "";
		this.onrefresh = "";
	}
}
