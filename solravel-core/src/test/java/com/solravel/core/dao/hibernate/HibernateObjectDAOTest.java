/*
 * Tests the Hibernate DAO that DbTestSupport provides as dao, against a real session factory. The
 * areas covered are single-object writes and reads, batch writes, QueryObject conditions and
 * groups, projections with paging, HQL and SQL queries, and library entity mappings. Most query
 * tests start from fixture, which stores five items in two categories, and read results through
 * names.
 */
package com.solravel.core.dao.hibernate;

import static org.junit.Assert.*;

import com.solravel.core.model.SysLog;
import com.solravel.core.model.info.Info;
import com.solravel.core.query.Projections;
import com.solravel.core.query.QueryObject;
import com.solravel.core.query.QueryObjectBase;
import com.solravel.core.query.QueryParam;
import com.solravel.core.test.Category;
import com.solravel.core.test.DbTestSupport;
import com.solravel.core.test.Item;

import java.lang.reflect.Field;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.hibernate.Hibernate;
import org.hibernate.HibernateException;
import org.hibernate.stat.Statistics;
import org.junit.Test;
import org.springframework.dao.DataAccessException;

public class HibernateObjectDAOTest extends DbTestSupport {

	private Category fruit;

	/** apple 1, banana 2, cherry 3 (fruit); dill 4 (herb), amount null: eel. */
	private void fixture() throws Exception {
		fruit = new Category("fruit");
		Category herb = new Category("herb");
		dao.save(fruit);
		dao.save(herb);
		dao.save(new Item("apple", new Integer(1), fruit));
		dao.save(new Item("banana", new Integer(2), fruit));
		dao.save(new Item("cherry", new Integer(3), fruit));
		dao.save(new Item("dill", new Integer(4), herb));
		// eel has neither amount nor category, so it drops out of every amount comparison and of
		// the category join; only the null equality and the NOT group return it.
		dao.save(new Item("eel", null, null));
	}

	/**
	 * Runs a QueryObject for Item and reduces each Item to its name, keeping projection rows as
	 * they come. Without an order property it sorts the names by String.valueOf, so the assertions
	 * do not rest on database row order.
	 */
	private List names(QueryParam param, Projections projections, int start, int max) {
		QueryObject qo = new QueryObjectBase();
		qo.setPersistentClass(Item.class);
		qo.setQueryParam(param);
		qo.setProjections(projections);
		List result = dao.findByQueryObject(qo, false, start, max);
		List names = new ArrayList();
		for (int i = 0; i < result.size(); i++) {
			names.add(result.get(i) instanceof Item ? ((Item) result.get(i)).getName() : result.get(i));
		}
		// The sort is skipped when an order property is set, so the descending page test sees the
		// database's own order, for example eel then dill.
		if (projections == null || projections.getOrderProperty() == null) {
			java.util.Collections.sort(names, new java.util.Comparator() {
				public int compare(Object a, Object b) {
					return String.valueOf(a).compareTo(String.valueOf(b));
				}
			});
		}
		return names;
	}

	private List names(QueryParam param) {
		return names(param, null, -1, -1);
	}

	/**
	 * Puts the params under a single key; a map can also hold several keys, as the mixed group
	 * shows.
	 */
	private static QueryParam group(String key, QueryParam[] params) {
		Map map = new HashMap();
		map.put(key, Arrays.asList(params));
		QueryParam group = new QueryParam();
		group.setParameters(map);
		return group;
	}

	private static QueryParam p(String name, String operator, Object value) {
		return new QueryParam(name, operator, value);
	}

