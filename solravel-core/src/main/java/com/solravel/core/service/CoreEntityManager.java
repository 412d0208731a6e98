/*
 * Declares the persistence contract that DefaultCoreEntityManager fulfils by handing each call to
 * an ObjectDAO. It covers single-entity writes and session control, raw-List batch writes, id
 * lookups, and list and count queries over a QueryObject, HQL or native SQL. In that
 * implementation, ERROR_OBJECT_NONEXIST is the key for most null-argument rejections, and
 * ERROR_NAME_DUPLICATED is the key of the BSIDuplicatedException thrown on a name clash.
 */
package com.solravel.core.service;

import com.solravel.core.PersistentEntity;
import com.solravel.core.exception.BSIException;
import com.solravel.core.query.QueryObject;

import java.io.Serializable;
import java.util.List;

import org.hibernate.Session;
import org.hibernate.SessionFactory;

/**
 * Persistence operations for one entity type. Write and session methods declare the checked
 * BSIException. Lookups, queries and counts declare none, so they can only fail with unchecked
 * exceptions.
 */
public interface CoreEntityManager {
	/**
	 * Interface fields are implicitly static and final. These are message keys.
	 */
	public String ERROR_NAME_DUPLICATED = "error.name.dupliacted";
	public String ERROR_UNKNOWN_DATABASE = "error.unknown.database";
	public String ERROR_OBJECT_NONEXIST = "error.object.nonexist";

	/**
	 * May be null: DefaultCoreEntityManager returns null until its entity is set, and its
	 * Class-less finders pass that null on.
	 */
	public Class getPersistentClass();
	/**
	 * get and load map to the DAO's getById and loadById; what either does for an unknown id is up
	 * to the DAO.
	 */
	public PersistentEntity getEntityObjectById(Class persistentClass, Serializable id);

	public PersistentEntity loadEntityObjectById(Class persistentClass, Serializable id);

	public SessionFactory getSessionFactory() throws BSIException;

	public Serializable save(PersistentEntity object) throws BSIException;

	public void persist(PersistentEntity object) throws BSIException;

	public void update(PersistentEntity object) throws BSIException;

	public void refresh(PersistentEntity object) throws BSIException;

	public void merge(PersistentEntity object) throws BSIException;

	public void saveOrUpdate(PersistentEntity object) throws BSIException;

	public void remove(PersistentEntity object) throws BSIException;

	public void flush() throws BSIException;

	public void clear() throws BSIException;
	
	public void evict(PersistentEntity object) throws BSIException;

	/**
	 * The list is a raw List; the implementation rejects only a null list, not an empty one, and
	 * does not inspect its elements.
	 */
	public void batchSave(final List objects) throws BSIException;

	public void batchUpdate(final List objects) throws BSIException;

	public void batchSaveOrUpdate(final List objects) throws BSIException;

	public void batchRemove(final List objects) throws BSIException;

	/**
	 * The implementation's unpaged finders pass -1 for both paging values and leave their meaning
	 * to the DAO.
	 */
	public List findByQueryObject(QueryObject queryObject, boolean cacheable, int startIndex, int maxResultCount);

	public List findByHQL(String hql, boolean cacheable, int startIndex, int maxResultCount);
	
	public List findBySQL(String sql, Class clazz, boolean cacheable, int startIndex, int maxResultCount);
	
	public List findBySQL(String sql, String name, Class clazz, boolean cacheable, int startIndex, int maxResultCount);
	
	public int countBySQL(String sql, String alias);
	
	public int countByHQL(String hql);
	
	public Session getHsession() ;

	public void excuByHQL(String hql);

	public List findBySQL(String sql);
}
