/*
 * Loads the classpath properties resource named by Constants.OA_CONFIGFILE once and caches it in a
 * static field; getOaConfig makes a throwaway instance to reach the loader.
 */
package com.solravel.core.util;

import com.solravel.Constants;

import org.apache.commons.configuration.Configuration;
import org.apache.commons.configuration.ConfigurationException;
import org.apache.commons.configuration.PropertiesConfiguration;

public class ConfigUtil {
	// stored the OA config file
	public static Configuration oaConfig;

	
	// to get the OA config file
	public Configuration getOAFileConfig() {
		if (oaConfig == null) {
		    try {
				oaConfig = new PropertiesConfiguration(
										    getClass().getResource(Constants.OA_CONFIGFILE)
										   );
				if (oaConfig == null) {
					throw new RuntimeException ("找不到属性文件:" + Constants.OA_CONFIGFILE);
				}
		    
		    } catch (ConfigurationException e) {
		    	// After a failed load oaConfig stays null, so null is returned and the next call
		    	// loads again.
		    	e.printStackTrace();
		    }
		}
		
	    return oaConfig;
	}
	
	
	
	public static Configuration getOaConfig() {
		ConfigUtil util = new ConfigUtil();
		
		return util.getOAFileConfig();
 	}


	
}
