package com.solravel.core.service.impl;

import com.solravel.core.PersistentEntity;
import com.solravel.core.dao.ObjectDAO;
import com.solravel.core.exception.BSIException;
import com.solravel.core.query.QueryObject;
import com.solravel.core.service.CoreEntityManager;

import java.io.Serializable;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.hibernate.Session;
import org.hibernate.SessionFactory;

/**
 * Delegates every call to the ObjectDAO. Write and batch methods reject a null entity or list with
 * BSIException before the DAO is touched. Lookups, finders, counts, flush and clear pass their
 * arguments through unchecked.
 */
public class DefaultCoreEntityManager implements CoreEntityManager {

	protected final Log logger = LogFactory.getLog(getClass());

	protected ObjectDAO objectDao;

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
		// "error.object.nonexist" key. Callers matching on that key will not catch a null here.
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
			// This literal matches CoreEntityManager.ERROR_OBJECT_NONEXIST and must stay equal to
			// it.
			throw new BSIException("error.object.nonexist");
		} else {
			objectDao.saveOrUpdate(object);
		}
	}

	public void update(PersistentEntity object) throws BSIException {
		if (object == null) {
			throw new BSIException("error.object.nonexist");
		} else {
			objectDao.update(object);
		}
	}

	public void refresh(PersistentEntity object) throws BSIException {
		if (object == null) {
			throw new BSIException("error.object.nonexist");
		} else {
			objectDao.refresh(object);
		}
	}

	public void merge(PersistentEntity object) throws BSIException {
		if (object == null) {
			throw new BSIException("error.object.nonexist");
		} else {
			objectDao.merge(object);
		}
	}

	public void remove(PersistentEntity object) throws BSIException {
		if (object == null) {
			throw new BSIException("error.object.nonexist");
		} else
			objectDao.remove(object);
	}

	public void evict(PersistentEntity object) throws BSIException {
		if (object == null) {
			throw new BSIException("error.object.nonexist");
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
			throw new BSIException("error.object.nonexist");
		} else
			objectDao.batchSave(objects);
	}

	public void batchUpdate(final List objects) throws BSIException {
		if (objects == null) {
			throw new BSIException("error.object.nonexist");
		} else
			objectDao.batchUpdate(objects);
	}

	public void batchSaveOrUpdate(final List objects) throws BSIException {
		if (objects == null) {
			throw new BSIException("error.object.nonexist");
		} else
			objectDao.batchSaveOrUpdate(objects);
	}

	public void batchRemove(final List objects) throws BSIException {
		if (objects == null) {
			throw new BSIException("error.object.nonexist");
		} else
			objectDao.batchRemove(objects);
	}

	/**
	 * startIndex and maxResultCount reach the DAO unchanged, with no range check here.
	 */
	public List findByQueryObject(QueryObject queryObject, boolean cacheable, int startIndex, int maxResultCount) {
		return objectDao.findByQueryObject(queryObject, cacheable, startIndex, maxResultCount);
	}

	@Override
	public List findByHQL(String sql, boolean cacheable, int startIndex, int maxResultCount) {
		return objectDao.findByHQL(sql, cacheable, startIndex, maxResultCount);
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
	public int countBySQL(String sql, String listName) {
		return objectDao.countBySQL(sql, listName);
	}

	@Override
	public int countByHQL(String sql) {
		return objectDao.countByHQL(sql);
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
	
}
