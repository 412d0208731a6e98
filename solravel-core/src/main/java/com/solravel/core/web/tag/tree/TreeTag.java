/*
 * Renders a client-side tree. While the body runs, nested RootTag, DisplayTag, ExpandTag, MoveTag
 * and MenuTag/MenuItemTag handlers call setRoot and the add methods, which fill the root and the
 * rule tables. doEndTag then writes a span plus a script defining initRTree_<id>. That function
 * builds an RTree, replays the collected rules onto its model, and is registered for the window
 * load event. doStartTag clears all collected state first, so each use of the tag starts empty. A
 * root must have been set by the end tag, or a JspException is thrown.
 */
package com.solravel.core.web.tag.tree;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.BodyTagSupport;

public class TreeTag extends BodyTagSupport {
	/**
	 * Display settings for one entity kind, stored in displayRules under the entity name.
	 */
	private class DisplayRule {
		public String expression = "";

		public String icon = "";

		public String onclick = "";

		public String ondblclick = "";

		public String onrefresh = "";

		public DisplayRule(String expression, String icon, String onclick, String ondblclick, String onrefresh) {
			this.expression = expression;
			this.icon = icon;
			this.onclick = onclick;
			this.ondblclick = ondblclick;
			this.onrefresh = onrefresh;
		}
	}

	/**
	 * Child-loading rule for one entity kind: the action to call and the child entity kinds it
	 * returns.
	 */
	private class ExpandAction {
		public String bizAction;

		public String[] childEntities;

		public ExpandAction(String bizAction, String[] childEntities) {
			this.bizAction = bizAction;
			this.childEntities = childEntities;
		}
	}

	/**
	 * One move rule. Unlike the other rules it carries its own entity, because it lives in a list
	 * rather than in a keyed table.
	 */
	private class MoveAction {
		public String toEntity;
		public String bizAction;
		public String entity;

		public MoveAction(String toEntity, String bizAction, String entity) {
			this.toEntity = toEntity;
			this.bizAction = bizAction;
			this.entity = entity;
		}
	}

	/**
	 * Context-menu entries for one entity kind, kept in the order they were added.
	 */
	private class Menu {
		public class MenuItem {
			String name;
			String onclick;

			public MenuItem(String name, String onclick) {
				this.name = name;
				this.onclick = onclick;
			}
		}

		public ArrayList menuItems = new ArrayList();

		public void addItem(String name, String onclick) {
			MenuItem item = new MenuItem(name, onclick);
			this.menuItems.add(item);
		}
	}

	private class Root {
		public String name;

		public String icon;

		public String expandAction;

		public String onclick;

		public String ondblclick;

		public String[] firstLevelEntities;

		public Root(String name, String icon, String expandAction, String[] firstLevelEntities, String onclick,
				String ondblclick) {
			this.name = name;
			this.icon = icon;
			this.expandAction = expandAction;
			this.firstLevelEntities = firstLevelEntities;
			this.onclick = onclick;
			this.ondblclick = ondblclick;
		}
	}

	/**
	 * Used in three places: as the span's element id, in the function name ("rtree" gives
	 * initRTree_rtree), and unquoted as a script identifier. It must therefore be a valid
	 * identifier.
	 */
	public String id = "rtree";
	/**
	 * Width and height are concatenated into quoted strings, so if left null they appear as the
	 * text "null".
	 */
	public String width = null;
	public String height = null;
	public String initParamFunction = "";
	public boolean expandRoot = false;
	private Root root;

	/**
	 * The tables and the list are created lazily by the add methods, so null means nothing of that
	 * kind was declared, and the matching script section is then empty. Hashtable keys iterate in
	 * no fixed order, so the per-entity output order is not page order.
	 */
	private Hashtable displayRules;

	private Hashtable expandActions;

	private Hashtable menus;

	private List moveActions;

	public void setId(String id) {
		this.id = id;
	}

	/**
	 * @return Returns the id.
	 */
	public String getId() {
		return this.id;
	}

	/**
	 * @return Returns the height.
	 */
	public String getHeight() {
		return this.height;
	}

	/**
	 * @param height
	 *            The height to set.
	 */
	public void setHeight(String height) {
		this.height = height;
	}

	/**
	 * @return Returns the width.
	 */
	public String getWidth() {
		return this.width;
	}

	/**
	 * @param width
	 *            The width to set.
	 */
	public void setWidth(String width) {
		this.width = width;
	}

	public String getInitParamFunction() {
		return this.initParamFunction;
	}

	public void setInitParamFunction(String initParamFunction) {
		this.initParamFunction = initParamFunction;
	}

	public int doStartTag() throws JspException {
		// A pooled handler is reused without release, so what an earlier use collected goes here.
		this.root = null;
		this.displayRules = null;
		this.expandActions = null;
		this.moveActions = null;
		this.menus = null;
		// Body content is included so that nested tags run and register their rules before
		// doEndTag generates the script.
		return EVAL_BODY_INCLUDE;
	}

