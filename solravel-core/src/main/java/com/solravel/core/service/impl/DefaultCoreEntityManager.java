/*
 * Implements both persistence interfaces over one ObjectDAO and one prototype entity, whose class
 * is pushed into the DAO and is the default for every Class-less method. The property finders form
 * a single chain: short overloads fill in defaults (equality when operators is null, -1 for both
 * paging values, no order property, ascending, not distinct) until they reach the nine-argument
 * find(Class, String[], String[], Object[], ...). That method packs the criteria and a Projections
 * into a QueryObjectBase and hands it to the DAO with caching off. Counts take the same route with
 * a row-count projection and read the first row as a Number. The unique-name save and update
 * methods query for the name first and write only when no conflicting row turns up.
 */
package com.solravel.core.service.impl;

import com.solravel.core.PersistentEntity;
import com.solravel.core.UniqueNameEntity;
import com.solravel.core.dao.ObjectDAO;
import com.solravel.core.exception.BSIDuplicatedException;
import com.solravel.core.exception.BSIException;
import com.solravel.core.query.Projections;
import com.solravel.core.query.QueryObject;
import com.solravel.core.query.QueryObjectBase;
import com.solravel.core.query.QueryParam;
import com.solravel.core.service.CoreEntityManager;
import com.solravel.core.service.EntityManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.hibernate.Session;
import org.hibernate.SessionFactory;

/**
 * Delegates every call to the ObjectDAO. Write and batch methods reject a null entity or list with
 * BSIException before the DAO is touched. Lookups, finders, counts, flush and clear pass their
 * arguments through unchecked. The EntityManager finders and counts build a QueryObject for
 * findByQueryObject; the Class-less ones use getPersistentClass().
 */
public class DefaultCoreEntityManager implements CoreEntityManager, EntityManager {

	/**
	 * Named after the runtime class, so a subclass logs under its own name.
	 */
	protected final Log logger = LogFactory.getLog(getClass());

	/**
	 * Every delegating method ends in this DAO, so each of them throws NullPointerException until
	 * setObjectDao has run.
	 */
	protected ObjectDAO objectDao;

	/**
	 * Only its getPersistentClass() is used; the entity itself is never saved or read here. Its
	 * class becomes the default for the Class-less family and is copied into the DAO by the
	 * setters.
	 */
	protected PersistentEntity persistentObject;

	/**
	 * Whichever of the two setters runs second pushes the persistent class into the DAO, so wiring
	 * works in either order. The DAO instance itself receives the class, so a DAO shared with
	 * another manager keeps whichever class was set last.
	 */
	public void setObjectDao(ObjectDAO objectDao) {
		this.objectDao = objectDao;
		if (persistentObject != null)
			objectDao.setPersistentClass(persistentObject.getPersistentClass());
	}

	public void setPersistentObject(PersistentEntity persistentObject) {
		this.persistentObject = persistentObject;
		if (objectDao != null)
			objectDao.setPersistentClass(persistentObject.getPersistentClass());
	}

	/**
	 * Returns null until setPersistentObject has supplied an entity.
	 */
	public Class getPersistentClass() {
		return persistentObject == null ? null : persistentObject.getPersistentClass();
	}

	public PersistentEntity getEntityObjectById(Class persistentClass, Serializable id) {
		// The Class comes from the caller; the Class-less overload passes getPersistentClass(),
		// which is null before setPersistentObject runs.
		return objectDao.getById(persistentClass, id);
	}

	public PersistentEntity loadEntityObjectById(Class persistentClass, Serializable id) {
		return objectDao.loadById(persistentClass, id);
	}

	public SessionFactory getSessionFactory() throws BSIException {
		return objectDao.getSessionFactory();
	}

	public Serializable save(PersistentEntity object) throws BSIException {
		// Unlike the other write methods, save and persist throw BSIException without the
		// ERROR_OBJECT_NONEXIST key. Callers matching on that key will not catch a null here.
		if (object == null) {
			throw new BSIException();
		} else {
			return objectDao.save(object);
		}
	}

	public void persist(PersistentEntity object) throws BSIException {
		if (object == null) {
			throw new BSIException();
		} else {
			objectDao.persist(object);
		}
	}

	public void saveOrUpdate(PersistentEntity object) throws BSIException {
		if (object == null) {
			throw new BSIException(ERROR_OBJECT_NONEXIST);
		} else {
			objectDao.saveOrUpdate(object);
		}
	}

