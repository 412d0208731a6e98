/*
 * Drives CoreActionSupport through ItemAction and its Include, Exclude, Extra and Added variants.
 * Each action gets a hand-built Struts ActionContext holding a mock GET request, this test's
 * session and parameter maps, and the DbTestSupport manager. The tests cover CRUD results and
 * error keys, typed search values parsed from strings, list operators, single-string criteria,
 * criteria saved in the session, paging figures and request paths. The fixture holds apple 1
 * (active, 01-01), banana 2 (inactive, 01-02), cherry 3 (active, 01-03 12:30, tagged with the red
 * Info id) and dill 4 (inactive, no category). Expected lists are ordered by name.
 */
package com.solravel.core.web.actions;

import static org.junit.Assert.*;

import com.opensymphony.xwork2.ActionContext;
import com.opensymphony.xwork2.util.OgnlValueStack;
import com.solravel.core.exception.BSIDuplicatedException;
import com.solravel.core.model.info.Info;
import com.solravel.core.test.Category;
import com.solravel.core.test.Concurrently;
import com.solravel.core.test.DbTestSupport;
import com.solravel.core.test.Item;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.struts2.StrutsStatics;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;

public class CoreActionSupportTest extends DbTestSupport {
	/**
	 * These maps belong to one test and are handed to every action built in it. This is how a
	 * "save" in one action is seen by a "load" in the next.
	 */
	private Map session = new HashMap();
	private Map parameters = new HashMap();
	private Long cherryId;
	private Long redId;

	private static Item item(String name, int amount, Category category, boolean active, String day) throws Exception {
		Item item = new Item(name, new Integer(amount), category);
		item.setActive(Boolean.valueOf(active));
		// The time is kept, so cherry's 12:30 matters for the strict ">" date search.
		item.setDay(new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(day));
		return item;
	}

	@Before
	public void fixture() throws Exception {
		Category fruit = new Category("fruit");
		dao.save(fruit);
		Info red = new Info();
		red.setType("color");
		red.setValue("red");
		redId = (Long) dao.save(red);
		dao.save(item("apple", 1, fruit, true, "2020-01-01 00:00"));
		dao.save(item("banana", 2, fruit, false, "2020-01-02 00:00"));
		Item cherry = item("cherry", 3, fruit, true, "2020-01-03 12:30");
		// tags holds the Info id between commas; the tags_Info.color search expects the value name
		// "red" to match it.
		cherry.setTags("," + redId + ",");
		cherryId = (Long) dao.save(cherry);
		dao.save(item("dill", 4, null, false, "2020-01-04 00:00"));
	}

	@After
	public void clearContext() {
		// The context is thread-bound, so it is cleared to keep it from leaking into the next
		// test.
		ActionContext.setContext(null);
	}

	/**
	 * Request path, query string and context name are what dispatchAndRequestPaths reads back.
	 * With mrc 10 a single page holds all ten rows used in pagingFigures.
	 */
	private ItemAction action(ItemAction action) {
		MockHttpServletRequest request = new MockHttpServletRequest("GET", "/app/item!list.action");
		request.setQueryString("xresult=list");
		ActionContext context = new ActionContext(new HashMap());
		context.setSession(session);
		context.setParameters(parameters);
		context.put(StrutsStatics.HTTP_REQUEST, request);
		context.setName("item!list");
		context.setValueStack(new OgnlValueStack());
		ActionContext.setContext(context);
		action.setEntityManager(manager);
		action.setMrc(10);
		return action;
	}

	/**
	 * Orders by name ascending so result lists can be compared in a fixed order.
	 */
	private ItemAction search(ItemAction action, String[] nameTypes, String[] operators, String[] values) {
		action(action);
		action.setNameTypes(nameTypes);
		action.setOriOperators(operators);
		action.setStringValues(values);
		action.setOrderProperty("name");
		return action;
	}

	private List names(String[] nameTypes, String[] operators, String[] values) {
		return names(search(new ItemAction(), nameTypes, operators, values).getResults());
	}

	private static List names(List items) {
		List names = new ArrayList();
		// Tolerates null because getResults returns null when parametersCheckFlag is set.
		for (int i = 0; items != null && i < items.size(); i++) {
			names.add(((Item) items.get(i)).getName());
		}
		return names;
	}

