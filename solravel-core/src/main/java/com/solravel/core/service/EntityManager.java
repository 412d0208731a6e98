/*
 * Declares the persistence contract: Hibernate-style writes on single entities and on lists,
 * lookups by id or property, paged and ordered finders, counts, and raw HQL or SQL queries.
 * Finders and counts are overloads that add optional parts in a mostly fixed order: property
 * names, optional operators, values, then paging as startIndex and maxResultCount, then
 * orderPropertyName with isAsc, then isDistinct. Of these methods, only getSessionFactory, the
 * single and batch writes, and the unique save and update methods declare BSIException. Reads,
 * counts and the HQL or SQL methods declare no checked exception, so callers of those need no
 * handler for it.
 */
package com.solravel.core.service;

import com.solravel.core.PersistentEntity;
import com.solravel.core.UniqueNameEntity;
import com.solravel.core.exception.BSIException;
import com.solravel.core.query.Projections;
import com.solravel.core.query.QueryObject;

import java.io.Serializable;
import java.util.List;

import org.hibernate.Session;
import org.hibernate.SessionFactory;

/**
 * Offers the same persistence operations as CoreEntityManager plus property-based finders and
 * counts, but it does not extend that interface. DefaultCoreEntityManager implements both, so it
 * can be passed where an EntityManager is required. Most finders come
 * in two families: one takes the entity Class first, the other has no Class parameter at all.
 */
public interface EntityManager {

	/**
	 * Exposes Hibernate's SessionFactory, so a caller can work with sessions beyond what the
	 * methods below offer; it is the only accessor here that declares BSIException.
	 */
	public SessionFactory getSessionFactory() throws BSIException;

	/**
	 * The only single-entity write with a return value, typed Serializable, which is the type
	 * Hibernate uses for identifiers; persist, update and the rest return void.
	 */
	public Serializable save(PersistentEntity persistentEntity) throws BSIException;

	public void persist(PersistentEntity persistentEntity) throws BSIException;

	public void update(PersistentEntity persistentEntity) throws BSIException;

	public void refresh(PersistentEntity persistentEntity) throws BSIException;

	public void merge(PersistentEntity persistentEntity) throws BSIException;

	public void saveOrUpdate(PersistentEntity persistentEntity) throws BSIException;

	public void remove(PersistentEntity persistentEntity) throws BSIException;

	public void evict(PersistentEntity persistentEntity) throws BSIException;
	
	public void flush() throws BSIException;

	public void clear() throws BSIException;

	/**
	 * The batch methods take a raw List, so the compiler does not check that the elements are
	 * PersistentEntity instances; a wrong element type can surface only at run time.
	 */
	public void batchSave(final List persistentEntities) throws BSIException;

	public void batchUpdate(final List persistentEntities) throws BSIException;

	public void batchSaveOrUpdate(final List persistentEntities) throws BSIException;

	public void batchRemove(final List persistentEntities) throws BSIException;

	/**
	 * Takes a prepared QueryObject instead of property arrays and, unlike the property finders, a
	 * cacheable flag alongside the paging window.
	 */
	public List find(QueryObject queryObject, boolean cacheable, int startIndex, int maxResultCount);

	/**
	 * Both id lookups return the PersistentEntity base type, so callers cast to the concrete class
	 * they passed in as clazz.
	 */
	public PersistentEntity getEntityObjectById(Class clazz, java.io.Serializable id);

	public PersistentEntity loadEntityObjectById(Class persistentEntityClass, java.io.Serializable id);

	public PersistentEntity getEntityObjectByProperty(Class persistentEntityClass, String propertyName, Object propertyValue);

	/**
	 * The unique-name and unique-object writes declare BSIException like the plain writes; the
	 * unique forms take the name and its constraint name as separate strings rather than reading
	 * them from the entity.
	 */
	public java.io.Serializable saveUniqueNameObject(Class persistentEntityClass, UniqueNameEntity uniqueNameEntity)
			throws BSIException;

	public void updateUniqueNameObject(Class persistentEntityClass, UniqueNameEntity uniqueNameEntity)
			throws BSIException;

	public void updateUniqueNameObject(UniqueNameEntity uniqueNameEntity) throws BSIException;

	public java.io.Serializable saveUniqueObject(final PersistentEntity PersistentEntity, final String nameConstraintName,
			final String name) throws BSIException;

	public void updateUniqueObject(final PersistentEntity PersistentEntity, final String nameConstraintName,
			final String name) throws BSIException;

	public void updateUniqueObject(final Class clazz, PersistentEntity persistentEntity, final String nameConstraintName,
			final String name) throws BSIException;

