/*
 * Adapts the Tab component to a JSP tag. getBean creates the Tab, and populateParams copies the
 * url attribute onto it after the inherited attributes.
 */
package com.solravel.core.web.tag;

import com.solravel.core.web.model.Tab;
import com.opensymphony.xwork2.util.ValueStack;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts2.components.Component;
import org.apache.struts2.views.jsp.ui.AbstractUITag;

public class TabTag extends AbstractUITag {
	private static final long serialVersionUID = -2358432412089461711L;

	private String url;

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	@Override
	protected void populateParams() {
		super.populateParams();

		// The name reaches the Tab through the inherited name attribute.
		Tab tab = (Tab) component;
		// The cast holds because getBean always returns a Tab.
		tab.setUrl(url);
	}

	@Override
	public Component getBean(ValueStack stack, HttpServletRequest req,
			HttpServletResponse res) {
		return new Tab(stack, req, res);
	}

}