	private static List list(Object[] names) {
		return Arrays.asList(names);
	}

	@Test
	public void createUpdateRemoveAndRefresh() throws Exception {
		ItemAction action = action(new ItemAction());
		Item egg = new Item("egg", new Integer(5), null);
		action.setModel(egg);
		// create is expected to stamp the creation time and run prepare, giving code EGG.
		assertEquals("success", action.create());
		assertNotNull(egg.getCreationTime());
		assertEquals("EGG", egg.getCode());
		action.setModel(new Item("egg", new Integer(6), null));
		try {
			// A second "egg" makes the duplicate exception propagate rather than becoming an error
			// result.
			action.create();
			fail();
		} catch (BSIDuplicatedException e) {
		}
		// A null entity returns "error" and records the error.entity.null key instead of throwing.
		assertEquals("error", action.create(null));
		assertTrue(action.getActionErrors().contains("error.entity.null"));

		egg.setAmount(new Integer(7));
		action.setModel(egg);
		assertEquals("success", action.update());
		assertNotNull(egg.getLastModificationTime());
		egg.setName("eggplant");
		assertEquals("success", action.update());
		// The stored row is read back through the DAO to show that update reran prepare.
		assertEquals("EGGPLANT", ((Item) dao.getById(Item.class, egg.getId())).getCode());
		egg.setName("apple");
		try {
			action.update();
			fail();
		} catch (BSIDuplicatedException e) {
		}

		egg.setName("in memory");
		// refresh reloads the stored state, replacing the in-memory name with eggplant. So the
		// refused rename to apple was not written.
		assertEquals("success", action.refresh(egg));
		assertEquals("eggplant", egg.getName());

		assertEquals("success", action.remove());
		assertNull(dao.getById(Item.class, egg.getId()));
		// The entity is already gone, so the second remove reports error.entity.nonexist.
		assertEquals("error", action.remove());
		assertTrue(action.getActionErrors().contains("error.entity.nonexist"));
	}

	@Test
	public void entityByIdAndFromTheRequest() throws Exception {
		ItemAction action = action(new ItemAction());
		action.setEntityId(cherryId);
		assertEquals("cherry", ((Item) action.getEntity()).getName());
		// With several entityId values, the first is expected to be used; "x" cannot be read as an
		// id, so the model is null.
		parameters.put("entityId", new String[] { cherryId.toString(), "0" });
		assertEquals("cherry", ((Item) action.getPersistentModel()).getName());
		parameters.put("entityId", new String[] { "x" });
		assertNull(action.getPersistentModel());
		assertEquals("input", action.input());
	}

	@Test
	public void typedSearchValues() {
		// A type suffix on the name (_Integer, _Long, _Date, _Boolean) selects how the string
		// value is converted; a plain name keeps the string.
		assertEquals(list(new String[] { "banana" }), names(new String[] { "amount_Integer" }, new String[] { "=" }, new String[] { "2" }));
		assertEquals(list(new String[] { "cherry" }), names(new String[] { "id_Long" }, new String[] { "=" }, new String[] { cherryId.toString() }));
		// A date alone means midnight, so ">= 2020-01-02" includes banana at exactly 00:00.
		assertEquals(list(new String[] { "banana", "cherry", "dill" }), names(new String[] { "day_Date" }, new String[] { ">=" }, new String[] { "2020-01-02" }));
		// A strict ">" drops cherry, whose time equals the bound exactly.
		assertEquals(list(new String[] { "dill" }), names(new String[] { "day_Date" }, new String[] { ">" }, new String[] { "2020-01-03 12:30" }));
		assertEquals(list(new String[] { "apple", "cherry" }), names(new String[] { "active_Boolean" }, new String[] { "=" }, new String[] { "true" }));
		assertEquals(list(new String[] { "banana" }), names(new String[] { "name" }, new String[] { "like" }, new String[] { "b%" }));
		assertEquals(list(new String[] { "cherry" }), names(new String[] { "tags_Info.color" }, new String[] { "include" }, new String[] { "red" }));
		assertEquals(list(new String[0]), names(new String[] { "tags_Info.color" }, new String[] { "include" }, new String[] { "blue" }));
		// One element with commas splits into two criteria, and spaces are trimmed: amount 3 and
		// name like c%.
		assertEquals(list(new String[] { "cherry" }), names(new String[] { "amount_Integer, name" }, new String[] { "=, like" }, new String[] { "3, c%" }));
		// Expected to combine name like %e% (apple, cherry) with amount > 1, leaving cherry.
		assertEquals(list(new String[] { "cherry" }), names(new String[] { "name|amount_Integer,>,1" }, new String[] { "like" }, new String[] { "%e%" }));
		ItemAction action = search(new ItemAction(), new String[] { "amount_Integer" }, new String[] { "=" }, new String[] { "two" });
		// Calling twice checks that a failed conversion throws again and is not kept as a usable
		// result.
		for (int i = 0; i < 2; i++) {
			try {
				action.getResults();
				fail();
			} catch (NumberFormatException e) {
			}
		}
	}

