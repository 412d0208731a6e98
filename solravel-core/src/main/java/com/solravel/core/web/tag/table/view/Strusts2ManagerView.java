/*
 * Renders an eXtremeComponents table through a FreeMarker template, taking the Configuration from
 * the inherited Struts2 FreemarkerManager instead of building its own. beforeBody fills the root
 * hash with constants, table, limit, column and export models and helper methods. body collects
 * one TemplateRowModel per row. afterBody adds the rows and returns the rendered text or an error
 * message. The template path rules follow FreeMarkerView.
 */
package com.solravel.core.web.tag.table.view;

import com.solravel.core.web.tag.table.view.template.MethodUtils;
import com.solravel.core.web.tag.table.view.template.TemplateColumnModel;
import com.solravel.core.web.tag.table.view.template.TemplateExportModel;
import com.solravel.core.web.tag.table.view.template.TemplateLimitModel;
import com.solravel.core.web.tag.table.view.template.TemplateRowModel;
import com.solravel.core.web.tag.table.view.template.TemplateTableModel;

import freemarker.ext.servlet.HttpRequestHashModel;
import freemarker.ext.servlet.HttpSessionHashModel;
import freemarker.template.Configuration;
import freemarker.template.ObjectWrapper;
import freemarker.template.SimpleHash;
import freemarker.template.SimpleSequence;
import freemarker.template.Template;
import freemarker.template.TemplateException;

import java.io.IOException;
import java.io.StringWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.PageContext;

import org.apache.commons.lang.StringUtils;
import org.apache.struts2.views.freemarker.FreemarkerManager;
import org.extremecomponents.table.bean.Column;
import org.extremecomponents.table.bean.Export;
import org.extremecomponents.table.core.TableConstants;
import org.extremecomponents.table.core.TableModel;
import org.extremecomponents.table.view.View;

/**
 * A FreeMarker view whose configuration comes from the Struts2
 * FreemarkerManager.
 */
@SuppressWarnings("all")
public class Strusts2ManagerView extends FreemarkerManager implements View {
	private boolean contextInTemplate = false;

	/**
	 * Set by initConfig through the inherited FreemarkerManager getConfiguration; stays null for a
	 * context object that is not a PageContext.
	 */
	private Configuration config = null;
	private SimpleHash root = new SimpleHash();
	private SimpleHash constants = new SimpleHash();

	private List rows = new ArrayList();
	private TemplateRowModel row = null;

	public Strusts2ManagerView() {
	}

	/**
	 * initConfig must precede initRoot, which reads config's object wrapper when the request and
	 * session are exposed.
	 */
	public void beforeBody(TableModel model) {
		initConstants(model);
		initConfig(model);
		initRoot(model);
		MethodUtils.initMethods(model, root);
	}

	public void body(TableModel model, Column column) {
		// A row is created at its first column and stored at its last, so each row's columns must
		// arrive in order.
		if (column.isFirstColumn()) {
			row = new TemplateRowModel(model, model.getRowHandler().getRow());
		}
		row.addColumn(column);
		if (column.isLastColumn()) {
			rows.add(row);
		}
	}

	public Object afterBody(TableModel model) {
		// rows is complete only after every body call.
		root.put("rows", rows);
		return doFinally(model);
	}

	/**
	 * Parameter names for filter, page, sort and rows displayed are prefixed by the table's
	 * prefixWithTableId, matching FreeMarkerView's constants.
	 */
	private void initConstants(TableModel model) {
		constants.put("EXTREME_COMPONENTS_INSTANCE", TableConstants.EXTREME_COMPONENTS_INSTANCE);
		constants.put("TABLE_FILTER_ACTION", (model
				.getTableHandler().prefixWithTableId() + TableConstants.FILTER) + TableConstants.ACTION);
		constants
				.put("TABLE_PAGE", model.getTableHandler()
						.prefixWithTableId()
						+ TableConstants.PAGE);
		constants
				.put("TABLE_SORT", model.getTableHandler()
						.prefixWithTableId()
						+ TableConstants.SORT);
		constants.put(
				"TABLE_CURRENT_ROWS_DISPLAYED",
				model.getTableHandler().prefixWithTableId()
						+ TableConstants.CURRENT_ROWS_DISPLAYED);
		constants
				.put("FILTER_ACTION", TableConstants.FILTER_ACTION);

		root.put("constants", constants);
	}