	/**
	 * @see javax.servlet.jsp.tagext.BodyTagSupport#doEndTag()
	 */
	public int doEndTag() throws JspException {
		writeScript();
		return EVAL_PAGE;
	}

	/**
	 * @see javax.servlet.jsp.tagext.BodyTagSupport#release()
	 */
	public void release() {
		// Also resets the attribute-backed fields, except id, to their defaults.
		super.release();
		this.root = null;
		this.displayRules = null;
		this.expandActions = null;
		this.moveActions = null;
		this.menus = null;
		this.width = null;
		this.height = null;
		this.expandRoot = false;
		this.initParamFunction = "";

	}

	/**
	 * Assembles the whole output, and the order of sections matters. initTree declares
	 * rtree_model, which every later section uses, and expandRoot comes last, after the model is
	 * configured. The function is only defined here; it runs on window load, by which time the
	 * span above exists.
	 */
	private void writeScript() throws JspException {

		String functionName = "initRTree_" + this.id;
		StringBuffer sb = new StringBuffer();
		sb.append("<span id=\"" + this.id + "\"></span>");
		sb.append("<SCRIPT language=\"javascript\">");
		sb.append("function " + functionName + "() {");
		sb.append(initTree());
		sb.append(getDisplay());
		sb.append(getChildLoadAction());
		sb.append(getMoveAction());
		sb.append(getMenu());
		sb.append(expandRoot());
		sb.append("};");
		sb.append("EventManager.Add(window, \"load\", " + functionName + ");");
		sb.append("</SCRIPT>");
		System.out.println("sb.toString()");
		ResponseUtils.write(pageContext, sb.toString());
	}

	private String initTree() throws JspException {
		if (this.root == null) {
			throw new JspException("Root Node does not initialized!");
		}
		StringBuffer sb = new StringBuffer();
		// Values are placed between double quotes as they are. For example, id "rtree" and root
		// name "Org" give new RTree( rtree, "Org", ... ), followed by var rtree_model =
		// rtree.model;.
		sb.append("new RTree( " + this.id + ", \"" + this.root.name + "\", \"" + this.root.icon + "\", \"" + this.width + "\", \"" +
				this.height + "\", \""
				+this.initParamFunction+"\" );");
		sb.append("var rtree_model = " + this.id + ".model;");
		sb.append("var firstLevelEntities = [");
		// A comma goes before each element except the first, so ["dept","user"] yields "dept",
		// "user" and an empty array yields [].
		for (int i = 0; i < this.root.firstLevelEntities.length; i++) {
			if (i == 0) {
				sb.append("\"" + this.root.firstLevelEntities[i] + "\"");
			} else {
				sb.append(", \"" + this.root.firstLevelEntities[i] + "\"");
			}
		}
		sb.append("];");
		// The root's children are loaded through the same call used for other entities, under the
		// entity name "root".
		sb.append("rtree_model.setNodeExpandAction( \"root\", \"" + this.root.expandAction
				+ "\", firstLevelEntities );");
		return sb.toString();
	}

	private String getDisplay() throws JspException {
		StringBuffer sb = new StringBuffer();
		sb.append("var entityName, expression, icon, onclick, ondblclick, onrefresh;");
		// Returns an empty section, without even the var line, when neither a DisplayTag nor a
		// RootTag registered a rule.
		if (this.displayRules == null) {
			return "";
		}
		for (Iterator it = this.displayRules.keySet().iterator(); it.hasNext();) {
			String entityName = (String) it.next();
			DisplayRule displayRule = (DisplayRule) this.displayRules.get(entityName);
			sb.append("entityName = \"" + entityName + "\";");
			sb.append("expression = \"" + displayRule.expression + "\";");
			sb.append("icon = \"" + displayRule.icon + "\";");
			sb.append("onclick = \"" + displayRule.onclick + "\";");
			sb.append("ondblclick = \"" + displayRule.ondblclick + "\";");
			sb.append("onrefresh = \"" + displayRule.onrefresh + "\";");
			// setEntityInfo takes onrefresh before ondblclick, the reverse of the assignment order
			// above.
			sb
					.append("rtree_model.setEntityInfo( entityName, expression, icon, onclick, onrefresh, ondblclick);");
		}
		return sb.toString();
	}

	private String getChildLoadAction() throws JspException {
		StringBuffer sb = new StringBuffer();
		sb.append("var bizAction, childEntities;");
		if (this.expandActions == null) {
			return "";
		}
		for (Iterator it = this.expandActions.keySet().iterator(); it.hasNext();) {
			String entityName = (String) it.next();
			ExpandAction action = (ExpandAction) this.expandActions.get(entityName);
			// entityName is assigned here without a var. Its declaration comes from getDisplay's
			// section, which is present whenever RootTag has registered its root rule.
			sb.append("entityName = \"" + entityName + "\";");
			sb.append("bizAction = \"" + action.bizAction + "\";");
			sb.append("childEntities = [");
			for (int i = 0; i < action.childEntities.length; i++) {
				String childEntity = action.childEntities[i];
				if (i == 0) {
					sb.append("\"" + childEntity + "\"");
				} else {
					sb.append(", \"" + childEntity + "\"");
				}
			}
			sb.append("];");
			sb.append("rtree_model.setNodeExpandAction( entityName, bizAction, childEntities );");
		}
		return sb.toString();
	}

