/*
 * Exercises DefaultCoreEntityManager through the EntityManager interface against the HSQLDB setup
 * of DbTestSupport. It covers finders and counts with and without an explicit class, projections,
 * grouped list operators, unique-name save and update, and refusal of null arguments. Every test
 * starts from four Items: apple 1, banana 2 and cherry 3 in category fruit, and dill 3 with no
 * category. Expected name lists can therefore be checked by hand. The class-less overloads work
 * only because the fixture calls setPersistentObject(new Item()) first.
 */
package com.solravel.core.service.impl;

import static org.junit.Assert.*;

import com.solravel.core.exception.BSIDuplicatedException;
import com.solravel.core.exception.BSIException;
import com.solravel.core.query.Projections;
import com.solravel.core.service.CoreEntityManager;
import com.solravel.core.service.EntityManager;
import com.solravel.core.test.Category;
import com.solravel.core.test.DbTestSupport;
import com.solravel.core.test.Item;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

public class DefaultCoreEntityManagerTest extends DbTestSupport {
	/**
	 * This is the same object as manager, typed as the interface, so the calls resolve against the
	 * interface's overloads.
	 */
	private EntityManager em;
	private Category fruit;

	@Before
	public void fixture() throws Exception {
		em = manager;
		manager.setPersistentObject(new Item());
		fruit = new Category("fruit");
		// The category is saved before the items that refer to it.
		em.save(fruit);
		em.save(new Item("apple", new Integer(1), fruit));
		em.save(new Item("banana", new Integer(2), fruit));
		em.save(new Item("cherry", new Integer(3), fruit));
		em.save(new Item("dill", new Integer(3), null));
	}

	/**
	 * Keeps the query's order, so the assertions also check the ORDER BY.
	 */
	private static List names(List items) {
		List names = new ArrayList();
		for (int i = 0; i < items.size(); i++) {
			names.add(((Item) items.get(i)).getName());
		}
		return names;
	}

	private static List list(String[] names) {
		return Arrays.asList(names);
	}

	@Test
	public void findersWithAClass() {
		assertEquals(list(new String[] { "banana" }), names(em.find(Item.class, "amount", new Integer(2))));
		// amount > 1 matches banana, cherry and dill; name descending gives dill, cherry, banana.
		assertEquals(list(new String[] { "dill", "cherry", "banana" }),
				names(em.find(Item.class, "amount", ">", new Integer(1), "name", false)));
		// The same filter ascending, starting at 0 and taking 2, gives banana, cherry.
		assertEquals(list(new String[] { "banana", "cherry" }),
				names(em.find(Item.class, "amount", ">", new Integer(1), 0, 2, "name", true)));
		// The category:c.name path reaches the category's name; amount 3 and fruit leaves cherry,
		// since dill has no category.
		assertEquals(list(new String[] { "cherry" }), names(em.find(Item.class, new String[] { "amount", "category:c.name" },
				new Object[] { new Integer(3), "fruit" })));
		assertEquals(list(new String[] { "apple", "banana" }), names(em.findAll(Item.class, 0, 2, "name", true)));
		assertEquals(4, em.findAll(Item.class).size());
		// Each property takes its own operator: amount = 3 and name like c% match only cherry.
		assertEquals("cherry", ((Item) em.findUniqueResult(Item.class, new String[] { "amount", "name" },
				new String[] { "=", "like" }, new Object[] { new Integer(3), "c%" })).getName());
		// A query with no match is expected to return null, not to throw.
		assertNull(em.findUniqueResult(Item.class, "name", "none"));
		assertEquals("apple", ((Item) em.getEntityObjectByProperty(Item.class, "amount", new Integer(1))).getName());
		assertEquals(2, em.count(Item.class, "amount", new Integer(3)));
		// Items with amount >= 2 are banana, cherry and dill.
		assertEquals(3, em.count(Item.class, "amount", ">=", new Integer(2)));
		assertEquals(4, em.countAll(Item.class));
		assertEquals(2, em.count(Item.class, new String[] { "amount" }, new String[] { "=" }, new Object[] { new Integer(3) }, true));
	}

	@Test
	public void classLessFindersUseThePersistentClass() {
		// amount 3 matches dill and cherry; descending by name puts dill first.
		assertEquals(list(new String[] { "dill", "cherry" }), names(em.find("amount", new Integer(3), "name", false)));
		assertEquals(list(new String[] { "cherry" }), names(em.find("amount", new Integer(3), 0, 1, "name", true)));
		// All four items by name descending are dill, cherry, banana, apple; starting at 2 and
		// taking 2 leaves banana, apple.
		assertEquals(list(new String[] { "banana", "apple" }), names(em.findAll(2, 2, "name", false)));
		assertEquals("dill", ((Item) em.findUniqueResult("name", "dill")).getName());
		// include matches names containing "an", which only banana does.
		assertEquals(1, em.count("name", "include", "an"));
		assertEquals(2, em.count(new String[] { "amount" }, new Object[] { new Integer(3) }));
		assertEquals(4, em.countAll());
		// Every name differs from "x", and -1 for start and size is expected not to limit the
		// result, so all 4 come back.
		assertEquals(4, em.find(new String[] { "name" }, new String[] { "!=" }, new Object[] { "x" }, -1, -1, "name", true, true).size());
		Long id = ((Item) em.findUniqueResult("name", "apple")).getId();
		assertEquals("apple", ((Item) em.getEntityObjectById(id)).getName());
	}

