/*
 * Tag component that renders the "tip" template. The content attribute, when set, is evaluated
 * against the value stack and passed as the "content" parameter; when unset, no such parameter is
 * added.
 */
package com.solravel.core.web.model;

import com.opensymphony.xwork2.util.ValueStack;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts2.components.UIBean;

public class Tip extends UIBean {
	public static final String TEMPLATE = "tip";

	private String content;

	public Tip(ValueStack stack, HttpServletRequest request, HttpServletResponse response) {
		super(stack, request, response);
	}

	protected String getDefaultTemplate() {
		return TEMPLATE;
	}

	protected void evaluateExtraParams(){
		super.evaluateExtraParams();

		if(content!=null){
			addParameter("content",findString(content));
		}
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