	@Test
	public void dateValuesForConcurrentRequests() throws Throwable {
		// Reads the private converted values after prepareParameters, so the Dates are checked
		// directly rather than through a query.
		final Field values = CoreActionSupport.class.getDeclaredField("values");
		values.setAccessible(true);
		new Concurrently() {
			protected void check(int i) throws Exception {
				String day = day(i);
				ItemAction action = search(new ItemAction(), new String[] { "day_Date", "day_Date" }, new String[] { ">=", "<" },
						new String[] { day, day + " 12:34" });
				action.prepareParameters();
				SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
				assertEquals(list(new Object[] { format.parse(day + " 00:00"), format.parse(day + " 12:34") }), list((Object[]) values.get(action)));
			}
		}.run();
	}

	@Test
	public void listValuesHoldExactlyTheValuesGiven() {
		Long bananaId = ((Item) manager.findUniqueResult(Item.class, "name", "banana")).getId();
		// The comma-separated ids are split, trimmed and converted to Long; banana and cherry come
		// back in name order.
		assertEquals(list(new String[] { "banana", "cherry" }), names(new String[] { "id_Long" }, new String[] { "or_=" },
				new String[] { bananaId + ", " + cherryId }));
		// Input order does not matter: "dill,banana" comes back as banana, dill because of the
		// name ordering.
		assertEquals(list(new String[] { "banana", "dill" }), names(new String[] { "name" }, new String[] { "or_=" }, new String[] { "dill,banana" }));
		assertEquals(list(new String[] { "apple", "cherry", "dill" }), names(new String[] { "name" }, new String[] { "not_=" }, new String[] { "banana" }));
	}

	@Test
	public void descFlagOrdersDescending() {
		ItemAction action = search(new ItemAction(), null, null, null);
		action.setDescFlag(true);
		// descFlag reverses the name order; the next action, without it, gets ascending order from
		// getAllResults.
		assertEquals(list(new String[] { "dill", "cherry", "banana", "apple" }), names(action.getResults()));
		action = search(new ItemAction(), null, null, null);
		assertEquals(list(new String[] { "apple", "banana", "cherry", "dill" }), names(action.getAllResults()));
	}

	@Test
	public void singleParamValue() {
		ItemAction action = search(new ItemAction(), null, null, null);
		// Criteria are separated by "#", each written as name,operator,value: amount > 1 and name
		// like %e% leaves cherry.
		action.setSingleParamValue("amount_Integer,>,1#name,like,%e%");
		assertEquals(list(new String[] { "cherry" }), names(action.getResults()));
		action = search(new ItemAction(), new String[] { "name" }, new String[] { "like" }, new String[] { "%a%" });
		// Added to the ordinary criteria: name like %a% (apple, banana) and amount < 2 leaves
		// apple.
		action.setSingleParamValue("amount_Integer,<,2");
		assertEquals(list(new String[] { "apple" }), names(action.getResults()));
		action = search(new ItemAction(), null, null, null);
		// A criterion without a value is expected to throw.
		action.setSingleParamValue("amount_Integer,>");
		try {
			action.getResults();
			fail();
		} catch (RuntimeException e) {
		}
	}

