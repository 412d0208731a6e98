/*
 * Tag component for one tab, rendered with the "bsitab" template. The name and the trimmed url are
 * evaluated against the value stack. Whether a url is set chooses the CSS class passed as
 * tabClass: "label" with a url, "labelactive" without one.
 */
package com.solravel.core.web.model;

import com.opensymphony.xwork2.util.ValueStack;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts2.components.UIBean;

public class Tab extends UIBean {
	public static final String TEMPLATE = "bsitab";

	private String name;
	private String url;

	public Tab(ValueStack stack, HttpServletRequest request, HttpServletResponse response) {
		super(stack, request, response);
	}

	protected String getDefaultTemplate() {
		return TEMPLATE;
	}

	protected void evaluateExtraParams(){
		super.evaluateExtraParams();

		if(name!=null){
			addParameter("name",findString(name));
		}
		if(url!=null){
	        String urlValue=findString(url);
	        if(urlValue!=null){urlValue=urlValue.trim();}
			addParameter("url",urlValue);
			// The class is chosen by whether the url attribute is set, not by its evaluated value,
			// so a url that evaluates to null still gets "label".
			addParameter("tabClass","label");
		}else{
			addParameter("tabClass","labelactive");
		}
	}
	
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
}
