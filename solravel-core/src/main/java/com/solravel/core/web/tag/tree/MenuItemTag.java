/*
 * Adds one context-menu entry, a label and its click handler, to the nearest enclosing MenuTag,
 * which forwards it to the TreeTag under that menu's entity.
 */
package com.solravel.core.web.tag.tree;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

public class MenuItemTag extends TagSupport {
	private static final long serialVersionUID = -7353469243699191362L;

	public String name;

	public String onclick;

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * @return Returns the name.
	 */
	public String getName() {
		return this.name;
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

	public int doStartTag() throws JspException {
		// The nearest enclosing MenuTag receives the item.
		MenuTag menu = (MenuTag) findAncestorWithClass(this, MenuTag.class);
		if (menu == null) {
			throw new JspException("Can not find Menu Tag!");
		}
		menu.addMenuItem(this.name, this.onclick);
		// Any body is skipped, since the item is fully described by its two attributes.
		return SKIP_BODY;
	}
}
