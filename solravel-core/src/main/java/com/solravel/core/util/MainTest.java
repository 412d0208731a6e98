/*
 * Manual checks: main prints the URL that ParameterUtil.parseParamToUrl builds from two
 * conditions, and testCryptUtil, not called by main, encodes then decodes a string with CryptUtil.
 */
package com.solravel.core.util;

import java.util.Date;

public class MainTest {

	public static void main(String[] args) {
		String fullAction = "/modules/system/admin/user!dispatch.action";
		String xresult = "list";
		String [] nameTypes = new String[]{"roles:role.id","groups.group.id"};
		String [] oriOperators = new String[]{">","="};
		// The Date is sent as yyyy-MM-dd HH:mm text under Date_roles:role.id, and the Long under
		// Long_groups.group.id.
		Object [] values = new Object[] { new Date(),new Long(6)};
		
		
		String url = ParameterUtil.parseParamToUrl(
				fullAction, 
				xresult, 
				nameTypes, 
				oriOperators, 
				values);
		
		System.out.println(url);
	}
	
	
	public void testCryptUtil(){
		// Only the first eight characters become the key.
		byte[] key = "8BB1811576E569E5188AE87A46BCE1BA".substring(0, 8).getBytes();
		System.out.println("KEY:"+new String(key));
		String s = "1234";
		System.out.println("原始字符串:"+s);
		try {
			byte[] by1 = CryptUtil.encode(s.getBytes(), key);
			String sc = new String(by1);
			System.out.println("加密字符串:"+sc);
			
			byte[] by2 = CryptUtil.decode(sc.getBytes(), key);
			System.out.println("解密后1:"+new String(by2));
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}
