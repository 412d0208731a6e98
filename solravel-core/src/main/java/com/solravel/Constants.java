package com.solravel;

/**
 * Some of the general constants available in the application.
 *
 */
public class Constants {
    /**
     * Same-text keys; code that stores and code that reads these values must both use the
     * constant.
     */
    public static final int    DEFAULT_BATCH_SIZE =25; //The default batch size.
    public static final String    USER_KEY         = "currentUser";
    public static final String    DN_KEY           = "currentDn";   
    public static final String    OA_CONFIGFILE	   = "/ApplicationResources_zh_CN.properties";

    
	//Top node.
    public static final int  TOP_ORG_ID	           = 3;
    public static final int  TOP_MENU_ID           = 1;

    
}
