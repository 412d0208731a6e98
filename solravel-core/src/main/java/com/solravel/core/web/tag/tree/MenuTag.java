/*
 * Groups MenuItemTags for one entity. doStartTag clears that entity's existing items in the
 * enclosing TreeTag, then the body runs, and each nested MenuItemTag calls addMenuItem, which
 * appends through TreeTag.addMenu. As a result, two MenuTags for the same entity in one tree leave
 * only the second one's items.
 */
package com.solravel.core.web.tag.tree;

import java.util.ArrayList;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

public class MenuTag extends TagSupport {

	public String entity;
	private ArrayList menuItems = new ArrayList();
	private TreeTag tree = null;

	public void setEntity(String entity) {
		this.entity = entity;
	}

	/**
	 * @return Returns the entity.
	 */
	public String getEntity() {
		return this.entity;
	}

	public int doStartTag() throws JspException {
		TreeTag tree = (TreeTag) TagSupport.findAncestorWithClass(this, TreeTag.class);
		if (tree == null) {
			throw new JspException("Can not find Tree Tag");
		}
		tree.removeMenu(this.entity); // 移除原先的信息 以空值取代
		return EVAL_BODY_INCLUDE;
	}

	/**
	 * @see javax.servlet.jsp.tagext.TagSupport#doEndTag()
	 */
	public int doEndTag() throws JspException {
		return EVAL_PAGE;
	}

	/**
	 * @see javax.servlet.jsp.tagext.TagSupport#release()
	 */
	public void release() {
		this.entity = null;
		this.menuItems = null;
		this.tree = null;
	}

	/**
	 * @param name
	 * @param onclick
	 */
	public void addMenuItem(String name, String onclick) {
		System.out.println("entity====" + entity);
		System.out.println("s====" + name);
		System.out.println("s1====" + onclick);
		// The tree is looked up again here rather than kept from doStartTag, and it is assumed
		// present because doStartTag already required it.
		TreeTag tree = (TreeTag) TagSupport.findAncestorWithClass(this, TreeTag.class);
		if (tree == null) {
			tree = (TreeTag) TagSupport.findAncestorWithClass(this, TreeTag.class);
		}
		tree.addMenu(this.entity, name, onclick);
	}

}
