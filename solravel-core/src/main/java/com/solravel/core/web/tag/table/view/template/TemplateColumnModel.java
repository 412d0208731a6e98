/*
 * Wraps an eXtremeComponents Column so that a FreeMarker template can read its title, property and
 * sortable flag.
 */
package com.solravel.core.web.tag.table.view.template;

import org.extremecomponents.table.bean.Column;
import org.extremecomponents.table.core.TableModel;

/**
 * One column header as a FreeMarker template reads it.
 */
public class TemplateColumnModel {
	private final Column column;

	public TemplateColumnModel(TableModel model, Column column) {
		this.column = column;
	}

	public String getTitle() {
		// Reads the wrapped Column at call time, so later changes to the column show through.
		return column.getTitle();
	}

	public String getProperty() {
		return column.getProperty();
	}

	public boolean isSortable() {
		return column.isSortable();
	}
}