	/**
	 * Returns a single PersistentEntity rather than a List; its four forms mirror the list
	 * finders' property and operator shapes but take no paging or ordering.
	 */
	public PersistentEntity findUniqueResult(final Class clazz, final String propertyName, final Object value);

	public PersistentEntity findUniqueResult(final Class clazz, final String propertyName, final String operator,
			final Object value);

	public PersistentEntity findUniqueResult(final Class clazz, final String[] propertyNames, final Object[] values);

	public PersistentEntity findUniqueResult(final Class clazz, final String[] propertyNames, final String[] operators,
			final Object[] values);

	/**
	 * Forms with startIndex and maxResultCount bound the result window; each can also take
	 * orderPropertyName and isAsc, which always appear together.
	 */
	public List find(final Class clazz, final String propertyName, final Object value, int startIndex, int maxResultCount);

	public List find(final Class clazz, final String propertyName, final Object value, int startIndex, int maxResultCount,
			String orderPropertyName, boolean isAsc);

	public List find(final Class clazz, final String propertyName, final String operator, final Object value,
			int startIndex, int maxResultCount);

	public List find(final Class clazz, final String propertyName, final String operator, final Object value,
			int startIndex, int maxResultCount, String orderPropertyName, boolean isAsc);

	/**
	 * The array forms carry propertyNames, operators and values as separate arrays, and nothing in
	 * these signatures ties their lengths together.
	 */
	public List find(final Class clazz, final String[] propertyNames, final Object[] values, int startIndex,
			int maxResultCount);

	public List find(final Class clazz, final String[] propertyNames, final Object[] values, int startIndex,
			int maxResultCount, String orderPropertyName, boolean isAsc);

	public List find(final Class clazz, final String[] propertyNames, final String[] operators, final Object[] values,
			int startIndex, int maxResultCount);

	public List find(final Class clazz, final String[] propertyNames, final String[] operators, final Object[] values,
			int startIndex, int maxResultCount, String orderPropertyName, boolean isAsc);

	/**
	 * The only Class-first list finder that takes isDistinct; it is the longest form, carrying
	 * every optional part.
	 */
	public List find(final Class clazz, final String[] propertyNames, final String[] operators, final Object[] values,
			int startIndex, int maxResultCount, String orderPropertyName, boolean isAsc, boolean isDistinct);

	/**
	 * These forms leave out startIndex and maxResultCount, so they set no paging window.
	 */
	public List find(final Class clazz, final String propertyName, final Object value);

	public List find(final Class clazz, final String propertyName, final Object value, String orderPropertyName,
			boolean isAsc);

	public List find(final Class clazz, final String propertyName, final String operator, final Object value);

	public List find(final Class clazz, final String propertyName, final String operator, final Object value,
			String orderPropertyName, boolean isAsc);

	public List find(final Class clazz, final String[] propertyNames, final Object[] values);

	public List find(final Class clazz, final String[] propertyNames, final Object[] values, String orderPropertyName,
			boolean isAsc);

	public List find(final Class clazz, final String[] propertyNames, final String[] operators, final Object[] values);

	public List find(final Class clazz, final String[] propertyNames, final String[] operators, final Object[] values,
			String orderPropertyName, boolean isAsc);

	/**
	 * findAll takes no property conditions, only the class plus optional paging and ordering.
	 */
	public List findAll(final Class clazz, final int startIndex, final int maxResultCount);

	public List findAll(final Class clazz, final int startIndex, final int maxResultCount, String orderPropertyName,
			boolean isAsc);

	public List findAll(final Class clazz);

	public List findAll(final Class clazz, String orderPropertyName, boolean isAsc);

	/**
	 * Counts return int and mirror the finder shapes without paging or ordering; isDistinct
	 * appears only on the longest form.
	 */
	public int count(final Class clazz, final String propertyName, final Object value);

	public int count(final Class clazz, final String propertyName, final String operator, final Object value);

	public int count(final Class clazz, final String[] propertyNames, final Object[] values);

	public int count(final Class clazz, final String[] propertyNames, final String[] operators, final Object[] values);

	public int count(final Class clazz, final String[] propertyNames, final String[] operators, final Object[] values,
			boolean isDistinct);

	public int countAll(final Class clazz);

	/**
	 * From here the methods mirror the Class-first family but take no Class, so the entity type
	 * they query is not chosen at the call site.
	 */
	public PersistentEntity getEntityObjectById(Serializable id);

	public PersistentEntity loadEntityObjectById(java.io.Serializable id);

	public PersistentEntity getEntityObjectByProperty(String propertyName, Object propertyValue);

	public java.io.Serializable saveUniqueNameObject(UniqueNameEntity uniqueNameEntity) throws BSIException;

