/*
 * Actions implementing this are given their persistent class and expose two entity managers.
 */
package com.solravel.core.web.actions;

import com.solravel.core.service.EntityManager;

public interface DynamicAction {
    public void setPersistentClass(Class persistentClass);
    
    public EntityManager getFreeEntityManager();

	public EntityManager getEntityManager();
}