	@Test
	public void writesAndReadsThroughTheSessionFactory() throws Exception {
		Item item = new Item("apple", new Integer(1), null);
		Long id = (Long) dao.save(item);
		assertEquals("apple", ((Item) dao.getById(Item.class, id)).getName());
		Category category = new Category("c");
		Long categoryId = (Long) dao.save(category);
		Category proxy = (Category) dao.loadById(Category.class, categoryId);
		// loadById returns an uninitialised proxy, yet its id can be read without loading the row.
		assertFalse(Hibernate.isInitialized(proxy));
		assertEquals(categoryId, proxy.getId());

		item.setAmount(new Integer(5));
		dao.update(item);
		item.setAmount(new Integer(6));
		dao.merge(item);
		item.setName("apricot");
		// update, merge and saveOrUpdate run in turn; the stored row ends with the name apricot
		// and the amount 6.
		dao.saveOrUpdate(item);
		Item stored = (Item) dao.getById(Item.class, id);
		assertEquals("apricot", stored.getName());
		assertEquals(new Integer(6), stored.getAmount());

		item.setName("changed in memory");
		// refresh reloads the database state, so the in-memory name change is lost.
		dao.refresh(item);
		assertEquals("apricot", item.getName());
		dao.evict(item);
		dao.flush();
		dao.clear();

		Item persisted = new Item("persisted", null, null);
		dao.persist(persisted);
		assertNotNull(dao.loadByKey(Item.class, "name", "persisted"));
		// A key with no match gives null, not an exception.
		assertNull(dao.loadByKey(Item.class, "name", "none"));

		dao.remove(stored);
		assertNull(dao.getById(Item.class, id));
	}

	@Test
	public void batchOperationsSpanSeveralBatches() throws Exception {
		List items = new ArrayList();
		for (int i = 0; i < 60; i++) {
			items.add(new Item("n" + i, new Integer(i), null));
		}
		dao.batchSave(items);
		assertEquals(60, dao.countByHQL("select count(*) from Item"));
		for (int i = 0; i < 60; i++) {
			((Item) items.get(i)).setAmount(new Integer(1000));
		}
		dao.batchUpdate(items);
		assertEquals(60, dao.countByHQL("select count(*) from Item i where i.amount = 1000"));
		// One unsaved item joins the 60 stored ones, so batchSaveOrUpdate must insert it and
		// update the rest, giving 61 rows with amount 1000.
		items.add(new Item("new", new Integer(1000), null));
		dao.batchSaveOrUpdate(items);
		assertEquals(61, dao.countByHQL("select count(*) from Item i where i.amount = 1000"));
		dao.batchRemove(items);
		assertEquals(0, dao.countByHQL("select count(*) from Item"));
	}

	@Test
	public void findByQueryObjectOperators() throws Exception {
		fixture();
		assertEquals(Arrays.asList(new Object[] { "banana" }), names(p("amount", QueryParam.OPERATOR_EQ, new Integer(2))));
		// Amounts are 1 to 4 plus eel's null, so >= 2 gives banana, cherry and dill; the null
		// amount never matches a comparison.
		assertEquals(Arrays.asList(new Object[] { "banana", "cherry", "dill" }), names(p("amount", QueryParam.OPERATOR_GE, new Integer(2))));
		assertEquals(Arrays.asList(new Object[] { "cherry", "dill" }), names(p("amount", QueryParam.OPERATOR_GT, new Integer(2))));
		assertEquals(Arrays.asList(new Object[] { "apple", "banana" }), names(p("amount", QueryParam.OPERATOR_LE, new Integer(2))));
		assertEquals(Arrays.asList(new Object[] { "apple" }), names(p("amount", QueryParam.OPERATOR_LT, new Integer(2))));
		assertEquals(Arrays.asList(new Object[] { "banana" }), names(p("name", QueryParam.OPERATOR_LIKE, "b%")));
		assertEquals(Arrays.asList(new Object[] { "banana" }), names(p("name", QueryParam.OPERATOR_INCLUDE, "nan")));
		assertEquals(Arrays.asList(new Object[] { "banana" }), names(p("name", QueryParam.OPERATOR_ILIKE, "B%")));
		assertEquals(Arrays.asList(new Object[] { "banana" }), names(p("name", QueryParam.OPERATOR_IINCLUDE, "NAN")));
		assertEquals(Arrays.asList(new Object[] { "apple", "dill" }),
				names(p("name", QueryParam.OPERATOR_IN, Arrays.asList(new String[] { "apple", "dill" }))));
		// The "!" negates "=", giving every non-null amount other than 2; eel stays out because
		// its amount is null.
		assertEquals(Arrays.asList(new Object[] { "apple", "cherry", "dill" }), names(p("amount", "!=", new Integer(2))));
		// Equality with a null value matches the null amount, so only eel comes back.
		assertEquals(Arrays.asList(new Object[] { "eel" }), names(p("amount", QueryParam.OPERATOR_EQ, null)));
		// "category:c.name" joins category under the alias c; dill (herb) and eel (no category)
		// drop out.
		assertEquals(Arrays.asList(new Object[] { "apple", "banana", "cherry" }),
				names(p("category:c.name", QueryParam.OPERATOR_EQ, "fruit")));
		// The DAO's aliasesMap must be empty after the aliased query, so aliases do not carry over
		// to the next query.
		Field aliases = HibernateObjectDAO.class.getDeclaredField("aliasesMap");
		aliases.setAccessible(true);
		assertTrue(((Map) aliases.get(dao)).isEmpty());
		// An unknown operator and a like on an integer property must each end in a
		// DataAccessException; the operator is the failure message.
		QueryParam[] invalid = { p("name", "bogus", "apple"), p("amount", QueryParam.OPERATOR_LIKE, new Integer(1)) };
		for (int i = 0; i < invalid.length; i++) {
			try {
				names(invalid[i]);
				fail(invalid[i].getOperator());
			} catch (DataAccessException e) {
			}
		}
	}

