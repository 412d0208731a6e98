/*
 * Drives ValidationServlet with Spring mock servlet objects: a Burlap call posted to a path ending
 * in a service name is answered by that service, a name with no entry gets a 404, and a
 * ServletException from init() fails init(config).
 */
package com.solravel.core.web.validation;

import static org.junit.Assert.*;

import com.caucho.burlap.io.BurlapOutput;

import java.io.ByteArrayOutputStream;

import javax.servlet.ServletException;

import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockServletConfig;

public class ValidationServletTest {

	/** The service listed as "echo" in buffalo-service.properties. */
	public static class EchoService {
		public String echo(String text) {
			// The reply joins what the context holds during the call, so one string shows the
			// request URI, whether a response and servlet context were set, the config's servlet
			// name and the context class.
			ExecutionContext context = ExecutionContext.getExecutionContext();
			return text + " " + context.getHttpServletRequest().getRequestURI() + " "
					+ (context.getHttpServletResponse() != null) + " " + context.getServletConfig().getServletName()
					+ " " + (context.getServletContext() != null) + " " + context.getClass().getName();
		}
	}

	/** A context subclass chosen by the servlet's init parameter. */
	public static class CustomContext extends ExecutionContext {
	}

	@Test
	public void answersAListedServiceThatSeesItsRequest() throws Exception {
		MockServletConfig config = new MockServletConfig("buffalo");
		// The init parameter keyed by ExecutionContext's class name picks the context class, which
		// the echo reports as the last part of its reply.
		config.addInitParameter(ExecutionContext.class.getName(), CustomContext.class.getName());
		ValidationServlet servlet = new ValidationServlet();
		servlet.init(config);

		ByteArrayOutputStream call = new ByteArrayOutputStream();
		new BurlapOutput(call).call("echo", new Object[] { "hi" });
		MockHttpServletRequest request = new MockHttpServletRequest("POST", "/app/buffalo/echo");
		request.setContent(call.toByteArray());
		MockHttpServletResponse response = new MockHttpServletResponse();
		servlet.service(request, response);
		assertTrue(response.getContentAsString(), response.getContentAsString().contains(
				"<string>hi /app/buffalo/echo true buffalo true " + CustomContext.class.getName() + "</string>"));
		// Once the call is answered, the thread must hold no context.
		assertNull(ExecutionContext.getExecutionContext());

		request = new MockHttpServletRequest("GET", "/app/buffalo/missing");
		response = new MockHttpServletResponse();
		servlet.service(request, response);
		assertEquals(404, response.getStatus());
		// Puts the default implementation back so the custom context chosen above reaches no other
		// test.
		ExecutionContext.setImplementation(ExecutionContext.class);
	}

	@Test(expected = ServletException.class)
	public void aFailedInitFailsTheServlet() throws Exception {
		new ValidationServlet() {
			public void init() throws ServletException {
				throw new ServletException("unavailable");
			}
		}.init(new MockServletConfig("buffalo"));
	}
}
