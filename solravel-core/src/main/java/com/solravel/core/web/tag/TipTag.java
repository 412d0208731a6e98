/*
 * A Struts2 UI tag that creates a Tip component and passes it the tag's content attribute on top
 * of the common UI attributes.
 */
package com.solravel.core.web.tag;

import com.solravel.core.web.model.Tip;
import com.opensymphony.xwork2.util.ValueStack;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts2.components.Component;
import org.apache.struts2.views.jsp.ui.AbstractUITag;

public class TipTag extends AbstractUITag {
	private static final long serialVersionUID = 223917079521504688L;

	private String content;

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	@Override
	protected void populateParams() {
		super.populateParams();

		// The cast holds because getBean returns a Tip; content is passed as given, including
		// null.
		Tip tip = (Tip) component;
		tip.setContent(content);
	}

	@Override
	public Component getBean(ValueStack stack, HttpServletRequest req,
			HttpServletResponse res) {
		return new Tip(stack, req, res);
	}

}
