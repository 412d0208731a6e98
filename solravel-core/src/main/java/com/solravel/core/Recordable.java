package com.solravel.core;

import java.util.Date;

/**
 * All of the business object that will record creation time and last modification time
 * should implement this interface.
 */
public interface Recordable {
    /**
     * Get creationTime.
     */
    public Date getCreationTime();

    /**
     * Set creationTime.
     */
    public void setCreationTime(Date creationTime);

    /**
     * Get last modification time.
     */
    public Date getLastModificationTime();

    /**
     * Set last modifie time.
     */
    public void setLastModificationTime(Date lastModifyTime);
}
