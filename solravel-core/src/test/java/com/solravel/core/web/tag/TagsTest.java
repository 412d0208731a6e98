/*
 * Tests the JSP tags by driving them as a container would: each tag gets the MockPageContext or a
 * parent set through start(), doStartTag and doEndTag run in nesting order, and the HTML or script
 * written to the mock response is then matched. The search form and tab tests first call struts()
 * to build a Dispatcher and a value stack, since those tags render through Struts templates;
 * tearDown clears both static holders so they reach no other test. The tree test reads the script
 * only after the tree's end tag, and also checks that a reused tree handler forgets the previous
 * page.
 */
package com.solravel.core.web.tag;

import static org.junit.Assert.*;

import com.opensymphony.xwork2.ActionContext;
import com.opensymphony.xwork2.util.ValueStack;
import com.opensymphony.xwork2.util.ValueStackFactory;
import com.solravel.core.web.tag.tree.DisplayTag;
import com.solravel.core.web.tag.tree.ExpandTag;
import com.solravel.core.web.tag.tree.MenuItemTag;
import com.solravel.core.web.tag.tree.MenuTag;
import com.solravel.core.web.tag.tree.MoveTag;
import com.solravel.core.web.tag.tree.RootTag;
import com.solravel.core.web.tag.tree.TreeTag;

import java.util.HashMap;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.Tag;

import org.apache.struts2.ServletActionContext;
import org.apache.struts2.StrutsStatics;
import org.apache.struts2.dispatcher.Dispatcher;
import org.junit.After;
import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockPageContext;
import org.springframework.mock.web.MockServletContext;

public class TagsTest {
	private MockServletContext servletContext = new MockServletContext();
	private MockHttpServletRequest request = new MockHttpServletRequest(servletContext);
	private MockHttpServletResponse response = new MockHttpServletResponse();
	private MockPageContext page = new MockPageContext(servletContext, request, response);

	@After
	public void tearDown() {
		Dispatcher.setInstance(null);
		ActionContext.setContext(null);
	}

	/** Struts as the filter sets it up for a request, so that UI tags render their templates. */
	private void struts() {
		Dispatcher dispatcher = new Dispatcher(servletContext, new HashMap());
		dispatcher.init();
		Dispatcher.setInstance(dispatcher);
		ValueStack stack = ValueStackFactory.getFactory().createValueStack();
		stack.getContext().put(StrutsStatics.SERVLET_CONTEXT, servletContext);
		stack.getContext().put(StrutsStatics.HTTP_REQUEST, request);
		stack.getContext().put(StrutsStatics.HTTP_RESPONSE, response);
		// The stack is put on the request under STRUTS_VALUESTACK_KEY as well as made the
		// ActionContext's map, so tags that read it from the request find the same stack.
		request.setAttribute(ServletActionContext.STRUTS_VALUESTACK_KEY, stack);
		ActionContext.setContext(new ActionContext(stack.getContext()));
	}

	/**
	 * The parent is set before doStartTag because nested tags look up their enclosing tag there;
	 * with a null parent the nesting checks below expect a JspException.
	 */
	private static Tag start(Tag tag, Tag parent) throws JspException {
		tag.setParent(parent);
		tag.doStartTag();
		return tag;
	}

	private String output() throws Exception {
		return response.getContentAsString();
	}