	public void update(PersistentEntity object) throws BSIException {
		if (object == null) {
			throw new BSIException(ERROR_OBJECT_NONEXIST);
		} else {
			objectDao.update(object);
		}
	}

	public void refresh(PersistentEntity object) throws BSIException {
		if (object == null) {
			throw new BSIException(ERROR_OBJECT_NONEXIST);
		} else {
			objectDao.refresh(object);
		}
	}

	public void merge(PersistentEntity object) throws BSIException {
		if (object == null) {
			throw new BSIException(ERROR_OBJECT_NONEXIST);
		} else {
			objectDao.merge(object);
		}
	}

	public void remove(PersistentEntity object) throws BSIException {
		if (object == null) {
			throw new BSIException(ERROR_OBJECT_NONEXIST);
		} else
			objectDao.remove(object);
	}

	public void evict(PersistentEntity object) throws BSIException {
		if (object == null) {
			throw new BSIException(ERROR_OBJECT_NONEXIST);
		} else
			objectDao.evict(object);
	}

	public void flush() throws BSIException {
		objectDao.flush();
	}

	public void clear() throws BSIException {
		objectDao.clear();
	}

	public void batchSave(final List objects) throws BSIException {
		// Only a null list is rejected. An empty list goes to the DAO as is.
		if (objects == null) {
			throw new BSIException(ERROR_OBJECT_NONEXIST);
		} else
			objectDao.batchSave(objects);
	}

	public void batchUpdate(final List objects) throws BSIException {
		if (objects == null) {
			throw new BSIException(ERROR_OBJECT_NONEXIST);
		} else
			objectDao.batchUpdate(objects);
	}

	public void batchSaveOrUpdate(final List objects) throws BSIException {
		if (objects == null) {
			throw new BSIException(ERROR_OBJECT_NONEXIST);
		} else
			objectDao.batchSaveOrUpdate(objects);
	}

	public void batchRemove(final List objects) throws BSIException {
		if (objects == null) {
			throw new BSIException(ERROR_OBJECT_NONEXIST);
		} else
			objectDao.batchRemove(objects);
	}

	/**
	 * startIndex and maxResultCount reach the DAO unchanged, with no range check here.
	 */
	public List findByQueryObject(QueryObject queryObject, boolean cacheable, int startIndex, int maxResultCount) {
		return objectDao.findByQueryObject(queryObject, cacheable, startIndex, maxResultCount);
	}

	/**
	 * The HQL and SQL methods from here on pass their strings and arguments to the DAO without
	 * checking or altering them.
	 */
	@Override
	public List findByHQL(String hql, boolean cacheable, int startIndex, int maxResultCount) {
		return objectDao.findByHQL(hql, cacheable, startIndex, maxResultCount);
	}

	@Override
	public List findBySQL(String sql, Class clazz, boolean cacheable, int startIndex, int maxResultCount) {
		return objectDao.findBySQL(sql, clazz, cacheable, startIndex, maxResultCount);
	}

	@Override
	public List findBySQL(String sql, String name, Class clazz, boolean cacheable, int startIndex, int maxResultCount) {
		return objectDao.findBySQL(sql, name, clazz, cacheable, startIndex, maxResultCount);
	}

	@Override
	public int countBySQL(String sql, String alias) {
		return objectDao.countBySQL(sql, alias);
	}

	@Override
	public int countByHQL(String hql) {
		return objectDao.countByHQL(hql);
	}

	@Override
	public void excuByHQL(String hql) {
		objectDao.excuByHQL(hql);
	}

	@Override
	public Session getHsession() {
		return objectDao.getHsession();
	}

	@Override
	public List findBySQL(String sql) {
		return objectDao.findBySQL(sql);
	}
	
	//---------------- EntityManager ----------------

	public List find(QueryObject queryObject, boolean cacheable, int startIndex, int maxResultCount) {
		// Same DAO call as findByQueryObject. Every EntityManager finder and count ends here, and
		// each of those callers passes cacheable as false.
		return objectDao.findByQueryObject(queryObject, cacheable, startIndex, maxResultCount);
	}