	@Test
	public void findByQueryObjectGroupsAndSql() throws Exception {
		fixture();
		QueryParam lowAmounts = p("amount", QueryParam.OPERATOR_LE, new Integer(3));
		QueryParam a = p("name", QueryParam.OPERATOR_EQ, "apple");
		QueryParam c = p("name", QueryParam.OPERATOR_EQ, "cherry");
		// AND of amount <= 3 with name apple keeps only apple.
		assertEquals(Arrays.asList(new Object[] { "apple" }), names(group(QueryParam.AND, new QueryParam[] { lowAmounts, a })));
		assertEquals(Arrays.asList(new Object[] { "apple", "cherry" }), names(group(QueryParam.OR, new QueryParam[] { a, c })));
		// NOT apple returns all other items, eel included, as only the name is tested.
		assertEquals(Arrays.asList(new Object[] { "banana", "cherry", "dill", "eel" }), names(group(QueryParam.NOT, new QueryParam[] { a })));
		Map mixed = new HashMap();
		mixed.put(QueryParam.AND, Arrays.asList(new QueryParam[] { lowAmounts }));
		mixed.put(QueryParam.OR, Arrays.asList(new QueryParam[] { a, c }));
		mixed.put(QueryParam.NOT, Arrays.asList(new QueryParam[] { c }));
		QueryParam all = new QueryParam();
		all.setParameters(mixed);
		// The AND list gives apple, banana and cherry, the OR list narrows that to apple and
		// cherry, and NOT cherry leaves apple. The keys of one map therefore combine so that each
		// must hold.
		assertEquals(Arrays.asList(new Object[] { "apple" }), names(all));

		QueryParam sql = new QueryParam();
		// {alias} is replaced by the Item table alias, so the fragment compares the AMOUNT column
		// directly; only dill has more than 3.
		sql.setSql("{alias}.AMOUNT > 3");
		assertEquals(Arrays.asList(new Object[] { "dill" }), names(sql));
		QueryParam typed = p("{alias}.AMOUNT", "<", new Integer(2));
		// With a java.sql.Types code the name is taken as a column expression; < 2 matches only
		// apple.
		typed.setType(Types.INTEGER);
		assertEquals(Arrays.asList(new Object[] { "apple" }), names(typed));
	}

