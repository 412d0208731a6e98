/*
 * Tests two interceptors against ActionInvocation proxies built by invocation().
 * UnauthorizedExceptionInterceptor must turn each unauthorized case into the "unauthorized" result
 * and rethrow any other exception unchanged. BuffaloInterceptor must read a Burlap call from the
 * request body, run the named method on a GuardedAction and write a Burlap reply to the response.
 * reply() installs a Struts ActionContext holding the mock request and response, and clearContext
 * removes it after each test.
 */
package com.solravel.core.web.interceptor;

import static org.junit.Assert.*;

import com.caucho.burlap.io.BurlapOutput;
import com.opensymphony.xwork2.ActionContext;
import com.opensymphony.xwork2.ActionInvocation;
import com.solravel.core.exception.BSIUnauthorizedException;
import com.solravel.core.web.actions.SecurityAction;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.HashMap;

import org.apache.struts2.StrutsStatics;
import org.junit.After;
import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;

public class InterceptorsTest {

	/** An action as Struts hands it to an interceptor. */
	public static class GuardedAction implements SecurityAction {
		/**
		 * isPermitted returns this flag; the test sets it to false to check that a refused action
		 * gives "unauthorized" even when nothing is thrown.
		 */
		boolean permitted = true;

		public boolean isPermitted() {
			return permitted;
		}

		public String greet(String name) {
			return "hello " + name;
		}

		public String kind(Object value) {
			// Returns the class of whatever Burlap produced for the argument, so the test can see
			// what a map that names a class turns into.
			return value.getClass().getName();
		}

		public String named(Named value) {
			return value.name;
		}
	}

	/** A class that a call names as the type of a map. */
	public static class Named {
		String name = "n";
	}

	@After
	public void clearContext() {
		ActionContext.setContext(null);
	}

	/**
	 * The proxy answers getAction with the given action and every other method by throwing thrown
	 * when it is set, else returning "success", so invoke() plays the rest of the interceptor
	 * chain.
	 */
	private static ActionInvocation invocation(final Object action, final Exception thrown) {
		return (ActionInvocation) Proxy.newProxyInstance(InterceptorsTest.class.getClassLoader(),
				new Class[] { ActionInvocation.class }, new InvocationHandler() {
					public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
						if (method.getName().equals("getAction")) {
							return action;
						}
						if (thrown != null) {
							throw thrown;
						}
						return "success";
					}
				});
	}

	@Test
	public void unauthorizedExceptionInterceptor() throws Exception {
		UnauthorizedExceptionInterceptor interceptor = new UnauthorizedExceptionInterceptor();
		GuardedAction action = new GuardedAction();
		assertEquals("success", interceptor.intercept(invocation(action, null)));
		assertEquals("unauthorized", interceptor.intercept(invocation(action, new BSIUnauthorizedException())));
		assertEquals("unauthorized", interceptor.intercept(invocation(action, new Exception(new BSIUnauthorizedException()))));
		// A plain Exception whose message is "Unauthorized" counts too, as does a
		// BSIUnauthorizedException thrown directly or as the cause.
		assertEquals("unauthorized", interceptor.intercept(invocation(action, new Exception("Unauthorized"))));
		Exception other = new IllegalStateException("other");
		try {
			interceptor.intercept(invocation(action, other));
			fail();
		} catch (IllegalStateException e) {
			assertSame(other, e);
		}
		action.permitted = false;
		assertEquals("unauthorized", interceptor.intercept(invocation(action, null)));
	}

	private static String reply(String method, Object arg) throws Exception {
		ByteArrayOutputStream call = new ByteArrayOutputStream();
		new BurlapOutput(call).call(method, new Object[] { arg });
		MockHttpServletRequest request = new MockHttpServletRequest("POST", "/app/guarded.action");
		request.setContent(call.toByteArray());
		MockHttpServletResponse response = new MockHttpServletResponse();
		ActionContext context = new ActionContext(new HashMap());
		context.put(StrutsStatics.HTTP_REQUEST, request);
		context.put(StrutsStatics.HTTP_RESPONSE, response);
		ActionContext.setContext(context);

		assertNull(new BuffaloInterceptor().intercept(invocation(new GuardedAction(), null)));
		String reply = response.getContentAsString();
		assertTrue(reply, reply.startsWith("<?xml version=\"1.0\" encoding=\"utf-8\"?><burlap:reply"));
		return reply;
	}

	@Test
	public void buffaloInterceptorAnswersABurlapCall() throws Exception {
		assertTrue(reply("greet", "web").endsWith("<string>hello web</string></burlap:reply>"));
		assertTrue(reply("named", new Named()).endsWith("<string>n</string></burlap:reply>"));
		// A Named argument reaches named() as a Named, but kind() takes an Object and gets a
		// java.util.HashMap, so the type named in the call is not always used.
		assertTrue(reply("kind", new Named()).endsWith("<string>java.util.HashMap</string></burlap:reply>"));
	}
}
