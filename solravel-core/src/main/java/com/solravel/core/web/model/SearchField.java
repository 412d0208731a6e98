/*
 * Tag component for one search input, rendered with the "searchfield" template. Each attribute
 * that is set is evaluated against the value stack and added as a template parameter. Unset
 * attributes add nothing, so the template sees no such parameter. order and rowsize are passed as
 * Integers; the other attributes stay Strings.
 */
package com.solravel.core.web.model;

import com.opensymphony.xwork2.util.ValueStack;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts2.components.UIBean;

/**
 * 标签使用方式
 * <ancs:searchfield label="合同编号" name="c.code" nameTypes="single_eq" oriOperators="" size="20"/>
 */

public class SearchField extends UIBean{
	/**
	 * Template name used when the tag names no template of its own.
	 */
	public static final String TEMPLATE="searchfield";

	private String nameTypes;
	private String oriOperators;
	private String order;
	private String rowsize;
	private String maxlength;
	private String size;
	
	public SearchField(ValueStack stack, HttpServletRequest request, HttpServletResponse response) {
		super(stack, request, response);

	}

	protected String getDefaultTemplate() {
		return TEMPLATE;
	}
	
	@SuppressWarnings("unchecked")
	protected void evaluateExtraParams(){
		super.evaluateExtraParams();
		
		if(nameTypes!=null){
			addParameter("nameTypes",findString(nameTypes));
		}
		if(oriOperators!=null){
			addParameter("oriOperators",findString(oriOperators));
		}
		if(size!=null){
			addParameter("size",findString(size));
		}
		if(maxlength!=null){
			addParameter("maxlength",findString(maxlength));
		}
		if(order!=null){
			// Integer.parseInt throws NumberFormatException when the evaluated order is not an
			// integer or evaluates to null, and rendering of the tag stops there.
			addParameter("order",new Integer( Integer.parseInt(findString(order))));
		}
		if(rowsize!=null){
			// Parsed the same way as order, with the same failure when the value is not an
			// integer.
			addParameter("rowsize",new Integer(Integer.parseInt(findString(rowsize))));
		}
	}
	
	public String getNameTypes() {
		return nameTypes;
	}
	public void setNameTypes(String nameTypes) {
		this.nameTypes = nameTypes;
	}

	public String getOriOperators() {
		return oriOperators;
	}

	public void setOriOperators(String oriOperators) {
		this.oriOperators = oriOperators;
	}

	public String getOrder() {
		return order;
	}

	public void setOrder(String order) {
		this.order = order;
	}
	
	public String getRowsize() {
		return rowsize;
	}
	public void setRowsize(String rowsize) {
		this.rowsize = rowsize;
	}
	public String getMaxlength() {
		return maxlength;
	}
	public void setMaxlength(String maxlength) {
		this.maxlength = maxlength;
	}
	public String getSize() {
		return size;
	}
	public void setSize(String size) {
		this.size = size;
	}
	
}
