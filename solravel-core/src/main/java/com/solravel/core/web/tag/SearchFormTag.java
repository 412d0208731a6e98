/*
 * Adapts the SearchForm component to a closing JSP tag. populateParams passes the action and
 * rowsize attributes on, and the tag keeps an order counter for the fields nested inside one form.
 */
package com.solravel.core.web.tag;

import com.solravel.core.web.model.SearchForm;
import com.opensymphony.xwork2.util.ValueStack;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspException;

import org.apache.struts2.components.Component;
import org.apache.struts2.views.jsp.ui.AbstractClosingTag;

/**
 * 查询表单标签; nested SearchFieldTags take their order from its counter and its rowsize.
 */
public class SearchFormTag extends AbstractClosingTag {
	private static final long serialVersionUID = 4613578404466407423L;

	private String action;
	private String rowsize;
	/**
	 * Not passed to the SearchForm; it lives on the tag, so a reused tag instance keeps the count
	 * of its previous form until doStartTag resets it.
	 */
	private int order;

	public Component getBean(ValueStack stack, HttpServletRequest req, HttpServletResponse res) {
		return new SearchForm(stack, req, res);
	}

	@Override
	protected void populateParams() {
		super.populateParams();
		SearchForm searchForm = (SearchForm) component;
		searchForm.setAction(action);
		searchForm.setRowsize(rowsize);
	}

	@Override
	public int doStartTag() throws JspException {
		// Each form numbers its fields from 0.
		order = 0;
		return super.doStartTag();
	}

	public String getAction() {
		return action;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public String getRowsize() {
		return rowsize;
	}

	public void setRowsize(String rowsize) {
		this.rowsize = rowsize;
	}

	public int getOrder() {
		return order;
	}

	/**
	 * Lets a nested field tag advance the count; only doStartTag sets it back to 0.
	 */
	public void setOrder(int order) {
		this.order = order;
	}
}