	private String getMoveAction() throws JspException {
		StringBuffer sb = new StringBuffer();
		sb.append("var moveEntity, toEntity, moveAction;");
		if (this.moveActions == null) {
			return "";
		}
		// Every move rule is emitted in registration order, duplicates included.
		for (int i = 0; i < this.moveActions.size(); i++) {
			MoveAction moveAction = (MoveAction) this.moveActions.get(i);
			sb.append("moveEntity = \"" + moveAction.entity + "\";");
			sb.append("toEntity = \"" + moveAction.toEntity + "\";");
			sb.append("moveAction = \"" + moveAction.bizAction + "\";");
			sb.append("rtree_model.setMoveAction( moveEntity, toEntity, moveAction );");
		}
		return sb.toString();
	}

	private String getMenu() throws JspException {
		StringBuffer sb = new StringBuffer();
		sb.append("var name, onclick;");
		if (this.menus == null) {
			return "";
		}
		for (Iterator it = this.menus.keySet().iterator(); it.hasNext();) {
			String entityName = (String) it.next();
			Menu menu = (Menu) this.menus.get(entityName);
			// Emits one addMenuItem call per item, and items keep their add order within an
			// entity.
			for (Iterator it1 = menu.menuItems.iterator(); it1.hasNext();) {
				Menu.MenuItem item = (Menu.MenuItem) it1.next();
				sb.append("rtree_model.addMenuItem(\"" + entityName + "\", \"" + item.name
						+ "\", \"" + item.onclick + "\");");
			}
		}
		return sb.toString();
	}

	private String expandRoot() throws JspException {
		if (this.expandRoot) {
			StringBuffer sb = new StringBuffer();
			// No semicolon is appended, because this is the last statement before the function's
			// closing brace.
			sb.append(this.id + ".rootNode.expandNode()");
			return sb.toString();
		} else {
			return "";
		}
	}

	/**
	 * @param name
	 * @param icon
	 * @param onclick
	 * @param ondblclick
	 **/
	public void setRoot(java.lang.String name, java.lang.String icon, java.lang.String expandAction,
			java.lang.String[] firstLevelEntities, java.lang.String onclick,
			java.lang.String ondblclick) {
		// A second RootTag in the same tree replaces the earlier root.
		this.root = new Root(name, icon, expandAction, firstLevelEntities, onclick, ondblclick);
	}

	/**
	 * @param entity
	 * @param icon
	 * @param onclick
	 * @param ondblclick
	 **/
	public void addDisplayRule(java.lang.String entity, java.lang.String expression,
			java.lang.String icon, java.lang.String onclick, java.lang.String ondblclick,
			java.lang.String onrefresh) {
		DisplayRule displayRule = new DisplayRule(expression, icon, onclick, ondblclick, onrefresh);
		if (this.displayRules == null) {
			this.displayRules = new Hashtable();
		}
		// Hashtable rejects null keys, so entity must be set. A repeated entity replaces its
		// earlier rule.
		this.displayRules.put(entity, displayRule);
	}

	/**
	 * @param entity
	 * @param bizAction
	 * @param childEntities
	 **/
	public void addExpandAction(java.lang.String entity, java.lang.String bizAction,
			java.lang.String[] childEntities) {
		ExpandAction action = new ExpandAction(bizAction, childEntities);
		if (this.expandActions == null) {
			this.expandActions = new Hashtable();
		}
		// The same rule applies here: one expand action per entity, and the last one registered
		// wins.
		this.expandActions.put(entity, action);
	}

	/**
	 * @param entity
	 * @param toEntity
	 * @param bizAction
	 **/
	public void addMoveAction(java.lang.String entity, java.lang.String toEntity,
			java.lang.String bizAction) {
		MoveAction moveAction = new MoveAction(toEntity, bizAction, entity);
		if (this.moveActions == null) {
			this.moveActions = new ArrayList();
		}
		this.moveActions.add(moveAction);
	}

	/**
	 * @param entity
	 * @param name
	 * @param onclick
	 **/
	public void addMenu(java.lang.String entity, java.lang.String name, java.lang.String onclick) {
		// Items for an entity accumulate across calls until removeMenu drops that entity's Menu.
		if (this.menus == null) {
			this.menus = new Hashtable();
		}
		Menu menu;
		if (this.menus.containsKey(entity)) {
			menu = (Menu) this.menus.get(entity);
		} else {
			menu = new Menu();
			this.menus.put(entity, menu);
		}
		menu.addItem(name, onclick);
	}

	/**
	 * Called by MenuTag.doStartTag. Does nothing when no menu exists yet for the entity.
	 */
	public void removeMenu(java.lang.String entity) {
		if (this.menus == null) {
			return;
		}
		if (this.menus.containsKey(entity)) { // 移除原先的信息 以空值取代
			this.menus.remove(entity);
		}
	}

}