	/**
	 * One condition per name, operator ("=" when operators is null) and value, all ANDed. An
	 * operator prefixed and_, or_ or not_ takes a Collection value: one condition per element with
	 * the rest of the operator, grouped under AND, OR or NOT.
	 */
	protected QueryParam buildQueryParam(String[] propertyNames, String[] operators, Object[] values) {
		List params = new ArrayList();
		// A null propertyNames skips the loop, so findAll and countAll end up with an AND group
		// that holds no conditions.
		for (int i = 0; propertyNames != null && i < propertyNames.length; i++) {
			// operators and values are indexed by i with no length check. Either array being
			// shorter than propertyNames throws ArrayIndexOutOfBoundsException, and a null entry
			// in operators throws NullPointerException at startsWith.
			String operator = operators == null ? QueryParam.OPERATOR_EQ : operators[i];
			// The suffix is later cut after group.length() + 1 characters, so each QueryParam
			// group constant must be as long as its prefix word ("or" for "or_") for the remainder
			// to be the plain operator.
			String group = operator.startsWith("and_") ? QueryParam.AND : operator.startsWith("or_") ? QueryParam.OR
					: operator.startsWith("not_") ? QueryParam.NOT : null;
			// Example: names {"status"}, operators {"or_eq"}, values {["a","b"]} yields an OR
			// group of two conditions on status, nested inside the outer AND. An empty Collection
			// gives an empty group, and a prefixed operator with a non-Collection value is kept
			// whole in one plain condition.
			if (group != null && values[i] instanceof Collection) {
				List groupParams = new ArrayList();
				for (Iterator it = ((Collection) values[i]).iterator(); it.hasNext();) {
					groupParams.add(new QueryParam(propertyNames[i], operator.substring(group.length() + 1), it.next()));
				}
				params.add(group(group, groupParams));
			} else {
				params.add(new QueryParam(propertyNames[i], operator, values[i]));
			}
		}
		return group(QueryParam.AND, params);
	}

	private QueryParam group(String key, List params) {
		// The map's only entry is the group key mapped to the list of conditions; both the outer
		// AND and every prefixed group are built this way.
		Map parameters = new HashMap();
		parameters.put(key, params);
		QueryParam queryParam = new QueryParam();
		queryParam.setParameters(parameters);
		return queryParam;
	}

	private QueryObject buildQueryObject(Class clazz, Projections projections, String[] propertyNames,
			String[] operators, Object[] values) {
		// A fresh QueryObjectBase per call, so no query state carries over between finders; every
		// caller here supplies a non-null Projections.
		QueryObject queryObject = new QueryObjectBase();
		queryObject.setPersistentClass(clazz);
		queryObject.setProjections(projections);
		queryObject.setQueryParam(buildQueryParam(propertyNames, operators, values));
		return queryObject;
	}

	private static PersistentEntity first(List list) {
		// Returns null for a null or empty result, otherwise the first row cast to
		// PersistentEntity; a row of another type throws ClassCastException.
		return list == null || list.isEmpty() ? null : (PersistentEntity) list.get(0);
	}

	public List find(final Class clazz, final String[] propertyNames, final String[] operators, final Object[] values,
			int startIndex, int maxResultCount, String orderPropertyName, boolean isAsc, boolean isDistinct) {
		// Every property-based find and findAll overload reaches this method. isAsc is stored
		// inverted as the descending flag, so the defaults (null, true) mean no order property and
		// a descending flag of false.
		Projections projections = new Projections();
		projections.setOrderProperty(orderPropertyName);
		projections.setDescFlag(!isAsc);
		projections.setDistinctFlag(isDistinct);
		return find(buildQueryObject(clazz, projections, propertyNames, operators, values), false, startIndex,
				maxResultCount);
	}

	public int count(final Class clazz, final String[] propertyNames, final String[] operators, final Object[] values,
			boolean isDistinct) {
		Projections projections = new Projections();
		// Uses the same criteria path as find, but with a row-count projection and -1 for both
		// paging values.
		projections.setRowCount(true);
		projections.setDistinctFlag(isDistinct);
		List result = find(buildQueryObject(clazz, projections, propertyNames, operators, values), false, -1, -1);
		// A null or empty result counts as 0; otherwise the first row is read as a Number, so a
		// result of [42L] gives 42. A value above Integer.MAX_VALUE wraps when intValue narrows
		// it.
		return result == null || result.isEmpty() ? 0 : ((Number) result.get(0)).intValue();
	}

