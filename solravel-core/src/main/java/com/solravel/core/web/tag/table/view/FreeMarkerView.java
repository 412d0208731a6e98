/*
 * Renders an eXtremeComponents table through a FreeMarker template. The table library calls
 * beforeBody once, body for each column of each row, then afterBody. beforeBody fills the root
 * hash with parameter-name constants, table, limit, column and export models and helper methods.
 * body gathers one TemplateRowModel per row, and afterBody adds the rows and processes the
 * template into a string. One Configuration per servlet context is shared by all instances. The
 * template path comes from a preference or is derived from the table's image path.
 */
package com.solravel.core.web.tag.table.view;

import com.solravel.core.web.tag.table.view.template.MethodUtils;
import com.solravel.core.web.tag.table.view.template.TemplateColumnModel;
import com.solravel.core.web.tag.table.view.template.TemplateExportModel;
import com.solravel.core.web.tag.table.view.template.TemplateLimitModel;
import com.solravel.core.web.tag.table.view.template.TemplateRowModel;
import com.solravel.core.web.tag.table.view.template.TemplateTableModel;

import freemarker.cache.FileTemplateLoader;
import freemarker.cache.MultiTemplateLoader;
import freemarker.cache.TemplateLoader;
import freemarker.cache.WebappTemplateLoader;
import freemarker.ext.beans.BeansWrapper;
import freemarker.ext.servlet.HttpRequestHashModel;
import freemarker.ext.servlet.HttpSessionHashModel;
import freemarker.template.Configuration;
import freemarker.template.ObjectWrapper;
import freemarker.template.SimpleHash;
import freemarker.template.SimpleSequence;
import freemarker.template.Template;
import freemarker.template.TemplateException;
import freemarker.template.TemplateExceptionHandler;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.PageContext;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.extremecomponents.table.bean.Column;
import org.extremecomponents.table.bean.Export;
import org.extremecomponents.table.core.TableConstants;
import org.extremecomponents.table.core.TableModel;
import org.extremecomponents.table.view.View;

public class FreeMarkerView implements View {
	private static final Log log = LogFactory.getLog(FreeMarkerView.class);
	/**
	 * Servlet context attribute under which getConfiguration stores the Configuration shared by
	 * all instances.
	 */
	public static final String CONFIG_SERVLET_CONTEXT_KEY = "freemarker.Configuration";
	private static final String viewName = "freemarker";
	private static final String defaultTemplate = "extremetable.ftl";
	/**
	 * Preference key naming the template file; when it is blank, getTemplate derives a path.
	 */
	private static final String TEMPLATEPATH = "table.view.freemarker.template";
	/**
	 * initRoot sets this when the setContext preference is "true"; nothing turns it off again.
	 */
	private boolean contextInTemplate = false;
	private static final String SETCONTEXTTEMPLATE = "table.view.freemarker.setContext";
	/**
	 * Names under which templates see the request and session; Strusts2ManagerView uses the same
	 * keys.
	 */
	public static final String KEY_REQUEST_MODEL = "Request";
	public static final String KEY_SESSION_MODEL = "Session";

	/**
	 * Set by initConfig; stays null when the table's context object is not a PageContext.
	 */
	private Configuration config = null;
	/**
	 * Data model handed to template.process; the init steps and afterBody all write into it.
	 */
	private SimpleHash root = new SimpleHash();
	private SimpleHash constants = new SimpleHash();

	/**
	 * Finished rows in table order, put into root as "rows" by afterBody.
	 */
	private List rows = new ArrayList();
	/**
	 * Row being built: created at a row's first column and appended to rows at its last.
	 */
	private TemplateRowModel row = null;

	public void beforeBody(TableModel model) {
		// initConfig must run before initRoot, because initRoot reads config's object wrapper when
		// the request and session are exposed.
		initConstants(model);
		initConfig(model);
		initRoot(model);
		MethodUtils.initMethods(model, root);
	}

