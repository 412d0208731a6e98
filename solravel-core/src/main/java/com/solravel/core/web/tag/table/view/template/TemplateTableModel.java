/*
 * Wraps the table bean for a FreeMarker template. It exposes the table's id, title, form and
 * layout attributes, and its show flags for title, pagination, exports and status bar.
 */
package com.solravel.core.web.tag.table.view.template;

import org.extremecomponents.table.bean.Table;
import org.extremecomponents.table.core.TableModel;

/**
 * The table's attributes as a FreeMarker template reads them.
 */
public class TemplateTableModel {
	private final Table table;

	public TemplateTableModel(TableModel model) {
		// The Table is taken from the model's handler once. Every getter then reads it at call
		// time, so values set on it later still show.
		this.table = model.getTableHandler().getTable();
	}

	public String getTableId() {
		return table.getTableId();
	}

	public String getTitle() {
		return table.getTitle();
	}

	public String getAction() {
		return table.getAction();
	}

	public String getForm() {
		return table.getForm();
	}

	public String getMethod() {
		return table.getMethod();
	}

	public String getStyleClass() {
		return table.getStyleClass();
	}

	public String getWidth() {
		return table.getWidth();
	}

	public String getBorder() {
		return table.getBorder();
	}

	public String getCellpadding() {
		return table.getCellpadding();
	}

	public String getCellspacing() {
		return table.getCellspacing();
	}

	public boolean isShowTitle() {
		// Each show flag is passed through unchanged for the template to test.
		return table.isShowTitle();
	}

	public boolean isShowPagination() {
		return table.isShowPagination();
	}

	public boolean isShowExports() {
		return table.isShowExports();
	}

	public boolean isShowStatusBar() {
		return table.isShowStatusBar();
	}
}