	@Test
	public void projectionsAreUsedAsGiven() {
		Projections projections = new Projections();
		projections.setProperty(new String[] { "name" });
		projections.setOrderProperty("name");
		projections.setDescFlag(true);
		// With a projection the result holds name values, not Items. fruit's names descending are
		// cherry, banana, apple, and the first two are kept.
		assertEquals(list(new String[] { "cherry", "banana" }), em.find(projections, new String[] { "category:c.name" },
				new String[] { "=" }, new Object[] { "fruit" }, false, 0, 2));
	}

	@Test
	public void listValuesAreGrouped() {
		List values = Arrays.asList(new Object[] { new Integer(1), new Integer(3) });
		// or_= joins one equality per list element: amount 1 or 3 gives apple, cherry and dill.
		assertEquals(list(new String[] { "apple", "cherry", "dill" }),
				names(em.find(Item.class, "amount", "or_=", values, "name", true)));
		// not_in takes the whole list as one value, so it is wrapped in another list; excluding 1
		// and 3 leaves banana.
		assertEquals(list(new String[] { "banana" }), names(em.find(Item.class, "amount", "not_in",
				Arrays.asList(new Object[] { values }), "name", true)));
		// and_= requires amount to equal both 1 and 3, which no row can.
		assertEquals(0, em.count(Item.class, "amount", "and_=", values));
	}

	@Test
	public void uniqueNamesAreRefused() throws Exception {
		try {
			em.saveUniqueNameObject(Item.class, new Item("apple", null, null));
			fail();
		} catch (BSIDuplicatedException e) {
			assertEquals(CoreEntityManager.ERROR_NAME_DUPLICATED, e.getMessage());
		}
		assertNotNull(em.saveUniqueNameObject(new Item("apricot", null, null)));
		Item banana = (Item) em.findUniqueResult(Item.class, "name", "banana");
		banana.setAmount(new Integer(7));
		// Saving banana under its own name must not count as a clash with itself.
		em.updateUniqueNameObject(banana);
		banana.setName("apple");
		try {
			// Renaming to apple clashes with the stored apple. The check at the end shows the
			// stored row still has the name banana and the earlier amount 7.
			em.updateUniqueObject(banana, "name", "apple");
			fail();
		} catch (BSIDuplicatedException e) {
			assertEquals(CoreEntityManager.ERROR_NAME_DUPLICATED, e.getMessage());
		}
		assertEquals(new Integer(7), ((Item) em.findUniqueResult(Item.class, "name", "banana")).getAmount());
	}

	@Test
	public void nullArgumentsAreRefused() throws Exception {
		// Each row pairs a method name with the expected exception message; save and persist are
		// expected to throw with a null message.
		Object[][] calls = { { "save", null }, { "persist", null }, { "update", CoreEntityManager.ERROR_OBJECT_NONEXIST },
				{ "refresh", CoreEntityManager.ERROR_OBJECT_NONEXIST }, { "merge", CoreEntityManager.ERROR_OBJECT_NONEXIST },
				{ "saveOrUpdate", CoreEntityManager.ERROR_OBJECT_NONEXIST }, { "remove", CoreEntityManager.ERROR_OBJECT_NONEXIST },
				{ "evict", CoreEntityManager.ERROR_OBJECT_NONEXIST } };
		for (int i = 0; i < calls.length; i++) {
			try {
				// Reflection lets one loop cover every single-entity method. invoke wraps what the
				// method throws in InvocationTargetException, hence getCause.
				DefaultCoreEntityManager.class.getMethod((String) calls[i][0],
						new Class[] { com.solravel.core.PersistentEntity.class }).invoke(manager, new Object[] { null });
				fail((String) calls[i][0]);
			} catch (java.lang.reflect.InvocationTargetException e) {
				assertTrue(e.getCause() instanceof BSIException);
				assertEquals(calls[i][1], e.getCause().getMessage());
			}
		}
		String[] batches = { "batchSave", "batchUpdate", "batchSaveOrUpdate", "batchRemove" };
		for (int i = 0; i < batches.length; i++) {
			try {
				// For the batch methods only the message is checked, not the exception type.
				DefaultCoreEntityManager.class.getMethod(batches[i], new Class[] { List.class }).invoke(manager, new Object[] { null });
				fail(batches[i]);
			} catch (java.lang.reflect.InvocationTargetException e) {
				assertEquals(CoreEntityManager.ERROR_OBJECT_NONEXIST, e.getCause().getMessage());
			}
		}
	}
}
