/*
 * Adapts the Location component to a JSP tag. Struts calls getBean to create the Location, then
 * populateParams to copy the tag's content and delimiter attributes onto it.
 */
package com.solravel.core.web.tag;

import com.solravel.core.web.model.Location;
import com.opensymphony.xwork2.util.ValueStack;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts2.components.Component;
import org.apache.struts2.views.jsp.ui.AbstractUITag;

public class LocationTag extends AbstractUITag {
	private static final long serialVersionUID = -6021468870612349530L;

	private String content;
	private String delimiter;

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getDelimiter() {
		return delimiter;
	}

	public void setDelimiter(String delimiter) {
		this.delimiter = delimiter;
	}

	@Override
	protected void populateParams() {
		// The inherited attributes are copied first. The cast below holds because getBean always
		// returns a Location.
		super.populateParams();

		Location location = (Location) component;
		location.setContent(content);
		location.setDelimiter(delimiter);
	}

	@Override
	public Component getBean(ValueStack stack, HttpServletRequest req,
			HttpServletResponse res) {
		return new Location(stack, req, res);
	}

}
