package com.solravel.core;

import java.io.Serializable;

/**
 * <p>
 * This interface defines DAO generic mechanism.If custom business object implement this interface,that means the object can be used by the DAO.
 * </p>
 */
public interface PersistentEntity
{
    /**
     * Get the persistent class.
     */
    public Class getPersistentClass();

    /**
     * Get the entity id.
     */
    public Serializable getPersistentId();
}