	@Test
	public void findByQueryObjectProjectionsAndPaging() throws Exception {
		fixture();
		Projections pr = new Projections();
		pr.setRowCount(true);
		// A row count gives one row, 5; adding distinctFlag still gives 5, as all five rows
		// differ.
		assertEquals(Arrays.asList(new Object[] { new Integer(5) }), names(null, pr, -1, -1));
		pr.setDistinctFlag(true);
		assertEquals(Arrays.asList(new Object[] { new Integer(5) }), names(null, pr, -1, -1));

		pr = new Projections();
		pr.setProperty(new String[] { "name" });
		pr.setOrderProperty("name");
		assertEquals(Arrays.asList(new Object[] { "apple", "banana", "cherry", "dill", "eel" }), names(null, pr, -1, -1));
		pr.setDescFlag(true);
		// Descending by name, start 0 with max 2 gives eel and dill, and start 2 gives the next
		// two, cherry and banana.
		assertEquals(Arrays.asList(new Object[] { "eel", "dill" }), names(null, pr, 0, 2));
		assertEquals(Arrays.asList(new Object[] { "cherry", "banana" }), names(null, pr, 2, 2));

		pr = new Projections();
		pr.setDistinct(new String[] { "category" });
		// Distinct categories are fruit, herb and eel's null: 3 rows.
		assertEquals(3, names(null, pr, -1, -1).size());
		pr = new Projections();
		pr.setDistinctFlag(true);
		assertEquals(5, names(null, pr, -1, -1).size());

		pr = new Projections();
		pr.setMax(new String[] { "amount" });
		pr.setMin(new String[] { "amount" });
		pr.setSum(new String[] { "amount" });
		pr.setCount(new String[] { "amount" });
		pr.setAvg(new String[] { "amount" });
		pr.setCountDistinct(new String[] { "category" });
		Object[] row = (Object[]) names(null, pr, -1, -1).get(0);
		// The row's order is fixed by the DAO, not by the order of the setters. countDistinct of
		// category comes first (2, as the null category is not counted), min is 1 and sum comes
		// last (10).
		assertEquals("[2, 4, 1, 4, 2.0, 10]", Arrays.asList(row).toString());

		pr = new Projections();
		pr.setGroupProperty(new String[] { "category" });
		pr.setCount(new String[] { "name" });
		// Grouping by category yields one row each for fruit, herb and null.
		assertEquals(3, names(null, pr, -1, -1).size());

		// A QueryObject with no persistent class falls back to the class set on the DAO, here
		// Item.
		dao.setPersistentClass(Item.class);
		QueryObject classless = new QueryObjectBase();
		assertEquals(5, dao.findByQueryObject(classless, false, -1, -1).size());
		pr = new Projections();
		pr.setRowCount(true);
		pr.setDistinctFlag(true);
		classless.setProjections(pr);
		assertEquals(new Integer(5), dao.findByQueryObject(classless, false, -1, -1).get(0));
	}

	@Test
	public void hqlAndSqlQueries() throws Exception {
		fixture();
		assertEquals(2, dao.findByHQL("from Item i where i.amount > 2", false, -1, -1).size());
		// With start 1 and max 1 exactly one of the five items comes back.
		assertEquals(1, dao.findByHQL("from Item i order by i.name", true, 1, 1).size());
		assertEquals(5, dao.countByHQL("select count(*) from Item"));
		dao.excuByHQL("update Item set amount = 9 where name = 'eel'");
		assertEquals(1, dao.countByHQL("select count(*) from Item i where i.amount = 9"));
		Statistics statistics = dao.getSessionFactory().getStatistics();
		// Statistics are cleared before they are enabled, so the open and close counts cover only
		// the failing update.
		statistics.clear();
		statistics.setStatisticsEnabled(true);
		try {
			// colour is not an Item property, so the update fails; the equal open and close counts
			// below show its session was closed anyway.
			dao.excuByHQL("update Item set colour = 'red'");
			fail();
		} catch (HibernateException e) {
		} finally {
			statistics.setStatisticsEnabled(false);
		}
		assertEquals(statistics.getSessionOpenCount(), statistics.getSessionCloseCount());

		// Amounts above 2 are cherry's 3, dill's 4 and eel's 9 from the earlier update: 3 rows,
		// mapped to Item.
		List items = dao.findBySQL("select * from ITEM where AMOUNT > 2", Item.class, false, -1, -1);
		assertEquals(3, items.size());
		assertTrue(items.get(0) instanceof Item);
		// The alias i marks the entity columns; ordered by name, start 1 with max 2 skips apple
		// and gives banana and cherry.
		items = dao.findBySQL("select {i.*} from ITEM i order by i.NAME", "i", Item.class, false, 1, 2);
		assertEquals("banana", ((Item) items.get(0)).getName());
		assertEquals(2, items.size());
		assertEquals(5, dao.findBySQL("select NAME from ITEM").size());
		// The count is read from the column named CNT.
		assertEquals(5, dao.countBySQL("select count(*) as CNT from ITEM", "CNT"));
	}

	@Test
	public void libraryEntitiesPersistThroughTheirMappings() throws Exception {
		SysLog log = new SysLog();
		log.setAppname("app");
		log.setContent("text");
		log.setOprdate(new Date());
		Long id = (Long) dao.save(log);
		assertEquals("text", ((SysLog) dao.getById(SysLog.class, id)).getContent());
		Info info = new Info();
		info.setType("color");
		info.setValue("red");
		id = (Long) dao.save(info);
		// Info is looked up by its type column through loadByKey.
		assertEquals("red", ((Info) dao.loadByKey(Info.class, "type", "color")).getValue());
	}
}