	/**
	 * The projections are used as given; isDistinct counts only when projections is null.
	 */
	public List find(final Class clazz, final Projections projections, final String[] propertyNames,
			final String[] operators, final Object[] values, boolean isDistinct, int startIndex, int maxResultCount) {
		Projections used = projections;
		// Only a missing Projections is created here; a supplied one keeps its own distinct, order
		// and row-count settings.
		if (used == null) {
			used = new Projections();
			used.setDistinctFlag(isDistinct);
		}
		return find(buildQueryObject(clazz, used, propertyNames, operators, values), false, startIndex, maxResultCount);
	}

	public PersistentEntity getEntityObjectByProperty(Class persistentEntityClass, String propertyName,
			Object propertyValue) {
		// Equality on one property, limited to one row; returns null when nothing matches, and
		// further matches go unnoticed.
		return findUniqueResult(persistentEntityClass, propertyName, propertyValue);
	}

	public Serializable saveUniqueNameObject(Class persistentEntityClass, UniqueNameEntity uniqueNameEntity)
			throws BSIException {
		// Checks the "name" property of the given class against getName(), then saves.
		// uniqueNameEntity must be non-null, since getName() runs before save's own null check.
		return saveUniqueObject(persistentEntityClass, uniqueNameEntity, "name", uniqueNameEntity.getName());
	}

	public void updateUniqueNameObject(Class persistentEntityClass, UniqueNameEntity uniqueNameEntity)
			throws BSIException {
		updateUniqueObject(persistentEntityClass, uniqueNameEntity, "name", uniqueNameEntity.getName());
	}

	public void updateUniqueNameObject(UniqueNameEntity uniqueNameEntity) throws BSIException {
		// Uses the entity's own getPersistentClass(), not this manager's, so one manager can check
		// names for any entity class.
		updateUniqueNameObject(uniqueNameEntity.getPersistentClass(), uniqueNameEntity);
	}

	public Serializable saveUniqueNameObject(UniqueNameEntity uniqueNameEntity) throws BSIException {
		return saveUniqueNameObject(uniqueNameEntity.getPersistentClass(), uniqueNameEntity);
	}

	public Serializable saveUniqueObject(final PersistentEntity persistentEntity, final String nameConstraintName,
			final String name) throws BSIException {
		return saveUniqueObject(persistentEntity.getPersistentClass(), persistentEntity, nameConstraintName, name);
	}

	private Serializable saveUniqueObject(Class clazz, PersistentEntity persistentEntity, String nameConstraintName,
			String name) throws BSIException {
		// Counted with equality through count(Class, String, Object). Any match blocks the save
		// with BSIDuplicatedException before save runs, even a row that is this same entity stored
		// earlier.
		if (count(clazz, nameConstraintName, name) > 0) {
			throw new BSIDuplicatedException(ERROR_NAME_DUPLICATED);
		}
		return save(persistentEntity);
	}

	public void updateUniqueObject(final PersistentEntity persistentEntity, final String nameConstraintName,
			final String name) throws BSIException {
		updateUniqueObject(persistentEntity.getPersistentClass(), persistentEntity, nameConstraintName, name);
	}

	/**
	 * Refuses when an entity with another id already holds the name.
	 */
	public void updateUniqueObject(final Class clazz, PersistentEntity persistentEntity,
			final String nameConstraintName, final String name) throws BSIException {
		// Unpaged equality find on the name; each match is compared by getPersistentId().equals.
		// Example: updating id 7 to "x" succeeds when only row 7 holds "x", and throws when rows 7
		// and 9 both do. A match with a null persistent id throws NullPointerException.
		List sameName = find(clazz, nameConstraintName, name);
		for (int i = 0; sameName != null && i < sameName.size(); i++) {
			if (!((PersistentEntity) sameName.get(i)).getPersistentId().equals(persistentEntity.getPersistentId())) {
				throw new BSIDuplicatedException(ERROR_NAME_DUPLICATED);
			}
		}
		// update runs only after every match has been checked. With a null persistentEntity and at
		// least one match, getPersistentId() throws NullPointerException before update's null
		// check is reached.
		update(persistentEntity);
	}

	public PersistentEntity findUniqueResult(final Class clazz, final String propertyName, final Object value) {
		// Passing null operators makes buildQueryParam use QueryParam.OPERATOR_EQ for the single
		// condition.
		return findUniqueResult(clazz, new String[] { propertyName }, null, new Object[] { value });
	}

