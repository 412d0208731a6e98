/*
 * Checks DateConverter's string conversions: a date alone or a date with hours and minutes must
 * parse to the Date that SimpleDateFormat gives for the same text and print back in the same
 * shape, many threads must round-trip at once, and text that is no date must raise XWorkException.
 */
package com.solravel.core.web.converter;

import static org.junit.Assert.*;

import com.opensymphony.xwork2.XWorkException;
import com.solravel.core.test.Concurrently;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;

public class DateConverterTest {
	private final DateConverter converter = new DateConverter();

	@Test
	public void convertsBothWays() throws Exception {
		Date day = (Date) converter.convertFromString(null, new String[] { "2020-03-04" }, Date.class);
		assertEquals(new SimpleDateFormat("yyyy-MM-dd").parse("2020-03-04"), day);
		assertEquals("2020-03-04", converter.convertToString(null, day));
		Date time = (Date) converter.convertFromString(null, new String[] { "2020-03-04 05:06" }, Date.class);
		assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm").parse("2020-03-04 05:06"), time);
		assertEquals("2020-03-04 05:06", converter.convertToString(null, time));
		// Adding 7000 ms still prints "2020-03-04 05:06", so seconds are dropped when a time is
		// printed.
		assertEquals("2020-03-04 05:06", converter.convertToString(null, new Date(time.getTime() + 7000)));
		// A value that is not a Date prints as null rather than failing.
		assertNull(converter.convertToString(null, "text"));
	}

	@Test
	public void convertsForConcurrentRequests() throws Throwable {
		new Concurrently() {
			protected void check(int i) {
				String day = day(i);
				assertEquals(day, converter.convertToString(null, converter.convertFromString(null, new String[] { day }, Date.class)));
			}
		}.run();
	}

	@Test(expected = XWorkException.class)
	public void refusesWhatIsNoDate() {
		converter.convertFromString(null, new String[] { "someday" }, Date.class);
	}
}
