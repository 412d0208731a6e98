/*
 * Declares a Hibernate-based data access contract. It covers lookups by class and id, single and
 * batch writes, session-level flush, clear and evict, and queries by query object, HQL or SQL.
 * Every write, batch and session method declares BSIDataAccessException, while the lookups and the
 * find and count methods declare no checked exception. A persistent class can be set and read back
 * beside the class arguments that each lookup takes.
 */
package com.solravel.core.dao;

import com.solravel.core.PersistentEntity;
import com.solravel.core.exception.BSIDataAccessException;
import com.solravel.core.exception.BSIException;
import com.solravel.core.query.QueryObject;

import java.io.Serializable;
import java.util.List;

import org.hibernate.Session;
import org.hibernate.SessionFactory;

public interface ObjectDAO {

    public void setPersistentClass(Class persistentClass);

    public Class getPersistentClass();

    public SessionFactory getSessionFactory() throws BSIException;

    public PersistentEntity getById(Class clazz, Serializable id);

    public PersistentEntity loadById(Class clazz, Serializable id);

    public Serializable save(PersistentEntity obj) throws BSIDataAccessException;

    public void update(PersistentEntity obj) throws BSIDataAccessException;

    public void refresh(PersistentEntity obj) throws BSIDataAccessException;

    public void persist(PersistentEntity obj) throws BSIDataAccessException;

    public void merge(PersistentEntity obj) throws BSIDataAccessException;

    public void saveOrUpdate(PersistentEntity obj) throws BSIDataAccessException;

    public void remove(PersistentEntity obj) throws BSIDataAccessException;

    public void evict(PersistentEntity obj) throws BSIDataAccessException;

    public void flush() throws BSIDataAccessException;

    public void clear() throws BSIDataAccessException;

    /**
     * Batch methods take a raw List, so element types are not checked at compile time.
     */
    public void batchSave(List objs) throws BSIDataAccessException;

    public void batchUpdate(List objs) throws BSIDataAccessException;

    public void batchSaveOrUpdate(List objs) throws BSIDataAccessException;

    public void batchRemove(List objs) throws BSIDataAccessException;

    public Object loadByKey(Class clazz, String key, Object value) throws BSIDataAccessException;

    /**
     * Each find takes a cacheable flag and a row window of rowStart and rowSize.
     */
    public List findByQueryObject(QueryObject qo, boolean cacheable, int rowStart, int rowSize);

    public List findByHQL(String hql, boolean cacheable, int rowStart, int rowSize);

    public List findBySQL(String sql, Class entityClass, boolean cacheable, int rowStart, int rowSize);

    /**
     * Differs from the overload above only by the extra aliasEntityName argument.
     */
    public List findBySQL(String sql, String aliasEntityName, Class entityClass, boolean cacheable, int rowStart, int rowSize)
        ;

    public int countBySQL(String sql, String alias);

    public int countByHQL(String hql);
    
    public void excuByHQL(String hql);

    /**
     * Exposes the Hibernate Session directly, next to getSessionFactory.
     */
    public Session getHsession();


    
	 /**
	  * Unlike the other findBySQL overloads, it takes no entity class, caching flag or row window.
	  */
	 public List findBySQL(String sql);
}
