/*
 * A Struts2 body tag whose only work of its own is creating a TabPanel component from the value
 * stack, request and response. Attribute handling and rendering stay with the base tag and that
 * component.
 */
package com.solravel.core.web.tag;

import com.solravel.core.web.model.TabPanel;
import com.opensymphony.xwork2.util.ValueStack;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts2.components.Component;
import org.apache.struts2.views.jsp.ui.AbstractClosingTag;

public class TabPanelTag extends AbstractClosingTag {
	private static final long serialVersionUID = -7394616601161262591L;

	@SuppressWarnings("unchecked")
	public Component getBean(ValueStack stack, HttpServletRequest req, HttpServletResponse res) {
		return new TabPanel(stack, req, res);
	}
}