	@Test
	public void searchFormRendersFieldsInRows() throws Exception {
		struts();
		// This value must be echoed back into the form's singleParamValue input, as asserted
		// below.
		request.setParameter("singleParamValue", "name,like,a%");
		SearchFormTag form = new SearchFormTag();
		form.setPageContext(page);
		form.setName("f");
		form.setAction("item!list.action");
		form.setRowsize("2");
		// The 7 does not carry over: the fields get orders 0, 1 and 2 and the form ends at 3, so
		// the count starts from zero once the form starts.
		form.setOrder(7);
		form.doStartTag();
		// Three fields with a row size of 2 must make two rows, the break falling after the second
		// field, day_Date, and before the third.
		String[] nameTypes = { "name", "day_Date", "tags_Info.color" };
		for (int i = 0; i < nameTypes.length; i++) {
			SearchFieldTag field = new SearchFieldTag();
			field.setPageContext(page);
			field.setParent(form);
			field.setLabel("L" + i);
			field.setNameTypes(nameTypes[i]);
			field.setOriOperators(i == 0 ? "like" : "=");
			field.doStartTag();
			assertEquals(String.valueOf(i), field.getOrder());
			// Each field takes the form's row size as its own.
			assertEquals("2", field.getRowsize());
			field.doEndTag();
		}
		assertEquals(3, form.getOrder());
		form.doEndTag();
		// Runs of whitespace become single spaces so the asserts do not hang on the template's
		// layout.
		String html = output().replaceAll("\\s+", " ");
		assertTrue(html, html.contains("<form name=\"f\" id=\"f\" action=\"item!list.action\" method=\"post\">"));
		assertTrue(html, html.contains("name=\"singleParamValue\" value=\"name,like,a%\""));
		// The first field writes its name type and operator as hidden inputs, followed by the text
		// input for its value.
		assertTrue(html, html.contains("name=\"nameTypes\" value=\"name\"/><input type=\"hidden\" name=\"oriOperators\" value=\"like\"/><input type=\"text\" name=\"stringValues\""));
		assertEquals(2, html.split("<tr>").length - 1);
		assertTrue(html, html.indexOf("</tr><tr>") > html.indexOf("day_Date") && html.indexOf("</tr><tr>") < html.indexOf("tags_Info.color"));
	}

	@Test
	public void tabsTipAndLocationRender() throws Exception {
		struts();
		TabPanelTag panel = new TabPanelTag();
		panel.setPageContext(page);
		panel.doStartTag();
		TabTag tab = new TabTag();
		tab.setPageContext(page);
		tab.setName("List");
		tab.setUrl("list.action");
		// A tab with a URL renders as a link and one without as the active label span, per the
		// asserts below.
		start(tab, panel).doEndTag();
		tab = new TabTag();
		tab.setPageContext(page);
		tab.setName("Edit");
		start(tab, panel).doEndTag();
		panel.doEndTag();
		TipTag tip = new TipTag();
		tip.setPageContext(page);
		// The tip's content must come out HTML-escaped, and the location's semicolon-separated
		// parts joined by " &gt; ".
		tip.setContent("Be <careful>");
		start(tip, null).doEndTag();
		LocationTag location = new LocationTag();
		location.setPageContext(page);
		location.setContent("Home;Items");
		start(location, null).doEndTag();
		String html = output();
		assertTrue(html, html.contains("<a class=\"label\" href=\"list.action\">List</a>"));
		assertTrue(html, html.contains("<span class=\"labelactive\">Edit</span>"));
		assertTrue(html, html.contains("<div class=\"tip\">Be &lt;careful&gt;</div>"));
		assertTrue(html, html.contains("<div class=\"location\">Home &gt; Items</div>"));
	}

	@Test
	public void searchFieldOutsideAFormFails() {
		SearchFieldTag field = new SearchFieldTag();
		field.setPageContext(page);
		try {
			field.doStartTag();
			fail();
		} catch (JspException e) {
			assertEquals("nesting error", e.getMessage());
		}
	}

