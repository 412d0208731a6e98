/*
 * Converts between Strings and Dates for Struts type conversion, using two shared patterns: date
 * only (yyyy-MM-dd) and date with minutes (yyyy-MM-dd HH:mm). Parsing picks the pattern from the
 * text's length, and formatting picks it from whether the time of day is zero, so midnight values
 * round-trip as plain dates.
 */
package com.solravel.core.web.converter;

import com.opensymphony.xwork2.XWorkException;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Map;

import org.apache.struts2.util.StrutsTypeConverter;

public class DateConverter extends StrutsTypeConverter {
	// Shared by every request, so each use works on a clone: SimpleDateFormat is not thread-safe.
	private static final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");  
	/**
	 * Date-and-minute pattern, cloned before each use like sdf.
	 */
	private static final SimpleDateFormat HmSdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
	/**
	 * Only the first submitted value is converted; any further values in the array are ignored.
	 */
	public Object convertFromString(Map context, String[] values, Class toClass) {  
		return doConvertToDate(values[0]);
    }  
	
	public String convertToString(Map context, Object value) {  
		String result = null;
        if (value instanceof Date) {  
            Date date = (Date) value;
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            int second = calendar.get(Calendar.SECOND);
            // A nonzero second alone still selects the minute pattern, so the seconds are dropped
            // from the text; milliseconds are not checked, so a value with only milliseconds set
            // formats as a plain date.
            if(second>0 || calendar.get(Calendar.HOUR_OF_DAY)>0 || calendar.get(Calendar.MINUTE)>0){
            	result = ((SimpleDateFormat) HmSdf.clone()).format(date);
            }else{
            	result = ((SimpleDateFormat) sdf.clone()).format(date);  
            }
        }  
        return result;  
    }  
	
	private Date doConvertToDate(Object value){
		Date result = null;
		if(value instanceof String){
			try {
				String text = (String)value;
				// A yyyy-MM-dd value is 10 characters, so it gets the date pattern; anything of 11
				// or more, such as a 16-character yyyy-MM-dd HH:mm value, goes to the minute
				// pattern.
				if(text.length()<11){
					result = ((SimpleDateFormat) sdf.clone()).parse(text);
				}else{
					result = ((SimpleDateFormat) HmSdf.clone()).parse(text);
				}
			} catch (ParseException e) {
				// Wraps the parse failure so Struts reports it as a conversion error.
				throw new XWorkException("Could not parse date", e);
			}
		}
		// Non-String input yields null rather than an exception.
		return result;
	}

}
