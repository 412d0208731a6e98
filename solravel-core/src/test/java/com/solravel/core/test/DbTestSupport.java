/*
 * Builds the session factory once, lazily, and shares it with every test class in the JVM. Each
 * test still gets a fresh DAO and manager pair and emptied tables.
 */
package com.solravel.core.test;

import com.solravel.core.dao.hibernate.HibernateObjectDAO;
import com.solravel.core.service.impl.DefaultCoreEntityManager;

import java.util.Properties;

import org.hibernate.SessionFactory;
import org.junit.Before;
import org.springframework.jdbc.datasource.DriverManagerDataSource;
import org.springframework.orm.hibernate3.LocalSessionFactoryBean;

/**
 * One in-memory HSQLDB database with auto-commit connections, a session factory mapping the
 * library's SysLog and Info and the test entities, the DAO and the manager, as an application
 * wires them. Every test starts with empty tables.
 */
public abstract class DbTestSupport {
	/**
	 * Static, so the hbm2ddl "create" run happens only when the factory is first built.
	 */
	private static SessionFactory sessionFactory;

	protected HibernateObjectDAO dao;
	protected DefaultCoreEntityManager manager;

	/**
	 * Synchronized so that concurrent first callers cannot build two factories.
	 */
	protected static synchronized SessionFactory sessionFactory() throws Exception {
		if (sessionFactory == null) {
			DriverManagerDataSource dataSource = new DriverManagerDataSource();
			dataSource.setDriverClassName("org.hsqldb.jdbcDriver");
			// A named in-memory database: connections using the same name share it for the life of
			// the JVM.
			dataSource.setUrl("jdbc:hsqldb:mem:solravel");
			dataSource.setUsername("sa");
			dataSource.setPassword("");
			LocalSessionFactoryBean factory = new LocalSessionFactoryBean();
			factory.setDataSource(dataSource);
			factory.setMappingResources(new String[] { "com/solravel/core/model/SysLog.hbm.xml",
					"com/solravel/core/model/info/Info.hbm.xml", "com/solravel/core/test/Item.hbm.xml" });
			Properties properties = new Properties();
			properties.setProperty("hibernate.dialect", "org.hibernate.dialect.HSQLDialect");
			properties.setProperty("hibernate.hbm2ddl.auto", "create");
			factory.setHibernateProperties(properties);
			// Builds the factory from the properties set above, so it must come after all the
			// setters.
			factory.afterPropertiesSet();
			sessionFactory = (SessionFactory) factory.getObject();
		}
		return sessionFactory;
	}

	@Before
	public void setUpDatabase() throws Exception {
		dao = new HibernateObjectDAO();
		dao.setSessionFactory(sessionFactory());
		manager = new DefaultCoreEntityManager();
		manager.setObjectDao(dao);
		// Item rows are deleted first because they reference Category rows.
		dao.excuByHQL("delete from Item");
		dao.excuByHQL("delete from Category");
		dao.excuByHQL("delete from Info");
		dao.excuByHQL("delete from SysLog");
	}
}
