package com.solravel.core.web.interceptor;

import com.caucho.burlap.io.BurlapInput;
import com.caucho.burlap.io.BurlapOutput;
import com.caucho.burlap.io.BurlapProtocolException;
import com.caucho.burlap.io.CollectionDeserializer;
import com.caucho.burlap.io.Deserializer;
import com.caucho.burlap.io.JavaDeserializer;
import com.caucho.burlap.io.MapDeserializer;
import com.caucho.burlap.io.SerializerFactory;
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

	/**
	 * Reads the types that a call names for its maps and lists only where they are values or
	 * java.util maps and lists; any other named class is read as a HashMap or ArrayList, so a call
	 * makes no object of a class that the invoked method does not declare.
	 */
	static class CallSerializerFactory extends SerializerFactory {
		public Deserializer getDeserializer(String type) throws BurlapProtocolException {
			Deserializer deserializer = super.getDeserializer(type);
			if (deserializer instanceof MapDeserializer || deserializer instanceof CollectionDeserializer) {
				Class read = deserializer.getType();
				return read == null || read.getName().startsWith("java.util.") ? deserializer : null;
			}
			return deserializer instanceof JavaDeserializer ? null : deserializer;
		}
	}

	public void destroy() {
	}

	public void init() {
	}

	public String intercept(ActionInvocation invocation) throws Exception {
		BurlapInput in =new BurlapInput(ServletActionContext.getRequest().getInputStream());
		in.setSerializerFactory(new CallSerializerFactory());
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
			// the method's own failures come back as faults from the skeleton; so do the others
			out.startReply();
			out.writeFault("ServiceException", t.getMessage(), null);
			out.completeReply();
		}
		return null;

	}

}