	private void initConfig(TableModel model) {
		ServletContext servletContext = null;
		Object context = model.getContext().getContextObject();

		// For any other context object config stays null and nothing is logged.
		if (PageContext.class.isAssignableFrom(context.getClass())) {
			try {
				servletContext = ((PageContext) context).getServletContext();
				config = getConfiguration(servletContext);
			} catch (TemplateException e) {
				// A configuration failure aborts rendering as an unchecked exception.
				throw new RuntimeException(e);
			}
		}
	}

	@SuppressWarnings("unchecked")
	private void initRoot(TableModel model) {
		String boolIsContextInTemplate = model.getPreferences().getPreference(
				"table.view.freemarker.setContext");
		// Only "true", in any case, turns exposure on; once on it stays on for this instance.
		if ("true".equalsIgnoreCase(boolIsContextInTemplate)) {
			contextInTemplate = true;
		}
		if (contextInTemplate) {
			Object context = model.getContext().getContextObject();
			if (PageContext.class.isAssignableFrom(context.getClass())) {
				PageContext pc = (PageContext) context;
				ServletContext servletContext = pc.getServletContext();
				HttpServletRequest request = (HttpServletRequest) pc
						.getRequest();
				HttpServletResponse response = (HttpServletResponse) pc
						.getResponse();
				buildContextHashModel(servletContext, request, response,
						config.getObjectWrapper());
			}
		}

		root.put("row", model.getRowHandler().getRow());
		root.put("table", new TemplateTableModel(model));
		root.put("limit", new TemplateLimitModel(model));
		addColumns("columns", model.getColumnHandler().getColumns(), model);

		List exports = new ArrayList();
		List inExports = model.getExportHandler().getExports();
		for (int i = 0; i < inExports.size(); i++) {
			exports.add(new TemplateExportModel(model, (Export) inExports
					.get(i)));
		}
		root.put("exports", new SimpleSequence(exports));

	}

	public void buildContextHashModel(ServletContext servletContext,
			HttpServletRequest request, HttpServletResponse response,
			ObjectWrapper wrapper) {
		// Passing false creates no session; without one, templates get no Session hash.
		HttpSession session = request.getSession(false);
		if (session != null) {
			// Reuses FreeMarkerView's key names, so templates see Session and Request the same way
			// under either view.
			root
					.put(FreeMarkerView.KEY_SESSION_MODEL,
							new HttpSessionHashModel(session, wrapper));
		}

		HttpRequestHashModel requestModel = new HttpRequestHashModel(request, response, wrapper);
		root.put(FreeMarkerView.KEY_REQUEST_MODEL, requestModel);
	}

	@SuppressWarnings("unchecked")
	private void addColumns(String name, List inColumns, TableModel model) {
		List columns = new ArrayList();
		for (int i = 0; i < inColumns.size(); i++) {
			columns.add(new TemplateColumnModel(model, (Column) inColumns
					.get(i)));
		}
		root.put(name, new SimpleSequence(columns));

	}

	/**
	 * Loading and processing failures are caught separately, but each returns the exception
	 * message as the table output instead of throwing.
	 */
	private Object doFinally(TableModel model) {
		String templateFile = getTemplate(model);

		Template template = null;
		try {
			template = config.getTemplate(templateFile);
		} catch (IOException e) {
			return e.getMessage();
		}

		Writer writer = new StringWriter();
		try {
			template.process(root, writer);
		} catch (TemplateException e) {
			return e.getMessage();
		} catch (IOException e) {
			return e.getMessage();
		}
		return writer.toString();
	}

	private String getTemplate(TableModel model) {
		String templateFile = model.getPreferences().getPreference(
				"table.view.freemarker.template");
		System.out.println("table.view.freemarker.template==" + templateFile);
		if (!StringUtils.isNotBlank(templateFile)) {
			String imgPath = model.getTableHandler().getTable().getImagePath();
			if (StringUtils.isNotBlank(imgPath)) {
				int index = imgPath.indexOf("*.");
				if (index != -1)
					imgPath = imgPath.substring(0, index);
				// 去掉context
				String contextPath = ((HttpServletRequest) ((PageContext) model
						.getContext().getContextObject()).getRequest())
						.getContextPath();
				// The leading slash is dropped only when the context path was removed.
				if (imgPath.startsWith(contextPath)) {
					imgPath = imgPath.substring(contextPath.length());
					if (imgPath.startsWith("/"))
						imgPath = imgPath.substring(1);
				}
				templateFile = imgPath + "extremetable.ftl";
			} else {
				templateFile = "extremetable.ftl";
			}
		}
		System.out.println("table.view.freemarker.template=new=" + templateFile);

		return templateFile;
	}
}
