/*
 * Checks how ParameterUtil turns search criteria into a query string and how it converts strings
 * and other objects into Integer, Long, Boolean and Date values, including from four threads at
 * once. It also checks a CryptUtil encode/decode round trip and values read from resource files at
 * the classpath root.
 */
package com.solravel.core.util;

import static org.junit.Assert.*;

import com.solravel.core.test.Concurrently;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;

public class ParameterUtilTest {

	@Test
	public void parseParamToUrlTypesFormatsAndEscapes() throws Exception {
		Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm").parse("2020-03-04 05:06");
		// Each triple becomes nameTypes, oriOperators and stringValues. Date, Long, Integer and
		// Boolean values get a type prefix on the name, e.g. Long_groups.group.id. Strings stay
		// bare, and null is sent as an encoded [NULL]. Values are URL-encoded; separators and ">"
		// are written as HTML entities.
		String url = ParameterUtil.parseParamToUrl("/m/user!dispatch.action", "list",
				new String[] { "roles:role.id", "groups.group.id", "n", "i", "b", "x" },
				new String[] { ">", "=", "like", "=", "=", "=" },
				new Object[] { date, new Long(6), "a<b & c=d", new Integer(3), Boolean.TRUE, null });
		assertEquals("/m/user!dispatch.action?xresult=list"
				+ "&amp;nameTypes=Date_roles:role.id&amp;oriOperators=&gt;&amp;stringValues=2020-03-04+05%3A06"
				+ "&amp;nameTypes=Long_groups.group.id&amp;oriOperators==&amp;stringValues=6"
				+ "&amp;nameTypes=n&amp;oriOperators=like&amp;stringValues=a%3Cb+%26+c%3Dd"
				+ "&amp;nameTypes=Integer_i&amp;oriOperators==&amp;stringValues=3"
				+ "&amp;nameTypes=Boolean_b&amp;oriOperators==&amp;stringValues=true"
				+ "&amp;nameTypes=x&amp;oriOperators==&amp;stringValues=%5BNULL%5D", url);
	}

	@Test
	public void datesForConcurrentRequests() throws Throwable {
		// Each thread parses and formats its own day, so any formatting state shared between
		// threads would show up as a wrong date or string.
		new Concurrently() {
			protected void check(int i) throws Exception {
				String day = day(i);
				Date date = ParameterUtil.parseObjectToDate(day + " 12:34");
				assertEquals(new SimpleDateFormat("yyyy-MM-dd").parse(day), ParameterUtil.parseObjectToDate(day));
				assertTrue(ParameterUtil.parseParamToUrl("/a", "l", new String[] { "d" }, new String[] { "=" },
						new Object[] { date }).endsWith("stringValues=" + day + "+12%3A34"));
			}
		}.run();
	}

	@Test(expected = RuntimeException.class)
	public void parseParamToUrlRefusesUnequalLengths() {
		// Three names with one operator must be rejected rather than paired partially.
		ParameterUtil.parseParamToUrl("/a", "list", new String[] { "a", "b" }, new String[] { "=" },
				new Object[] { "1", "2" });
	}

	@Test
	public void cryptUtilRoundTripAsTestCryptUtilUsesIt() throws Exception {
		// The key is the first eight characters of this string as bytes.
		byte[] key = "8BB1811576E569E5188AE87A46BCE1BA".substring(0, 8).getBytes();
		String cipherText = new String(CryptUtil.encode("1234".getBytes(), key));
		assertFalse("1234".equals(cipherText));
		assertEquals("1234", new String(CryptUtil.decode(cipherText.getBytes(), key)));
	}

	@Test
	public void conversionsAndTheirErrors() throws Exception {
		assertEquals(new Integer(6), ParameterUtil.parseObjectToInteger(new Long(6), Integer.class));
		assertEquals(new Long(6), ParameterUtil.parseObjectToLong("6"));
		assertEquals(Boolean.TRUE, ParameterUtil.parseObjectToBoolean("TRUE"));
		// Only a case-insensitive "true" yields TRUE; another non-empty string such as "yes"
		// yields FALSE, while "" throws.
		assertEquals(Boolean.FALSE, ParameterUtil.parseObjectToBoolean("yes"));
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		// A date without a time is expected to parse as midnight.
		assertEquals(format.parse("2020-03-04 00:00"), ParameterUtil.parseObjectToDate("2020-03-04"));
		assertEquals(format.parse("2020-03-04 05:06"), ParameterUtil.parseObjectToDate("2020-03-04 05:06"));
		// An array, an empty string and a non-date string must each throw for both the Long and
		// the Date conversion.
		Object[] bad = { new Object[] { "1" }, "", "someday" };
		for (int i = 0; i < bad.length; i++) {
			try {
				ParameterUtil.parseObjectToLong(bad[i]);
				fail();
			} catch (RuntimeException e) {
			}
			try {
				ParameterUtil.parseObjectToDate(bad[i]);
				fail();
			} catch (RuntimeException e) {
			}
		}
		try {
			ParameterUtil.parseObjectToInteger(new Object[] { "1" }, Integer.class);
			fail();
		} catch (RuntimeException e) {
		}
		try {
			ParameterUtil.parseObjectToBoolean("");
			fail();
		} catch (RuntimeException e) {
		}
	}

	@Test
	public void resourcesAtTheClasspathRoot() {
		// Both reads expect table.rowsDisplayed in the "table" resource to be 10.
		assertEquals(10, ParameterUtil.getTableRowsDisplayed());
		assertEquals("10", new ParameterUtil().getText("table", "table.rowsDisplayed"));
		assertNotNull(ConfigUtil.getOaConfig().getString("error.object.nonexist"));
		assertNotNull(ConfigUtil.getOaConfig().getString("error.name.dupliacted"));
	}
}