	public PersistentEntity findUniqueResult(final Class clazz, final String propertyName, final String operator,
			final Object value) {
		return findUniqueResult(clazz, new String[] { propertyName }, new String[] { operator }, new Object[] { value });
	}

	public PersistentEntity findUniqueResult(final Class clazz, final String[] propertyNames, final Object[] values) {
		return findUniqueResult(clazz, propertyNames, null, values);
	}

	public PersistentEntity findUniqueResult(final Class clazz, final String[] propertyNames, final String[] operators,
			final Object[] values) {
		// Asks for startIndex 0 and at most one row. A query matching several rows therefore
		// returns one of them without error, and with no order property set, which one is left to
		// the query.
		return first(find(clazz, propertyNames, operators, values, 0, 1));
	}

	public List find(final Class clazz, final String propertyName, final Object value, int startIndex,
			int maxResultCount) {
		// A null order property and ascending are the defaults that every unordered overload fills
		// in.
		return find(clazz, propertyName, value, startIndex, maxResultCount, null, true);
	}

	public List find(final Class clazz, final String propertyName, final Object value, int startIndex,
			int maxResultCount, String orderPropertyName, boolean isAsc) {
		return find(clazz, new String[] { propertyName }, null, new Object[] { value }, startIndex, maxResultCount,
				orderPropertyName, isAsc);
	}

	public List find(final Class clazz, final String propertyName, final String operator, final Object value,
			int startIndex, int maxResultCount) {
		return find(clazz, propertyName, operator, value, startIndex, maxResultCount, null, true);
	}

	public List find(final Class clazz, final String propertyName, final String operator, final Object value,
			int startIndex, int maxResultCount, String orderPropertyName, boolean isAsc) {
		return find(clazz, new String[] { propertyName }, new String[] { operator }, new Object[] { value },
				startIndex, maxResultCount, orderPropertyName, isAsc);
	}

	public List find(final Class clazz, final String[] propertyNames, final Object[] values, int startIndex,
			int maxResultCount) {
		return find(clazz, propertyNames, null, values, startIndex, maxResultCount, null, true);
	}

	public List find(final Class clazz, final String[] propertyNames, final Object[] values, int startIndex,
			int maxResultCount, String orderPropertyName, boolean isAsc) {
		return find(clazz, propertyNames, null, values, startIndex, maxResultCount, orderPropertyName, isAsc);
	}

	public List find(final Class clazz, final String[] propertyNames, final String[] operators, final Object[] values,
			int startIndex, int maxResultCount) {
		return find(clazz, propertyNames, operators, values, startIndex, maxResultCount, null, true);
	}

	public List find(final Class clazz, final String[] propertyNames, final String[] operators, final Object[] values,
			int startIndex, int maxResultCount, String orderPropertyName, boolean isAsc) {
		// isDistinct defaults to false for every overload that does not take it.
		return find(clazz, propertyNames, operators, values, startIndex, maxResultCount, orderPropertyName, isAsc,
				false);
	}

	public List find(final Class clazz, final String propertyName, final Object value) {
		// Every unpaged overload passes -1 for both startIndex and maxResultCount; the DAO decides
		// what -1 means.
		return find(clazz, propertyName, value, -1, -1);
	}

	public List find(final Class clazz, final String propertyName, final Object value, String orderPropertyName,
			boolean isAsc) {
		return find(clazz, propertyName, value, -1, -1, orderPropertyName, isAsc);
	}

	public List find(final Class clazz, final String propertyName, final String operator, final Object value) {
		return find(clazz, propertyName, operator, value, -1, -1);
	}

	public List find(final Class clazz, final String propertyName, final String operator, final Object value,
			String orderPropertyName, boolean isAsc) {
		return find(clazz, propertyName, operator, value, -1, -1, orderPropertyName, isAsc);
	}

	public List find(final Class clazz, final String[] propertyNames, final Object[] values) {
		return find(clazz, propertyNames, values, -1, -1);
	}

	public List find(final Class clazz, final String[] propertyNames, final Object[] values, String orderPropertyName,
			boolean isAsc) {
		return find(clazz, propertyNames, values, -1, -1, orderPropertyName, isAsc);
	}

	public List find(final Class clazz, final String[] propertyNames, final String[] operators, final Object[] values) {
		return find(clazz, propertyNames, operators, values, -1, -1);
	}

