/*
 * Handles the contact pages as a Struts action. Struts calls prepare first, which swaps the empty
 * Contact for the stored one whenever getPersistentModel finds one, and the request parameters
 * then land on that model. Access needs the session entry that LoginAction writes.
 */
package com.solravel.example.web;

import com.opensymphony.xwork2.Preparable;
import com.solravel.Constants;
import com.solravel.core.util.ParameterUtil;
import com.solravel.core.web.actions.CoreActionSupport;
import com.solravel.core.web.actions.SecurityAction;
import com.solravel.example.model.Contact;

import java.util.List;

/**
 * Lists, creates, updates and removes contacts; the contact named by the entityId parameter is
 * loaded before the request's parameters are applied to it.
 */
public class ContactAction extends CoreActionSupport implements SecurityAction, Preparable {
	private static final long serialVersionUID = 1L;

	private Contact model = new Contact();
	private List list;

	public boolean isPermitted() {
		// Permission rests solely on the session holding USER_KEY, whatever name it holds.
		return getSession().get(Constants.USER_KEY) != null;
	}

	public void prepare() {
		Object stored = getPersistentModel();
		if (stored != null) {
			model = (Contact) stored;
		}
	}

	public Class getPersistentClass() {
		return Contact.class;
	}

	protected int getMaxResultCount() {
		return ParameterUtil.getTableRowsDisplayed();
	}

	public Object getModel() {
		return model;
	}

	public void setModel(Object model) {
		this.model = (Contact) model;
	}

	/**
	 * The current page of the search.
	 */
	public List getList() {
		// The first call runs getResults and keeps the page, so a view that reads the list several
		// times queries once per action instance.
		return list == null ? list = getResults() : list;
	}

	public int[] getPages() {
		return getPagesCountList(10);
	}

	public String list() {
		// Loads nothing itself; the rows come when the view calls getList.
		return "list";
	}

	public String create() throws Exception {
		return super.create();
	}

	public String update() throws Exception {
		return super.update();
	}

	public String remove() throws Exception {
		return super.remove();
	}
}
