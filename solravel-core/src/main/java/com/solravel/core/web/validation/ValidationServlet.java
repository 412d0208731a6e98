/*
 * Runs the base application servlet with an ExecutionContext bound to the current request,
 * response, servlet config and servlet context, then unsets it. During init it binds a context
 * without request or response and may switch the ExecutionContext implementation class named by an
 * init parameter. Each set is paired with unset in a finally block, so unset runs even when the
 * work throws.
 */
package com.solravel.core.web.validation;

import java.io.IOException;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.buffalo.web.servlet.ApplicationServlet;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ValidationServlet extends ApplicationServlet {

	private static final long serialVersionUID = 3843222667103028806L;

	private static final Log logger = LogFactory.getLog(ValidationServlet.class);

	@Override
	@SuppressWarnings("unchecked")
	public void init(ServletConfig config) throws ServletException {
		super.init(config);
		try {
			// Null request and response here, since init runs outside any request; config and
			// servlet context are still reachable.
			ExecutionContext.setExecutionContext(null, null, getServletConfig(), getServletContext());
			// an init parameter named after ExecutionContext selects its implementation class
			String execCxName = config.getInitParameter(ExecutionContext.class.getName());
			if (execCxName != null) {
				try {
					Class type = Class.forName(execCxName);
					ExecutionContext.setImplementation(type);
				}
				catch (Exception ex) {
					// A class that cannot be loaded or set is only logged, so init still completes
					// without failing the servlet.
					logger.fatal("Invalid executionContext parameter");
					ex.printStackTrace();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			ExecutionContext.unset();
		}
	}

	protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		try {
			ExecutionContext.setExecutionContext(request, response, getServletConfig(), getServletContext());
			// Both GET and POST reach the same doRequest handler, and the context is set first so
			// code inside it can use it.
			super.doRequest(request, response);
		} finally {
			ExecutionContext.unset();
		}
	}

	protected void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		try {
			ExecutionContext.setExecutionContext(request, response, getServletConfig(), getServletContext());
			super.doRequest(request, response);
		} finally {
			ExecutionContext.unset();
		}
	}

}
