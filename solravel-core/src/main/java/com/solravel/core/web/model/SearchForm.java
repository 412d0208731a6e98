/*
 * Tag component that wraps a search form. It renders "search" at the opening tag and
 * "search-close" at the closing tag. The action (trimmed), the name and rowsize (as an Integer)
 * are evaluated against the value stack. The request's singleParamValue parameter is passed
 * straight through to the template. The order property is stored but not added as a parameter
 * here.
 */
package com.solravel.core.web.model;

import com.opensymphony.xwork2.util.ValueStack;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts2.components.ClosingUIBean;

public class SearchForm extends ClosingUIBean {
	public static final String TEMPLATE="search";
	public static final String TEMPLATE_CLOSE="search-close";

	private String name;
	private String action;
	private String rowsize;
	private int order;
	/**
	 * Kept from the constructor so evaluateExtraParams can read request parameters.
	 */
	private HttpServletRequest request;
	private final Log logger = LogFactory.getLog(SearchForm.class);

	public SearchForm(ValueStack stack,HttpServletRequest request,HttpServletResponse response) {
		super(stack, request, response);
		this.request = request;
	}

	public String getDefaultOpenTemplate(){
		return TEMPLATE;
	}
	protected String getDefaultTemplate() {
		return TEMPLATE_CLOSE;
	}
	
	@SuppressWarnings("unchecked")
	protected void evaluateExtraParams(){
		super.evaluateExtraParams();

		if(action!=null){
			String actionValue=findString(action);
			// Only leading and trailing whitespace is removed; a null result is still added as the
			// parameter.
			if(actionValue!=null){actionValue=actionValue.trim();}
			addParameter("action",actionValue);
		}
		
		if(name!=null){
			addParameter("name",findString(name));
		}
		if(rowsize!=null){
			Integer rowSizeInteger=new Integer(0);
			// Any parsing failure, including a null evaluation, becomes a RuntimeException whose
			// message says rowsize must be an integer in this tag.
			try{
				rowSizeInteger=new Integer(Integer.parseInt(findString(rowsize)));
			}catch(Exception e){
				throw new RuntimeException("在这个标签中rowsize属性必须为整数");
			}
			addParameter("rowsize",rowSizeInteger);
		}
		// Read from the raw request, not the value stack, and added without evaluation; each
		// non-null value is also logged at warn level.
		if(request.getParameter("singleParamValue")!=null){
			logger.warn("singleParamValue parameter is :"+request.getParameter("singleParamValue"));
			addParameter("singleParamValue",request.getParameter("singleParamValue"));
		}
		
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
	public void setOrder(int order) {
		this.order = order;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}

}