	@Test
	public void parametersSavedLoadedAndRemovedThroughTheSession() {
		ItemAction action = search(new ItemAction(), new String[] { "amount_Integer" }, new String[] { ">" }, new String[] { "2" });
		action.setParameterOperation("save");
		action.setDescFlag(true);
		assertEquals(list(new String[] { "dill", "cherry" }), names(action.getResults()));
		action = action(new ItemAction());
		action.setParameterOperation("load");
		// The loading action sets neither criteria nor ordering, yet it gets dill, cherry. So the
		// saved state also carries the descending name order.
		assertEquals(list(new String[] { "dill", "cherry" }), names(action.getResults()));
		action = action(new ItemAction());
		assertEquals(4, action.getAllResults().size());
		// After a plain request, the session no longer holds parameter_names.
		assertNull(session.get("parameter_names"));
	}

	@Test
	public void includeExcludeExtraAndAddedParameters() {
		String[] nameTypes = { "amount_Integer", "name" };
		String[] operators = { "=", "like" };
		String[] values = { "1", "%e%" };
		// amount = 1 with name like %e% would match only apple, but both variants expect apple and
		// cherry. ExcludeAction without criteria returns all four rows.
		assertEquals(list(new String[] { "apple", "cherry" }), names(search(new IncludeAction(), nameTypes, operators, values).getResults()));
		assertEquals(list(new String[] { "apple", "cherry" }), names(search(new ExcludeAction(), nameTypes, operators, values).getResults()));
		assertEquals(list(new String[] { "apple", "banana", "cherry", "dill" }), names(search(new ExcludeAction(), null, null, null).getResults()));
		assertEquals(list(new String[] { "apple", "banana", "cherry" }), names(search(new ExtraAction(), null, null, null).getResults()));
		// The count agrees with ExtraAction's three-row result list.
		assertEquals(3, search(new ExtraAction(), null, null, null).getResultsCount());
		assertEquals(list(new String[] { "cherry" }), names(search(new AddedAction(), new String[] { "name" }, new String[] { "like" },
				new String[] { "%e%" }).getResults()));
	}

	@Test
	public void parametersCheckFlag() {
		ItemAction action = action(new ItemAction());
		action.setParametersCheckFlag(true);
		// With the flag set and no criteria, nothing is queried: both lists are null and the count
		// is 0.
		assertNull(action.getResults());
		assertNull(action.getAllResults());
		assertEquals(0, action.getResultsCount());
		action = action(new ItemAction());
		assertEquals(4, action.getResultsCount());
		assertEquals(4, action.getTotalRows());
	}

	@Test
	public void pagingFigures() throws Exception {
		List items = new ArrayList();
		for (int i = 0; i < 6; i++) {
			items.add(new Item("n" + i, new Integer(i), null));
		}
		// Six more rows make 10 in all.
		dao.batchSave(items);
		// With mrc 1 there are 10 pages, and a window of 4 page numbers is expected. si 0 gives
		// 0–3, si 5 gives 4–7, and si 9 gives 6–9, since the window stops at the last page.
		int[][] expected = { { 0, 1, 2, 3 }, { 4, 5, 6, 7 }, { 6, 7, 8, 9 } };
		int[] si = { 0, 5, 9 };
		for (int i = 0; i < si.length; i++) {
			ItemAction action = action(new ItemAction());
			action.setMrc(1);
			action.setSi(si[i]);
			assertEquals(10, action.getPagesCount());
			assertTrue(Arrays.equals(expected[i], action.getPagesCountList(4)));
		}
		ItemAction action = action(new ItemAction());
		action.setMrc(3);
		action.setSi(3);
		// With mrc 3 and si 3: next is 6, previous is 0, and there are 4 pages (10 rows over 3 per
		// page). Asking for 5 page numbers therefore yields only 4, and the current page holds 3
		// rows.
		assertEquals(6, action.getNextSi());
		assertEquals(0, action.getPreSi());
		assertEquals(4, action.getPagesCount());
		assertEquals(4, action.getPagesCountList(5).length);
		assertEquals(3, action.getResults().size());
	}

	@Test
	public void dispatchAndRequestPaths() {
		ItemAction action = action(new ItemAction());
		action.setXresult("list");
		// dispatch returns the xresult value; the action name is the part of the context name
		// before "!", and the no-query path drops "?xresult=list".
		assertEquals("list", action.dispatch());
		assertEquals("item", action.getActionName());
		assertEquals("/app/item!list.action?xresult=list", action.getRequestPath());
		assertEquals("/app/item!list.action", action.getNoQueryRequestPath());
	}
}
