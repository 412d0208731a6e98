/*
 * Closing tag component for a tab container. It renders "tabpanel" at the opening tag and
 * "tabpanel-close" at the closing tag. It adds no parameters beyond those of ClosingUIBean.
 */
package com.solravel.core.web.model;

import com.opensymphony.xwork2.util.ValueStack;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts2.components.ClosingUIBean;

public class TabPanel extends ClosingUIBean {
	public static final String TEMPLATE="tabpanel";
	public static final String TEMPLATE_CLOSE="tabpanel-close";

	public TabPanel(ValueStack stack,HttpServletRequest request,HttpServletResponse response) {
		super(stack, request, response);
	}

	public String getDefaultOpenTemplate(){
		return TEMPLATE;
	}
	protected String getDefaultTemplate() {
		return TEMPLATE_CLOSE;
	}
	
	protected void evaluateExtraParams(){
		super.evaluateExtraParams();
	}
}