	@Test
	public void treeTagsWriteTheScript() throws Exception {
		// Only the TreeTag gets the page context; the nested tags have none, and what they declare
		// appears in the script the tree writes.
		TreeTag tree = new TreeTag();
		tree.setPageContext(page);
		tree.setId("t");
		tree.doStartTag();
		RootTag root = new RootTag();
		root.setName("Org");
		root.setIcon("o.gif");
		root.setExpandAction("expandRoot");
		// "dept;user" must become the JavaScript array ["dept", "user"] passed to
		// setNodeExpandAction for the root.
		root.setFirstLevelEntities("dept;user");
		root.setExpand(true);
		start(root, tree);
		DisplayTag display = new DisplayTag();
		display.setEntity("dept");
		display.setExpression("name");
		display.setOnclick("show");
		start(display, tree);
		ExpandTag expand = new ExpandTag();
		expand.setEntity("dept");
		expand.setAction("expandDept");
		expand.setChildEntities("user");
		start(expand, tree);
		MoveTag move = new MoveTag();
		move.setEntity("user");
		move.setToEntity("dept");
		move.setAction("moveUser");
		start(move, tree);
		MenuTag menu = new MenuTag();
		menu.setEntity("dept");
		start(menu, tree);
		MenuItemTag item = new MenuItemTag();
		item.setName("Open");
		item.setOnclick("open()");
		start(item, menu);
		tree.doEndTag();
		String script = output();
		assertTrue(script, script.startsWith("<span id=\"t\"></span><SCRIPT language=\"javascript\">function initRTree_t() {"
				+ "new RTree( t, \"Org\", \"o.gif\", \"null\", \"null\", \"\" );var rtree_model = t.model;"
				+ "var firstLevelEntities = [\"dept\", \"user\"];"
				+ "rtree_model.setNodeExpandAction( \"root\", \"expandRoot\", firstLevelEntities );"));
		assertTrue(script, script.contains("entityName = \"dept\";expression = \"name\";icon = \"\";onclick = \"show\";"));
		// The root's own name and icon are registered as a display for the entity "root".
		assertTrue(script, script.contains("entityName = \"root\";expression = \"Org\";icon = \"o.gif\";"));
		assertTrue(script, script.contains("entityName = \"dept\";bizAction = \"expandDept\";childEntities = [\"user\"];"));
		assertTrue(script, script.contains("moveEntity = \"user\";toEntity = \"dept\";moveAction = \"moveUser\";"));
		assertTrue(script, script.contains("rtree_model.addMenuItem(\"dept\", \"Open\", \"open()\");"));
		assertTrue(script, script.endsWith("t.rootNode.expandNode()};EventManager.Add(window, \"load\", initRTree_t);</SCRIPT>"));

		tree.doStartTag(); // the container reuses the handler on the next page
		start(root, tree);
		start(move, tree);
		tree.doEndTag();
		// The response keeps the first script, so it is cut off to test only the second page,
		// which must hold one setMoveAction and no dept display, expand action or menu item, as
		// only root and move were started again.
		String again = output().substring(script.length());
		assertEquals(again, 1, again.split("setMoveAction\\(").length - 1);
		assertFalse(again, again.contains("\"dept\";expression") || again.contains("expandDept") || again.contains("addMenuItem"));

		// Each nested tree tag started without a parent must fail in doStartTag.
		Tag[] nested = { new RootTag(), new DisplayTag(), new ExpandTag(), new MoveTag(), new MenuTag(), new MenuItemTag() };
		for (int i = 0; i < nested.length; i++) {
			try {
				start(nested[i], null);
				fail(nested[i].getClass().getName());
			} catch (JspException e) {
			}
		}
		try {
			// Ending a tree that was never started and has no root must fail with this message.
			new TreeTag().doEndTag();
			fail();
		} catch (JspException e) {
			assertEquals("Root Node does not initialized!", e.getMessage());
		}
	}

	@Test
	public void jspUtilEvaluatesOnlyExpressions() {
		page.setAttribute("who", "world");
		// JspUtil.eval resolves ${...} against page attributes, returns plain text unchanged, and
		// yields null for an expression that does not parse instead of throwing.
		assertEquals("world", JspUtil.eval("${who}", String.class, page));
		assertEquals("plain", JspUtil.eval("plain", String.class, page));
		assertNull(JspUtil.eval("${1 +}", String.class, page));
	}
}
