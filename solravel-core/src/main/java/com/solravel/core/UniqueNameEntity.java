package com.solravel.core;

/**
 * <p>
 * All of the business object that need Unique name
 * should implement this interface.
 * </p>
 *
 */
public interface UniqueNameEntity extends PersistentEntity
{
    /**
     * The only member added; identity still comes from PersistentEntity.
     */
    public String getName();
}
