/*
 * Accepts any non-blank user name and puts it, trimmed, into the session under USER_KEY.
 */
package com.solravel.example.web;

import com.opensymphony.xwork2.ActionContext;
import com.opensymphony.xwork2.ActionSupport;
import com.solravel.Constants;

/**
 * Stores the user name in the session, where ContactAction.isPermitted looks for it.
 */
public class LoginAction extends ActionSupport {
	private static final long serialVersionUID = 1L;

	private String username;

	public String execute() {
		// A null, empty or all-space name returns INPUT and leaves the session as it was.
		if (username == null || username.trim().length() == 0) {
			return INPUT;
		}
		// The trimmed form is stored, so " bob " is kept as "bob".
		ActionContext.getContext().getSession().put(Constants.USER_KEY, username.trim());
		return SUCCESS;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}
}
