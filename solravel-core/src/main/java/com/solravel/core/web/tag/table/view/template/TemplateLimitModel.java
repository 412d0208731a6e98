package com.solravel.core.web.tag.table.view.template;

import org.extremecomponents.table.core.TableModel;
import org.extremecomponents.table.limit.Limit;
import org.extremecomponents.table.view.html.BuilderUtils;

/**
 * The paging figures of the table: current page, rows displayed, total rows, first and last row
 * (counted from 1) and total pages.
 */
public class TemplateLimitModel {
	private final Limit limit;
	private final int totalPages;

	public TemplateLimitModel(TableModel model) {
		this.limit = model.getLimit();
		this.totalPages = BuilderUtils.getTotalPages(model);
	}

	public int getPage() {
		return limit.getPage();
	}

	public int getCurrentRowsDisplayed() {
		return limit.getCurrentRowsDisplayed();
	}

	public int getTotalRows() {
		return limit.getTotalRows();
	}

	public int getFirstRow() {
		return limit.getTotalRows() == 0 ? 0 : limit.getRowStart() + 1;
	}

	public int getLastRow() {
		return limit.getRowEnd();
	}

	public int getTotalPages() {
		return totalPages;
	}
}
