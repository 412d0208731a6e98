/*
 * Builds an eXtremeComponents table model by hand, with twelve Items, five rows per page and one
 * Name column, and renders it through FreeMarkerView. The asserts, made on the HTML with all
 * whitespace removed, check the caption, the header row, that only item0 to item4 appear with
 * their name and number cells, and the pager paragraph with its page count and range.
 */
package com.solravel.core.web.tag.table.view;

import static org.junit.Assert.*;

import com.solravel.core.test.Item;

import java.util.ArrayList;
import java.util.List;

import org.extremecomponents.table.bean.Column;
import org.extremecomponents.table.bean.Table;
import org.extremecomponents.table.context.JspPageContext;
import org.extremecomponents.table.core.TableModel;
import org.extremecomponents.table.core.TableModelImpl;
import org.junit.Test;
import org.springframework.mock.web.MockPageContext;

public class FreeMarkerViewTest {

	@Test
	public void rendersATableModelFromTheTemplateBesideItsImages() throws Exception {
		List items = new ArrayList();
		for (int i = 0; i < 12; i++) {
			items.add(new Item("item" + i, new Integer(i), null));
		}
		TableModel model = new TableModelImpl(new JspPageContext(new MockPageContext()));
		Table table = model.getTableInstance();
		table.setTableId("ec");
		table.setItems(items);
		table.setTitle("Items");
		// The path keeps its * so the view can put an image name in its place, which gives
		// /ectable/nextPage.gif in the pager.
		table.setImagePath("/ectable/*.gif");
		table.setView(FreeMarkerView.class.getName());
		table.setRowsDisplayed(5);
		model.addTable(table);
		model.addRow(model.getRowInstance());
		Column column = model.getColumnInstance();
		column.setProperty("name");
		column.setTitle("Name");
		model.addColumn(column);
		String html = ((String) model.assemble()).replaceAll("\\s+", "");
		assertTrue(html, html.startsWith("<tableid=\"ec\"class=\"tableRegion\"><caption>Items</caption>"));
		assertTrue(html, html.contains("<tr><th>Name*</th></tr>"));
		assertTrue(html, html.contains("<tr><td>item0</td><td>0</td></tr>"));
		assertTrue(html, html.contains("<tr><td>item4</td><td>4</td></tr>"));
		assertFalse(html, html.contains("item5"));
		assertTrue(html, html.contains("<p>Next/ectable/nextPage.gif1/31-5of12ec_p</p>"));
	}
}
