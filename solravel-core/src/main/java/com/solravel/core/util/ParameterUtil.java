package com.solravel.core.util;

import com.solravel.core.web.actions.CoreActionSupport;
import com.opensymphony.xwork2.ActionContext;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import org.apache.commons.lang.StringEscapeUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 
 * 配置参数的工具类,也可以返回资源文件中的某字符串.
 *
 */
public class ParameterUtil {

    private ActionContext actionContext;
    
    // use for dateFormat; shared, so each use works on a clone: SimpleDateFormat is not thread-safe
    private static final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
    // 对应的系统将显示年月日和小时分钟两个控制
    private static final SimpleDateFormat HmSdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    
    // 用于table表中显示控制的资源文件
    private static final String preferencesLocation = "table";
    
    // the max row for one page
    private static int mrc = 0;
    
    private ResourceBundle customResourceBundle;
    
    private static Log logger = LogFactory.getLog(ParameterUtil.class);
    

    
    /**
     * Reads table.rowsDisplayed from the table bundle and caches it; any positive cached value is
     * returned at once. On any failure, such as a missing bundle or a non-numeric value, the
     * result stays 0 and the next call retries.
     */
    public static int getTableRowsDisplayed(){
    	if (mrc>0) return mrc;
    	
    	try {
			ParameterUtil util = new ParameterUtil();
	    	String maxRow = util.getText(preferencesLocation,"table.rowsDisplayed");
	    	
	    	mrc = Integer.parseInt(maxRow);
    	}catch(Exception e) {
    		e.printStackTrace();
    	}
    	
    	return mrc;
    }



    // to return the ResourceBundle instance
    private ResourceBundle findResourceBundle(String resourceBundleLocation, Locale locale) {
    	try {
    		customResourceBundle = ResourceBundle.getBundle(resourceBundleLocation, locale, getClass().getClassLoader());
    	} catch(MissingResourceException e) {
    			logger.info("The resource bundle [ " + resourceBundleLocation + "] was not found. Make sure the path and resource name is correct.");
    			return null;
   		}
	    return customResourceBundle;
    }


    // to get a string from the ResourceBundle
    public String getText(String fileName,String key) {
    	// The bundle is always looked up for English, whatever the request locale. If the bundle
    	// is missing, findResourceBundle gives null and the next line throws.
    	Locale currentLocale = Locale.ENGLISH;
    	customResourceBundle = this.findResourceBundle(fileName,currentLocale);
    	return customResourceBundle.getString(key);
    	
    }


    public ActionContext getActionContext(){
        // Taken from the current thread on first use and then kept for this instance.
        actionContext= (actionContext==null)?ActionContext.getContext():actionContext;
        return actionContext;
    }
    
    
   
    // parse to the specify Type.
    public static Integer parseObjectToInteger(Object o,Class classType) {
    	// Arrays are rejected; any other object is parsed from its toString, so "6" and a Long 6
    	// both give 6.
    	if(o instanceof Object[]) {
    		throw new RuntimeException("输入参数是一个数组，无法转换成"+"Integer");
    	}
    	
    	
    	return new Integer(Integer.parseInt(o.toString()));
    	
    }
    
    // parse to the specify Type.
    public static Long parseObjectToLong(Object o) {
    	if(o.toString() == null || o.toString().length() < 1) 
    		throw new RuntimeException("输入参数为空，无法完成转换");
    	
    	if(o instanceof Object[]) {
    		throw new RuntimeException("输入参数是一个数组，无法转换成Long");
    	}
    	
    	return new Long(Long.parseLong(o.toString()));
    	
    }

    // parse to the specify Type.
    public static Boolean parseObjectToBoolean(Object o) {
    	if(o.toString() == null || o.toString().length() < 1) 
    		throw new RuntimeException("输入参数为空，无法完成转换");
    	
    	if(o instanceof Object[]) {
    		throw new RuntimeException("输入参数是一个数组，无法转换成Boolean");
    	}
    	
    	// Only "true" in any letter case gives true; every other text gives false and never fails.
    	return new Boolean(Boolean.parseBoolean(o.toString()));
    	
    }
    