	public List find(final Class clazz, final String[] propertyNames, final String[] operators, final Object[] values,
			String orderPropertyName, boolean isAsc) {
		return find(clazz, propertyNames, operators, values, -1, -1, orderPropertyName, isAsc);
	}

	public List findAll(final Class clazz, final int startIndex, final int maxResultCount) {
		return findAll(clazz, startIndex, maxResultCount, null, true);
	}

	public List findAll(final Class clazz, final int startIndex, final int maxResultCount, String orderPropertyName,
			boolean isAsc) {
		// The casts select the (Class, String[], Object[], int, int, String, boolean) overload; an
		// uncast null pair would match the single-property overload too and fail to compile. With
		// no names there are no conditions, so every row of clazz comes back.
		return find(clazz, (String[]) null, (Object[]) null, startIndex, maxResultCount, orderPropertyName, isAsc);
	}

	public List findAll(final Class clazz) {
		return findAll(clazz, -1, -1);
	}

	public List findAll(final Class clazz, String orderPropertyName, boolean isAsc) {
		return findAll(clazz, -1, -1, orderPropertyName, isAsc);
	}

	/**
	 * Equality on one property, counted without distinct; saveUniqueObject relies on this overload
	 * for its name check.
	 */
	public int count(final Class clazz, final String propertyName, final Object value) {
		return count(clazz, new String[] { propertyName }, new Object[] { value });
	}

	public int count(final Class clazz, final String propertyName, final String operator, final Object value) {
		return count(clazz, new String[] { propertyName }, new String[] { operator }, new Object[] { value });
	}

	public int count(final Class clazz, final String[] propertyNames, final Object[] values) {
		return count(clazz, propertyNames, null, values);
	}

	public int count(final Class clazz, final String[] propertyNames, final String[] operators, final Object[] values) {
		return count(clazz, propertyNames, operators, values, false);
	}

	public int countAll(final Class clazz) {
		// The casts pick count(Class, String[], Object[]) over the single-property overload. The
		// empty condition group then counts every row of clazz.
		return count(clazz, (String[]) null, (Object[]) null);
	}

	//---------------- the Class-less family: getPersistentClass() ----------------

	public PersistentEntity getEntityObjectById(Serializable id) {
		// Each method from here on puts getPersistentClass() in place of the Class argument and
		// otherwise behaves like its Class overload. Before setPersistentObject runs, that Class
		// is null and is passed on unchecked.
		return getEntityObjectById(getPersistentClass(), id);
	}

	public PersistentEntity loadEntityObjectById(Serializable id) {
		return loadEntityObjectById(getPersistentClass(), id);
	}

	public PersistentEntity getEntityObjectByProperty(String propertyName, Object propertyValue) {
		return getEntityObjectByProperty(getPersistentClass(), propertyName, propertyValue);
	}

	public List find(final Projections projections, final String[] propertyNames, final String[] operators,
			final Object[] values, boolean isDistinct, int startIndex, int maxResultCount) {
		// Keeps the projection overload's argument order, with the paging ints after isDistinct.
		return find(getPersistentClass(), projections, propertyNames, operators, values, isDistinct, startIndex,
				maxResultCount);
	}

	public PersistentEntity findUniqueResult(final String propertyName, final Object value) {
		return findUniqueResult(getPersistentClass(), propertyName, value);
	}

	public PersistentEntity findUniqueResult(final String[] propertyNames, final Object[] values) {
		return findUniqueResult(getPersistentClass(), propertyNames, values);
	}

	public List find(final String propertyName, final Object value, int startIndex, int maxResultCount) {
		return find(getPersistentClass(), propertyName, value, startIndex, maxResultCount);
	}

	public List find(final String propertyName, final Object value, int startIndex, int maxResultCount,
			String orderPropertyName, boolean isAsc) {
		return find(getPersistentClass(), propertyName, value, startIndex, maxResultCount, orderPropertyName, isAsc);
	}

	public List find(final String propertyName, final String operator, final Object value, int startIndex,
			int maxResultCount) {
		return find(getPersistentClass(), propertyName, operator, value, startIndex, maxResultCount);
	}

	public List find(final String propertyName, final String operator, final Object value, int startIndex,
			int maxResultCount, String orderPropertyName, boolean isAsc) {
		return find(getPersistentClass(), propertyName, operator, value, startIndex, maxResultCount,
				orderPropertyName, isAsc);
	}

