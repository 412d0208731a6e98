/*
 * Evaluates a string as a JSP EL expression against a page context when the whole string is
 * wrapped in ${ and }, and returns any other string unchanged.
 */
package com.solravel.core.web.tag;

import javax.servlet.jsp.JspContext;
import javax.servlet.jsp.el.ELException;
import javax.servlet.jsp.el.ExpressionEvaluator;

public class JspUtil {

	/**
	 * 对${...}形式的表达式求值，其他字符串原样返回
	 * 
	 * @param expr：要评估的表达式，格式为${...}时才作为表达式求值
	 * @param type：返回对象类型
	 * @param jspContext:页面上下文
	 * @return 求值结果，求值出错时为null
	 */
	public static Object eval(String expr, Class type, JspContext jspContext) {
		// Both ends are checked, so "a${x}" is returned as is; a null expr throws
		// NullPointerException here.
		if (expr.startsWith("${") && expr.endsWith("}")) {
			Object result = null;
			try {
				ExpressionEvaluator evaluator = jspContext
						.getExpressionEvaluator();
				result = evaluator.evaluate(expr, type, jspContext
						.getVariableResolver(), null);
			} catch (ELException e) {
				e.printStackTrace();
			}
			return result;
		}
		return expr;
	}

}