	public void body(TableModel model, Column column) {
		// Later columns add to the row created here, so each row's columns must arrive in order,
		// starting with its first column.
		if (column.isFirstColumn()) {
			row = new TemplateRowModel(model, model.getRowHandler().getRow());
		}
		row.addColumn(column);
		// In a one-column table the same call both creates and stores the row.
		if (column.isLastColumn()) {
			rows.add(row);
		}
	}

	@SuppressWarnings("unchecked")
	public Object afterBody(TableModel model) {
		// The rows go in only now, after every body call; the result is the rendered text or an
		// error message.
		root.put("rows", rows);
		return doFinally(model);
	}

	private void initConfig(TableModel model) {
		ServletContext servletContext = null;
		Object context = model.getContext().getContextObject();

		// Only a JSP page context yields a ServletContext; otherwise config stays null.
		if (PageContext.class.isAssignableFrom(context.getClass())) {
			try {
				servletContext = ((PageContext) context).getServletContext();
				config = getConfiguration(servletContext);
			} catch (TemplateException e) {
				log.error(e);
				// A configuration failure aborts rendering as an unchecked exception.
				throw new RuntimeException(e);
			}
		} else {
			log.error("This is not a WebApplication, Canno't Get ServletContext");
		}

	}

	/**
	 * Builds request parameter names for filtering, paging, sorting and rows displayed from the
	 * table's prefixWithTableId plus a TableConstants suffix, so templates can write links the
	 * library reads back for this table.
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

		// The hash itself is stored, so entries put into constants later still reach the template.
		root.put("constants", constants);
	}

	@SuppressWarnings("unchecked")
	private void initRoot(TableModel model) {
		String boolIsContextInTemplate = model.getPreferences().getPreference(
				SETCONTEXTTEMPLATE);
		// Only the word true, in any case, enables exposure; a missing preference leaves the
		// current value.
		if ("true".equalsIgnoreCase(boolIsContextInTemplate)) {
			contextInTemplate = true;
		}
		if (contextInTemplate) {
			Object context = model.getContext().getContextObject();
			// Outside a JSP page the Request and Session hashes are left out.
			if (PageContext.class.isAssignableFrom(context.getClass())) {
				PageContext pc = (PageContext) context;
				ServletContext servletContext = pc.getServletContext();
				HttpServletRequest request = (HttpServletRequest) pc
						.getRequest();
				HttpServletResponse response = (HttpServletResponse) pc
						.getResponse();
				// config.getObjectWrapper() relies on initConfig having set config first.
				buildContextHashModel(servletContext, request, response,
						config.getObjectWrapper());
			}
		}

		// Read once before the body phase; per-row data reaches the template through rows instead.
		root.put("row", model.getRowHandler().getRow());
		root.put("table", new TemplateTableModel(model));
		root.put("limit", new TemplateLimitModel(model));
		addColumns("columns", model.getColumnHandler().getColumns(), model);

		// Each export bean is wrapped in a TemplateExportModel, in order, and exposed as a
		// FreeMarker sequence.
		List exports = new ArrayList();
		List inExports = model.getExportHandler().getExports();
		for (int i = 0; i < inExports.size(); i++) {
			exports.add(new TemplateExportModel(model, (Export) inExports
					.get(i)));
		}
		root.put("exports", new SimpleSequence(exports));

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

	public void buildContextHashModel(ServletContext servletContext,
			HttpServletRequest request, HttpServletResponse response,
			ObjectWrapper wrapper) {
		// getSession(false) never creates a session, so a request without one gets no Session
		// hash.
		HttpSession session = request.getSession(false);
		if (session != null) {
			root
					.put(KEY_SESSION_MODEL, new HttpSessionHashModel(session,
							wrapper));
		}

		HttpRequestHashModel requestModel = new HttpRequestHashModel(request, response, wrapper);
		root.put(KEY_REQUEST_MODEL, requestModel);
	}

	/**
	 * Any failure while loading or processing the template is returned as its message instead of
	 * thrown, so the text appears where the table would be.
	 */
	private Object doFinally(TableModel model) {
		String templateFile = getTemplate(model);

		Writer writer = null;
		try {
			Template template = config.getTemplate(templateFile);
	
			writer = new StringWriter();
			template.process(root, writer);
		} catch (Exception e) {
			return e.getMessage();

		}
		return writer.toString();
	}

