/*
 * Prints text to the page's JSP writer.
 */
package com.solravel.core.web.tag.tree;

import java.io.IOException;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;

/**
 * 向页面输出文本
 */
public class ResponseUtils {
	public static void write(PageContext pageContext, String text) throws JspException {
		try {
			pageContext.getOut().print(text);
		} catch (IOException e) {
			// An IOException becomes a JspException that keeps the original message and cause.
			throw new JspException(e.getMessage(), e);
		}
	}
}