	/**
	 * The projection finders put isDistinct before startIndex and maxResultCount and take no
	 * ordering, unlike every other finder here, so arguments cannot be copied across positionally.
	 */
	public List find(final Class clazz, final Projections projections, final String[] propertyNames,
			final String[] operators, final Object[] values, boolean isDistinct, int startIndex, int maxResultCount);

	public List find(final Projections projections, final String[] propertyNames, final String[] operators,
			final Object[] values, boolean isDistinct, int startIndex, int maxResultCount);

	/**
	 * The Class-less findUniqueResult has only the operator-free forms, one property or parallel
	 * arrays.
	 */
	public PersistentEntity findUniqueResult(final String propertyName, final Object value);

	public PersistentEntity findUniqueResult(final String[] propertyNames, final Object[] values);

	public List find(final String propertyName, final Object value, int startIndex, int maxResultCount);

	public List find(final String propertyName, final Object value, int startIndex, int maxResultCount,
			String orderPropertyName, boolean isAsc);

	public List find(final String propertyName, final String operator, final Object value, int startIndex,
			int maxResultCount);

	public List find(final String propertyName, final String operator, final Object value, int startIndex,
			int maxResultCount, String orderPropertyName, boolean isAsc);

	public List find(final String[] propertyNames, final Object[] values, int startIndex, int maxResultCount);

	public List find(final String[] propertyNames, final Object[] values, int startIndex, int maxResultCount,
			String orderPropertyName, boolean isAsc);

	public List find(final String[] propertyNames, final String[] operators, final Object[] values, int startIndex,
			int maxResultCount);

	public List find(final String[] propertyNames, final String[] operators, final Object[] values, int startIndex,
			int maxResultCount, String orderPropertyName, boolean isAsc);

	public List find(final String[] propertyNames, final String[] operators, final Object[] values, int startIndex,
			int maxResultCount, String orderPropertyName, boolean isAsc, boolean isDistinct);

	public List find(final String propertyName, final Object value);

	public List find(final String propertyName, final Object value, String orderPropertyName, boolean isAsc);

	/**
	 * A call such as find(null, "name", v) does not compile: both find(Class, String, Object) and
	 * find(String, String, Object) accept it and neither is more specific, so a null first
	 * argument needs a cast to choose a family.
	 */
	public List find(final String propertyName, final String operator, final Object value);

	public List find(final String propertyName, final String operator, final Object value, String orderPropertyName,
			boolean isAsc);

	public List find(final String[] propertyNames, final Object[] values);

	public List find(final String[] propertyNames, final Object[] values, String orderPropertyName, boolean isAsc);

	public List find(final String[] propertyNames, final String[] operators, final Object[] values);

	public List find(final String[] propertyNames, final String[] operators, final Object[] values,
			String orderPropertyName, boolean isAsc);

	/**
	 * findAll(0, 10) picks this family's paged form, while findAll(clazz, 0, 10) picks the
	 * Class-first one; the int arguments keep the two apart.
	 */
	public List findAll(final int startIndex, final int maxResultCount, String orderPropertyName, boolean isAsc);

	public List findAll(final int startIndex, final int maxResultCount);

	public List findAll();

	public List findAll(String orderPropertyName, boolean isAsc);

	public int count(final String propertyName, final Object value);

	public int count(final String propertyName, final String operator, final Object value);

	public int count(final String[] propertyNames, final Object[] values);

	public int count(final String[] propertyNames, final String[] operators, final Object[] values);

	public int count(final String[] propertyNames, final String[] operators, final Object[] values, boolean isDistinct);

	public int countAll();
	
	/**
	 * Runs an HQL string with the same cacheable flag and paging window as the QueryObject finder;
	 * countByHQL takes the query string alone.
	 */
	public List findByHQL(String hql, boolean cacheable, int startIndex, int maxResultCount);
	
	public int countByHQL(String hql);
	
	/**
	 * The SQL finders take the result Class separately from the query; the longer form adds a name
	 * string before it, and the one-argument findBySQL takes only the SQL.
	 */
	public List findBySQL(String sql, Class clazz, boolean cacheable, int startIndex, int maxResultCount);
	
	public List findBySQL(String sql, String name, Class clazz, boolean cacheable, int startIndex, int maxResultCount);
	
	/**
	 * countBySQL takes an alias string alongside the SQL and returns an int.
	 */
	public int countBySQL(String sql, String alias);
	
	/**
	 * Returns nothing, so a caller receives no count of affected rows from the statement.
	 */
	public void excuByHQL(String hql);
	
	/**
	 * Returns a Hibernate Session directly and, unlike getSessionFactory, declares no
	 * BSIException.
	 */
	public Session getHsession() ;

	public List findBySQL(String sql);

}
