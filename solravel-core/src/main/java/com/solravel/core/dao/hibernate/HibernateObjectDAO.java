/*
 * Implements the ObjectDAO operations on top of Spring's Hibernate template, taking the entity
 * type either per call or from the configured persistent class. Single-entity writes delegate to
 * the template and rethrow Spring's DataAccessException as BSIDataAccessException, while the batch
 * writes run inside one template callback and flush and clear the session in chunks of
 * DEFAULT_BATCH_SIZE. findByQueryObject turns a QueryObject into a Criteria:
 * buildCriteriaByProjections adds projections and ordering, then processCriteria walks the nested
 * QueryParam tree and calls generateAlias for "path:alias.property" names. The aliases created for
 * one query are tracked in aliasesMap under a random key and removed in a finally block once the
 * criteria is built. Further methods run HQL or native SQL with optional caching, paging and
 * counting.
 */
package com.solravel.core.dao.hibernate;

import com.solravel.core.PersistentEntity;
import com.solravel.core.dao.ObjectDAO;
import com.solravel.core.exception.BSIDataAccessException;
import com.solravel.core.query.Projections;
import com.solravel.core.query.QueryObject;
import com.solravel.core.query.QueryParam;
import com.solravel.core.util.RandomGenerator;

import java.io.Serializable;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.hibernate.Criteria;
import org.hibernate.FlushMode;
import org.hibernate.Hibernate;
import org.hibernate.HibernateException;
import org.hibernate.LockMode;
import org.hibernate.Query;
import org.hibernate.Session;
import org.hibernate.criterion.Conjunction;
import org.hibernate.criterion.Criterion;
import org.hibernate.criterion.Disjunction;
import org.hibernate.criterion.Expression;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Restrictions;
import org.springframework.dao.DataAccessException;
import org.springframework.dao.InvalidDataAccessApiUsageException;
import org.springframework.orm.hibernate3.HibernateAccessor;
import org.springframework.orm.hibernate3.HibernateCallback;
import org.springframework.orm.hibernate3.HibernateTemplate;
import org.springframework.orm.hibernate3.support.HibernateDaoSupport;

/**
 *
 * 
 *         The <code>HibernateObjectDAO</code> class provide framework
 *         operations for persistent base data
 * 
 */
