package com.solravel.core.service;

import java.io.Serializable;

/**
 * 
 *         a service basic interface. 
 *                           
 */
public interface IRootManager<T, K extends Serializable> {

}
