package com.solravel.core.web.tag.table.view.template;

import java.util.ArrayList;
import java.util.List;

import org.extremecomponents.table.bean.Column;
import org.extremecomponents.table.bean.Row;
import org.extremecomponents.table.core.TableModel;

/**
 * One row as a FreeMarker template reads it: its bean, style class and cells' display values.
 */
public class TemplateRowModel {
	private final Object bean;
	private final String styleClass;
	private final List cells = new ArrayList();

	public TemplateRowModel(TableModel model, Row row) {
		this.bean = model.getCurrentRowBean();
		this.styleClass = row.getStyleClass();
	}

	public void addColumn(Column column) {
		cells.add(column.getCellDisplay());
	}

	public Object getBean() {
		return bean;
	}

	public String getStyleClass() {
		return styleClass;
	}

	public List getCells() {
		return cells;
	}
}
