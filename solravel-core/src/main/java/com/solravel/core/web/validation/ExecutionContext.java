package com.solravel.core.web.validation;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * 当前线程的执行上下文: the request, response, servlet config and servlet context of the call
 * being served, so that a service invoked during the call can read them.
 */
public class ExecutionContext {
	private static final ThreadLocal current = new ThreadLocal();

	private static Class implementation = ExecutionContext.class;

	private HttpServletRequest request;
	private HttpServletResponse response;
	private ServletConfig servletConfig;
	private ServletContext servletContext;

	/**
	 * The context of the current thread, or null outside a call.
	 */
	public static ExecutionContext getExecutionContext() {
		return (ExecutionContext) current.get();
	}

	public static void setExecutionContext(HttpServletRequest request, HttpServletResponse response,
			ServletConfig config, ServletContext context) {
		ExecutionContext ec;
		try {
			ec = (ExecutionContext) implementation.newInstance();
		} catch (Exception e) {
			throw new IllegalStateException("Cannot create " + implementation.getName(), e);
		}
		ec.request = request;
		ec.response = response;
		ec.servletConfig = config;
		ec.servletContext = context;
		current.set(ec);
	}

	public static void unset() {
		current.remove();
	}

	/**
	 * Chooses the ExecutionContext (sub)class that setExecutionContext instantiates.
	 */
	public static void setImplementation(Class type) {
		if (!ExecutionContext.class.isAssignableFrom(type)) {
			throw new IllegalArgumentException(type.getName() + " is not an ExecutionContext");
		}
		implementation = type;
	}

	public HttpServletRequest getHttpServletRequest() {
		return request;
	}

	public HttpServletResponse getHttpServletResponse() {
		return response;
	}

	public ServletConfig getServletConfig() {
		return servletConfig;
	}

	public ServletContext getServletContext() {
		return servletContext;
	}
}
