package com.solravel.core.web.actions;

import com.solravel.core.test.Item;

/** The test subclass of CoreActionSupport, as an application writes one. */
public class ItemAction extends CoreActionSupport {
	private static final long serialVersionUID = 1L;
	private Object model = new Item();

	public Object getModel() {
		return model;
	}

	public void setModel(Object model) {
		this.model = model;
	}

	public Class getPersistentClass() {
		return Item.class;
	}
}

/** Reads include_parameter entries from IncludeAction.properties. */
class IncludeAction extends ItemAction {
	private static final long serialVersionUID = 1L;
}

/** Reads exclude_parameter entries from ExcludeAction.properties. */
class ExcludeAction extends ItemAction {
	private static final long serialVersionUID = 1L;
}

/** Reads extra_parameter entries from ExtraAction.properties. */
class ExtraAction extends ItemAction {
	private static final long serialVersionUID = 1L;
}

/** Adds a parameter of its own. */
class AddedAction extends ItemAction {
	private static final long serialVersionUID = 1L;

	protected String[] getAddNameTypes() {
		return new String[] { "amount_Integer" };
	}

	protected String[] getAddOriOperators() {
		return new String[] { ">=" };
	}

	protected String[] getAddStringValues() {
		return new String[] { "3" };
	}
}
