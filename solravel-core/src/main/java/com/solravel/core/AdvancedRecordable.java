package com.solravel.core;

/**
 * A {@link Recordable} that also records the names of its creator and last modifier.
 */
public interface AdvancedRecordable extends Recordable {
    /**
     * Get the name who create this entity.
     */
    public String getCreatorName();

    /**
     * Set the name who create this entity.
     */
    public void setCreatorName(String creatorName);

    /**
     * Get the name who is the last modifier.
     */
    public String getLastModifierName();

    /**
     * Set the name who is the last modifier.
     */
    public void setLastModifierName(String lastModifierName);
}