public class HibernateObjectDAO extends HibernateDaoSupport implements
		ObjectDAO {

	/**
	 * Cache region applied to cacheable queries; null leaves Hibernate's default query cache
	 * region in place, and it has no effect on queries that are not cacheable.
	 */
	private String queryCacheRegion = null;

	/**
	 * Default entity type for findByQueryObject, validQueryObject and buildCriteriaByProjections
	 * when the QueryObject names none; getById and loadById use their own argument instead.
	 */
	private Class persistentClass;

	/**
	 * The aliases made for each query's alias key; one DAO serves concurrent queries, and each
	 * query removes its key once its criteria are built.
	 */
	private Map aliasesMap = new ConcurrentHashMap();

	/**
	 * Number of entities processed between session flush and clear in the batch methods; it is a
	 * mutable static, so changing it affects every instance.
	 */
	protected static int DEFAULT_BATCH_SIZE = 25;

	protected static String ALIAS_PREFIX = "alias_";

	/**
	 * constructors
	 */
	public HibernateObjectDAO() {
		super();
	}

	/**
	 * returns the persistentClass
	 * 
	 * @return
	 */
	public Class getPersistentClass() {
		return persistentClass;
	}

	/**
	 * sets the persistentClass
	 * 
	 * @param persistentClass
	 */
	public void setPersistentClass(Class persistentClass) {
		this.persistentClass = persistentClass;
	}

	/**
	 * get Object From Database
	 */
	public PersistentEntity getById(Class persistentClass, Serializable id) {
		// Hibernate get looks in the session cache, then the database, and returns null when no
		// row has this id.
		return (PersistentEntity) getHibernateTemplate().get(persistentClass,
				id);
	}

	/**
	 * load object from database (lazyLoading)
	 */
	public PersistentEntity loadById(Class persistentClass, Serializable id) {
		// Hibernate load may return an uninitialized proxy without querying; a missing row then
		// shows up as an exception when the proxy is first used, not as null.
		return (PersistentEntity) getHibernateTemplate().load(persistentClass,
				id);
	}

	/**
	 * save or update persistent object
	 * 
	 * @throws BSIDataAccessException
	 */
	public void saveOrUpdate(PersistentEntity objectToSave)
			throws BSIDataAccessException {
		try {
			getHibernateTemplate().saveOrUpdate(objectToSave);
		} catch (DataAccessException dae) {
			// Only the message and the underlying cause are carried into the
			// BSIDataAccessException; every write method below converts exceptions the same way.
			throw new BSIDataAccessException(dae.getMessage(), dae.getCause());
		}
	}

	/**
	 * save persistent object
	 * 
	 * @throws BSIDataAccessException
	 */
	public java.io.Serializable save(PersistentEntity objectToSave)
			throws BSIDataAccessException {
		try {
			return getHibernateTemplate().save(objectToSave);
		} catch (DataAccessException dae) {
			throw new BSIDataAccessException(dae.getMessage(), dae.getCause());
		}
	}

	/**
	 * only persist the persistent object
	 * 
	 * @throws BSIDataAccessException
	 */
	public void persist(PersistentEntity objectToSave)
			throws BSIDataAccessException {
		try {
			getHibernateTemplate().persist(objectToSave);
		} catch (DataAccessException dae) {
			throw new BSIDataAccessException(dae.getMessage(), dae.getCause());
		}
	}

	/**
	 * update persistent object
	 * 
	 * @throws BSIDataAccessException
	 */
	public void update(PersistentEntity objectToSave)
			throws BSIDataAccessException {
		try {
			getHibernateTemplate().update(objectToSave);
		} catch (DataAccessException dae) {
			throw new BSIDataAccessException(dae.getMessage(), dae.getCause());
		}
	}

	/**
	 * refresh persistent object from database
	 * 
	 * @throws BSIDataAccessException
	 */
	public void refresh(PersistentEntity objectToSave)
			throws BSIDataAccessException {
		try {
			// LockMode.READ rereads the row from the database and overwrites the instance's state,
			// so unflushed changes made to it are lost.
			getHibernateTemplate().refresh(objectToSave, LockMode.READ);
		} catch (DataAccessException dae) {
			throw new BSIDataAccessException(dae.getMessage(), dae.getCause());
		}
	}

	/**
	 * merge persistent object
	 * 
	 * @throws BSIDataAccessException
	 */
	public void merge(PersistentEntity objectToSave)
			throws BSIDataAccessException {
		try {
			getHibernateTemplate().merge(objectToSave);
		} catch (DataAccessException dae) {
			throw new BSIDataAccessException(dae.getMessage(), dae.getCause());
		}
	}

	/**
	 * remove persistent object
	 * 
	 * @throws BSIDataAccessException
	 */
	public void remove(PersistentEntity objectToRemove)
			throws BSIDataAccessException {
		try {
			getHibernateTemplate().delete(objectToRemove);
		} catch (DataAccessException dae) {
			throw new BSIDataAccessException(dae.getMessage(), dae.getCause());
		}
	}

	/**
	 * remove persistent object from the session's cache
	 * 
	 * @throws BSIDataAccessException
	 */
	public void evict(PersistentEntity objectToEvict)
			throws BSIDataAccessException {
		try {
			// After eviction the session no longer tracks this instance, so later changes to it
			// are not written on flush.
			getHibernateTemplate().evict(objectToEvict);
		} catch (DataAccessException dae) {
			throw new BSIDataAccessException(dae.getMessage(), dae.getCause());
		}
	}

	/**
	 * flush changes held in the session cache, this method will not commit
	 * changes, but rollback maybe happen after it.
	 * 
	 * @throws BSIDataAccessException
	 */
	public void flush() throws BSIDataAccessException {
		try {
			// Pending inserts, updates and deletes are executed as SQL now, so constraint errors
			// surface at this call rather than at commit.
			getHibernateTemplate().flush();
		} catch (DataAccessException dae) {
			throw new BSIDataAccessException(dae.getMessage(), dae.getCause());
		}
	}

	/**
	 * clear session's cache
	 * 
	 * @throws BSIDataAccessException
	 */
	public void clear() throws BSIDataAccessException {
		try {
			// Detaches every entity from the session without flushing, so unflushed changes on
			// them are dropped.
			getHibernateTemplate().clear();
		} catch (DataAccessException dae) {
			throw new BSIDataAccessException(dae.getMessage(), dae.getCause());
		}
	}

	/**
	 * 批量增加记录
	 * 
	 * @param objectsToSave
	 *            persistentEntity list
	 * @throws BSIDataAccessException
	 */
	public void batchSave(final List objectsToSave) throws BSIDataAccessException {
		try {
			// The whole loop runs in one session obtained from the template, so every entity in
			// the list shares the same session and transaction context.
			getHibernateTemplate().execute(new HibernateCallback() {
				public Object doInHibernate(org.hibernate.Session session)
						throws org.hibernate.HibernateException {
					// Runs before the null check, so a read-only session rejects even a null list
					// with InvalidDataAccessApiUsageException.
					checkWriteOperationAllowed(getHibernateTemplate(), session);

					// A null list is a no-op; an empty list also writes nothing, because the loop
					// body never runs.
					if (objectsToSave == null)
						return null;
					final int max = objectsToSave.size();

					for (int i = 0; i < max; i++) {
						session.save(objectsToSave.get(i));
						// Flushes after indices 25, 50, ... and after the last element: for 60
						// objects the flushes come after indices 25, 50 and 59, so the first chunk
						// holds 26 entities and the final partial chunk is still written. Clearing
						// after each flush stops the session's first-level cache from growing with
						// the list.
						if ((i != 0 && i % DEFAULT_BATCH_SIZE == 0) || i == max - 1) {
							session.flush();
							session.clear();
						}
					}
					return null;
				}
			});
		} catch (DataAccessException dae) {
			throw new BSIDataAccessException(dae.getMessage(), dae.getCause());
		}

	}

	/**
	 * 批量更新记录
	 * 
	 * @param objectsToUpdate
	 *            persistentEntity list
	 * @throws BSIDataAccessException
	 */
	public void batchUpdate(final List objectsToUpdate)
			throws BSIDataAccessException {
		try {
			getHibernateTemplate().execute(new HibernateCallback() {
				public Object doInHibernate(org.hibernate.Session session)
						throws org.hibernate.HibernateException {
					checkWriteOperationAllowed(getHibernateTemplate(), session);

					if (objectsToUpdate == null)
						return null;
					final int max = objectsToUpdate.size();

					for (int i = 0; i < max; i++) {
						session.update(objectsToUpdate.get(i));
						// Same chunking as batchSave: with 30 objects, the session is flushed and
						// cleared after index 25 and after index 29.
						if ((i != 0 && i % DEFAULT_BATCH_SIZE == 0) || i == max - 1) {
							session.flush();
							session.clear();
						}
					}
					return null;
				}
			});
		} catch (DataAccessException dae) {
			throw new BSIDataAccessException(dae.getMessage(), dae.getCause());
		}
	}

	/**
	 * 批量更增加或新记录
	 * 
	 * @param objectsToSaveOrUpdate
	 *            persistentEntity list
	 * @throws BSIDataAccessException
	 */
	public void batchSaveOrUpdate(final List objectsToSaveOrUpdate)
			throws BSIDataAccessException {
		try {
			getHibernateTemplate().execute(new HibernateCallback() {
						public Object doInHibernate(org.hibernate.Session session)
								throws org.hibernate.HibernateException {
					checkWriteOperationAllowed(getHibernateTemplate(), session);

					if (objectsToSaveOrUpdate == null)
						return null;
					final int max = objectsToSaveOrUpdate.size();

					for (int i = 0; i < max; i++) {
						session.saveOrUpdate(objectsToSaveOrUpdate.get(i));
						// Same chunking as batchSave; after a clear, the entities written earlier
						// are detached, so changing them afterwards needs another saveOrUpdate.
						if ((i != 0 && i % DEFAULT_BATCH_SIZE == 0) || i == max - 1) {
							session.flush();
							session.clear();
						}
					}
					return null;
				}
			});
		} catch (DataAccessException dae) {
			throw new BSIDataAccessException(dae.getMessage(), dae.getCause());
		}
	}

	/**
	 * 批量刪除記錄
	 * 
	 * @param objectsToRemove
	 *            persistentEntity list
	 * @throws BSIDataAccessException
	 */
	public void batchRemove(final List objectsToRemove)
			throws BSIDataAccessException {
		try {
			getHibernateTemplate().execute(new HibernateCallback() {
						public Object doInHibernate(org.hibernate.Session session)
								throws org.hibernate.HibernateException {
					checkWriteOperationAllowed(getHibernateTemplate(), session);

					if (objectsToRemove == null)
						return null;

					final int max = objectsToRemove.size();

					for (int i = 0; i < max; i++) {
						// Each entity is reloaded from the database before deletion, so the row's
						// current state, not the passed-in state, is what gets deleted.
						session.refresh(objectsToRemove.get(i));
						session.delete(objectsToRemove.get(i));

						// Here the flush happens whenever the index is a multiple of the batch
						// size, index 0 included: after elements 0, 25, 50 and so on. Deletes
						// after the last such index stay pending in the session until it is
						// flushed.
						if ((i % DEFAULT_BATCH_SIZE) == 0) {
							session.flush();
							session.clear();
						}
					}

					return null;
				}
			});
		} catch (DataAccessException dae) {
			throw new BSIDataAccessException(dae.getMessage(), dae.getCause());
		}
	}

	/**
	 * 根据查询条件进行分页或列表查询
	 * 
	 * @param queryObject
	 *            查询对象，包括查询配置以及要查询的持久对象
	 * @param cacheable
	 *            缓存标识
	 * @param startIndex
	 *            查询起始位置
	 * @param maxResultCount
	 *            查询记录数
	 * @return List 返回查询列表
	 */
	public List findByQueryObject(final QueryObject queryObject,
			final boolean cacheable, final int startIndex, final int maxResultCount) {
		// A null QueryObject, or no entity type from either the QueryObject or the DAO, returns
		// null instead of a list; validQueryObject logs which case applied.
		if (!validQueryObject(queryObject)) {
			return null;
		}
		return (List) getHibernateTemplate().execute(new HibernateCallback() {
					public Object doInHibernate(org.hibernate.Session session)
							throws org.hibernate.HibernateException {

						// The QueryObject's class takes priority, and the DAO's persistent class
						// is the fallback.
						Criteria criteria = session
								.createCriteria(queryObject.getPersistentClass() == null ? getPersistentClass()
										: queryObject.getPersistentClass());

						if (cacheable) {
							criteria.setCacheable(true);
							if (getQueryCacheRegion() != null) {
								criteria.setCacheRegion(getQueryCacheRegion());
							}
						}

						criteria = buildCriteriaByProjections(criteria,
								queryObject);

						QueryParam queryParam = queryObject.getQueryParam();
						// Names this query's entry in aliasesMap so that generateAlias knows which
						// aliases this Criteria already has. The key is made even without a
						// QueryParam, in which case nothing is stored under it.
						String aliasKey = RandomGenerator.randomString(6);
						if (queryParam != null) {
							try {
								criteria.add(processCriteria(criteria, queryParam,
										aliasKey));
							} finally {
								// Runs even when building the criterion throws, so aliasesMap does
								// not keep an entry for each finished query.
								aliasesMap.remove(aliasKey);
							}
						}

						// A value of -1 for either argument means no limit or no offset; for
						// example, startIndex 20 with maxResultCount 10 returns rows 21 to 30 of
						// the result.
						if (maxResultCount != -1) {
							criteria.setMaxResults(maxResultCount);
						}

						if (startIndex != -1) {
							criteria.setFirstResult(startIndex);
						}

						return criteria.list();

					}
				});
	}

	/**
	 * check whether this session is in read-only mode and that write operations
	 * are not expected to be flushed
	 * 
	 * @param session
	 * @throws InvalidDataAccessApiUsageException
	 */
	protected void checkWriteOperationAllowed(HibernateTemplate ht,
			Session session) throws InvalidDataAccessApiUsageException {
		// Throws only when all three conditions hold: the template checks write operations, its
		// own flush mode is not FLUSH_EAGER, and the session's flush mode is NEVER, as in a
		// read-only transaction.
		if (ht.isCheckWriteOperations()
				&& ht.getFlushMode() != HibernateAccessor.FLUSH_EAGER
				&& FlushMode.NEVER.equals(session.getFlushMode())) {
			throw new InvalidDataAccessApiUsageException(
					"Write operations are not allowed in read-only mode (FlushMode.NEVER) - "
							+ "turn your Session into FlushMode.AUTO or remove 'readOnly' marker from transaction definition");
		}
	}

	/**
	 * 验证查询条件
	 * 
	 * @param queryObject
	 *            查询条件
	 * @return boolean 条件验证结果 true通过
	 */
	protected boolean validQueryObject(QueryObject queryObject) {
		// The QueryObject is valid when it exists and either it or the DAO supplies an entity
		// class.
		if (queryObject == null
				|| queryObject.getPersistentClass() == null && getPersistentClass() == null) {
			if(queryObject == null){
				logger.error("queryObject is null");
			}else{
				logger.error("queryObject.getPersistentClass() == null and no persistentClass is set");
			}
			return false;
		} else {
			return true;
		}
	}

	/**
	 * 根据查询配置设置查询条件
	 * 
	 * @param criteria
	 *            hiberante criteria
	 * @param queryObject
	 *            查询配置条件
	 * @return Criteria 返回处理后的criteria
	 */
	protected Criteria buildCriteriaByProjections(Criteria criteria,
			QueryObject queryObject) {

		// Without projections the criteria is returned unchanged and the query returns whole
		// entities.
		if (queryObject == null
				|| queryObject.getProjections() == null) {
			return criteria;
		}
		Projections projections = queryObject.getProjections();
		ProjectionList projectionList = org.hibernate.criterion.Projections
				.projectionList();
		// row count
		if (projections.isRowCount()) {
			// A distinct row count counts distinct identifier values; the identifier property name
			// comes from the session factory's class metadata for the chosen entity class.
			if (projections.isDistinctFlag()) {
				projectionList.add(org.hibernate.criterion.Projections
						.countDistinct(getSessionFactory().getClassMetadata(
								queryObject.getPersistentClass() == null ? getPersistentClass()
										: queryObject.getPersistentClass())
								.getIdentifierPropertyName()));
			} else {
				projectionList
						.add(org.hibernate.criterion.Projections.rowCount());
			}
		}
		// The distinct flag without row count removes duplicate root entities through
		// DISTINCT_ROOT_ENTITY and skips the distinct, property and aggregate projections below,
		// though group-by and ordering still apply. With row count set, those projections are
		// added next to the count.
		if (projections.isDistinctFlag() && !projections.isRowCount()) {
			criteria.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);
		} else {

			// distinct
			if (projections.getDistinct() != null) {
				String[] distinct = projections.getDistinct();
				for (int i = 0; i < distinct.length; i++) {
					projectionList
							.add(org.hibernate.criterion.Projections
									.distinct(org.hibernate.criterion.Projections
											.property(distinct[i])));
				}
			}
			// project
			if (projections.getProperty() != null) {
				String[] project = projections.getProperty();
				for (int i = 0; i < project.length; i++) {
					projectionList
							.add(org.hibernate.criterion.Projections
									.property(project[i]));
				}
			}
			// countdistinct
			if (projections.getCountDistinct() != null) {
				String[] countDistinct = projections.getCountDistinct();
				for (int i = 0; i < countDistinct.length; i++) {
					projectionList
							.add(org.hibernate.criterion.Projections
									.countDistinct(countDistinct[i]));
				}
			}
			// max
			if (projections.getMax() != null) {
				String[] max = projections.getMax();
				for (int i = 0; i < max.length; i++) {
					projectionList.add(org.hibernate.criterion.Projections
							.max(max[i]));
				}
			}
			// min
			if (projections.getMin() != null) {
				String[] min = projections.getMin();
				for (int i = 0; i < min.length; i++) {
					projectionList.add(org.hibernate.criterion.Projections
							.min(min[i]));
				}
			}
			// count
			if (projections.getCount() != null) {
				String[] count = projections.getCount();
				for (int i = 0; i < count.length; i++) {
					projectionList.add(org.hibernate.criterion.Projections
							.count(count[i]));
				}
			}
			// avg
			if (projections.getAvg() != null) {
				String[] avg = projections.getAvg();
				for (int i = 0; i < avg.length; i++) {
					projectionList.add(org.hibernate.criterion.Projections
							.avg(avg[i]));
				}
			}
			// sum
			if (projections.getSum() != null) {
				String[] sum = projections.getSum();
				for (int i = 0; i < sum.length; i++) {
					projectionList.add(org.hibernate.criterion.Projections
							.sum(sum[i]));
				}
			}
		}
		// groupby
		if (projections.getGroupProperty() != null) {
			// Group-by projections are added in every case, including when DISTINCT_ROOT_ENTITY
			// was chosen above.
			String[] groupProperty = projections.getGroupProperty();
			for (int i = 0; i < groupProperty.length; i++) {
				projectionList
						.add(org.hibernate.criterion.Projections
								.groupProperty(groupProperty[i]));
			}
		}
		// orderby
		if (projections.getOrderProperty() != null
				&& projections.getOrderProperty().length() > 0) {
			// A non-empty order property adds one ordering on the root criteria, descending only
			// when the desc flag is set.
			if (projections.isDescFlag()) {
				criteria.addOrder(Order.desc(projections.getOrderProperty()));
			} else {
				criteria.addOrder(Order.asc(projections.getOrderProperty()));
			}
		}
		// Only a non-empty list is set, so when no projection was added the query still returns
		// entities.
		if (projectionList.getLength() > 0) {
			criteria.setProjection(projectionList);
		}
		return criteria;

	}

	/**
	 * Resolves "path:alias.property" names, creating each alias once per
	 * alias key, and returns the name relative to the alias.
	 */
	private String generateAlias(Criteria criteria, String name,
			String aliasKey) {
		// Example: "dept:d.name" creates alias d for the path dept and returns "d.name". A name
		// without ':' comes back unchanged.
		String alias, parmName = name;
		int aliasPos = parmName.indexOf(':');
		if (aliasPos != -1) {
			parmName = parmName.substring(aliasPos + 1);
			// If the part after ':' has no '.', the error is logged and null is returned to
			// processCriteria as the property name.
			if (parmName.indexOf('.') == -1) {
				logger.error("ERROR:" + name
						+ " -- the parameter name with alias "
						+ "should contain a . char!");
				return null;
			}
			// The alias is the text between ':' and the first '.', so in "dept:d.name" it is d.
			alias = parmName.substring(0, parmName.indexOf('.'));
			String aliases = (String) aliasesMap.get(aliasKey);
			if (aliases == null) {
				aliases = "";
			}
			// aliasesMap holds this query's aliases as one '|'-terminated string such as "d|m|",
			// so an alias repeated within the same query is created on the criteria only once.
			if (aliases.indexOf(alias + '|') == -1) {
				criteria = criteria.createAlias(name.substring(0, aliasPos),
						alias);
				aliases = aliases + alias + '|';
				aliasesMap.put(aliasKey, aliases);
			}
			name = parmName;
			// Chained paths recurse. "dept:d.manager:m.name" first creates alias d for dept; the
			// remainder "d.manager:m.name" then creates alias m for d.manager and yields "m.name".
			if (name.lastIndexOf(':') != -1) {
				name = generateAlias(criteria, parmName, aliasKey);
			}
		}
		return name;
	}

	/**
	 * 追加hibernate criteria
	 * 
	 * @param criteria
	 *            hibernate criteria
	 * @param queryParam
	 *            查询参数配置
	 * @return Criterion 处理后的criterion
	 * @throws HibernateException
	 */
	protected Criterion processCriteria(Criteria criteria,
			QueryParam queryParam, String aliasKey)
			throws HibernateException {

		Criterion returnCriteria = null;
		// A QueryParam is either a leaf, read from sql or from name, operator and value, or a
		// group, read from the AND, OR and NOT lists in its parameter map. When parameters are
		// set, the leaf fields are ignored.
		if (queryParam.getParameters() == null) {
			if (queryParam.getSql() != null) {

				// In a leaf, raw SQL takes priority over name, so name, operator and value are not
				// read.
				returnCriteria = Expression.sql(queryParam.getSql());

			} else if (queryParam.getName() != null) {
				boolean hasNotOperator = false;
				String tmpOperator = queryParam.getOperator();

				String name = generateAlias(criteria, queryParam.getName(),
						aliasKey);
				// A leading '!' negates the whole condition, so "!" followed by
				// QueryParam.OPERATOR_LIKE gives NOT LIKE. The operator must be non-null whenever
				// a name is set, because it is read here.
				if (tmpOperator.startsWith("!")) {
					hasNotOperator = true;
					tmpOperator = tmpOperator.substring(1);
				}

				// A null value always gives IS NULL whatever the operator, and becomes IS NOT NULL
				// with '!'.
				if (queryParam.getValue() == null) {
					returnCriteria = Expression.isNull(name);

				} else {

					// Any type other than -1 turns the leaf into the SQL fragment "name operator
					// ?", with name inserted into the SQL text as written. The value is bound with
					// the type that HibernateTypeConvertor returns for that type code.
					if (queryParam.getType() != -1) {
						// raw SQL condition with a typed parameter
						returnCriteria = Expression.sql(new StringBuffer()
								.append(name)
								.append(' ').append(tmpOperator).append(" ?")
								.toString(), queryParam.getValue(),
								HibernateTypeConvertor
										.getTypeBySqlType(queryParam.getType()));
					}
					// Normal comparison
					else {
						if (QueryParam.OPERATOR_EQ.equals(tmpOperator)) {
							returnCriteria = Expression.eq(name, queryParam
									.getValue());
						} else if (QueryParam.OPERATOR_GE.equals(tmpOperator)) {
							returnCriteria = Expression.ge(name, queryParam
									.getValue());
						} else if (QueryParam.OPERATOR_GT.equals(tmpOperator)) {
							returnCriteria = Expression.gt(name, queryParam
									.getValue());
						} else if (QueryParam.OPERATOR_LE.equals(tmpOperator)) {
							returnCriteria = Expression.le(name, queryParam
									.getValue());
						} else if (QueryParam.OPERATOR_LT.equals(tmpOperator)) {
							returnCriteria = Expression.lt(name, queryParam
									.getValue());
						} else if (QueryParam.OPERATOR_LIKE.equals(tmpOperator)) {
							// LIKE passes the value through as the pattern, so the caller supplies
							// any wildcards; a value that is not a String throws.
							if (queryParam.getValue() instanceof String) {
								returnCriteria = Expression.like(name,
										(String) queryParam.getValue());
							} else {
								throw new HibernateException("The value type -- "
										+ queryParam.getValue().getClass()
												.getName()
										+ " not match the operator:like");
							}
						} else if (QueryParam.OPERATOR_INCLUDE
								.equals(tmpOperator)) {
							if (queryParam.getValue() instanceof String) {
								// INCLUDE wraps the value in '%', so "abc" matches any text
								// containing abc. ILIKE and IINCLUDE below are the
								// case-insensitive forms of LIKE and INCLUDE.
								returnCriteria = Expression.like(name,
										'%' + (String) queryParam.getValue()
												+ '%');
							} else {
								throw new HibernateException("The value type -- "
										+ queryParam.getValue().getClass()
												.getName()
										+ " not match the operator:like");
							}
						} else if (QueryParam.OPERATOR_ILIKE
								.equals(tmpOperator)) {
							if (queryParam.getValue() instanceof String) {
								returnCriteria = Expression.ilike(name,
										(String) queryParam.getValue());
							} else {
								throw new HibernateException("The value type -- "
										+ queryParam.getValue().getClass()
												.getName()
										+ " not match the operator:like");
							}
						} else if (QueryParam.OPERATOR_IINCLUDE
								.equals(tmpOperator)) {
							if (queryParam.getValue() instanceof String) {
								returnCriteria = Expression.ilike(name,
										'%' + (String) queryParam.getValue()
												+ '%');
							} else {
								throw new HibernateException("The value type -- "
										+ queryParam.getValue().getClass()
												.getName()
										+ " not match the operator:like");
							}
						} else if (QueryParam.OPERATOR_IN.equals(tmpOperator)
								&& queryParam.getValue() instanceof Collection) {
							returnCriteria = Expression.in(name,
									(Collection) queryParam.getValue());
						} else {

							throw new HibernateException("invalid operator!");
						}
					}
				}

				// The negation wraps the finished criterion, the IS NULL case included.
				if (hasNotOperator) {
					returnCriteria = Expression.not(returnCriteria);
				}
			}
		} else {

			Map parameters = queryParam.getParameters();
			List paramList = null;
			Conjunction andConjunction = null;
			// the AND parameter
			if (null != (paramList = (List) parameters.get(QueryParam.AND))) {
				QueryParam param;
				if (paramList.size() > 0) {
					andConjunction = Restrictions.conjunction();
					returnCriteria = null;
					for (Iterator it = paramList.iterator(); it.hasNext();) {
						param = (QueryParam) it.next();
						andConjunction.add(processCriteria(criteria, param,
								aliasKey));
					}
					returnCriteria = andConjunction;
				}
			}
			// The OR part
			if (null != (paramList = (List) parameters.get(QueryParam.OR))) {
				QueryParam param;
				if (paramList.size() > 0) {
					Disjunction disjunction = Restrictions.disjunction();

					for (Iterator it = paramList.iterator(); it.hasNext();) {
						param = (QueryParam) it.next();
						disjunction.add(processCriteria(criteria, param,
								aliasKey));
					}
					// When an AND part exists, the result is AND(andPart, OR(1 != 1,
					// disjunction)); because 1 != 1 is always false, this matches the same rows as
					// AND(andPart, disjunction).
					if (returnCriteria != null) {
						// Not use disjunction directly here
						returnCriteria = Restrictions.and(returnCriteria,
								Restrictions.or(Expression.sql("1 != 1"),
										disjunction));
					} else {
						returnCriteria = disjunction;
					}
				}
			}
			// the NOT part
			if (null != (paramList = (List) parameters.get(QueryParam.NOT))) {
				QueryParam param;
				andConjunction = null;
				if (paramList.size() > 0) {
					andConjunction = Restrictions.conjunction();
					for (Iterator it = paramList.iterator(); it.hasNext();) {
						param = (QueryParam) it.next();
						andConjunction.add(processCriteria(criteria, param,
								aliasKey));
					}
					if (returnCriteria != null) {

						returnCriteria = Restrictions.and(returnCriteria,
								Restrictions.not(andConjunction));
					} else {
						returnCriteria = Restrictions.not(andConjunction);
					}
				}

			}
		}

		// An empty tree yields the always-true "1 = 1", so the caller can add the result
		// unconditionally. Examples are a map with none of the three keys, a map with only empty
		// lists, or a leaf with neither sql nor name.
		return (returnCriteria == null ? Expression.sql("1 = 1")
				: returnCriteria);

	}

	/**
	 *  get query cache region
	 */
	public String getQueryCacheRegion() {
		return queryCacheRegion;
	}

	/**
	 * set query cache region
	 * @param queryCacheRegion
	 */
	public void setQueryCacheRegion(String queryCacheRegion) {
		this.queryCacheRegion = queryCacheRegion;
	}

	/**
	 * 根据hql进行查询
	 * 
	 * @param hql
	 *            查询条件
	 * @param cacheable
	 *            缓存标识true 缓存
	 * @param startIndex
	 *            查询记录起始位置
	 * @param maxResultCount
	 *            查询记录总数
	 * @return List
	 */

	public List findByHQL(final String hql, final boolean cacheable,
			final int startIndex, final int maxResultCount) {
		return (List) getHibernateTemplate().execute(new HibernateCallback() {
					public Object doInHibernate(org.hibernate.Session session)
							throws org.hibernate.HibernateException {

						// The HQL runs as given, with no parameters bound. Caching and paging
						// follow the same rules as findByQueryObject, with -1 meaning unset.
						Query query = session.createQuery(hql);

						if (cacheable) {
							query.setCacheable(true);
							if (getQueryCacheRegion() != null) {
								query.setCacheRegion(getQueryCacheRegion());
							}
						}

						if (maxResultCount != -1) {
							query.setMaxResults(maxResultCount);
						}

						if (startIndex != -1) {
							query.setFirstResult(startIndex);
						}
						return query.list();
					}
				});
	}

	/**
	 * 根据hql执行更新或删除
	 * 
	 * @param hql
	 *            String
	 */
	public void excuByHQL(String hql) {
		// The update runs in a new session opened here rather than in the template's session, and
		// that session is closed in finally even when executeUpdate throws. Its exceptions are not
		// converted to BSIDataAccessException.
		Session session = getHibernateTemplate().getSessionFactory()
				.openSession();
		try {
			session.createQuery(hql).executeUpdate();
		} finally {
			session.close();
		}
	}

	/**
	 * 根据sql进行查询
	 * 
	 * @param sql
	 *            查询条件
	 * @param persistentClass
	 *            返回查询数据对象Class， 数据对象必须将querySQL中的对应字段全部进行映射
	 * @param cacheable
	 *            缓存标识true 缓存
	 * @param startIndex
	 *            查询开始行
	 * @param maxResultCount
	 *            查询纪录数
	 * @return List
	 */
	public List findBySQL(final String sql, final Class persistentClass,
			final boolean cacheable, final int startIndex, final int maxResultCount) {

		return (List) getHibernateTemplate().execute(new HibernateCallback() {
					public Object doInHibernate(org.hibernate.Session session)
							throws org.hibernate.HibernateException {

						// addEntity maps each result row to an instance of persistentClass, so the
						// SQL must return every column that class maps.
						Query query = session.createSQLQuery(sql).addEntity(
								persistentClass);

						if (cacheable) {
							query.setCacheable(true);
							if (getQueryCacheRegion() != null) {
								query.setCacheRegion(getQueryCacheRegion());
							}
						}

						if (maxResultCount != -1) {
							query.setMaxResults(maxResultCount);
						}

						if (startIndex != -1) {
							query.setFirstResult(startIndex);
						}

						return query.list();
					}

				});
	}

	/**
	 * 根据sql进行查询
	 * 
	 * @param sql
	 *            查询条件
	 * @param persistentClass
	 *            返回查询数据对象Class， 数据对象必须将querySQL中的对应字段全部进行映射
	 * @param alias
	 *            sql别名
	 * @param cacheable
	 *            缓存标识true 缓存false 不缓存
	 * @param startIndex
	 *            查询开始行
	 * @param maxResultCount
	 *            查询纪录数
	 * @return List
	 */
	public List findBySQL(final String sql, final String alias,
			final Class persistentClass, final boolean cacheable,
			final int startIndex, final int maxResultCount) {

		return (List) getHibernateTemplate().execute(new HibernateCallback() {
					public Object doInHibernate(org.hibernate.Session session)
							throws org.hibernate.HibernateException {

						// The alias names the entity within the SQL, as used by Hibernate's
						// {alias.*} column placeholders in native queries.
						Query query = session.createSQLQuery(sql).addEntity(
								alias, persistentClass);

						if (cacheable) {
							query.setCacheable(true);
							if (getQueryCacheRegion() != null) {
								query.setCacheRegion(getQueryCacheRegion());
							}
						}

						if (maxResultCount != -1) {
							query.setMaxResults(maxResultCount);
						}

						if (startIndex != -1) {
							query.setFirstResult(startIndex);
						}

						return query.list();
					}

				});
	}

	/**
	 * 根据sql获取纪录数
	 * 
	 * @param sql
	 *            查询条件
	 * @param alias
	 *            sql别名
	 * @return int 返回查询条件纪录数
	 */
	public int countBySQL(final String sql, final String alias) {

		Integer count = (Integer) getHibernateTemplate().execute(
				new HibernateCallback() {
					public Object doInHibernate(org.hibernate.Session session)
							throws org.hibernate.HibernateException {
						// The column named by alias is read as an Integer, so the SQL must return
						// one row with that column. A null result gives 0.
						Query query = session.createSQLQuery(sql).addScalar(
								alias, Hibernate.INTEGER);
						return query.uniqueResult();
					}
				});

		return count == null ? 0 : count.intValue();
	}

	/**
	 * 根据hibernate key查询数据库获取持久对象
	 * 
	 * @param entity
	 *            持久对象Class
	 * @param keyName
	 *            查询字段名
	 * @param keyValue
	 *            查询参数
	 * @return 持久对象
	 * @throws BSIDataAccessException
	 */
	public Object loadByKey(final Class entity, final String keyName,
			final Object keyValue) throws BSIDataAccessException {

		try {
			// keyName goes into the HQL text as written, and keyValue is bound as the single
			// positional parameter.
			List result = getHibernateTemplate().find(
					"from " + entity.getName() + " where " + keyName
							+ " = ?", keyValue);
			// Only the first match is returned, so when several rows share the key, the result
			// depends on the order the database returns them in. No match gives null.
			if (result == null || result.size() <= 0)
				return null;
			else {
				return result.get(0);
			}
		} catch (DataAccessException exception) {
			// The failure is logged together with the exception; the thrown BSIDataAccessException
			// carries only a message naming the entity.
			logger.error("查询数据库 " + entity.getName(), exception);
			throw new BSIDataAccessException("查询数据库 " + entity.getName());
		}

	}

	/**
	 * 获取hibernate session实例
	 * @return
	 */
	public Session getHsession() {
		// Opens a new session on each call, separate from the template's session; the caller owns
		// it and must close it.
		return getHibernateTemplate().getSessionFactory().openSession();
	}

	/**
	 * 根据hql进行查询获取记录数
	 * 
	 * @param hql
	 *            查询条件
	 * @return int
	 */
	public int countByHQL(final String hql) {

		Integer count = (Integer) getHibernateTemplate().execute(new HibernateCallback() {
					public Object doInHibernate(org.hibernate.Session session)
							throws org.hibernate.HibernateException {
						// The HQL must select a single value, such as a count, that can be cast to
						// Integer. An empty result gives 0.
						Query query = session.createQuery(hql);
						return query.uniqueResult();
					}
				});

		return count == null ? 0 : count.intValue();
	}

	/**
	 * 根据sql进行查询
	 * 
	 * @param sql
	 *            查询条件
	 * @return List
	 */
	public List findBySQL(final String sql) {
		return (List) getHibernateTemplate().execute(new HibernateCallback() {
					public Object doInHibernate(org.hibernate.Session session)
							throws org.hibernate.HibernateException {

						// Without addEntity, each row comes back as an Object[] of column values,
						// or as a single value when the SQL returns one column.
						Query query = session.createSQLQuery(sql);
						return query.list();
					}
				});
	}

}