    // parse to the specify Type.
    public static Date parseObjectToDate(Object o) {
    	if(o.toString() == null || o.toString().length() < 1) 
    		throw new RuntimeException("输入参数为空，无法完成转换");
    	
    	if(o instanceof Object[]) {
    		throw new RuntimeException("输入参数是一个数组，无法转换成java.util.Date");
    	}
    	
    	Date parseDate = null;
    	try {
    		
    		// 带有时间的日期
    		if (o.toString().length() > 11) parseDate = ((SimpleDateFormat) HmSdf.clone()).parse(o.toString());
    		// 只有日期
    		else 		   parseDate = ((SimpleDateFormat) sdf.clone()).parse(o.toString());
    		
    		
    	} catch (ParseException e) {
    		// Text that is no date fails like the other inputs that cannot be converted.
    		throw new RuntimeException("输入参数不是日期，无法转换成java.util.Date", e);
    	}
    	
    	return parseDate;
    }
    

    // for URI parameter: 
    // xresult=list&nameTypes=Long_user.xxx&oriOperators==&stringValues=6
    /**
     * it can be easy to change the Object[] values to parameters by use the interface of this method!
     * 
     * 
     *  it will return a string URL.
     *  
     *  sample:
     *  
	 *        String fullAction = "/modules/system/admin/user!dispatch.action";	// full action class url
     *        String xresult = "list";		// result type
     *        String [] nameTypes = new String[]{													// parameters' nameTypes,like user.name
     *                "roles:role.id","groups.group.id"
     *                };						
     *        String [] oriOperators = new String[]{">","="};				// operators, property > value,property = value
     *        Object [] values = new Object[] { new Date(),new Long(6)};		// parameters, can be string or Object to represent the parameters' content
     *
     *
     * 
     * @param fullAction,target action full address
     * @param xresult,
     * @param nameTypes,used to get attribute in Class
     * @param oriOperators,oprator exp;=or <> or like
     * @param values 
     * @return String.
     */
    @SuppressWarnings("unchecked")
	public static String parseParamToUrl(
            String fullAction,
            String xresult,
		    String [] nameTypes,//like user.name
		    String [] oriOperators,// operators, property > value,property = value
		    Object [] values // parameters
		    ){
        StringBuffer sb=new StringBuffer();
        sb.append(fullAction);       
        sb.append("?");
        sb.append("xresult=");
        sb.append(xresult);
        
        
        // All three arrays are required and must have equal lengths. Empty arrays give just the
        // action and xresult.
        if((nameTypes==null ||oriOperators==null ||values==null ) ){
            throw new RuntimeException("nameTypes或oriOperators或stringValues为空！");
        }
        
        if( !(nameTypes.length==oriOperators.length
                && oriOperators.length==values.length)){
        	throw new RuntimeException("nameTypes，oriOperators，stringValues数组长度不相等!");
        }
        
        for (int i=0;i<nameTypes.length;i++) {
        	
        	// 1.nametypes
        	String nametype = nameTypes[i];
        	
        	
        	// 2.values
        	Object value = values[i];
        	// The value is rendered with toString unless it is null (the NULL_STRING marker is
        	// used) or a Date.
        	String stringValue = String.valueOf(value);
        	if (value == null)
        	    stringValue = CoreActionSupport.NULL_STRING;
        	else {
        		// The prefix records the value type in the name. For example, Long 6 with
        		// "groups.group.id" gives nameTypes=Long_groups.group.id and stringValues=6, while
        		// Strings get no prefix.
        		if( value instanceof Integer )	                  // int or Integer
		        {
        			nametype = "Integer_" + nametype;
        		}
		        else if( value instanceof Long )            // long or Long
		        {
		            nametype  = "Long_" + nametype;
		        }
		        else if ( value instanceof Boolean )          // boolean or Boolean
		        {
		            nametype = "Boolean_" + nametype;
		        }
		        else if ( value instanceof Date )             // dates
		        {
		            Date date = (Date) value;
		            // Dates carry minutes, which matches the longer-than-11 branch of
		            // parseObjectToDate.
		            stringValue = ((SimpleDateFormat) HmSdf.clone()).format( date );
		            nametype = "Date_" + nametype;
		        }
		        else                                            // normally a String
		        {
		            stringValue = String.valueOf( value );
		        }

        	}
        	
        	// The operator is appended as it is, so "=" gives oriOperators==. The value is
        	// URL-encoded, so a space, & or = in it stays part of the value.
        	sb.append("&nameTypes=" + nametype );
        	sb.append("&oriOperators=" + oriOperators[i] );
        	try {
        		sb.append("&stringValues=" + URLEncoder.encode(stringValue, "UTF-8") );
        	} catch (UnsupportedEncodingException e) {
        		throw new RuntimeException(e);
        	}

		}
        
        // The whole URL is XML-escaped, so each & becomes &amp; and > becomes &gt;.
        return StringEscapeUtils.escapeXml(sb.toString());
    }//end parse


	
}
