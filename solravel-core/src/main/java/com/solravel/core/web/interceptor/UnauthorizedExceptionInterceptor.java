/*
 * Guards action execution. A SecurityAction whose isPermitted() is false is not run and yields the
 * UNAUTHORIZED result. Otherwise the rest of the chain runs, and an exception is turned into
 * UNAUTHORIZED when it is a BSIUnauthorizedException, directly wraps one, or carries that result
 * name as its message ignoring case; any other exception is rethrown unchanged.
 */
package com.solravel.core.web.interceptor;

import com.solravel.core.exception.BSIUnauthorizedException;
import com.solravel.core.web.actions.SecurityAction;
import com.opensymphony.xwork2.ActionInvocation;
import com.opensymphony.xwork2.interceptor.Interceptor;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * <code>UnauthorizedExceptionInterceptor</code> catches exceptions of type
 * <code>BSIUnauthorizedException</code> and return a unauthorized result.
 */
public class UnauthorizedExceptionInterceptor implements Interceptor {
	private static final long serialVersionUID = -5986362575020663240L;
	protected static final Log logger = LogFactory.getLog(UnauthorizedExceptionInterceptor.class);

	/**
	 * Shares the exception's string value, so a message equal to it is recognised at the check
	 * below.
	 */
	public static final String UNAUTHORIZED = BSIUnauthorizedException.STRING_VALUE;
	public static final String UNLOGINED = "unlogined";

	public String intercept(ActionInvocation invocation) throws Exception {
		Object action = invocation.getAction();
		String result = null;
		if (action instanceof SecurityAction) {
			SecurityAction secureAction = (SecurityAction) action;
			logger.debug("对Action进行isPermitted检查");
			if (!secureAction.isPermitted()) {
				return UNAUTHORIZED;
			}
		}
		try {
			result = invocation.invoke();
		} catch (Exception e) {
			// Only the immediate cause is inspected; an unauthorized exception nested two levels
			// deep is rethrown.
			if (((e instanceof BSIUnauthorizedException) ||
					(e.getCause() instanceof BSIUnauthorizedException)) || UNAUTHORIZED.equalsIgnoreCase(e.getMessage())) {
				return UNAUTHORIZED;
			}
			throw e;
		}
		return result;
	}

	public void destroy() {
	}

	public void init() {
	}
}
