/*
 * Exercises DateUtils' age, date-conversion and elapsed-time rules with dates taken relative to
 * now, so the expected values hold on any day.
 */
package com.lorvovan.together.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.junit.Test;

/** The date rules of DateUtils, in the forms that the screens call them. */
public class UtilsRulesTest {

	@Test
	public void dateRulesUsedByTheScreens() throws Exception {
		SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
		Calendar cal = Calendar.getInstance();
		cal.add(Calendar.YEAR, -20);
		// A birth date exactly twenty years ago today gives "20"; one day later the birthday has
		// not yet come, giving "19".
		assertEquals("20", DateUtils.getAge(day.format(cal.getTime())));
		cal.add(Calendar.DAY_OF_MONTH, 1);
		assertEquals("19", DateUtils.getAge(day.format(cal.getTime())));
		cal.add(Calendar.YEAR, 30);
		// A birth date in the future gives "0", and an empty one gives an empty string.
		assertEquals("0", DateUtils.getAge(day.format(cal.getTime())));
		assertEquals("", DateUtils.getAge(""));

		// AddActHandler: the picker's "yyyy-MM-dd HH:mm" + ":00" becomes the Chinese form sent to the server
		assertEquals("2014年05月06日 07:08",
				DateUtils.formatChineseDateTime(DateUtils.parseDateTimeSeconds("2014-05-06 07:08" + ":00")));
		// A string missing its time part fails to parse, and formatting that result gives an empty
		// string.
		assertEquals("", DateUtils.formatChineseDateTime(DateUtils.parseDateTimeSeconds("2014-05-06:00")));
		assertEquals("2014-05-06 07:08",
				DateUtils.formatDateTime(DateUtils.parseChineseDateMinutes("2014年05月06日 07:08")));

		SimpleDateFormat chinese = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
		long day1 = 24L * 3600 * 1000;
		// Four days back counts as older than three days; two days back does not.
		assertTrue(DateUtils.isOlderThanThreeDays(chinese.format(new Date(System.currentTimeMillis() - 4 * day1))));
		assertFalse(DateUtils.isOlderThanThreeDays(chinese.format(new Date(System.currentTimeMillis() - 2 * day1))));
		// A timestamp of now gives the just-now label, and an empty one gives an empty string.
		assertEquals("刚刚", DateUtils.formatTimeAgo(chinese.format(new Date())));
		assertEquals("", DateUtils.formatTimeAgo(""));
	}
}
