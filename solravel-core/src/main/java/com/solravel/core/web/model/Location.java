/*
 * Tag component that renders the "location" template with its content split into a list. The
 * content and delimiter attributes are evaluated against the value stack; a semicolon is used when
 * no delimiter is set.
 */
package com.solravel.core.web.model;

import com.opensymphony.xwork2.util.ValueStack;

import java.util.Arrays;
import java.util.regex.Pattern;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts2.components.UIBean;

public class Location extends UIBean {
	public static final String TEMPLATE = "location";
	
	protected String content;
	protected String delimiter;
	public static final String defaultDelimiter=";";

	public Location(ValueStack stack, HttpServletRequest request, HttpServletResponse response) {
		super(stack, request, response);
	}

	protected String getDefaultTemplate() {
		return TEMPLATE;
	}

	protected void evaluateExtraParams(){
		super.evaluateExtraParams();
		String delimiterValue=defaultDelimiter;
		if(delimiter!=null){
			delimiterValue=findString(delimiter);
		}
		if (content != null) {
	        String contentValue=findString(content);
	        if(contentValue!=null){
	        	contentValue=contentValue.trim();
	        	// Pattern.quote makes the delimiter literal, so "." splits on dots rather than on
	        	// every character. Only the whole string is trimmed: " a; b " becomes the list
	        	// ["a", " b"].
	        	addParameter("content",Arrays.asList(contentValue.split(Pattern.quote(delimiterValue))));
	        }
		}
	}
	
	public String getDelimiter() {
		return delimiter;
	}
	public void setDelimiter(String delimiter) {
		this.delimiter = delimiter;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	
}
