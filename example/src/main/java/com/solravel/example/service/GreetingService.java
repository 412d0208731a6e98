package com.solravel.example.service;

import com.solravel.core.web.validation.ExecutionContext;

/**
 * The Buffalo service "greeting": answers with what it reads of the current request.
 */
public class GreetingService {
	public String greet(String name) {
		return "Hello " + name + ", you called "
				+ ExecutionContext.getExecutionContext().getHttpServletRequest().getRequestURI();
	}
}