	public List find(final String[] propertyNames, final Object[] values, int startIndex, int maxResultCount) {
		return find(getPersistentClass(), propertyNames, values, startIndex, maxResultCount);
	}

	public List find(final String[] propertyNames, final Object[] values, int startIndex, int maxResultCount,
			String orderPropertyName, boolean isAsc) {
		return find(getPersistentClass(), propertyNames, values, startIndex, maxResultCount, orderPropertyName, isAsc);
	}

	public List find(final String[] propertyNames, final String[] operators, final Object[] values, int startIndex,
			int maxResultCount) {
		return find(getPersistentClass(), propertyNames, operators, values, startIndex, maxResultCount);
	}

	public List find(final String[] propertyNames, final String[] operators, final Object[] values, int startIndex,
			int maxResultCount, String orderPropertyName, boolean isAsc) {
		return find(getPersistentClass(), propertyNames, operators, values, startIndex, maxResultCount,
				orderPropertyName, isAsc);
	}

	public List find(final String[] propertyNames, final String[] operators, final Object[] values, int startIndex,
			int maxResultCount, String orderPropertyName, boolean isAsc, boolean isDistinct) {
		return find(getPersistentClass(), propertyNames, operators, values, startIndex, maxResultCount,
				orderPropertyName, isAsc, isDistinct);
	}

	/**
	 * getPersistentClass() is typed Class, so this resolves to find(Class, String, Object):
	 * equality, unpaged and unordered.
	 */
	public List find(final String propertyName, final Object value) {
		return find(getPersistentClass(), propertyName, value);
	}

	public List find(final String propertyName, final Object value, String orderPropertyName, boolean isAsc) {
		return find(getPersistentClass(), propertyName, value, orderPropertyName, isAsc);
	}

	public List find(final String propertyName, final String operator, final Object value) {
		return find(getPersistentClass(), propertyName, operator, value);
	}

	public List find(final String propertyName, final String operator, final Object value, String orderPropertyName,
			boolean isAsc) {
		return find(getPersistentClass(), propertyName, operator, value, orderPropertyName, isAsc);
	}

	public List find(final String[] propertyNames, final Object[] values) {
		return find(getPersistentClass(), propertyNames, values);
	}

	public List find(final String[] propertyNames, final Object[] values, String orderPropertyName, boolean isAsc) {
		return find(getPersistentClass(), propertyNames, values, orderPropertyName, isAsc);
	}

	public List find(final String[] propertyNames, final String[] operators, final Object[] values) {
		return find(getPersistentClass(), propertyNames, operators, values);
	}

	public List find(final String[] propertyNames, final String[] operators, final Object[] values,
			String orderPropertyName, boolean isAsc) {
		return find(getPersistentClass(), propertyNames, operators, values, orderPropertyName, isAsc);
	}

	public List findAll(final int startIndex, final int maxResultCount, String orderPropertyName, boolean isAsc) {
		return findAll(getPersistentClass(), startIndex, maxResultCount, orderPropertyName, isAsc);
	}

	public List findAll(final int startIndex, final int maxResultCount) {
		return findAll(getPersistentClass(), startIndex, maxResultCount);
	}

	public List findAll() {
		// Every row of the persistent class, unpaged and unordered.
		return findAll(getPersistentClass());
	}

	public List findAll(String orderPropertyName, boolean isAsc) {
		return findAll(getPersistentClass(), orderPropertyName, isAsc);
	}

	public int count(final String propertyName, final Object value) {
		return count(getPersistentClass(), propertyName, value);
	}

	public int count(final String propertyName, final String operator, final Object value) {
		return count(getPersistentClass(), propertyName, operator, value);
	}

	public int count(final String[] propertyNames, final Object[] values) {
		return count(getPersistentClass(), propertyNames, values);
	}

	public int count(final String[] propertyNames, final String[] operators, final Object[] values) {
		return count(getPersistentClass(), propertyNames, operators, values);
	}

	public int count(final String[] propertyNames, final String[] operators, final Object[] values, boolean isDistinct) {
		return count(getPersistentClass(), propertyNames, operators, values, isDistinct);
	}

	public int countAll() {
		// Counts every row of the persistent class by way of countAll(Class) and its empty
		// condition group.
		return countAll(getPersistentClass());
	}
}