	private String getTemplate(TableModel model) {
		String templateFile = model.getPreferences().getPreference(TEMPLATEPATH);
		// A blank preference counts as absent.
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
				// A path outside the context path is kept whole, leading slash included.
				if (imgPath.startsWith(contextPath)) {
					imgPath = imgPath.substring(contextPath.length());
					if (imgPath.startsWith("/"))
						imgPath = imgPath.substring(1);
				}
				templateFile = imgPath + defaultTemplate;
			} else {
				templateFile = defaultTemplate;
			}
		}

		return templateFile;
	}

	/**
	 * One Configuration per servlet context is kept as an attribute and created on first use.
	 * Whitespace stripping is reapplied on every call. Every view instance locks the class, as the
	 * attribute is shared by them all.
	 */
	public final Configuration getConfiguration(
			ServletContext servletContext) throws TemplateException {
		synchronized (FreeMarkerView.class) {
			Configuration config = (Configuration) servletContext
					.getAttribute(CONFIG_SERVLET_CONTEXT_KEY);
			if (config == null) {
				config = createConfiguration(servletContext);
				servletContext.setAttribute(CONFIG_SERVLET_CONTEXT_KEY, config);
			}
			config.setWhitespaceStripping(true);
			return config;
		}
	}

	/**
	 * With the simple map wrapper off, maps are wrapped as beans, so templates reach both their
	 * keys and their methods.
	 */
	protected BeansWrapper getObjectWrapper() {
		BeansWrapper beansWrapper = new BeansWrapper();
		beansWrapper.setSimpleMapWrapper(false);
		return beansWrapper;
	}

	/**
	 * Templates are looked up first in the directory named by the TemplatePath context parameter,
	 * or templatePath when that is unset, and then in the web application. An unusable directory
	 * is logged and only the web application is searched.
	 */
	protected TemplateLoader getTemplateLoader(ServletContext servletContext) {
		FileTemplateLoader templatePathLoader = null;
		String templatePath = servletContext.getInitParameter("TemplatePath");
		if (templatePath == null) {
			templatePath = servletContext.getInitParameter("templatePath");
		}
		if (templatePath != null) {
			try {
				templatePathLoader = new FileTemplateLoader(new File(
						templatePath));
			} catch (IOException e) {
				log.error("Invalid template path specified: " + e.getMessage(),
						e);
			}
		}
		return (templatePathLoader == null) ? new MultiTemplateLoader(
				new TemplateLoader[] { new WebappTemplateLoader(servletContext) })
				: new MultiTemplateLoader(new TemplateLoader[] {
						templatePathLoader,
						new WebappTemplateLoader(servletContext) });
	}

	protected Configuration createConfiguration(ServletContext servletContext)
			throws TemplateException {
		// The HTML debug handler writes an error report into the output before rethrowing;
		// freemarker.properties, loaded last, can override these defaults.
		Configuration configuration = new Configuration();
		configuration.setTemplateLoader(getTemplateLoader(servletContext));
		configuration
				.setTemplateExceptionHandler(TemplateExceptionHandler.HTML_DEBUG_HANDLER);
		configuration.setObjectWrapper(getObjectWrapper());
		loadSettings(configuration);
	
		return configuration;
	}

	/**
	 * Errors reading or applying the file are logged and the configuration is used as built.
	 */
	protected void loadSettings(Configuration configuration) {
		try {
			// Read through the context class loader, which sees the web application's classes,
			// from the classpath root. When the file is absent, the settings above stay.
			InputStream in = Thread.currentThread().getContextClassLoader()
					.getResourceAsStream("freemarker.properties");
			if (in != null) {
				try {
					Properties p = new Properties();
					p.load(in);
					configuration.setSettings(p);
				} finally {
					in.close();
				}
			}
		} catch (IOException e) {
			log.error(
					"Error while loading freemarker settings from /freemarker.properties",
					e);
		} catch (TemplateException e) {
			log.error(
					"Error while loading freemarker settings from /freemarker.properties",
					e);
		}
	}
}
