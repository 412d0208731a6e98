package com.solravel.core;

/**
 * <p>
 * All of the business object that have a state
 * should implement this interface.
 * </p>
 */
public interface Stateable extends PersistentEntity {

    /**
     * State is a boxed Long, so null is a possible value.
     */
    public void setState(Long stateType) ;
    public Long getState();


}
