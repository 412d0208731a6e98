package com.solravel.core.web.interceptor;

import com.caucho.burlap.io.BurlapInput;
import com.caucho.burlap.io.BurlapOutput;
import com.caucho.burlap.server.BurlapSkeleton;
import com.opensymphony.xwork2.ActionInvocation;
import com.opensymphony.xwork2.interceptor.Interceptor;

import java.io.IOException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts2.ServletActionContext;

/**
 * buffalo截断器
 */
public class BuffaloInterceptor implements Interceptor {

	private static final long serialVersionUID = -6609614297169462306L;
	private static Log logger = LogFactory.getLog(BuffaloInterceptor.class);

	public void destroy() {
	}

	public void init() {
	}

	public String intercept(ActionInvocation invocation) throws Exception {
		BurlapInput in =new BurlapInput(ServletActionContext.getRequest().getInputStream());
		logger.debug("进入buffalo截断器:"+in.toString());

		BurlapOutput out = new BurlapOutput(ServletActionContext.getResponse().getOutputStream()) {
			public void startReply() throws IOException {
				print("<?xml version=\"1.0\" encoding=\"utf-8\"?><burlap:reply xmlns:burlap=\"http://www.buffalo.net/burlap/\">");
			}
		};

		BurlapSkeleton skeleton = new BurlapSkeleton(invocation.getAction());
		try {
			logger.debug("退出buffalo截断器:"+out.toString());
			skeleton.invoke(in, out);
		} catch (Throwable t) {
			logger.error("Could not invoke burlap", t);
		}
		return null;

	}

}
