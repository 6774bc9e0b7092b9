/*
 * Parses and formats date strings in several fixed patterns and turns them into derived text: an
 * age in years, a relative publish time, a month label, a time-of-day text and a range check.
 * Every parse helper builds a fresh SimpleDateFormat, swallows any exception and returns null on
 * failure. Callers that pass the result on to Calendar.setTime or getTime must therefore supply a
 * parseable string. Relative results read the current clock through new Date() or
 * Calendar.getInstance() in the default time zone, so they depend on when the call is made.
 */
package com.lorvovan.together.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public final class DateUtils {

    /**
     * 按日期所在月份及分界日取得对应的月份标签
     */
    public static String getMonthLabel(String birthday) {
        // The boundary days and labels are empty in this source: there is no label to pick.
        if (monthBoundaryDays.length == 0) {
            return "";
        }
        Date date = parseDate(birthday);
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        int month = cal.get(Calendar.MONTH);

        int day = cal.get(Calendar.DAY_OF_MONTH);
        // monthBoundaryDays is indexed by the zero-based Calendar month, and a day before that
        // month's boundary counts as the previous month; for example, month index 3 with a day
        // below monthBoundaryDays[3] moves to index 2.
        if (day < monthBoundaryDays[month]) {
            month--;
        }

        // Stepping back from January gives -1, which wraps to monthLabels[11], the last month's
        // label.
        return month >= 0 ? monthLabels[month] : monthLabels[11];
    }

    public static boolean isOlderThanThreeDays(String dateStr) {
        Date date = DateUtils.parseChineseDateTime(dateStr);
        Date now = new Date();
        // 259200000 ms is 3 × 24 × 60 × 60 × 1000, so more than three full days must have passed;
        // a gap of exactly three days returns false.
        if (now.getTime() - date.getTime() > 259200000l)  //三天的毫秒数
        {
            return true;
        }
        return false;
    }

    /**
     * 格式化时间
     */
    public static String formatDateTime(Date date) {
        return formatDate(date, "yyyy-MM-dd HH:mm");
    }

    /**
     * 解析 yyyy年MM月dd日 HH:mm 格式的日期
     */
    public static Date parseChineseDateMinutes(String temp) {
        Date date = null;
        try {
            // DateFormat.parse is lenient by default and reads only a leading match, so
            // out-of-range fields roll over and trailing text is ignored; any failure, a null
            // input included, leaves date null.
            date = new SimpleDateFormat("yyyy年MM月dd日 HH:mm").parse(temp);
        } catch (Exception ex) {

        }
        return date;
    }

    /**
     * 解析 yyyy-MM-dd HH:mm:ss 格式的日期
     */
    public static Date parseDateTimeSeconds(String temp) {
        Date date = null;
        try {
            date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(temp);
        } catch (Exception ex) {
        }
        return date;
    }

    /**
     * 解析 yyyy-MM-dd HH:mm 格式的日期
     */
    public static Date parseDateTimeMinutes(String temp) {
        Date date = null;
        try {
            date = new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(temp);
        } catch (Exception ex) {
        }
        return date;
    }

    public static Date parseChineseDateTime(String temp) {
        Date date = null;
        try {
            date = new SimpleDateFormat("yyyy年MM月dd日 HH:mm").parse(temp);
        } catch (Exception ex) {
        }
        return date;
    }

    public static String formatChineseDateTime(Date date) {
        return formatDate(date, "yyyy年MM月dd日 HH:mm");
    }

    /**
     * 根据 yyyy-MM-dd 格式的生日取得年龄
     */
    public static String getAge(String birthday) {
        if ("".equals(birthday)) {
            return "";
        }
        Date date = parseDate(birthday);
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        int year1 = cal.get(Calendar.YEAR);
        int month1 = cal.get(Calendar.MONTH);
        int day1 = cal.get(Calendar.DAY_OF_MONTH);

        cal.setTime(new Date());
        int year2 = cal.get(Calendar.YEAR);
        int month2 = cal.get(Calendar.MONTH);
        int day2 = cal.get(Calendar.DAY_OF_MONTH);

        // Age is the year difference, minus one when this year's birthday has not come yet. Born
        // in month 5 on day 20 and checked in month 5 on day 19, a year difference of 24 becomes
        // 23; on the birthday itself the year counts as completed.
        int age = year2 - year1;
        if (month2 < month1) {
            age = age - 1;
        } else if (month2 == month1) {
            if (day2 < day1) {
                age = age - 1;
            }
        }
        // A birth date after today would give a negative age, which is clamped to 0.
        if (age < 0) {
            age = 0;
        }
        return "" + age;
    }

    /**
     * 解析 yyyy-MM-dd 格式的日期
     */
    public static Date parseDate(String temp) {
        Date date = null;
        try {
            date = new SimpleDateFormat("yyyy-MM-dd").parse(temp);
        } catch (Exception ex) {
        }
        return date;
    }

    /**
     * A null date gives an empty string instead of a formatting exception; each call builds its
     * own SimpleDateFormat, so no formatter instance is shared between threads.
     */
    private static String formatDate(Date date, String format) {
        if (date == null) {
            return "";
        }
        SimpleDateFormat dateFormat = new SimpleDateFormat(format);
        return dateFormat.format(date);
    }

    public static String formatDefault(Date date) {
        return formatDate(date, "");
    }

    public static String formatTimeAgo(String timeStr) {
        Date timeDate = DateUtils.parseChineseDateTime(timeStr);
        return formatRelativeTime(timeStr, timeDate);
    }

    public static String formatRelativeDate(String timeStr) {
        Date timeDate = DateUtils.parseDateAnyFormat(timeStr);
        return formatRelativeTime(timeStr, timeDate);
    }


    private static Date parseDateAnyFormat(String temp) {
        Date date = null;
        try {
            date = new SimpleDateFormat("").parse(temp);
        } catch (Exception ex) {
        }
        return date;
    }

    /**
     * Picks the first matching case in this fixed order: same day and hour; earlier today; later
     * today; one or two days before or after; later in the current week; next week; and finally a
     * month-day-time fallback. Day and week tests compare only DAY_OF_YEAR and WEEK_OF_YEAR, so
     * dates from different years are compared by their position within their own years.
     */
    private static String formatRelativeTime(String timeStr, Date timeDate) {
        if (timeStr == null || "".equals(timeStr)) {

            return "";
        }
        StringBuilder sb = new StringBuilder();

        Calendar publisheCal = Calendar.getInstance();
        publisheCal.setTime(timeDate);
        int publisheDayOfYear = publisheCal.get(Calendar.DAY_OF_YEAR);
        int publisheWeekOfYear = publisheCal.get(Calendar.WEEK_OF_YEAR);
        int publisheHour = publisheCal.get(Calendar.HOUR_OF_DAY);
        int publisheMonth = publisheCal.get(Calendar.MONTH) + 1;
        // DAY_OF_WEEK runs from Sunday = 1 to Saturday = 7; subtracting one and mapping 0 to 7
        // renumbers the week as Monday = 1 through Sunday = 7.
        int publisheDay = publisheCal.get(Calendar.DAY_OF_WEEK) - 1;
        if (publisheDay == 0) {
            publisheDay = 7;
        }
        int publisheMinute = publisheCal.get(Calendar.MINUTE);

        Calendar nowCal = Calendar.getInstance();
        nowCal.setTime(new Date());
        int nowDayOfYear = nowCal.get(Calendar.DAY_OF_YEAR);
        int nowWeekOfYear = nowCal.get(Calendar.WEEK_OF_YEAR);
        int nowHour = nowCal.get(Calendar.HOUR_OF_DAY);

        // Hour and minute are zero-padded to two digits, so 9 becomes 09.
        StringBuilder publisheHourStr = new StringBuilder("" + publisheHour);
        StringBuilder publisheMinuteStr = new StringBuilder("" + publisheMinute);
        if (publisheHour < 10) {
            publisheHourStr.insert(0, "0");
        }
        if (publisheMinute < 10) {
            publisheMinuteStr.insert(0, "0");
        }

        // The same day and the same clock hour take this branch, whatever the minutes.
        if (publisheDayOfYear == nowDayOfYear && publisheHour == nowHour) {
            sb.append("刚刚");
        } else if (nowDayOfYear - publisheDayOfYear >= 0 && nowDayOfYear - publisheDayOfYear <= 0
                && nowHour - publisheHour < 24 && nowHour - publisheHour > 0) {
            // The two day-difference bounds together require the same day, and the hour gap must
            // be 1 to 23. A time in an earlier hour today therefore shows the whole-hour count;
            // for example, 14 now and 11 published gives 3.
            sb.append(nowHour - publisheHour).append("");
        } else if (nowDayOfYear == publisheDayOfYear) {
            // On the same day this is reached only when the published hour is later than the
            // current hour, since earlier and equal hours were handled above.
            sb.append("").append(publisheHourStr).append(":").append(publisheMinuteStr);
        } else if (nowDayOfYear - publisheDayOfYear == 1) {
            // One or two days before today, and in the next two branches one or two days after,
            // each append the padded hour and minute.
            sb.append("").append(publisheHourStr).append(":").append(publisheMinuteStr);
        } else if (nowDayOfYear - publisheDayOfYear == 2) {
            sb.append("").append(publisheHourStr).append(":").append(publisheMinuteStr);
        } else if (publisheDayOfYear - nowDayOfYear == 1) {
            sb.append("").append(publisheHourStr).append(":").append(publisheMinuteStr);
        } else if (publisheDayOfYear - nowDayOfYear == 2) {
            sb.append("").append(publisheHourStr).append(":").append(publisheMinuteStr);
        } else if (((publisheWeekOfYear == nowWeekOfYear) && (publisheDayOfYear > nowDayOfYear))
                || ((publisheWeekOfYear - nowWeekOfYear == 1)
                && publisheDay == 7)) {
            // Taken for a later day in the current week, or for the next week's Sunday, which is
            // numbered 7 here; the weekday number is turned into text by digitsToText.
            sb.append("").append(digitsToText(publisheDay)).append(" ").append(publisheHourStr)
                    .append(":").append(publisheMinuteStr);
        } else if (publisheWeekOfYear - nowWeekOfYear == 1) {
            // Taken for any other day in the next week.
            sb.append("").append(digitsToText(publisheDay)).append(" ").append(publisheHourStr)
                    .append(":").append(publisheMinuteStr);
        } else {

            // Fallback for dates further away: month and day of month are zero-padded like the
            // time, so month 3 day 7 becomes 03 and 07.
            StringBuilder publisheMonthStr = new StringBuilder("" + publisheMonth);
            int publisheDay2 = publisheCal.get(Calendar.DAY_OF_MONTH);
            StringBuilder publisheDayStr = new StringBuilder("" + publisheDay2);
            if (publisheMonth < 10) {
                publisheMonthStr.insert(0, "0");
            }
            if (publisheDay2 < 10) {
                publisheDayStr.insert(0, "0");
            }
            sb.append(publisheMonthStr).append("").append(publisheDayStr).append("")
                    .append(publisheHourStr).append(":").append(publisheMinuteStr);
        }

        return sb.toString();
    }

    private static String digitsToText(int num) {
        String[] textArray = {"", "", "", "", "", "", "", ""};
        String strNum = String.valueOf(num);
        char[] charArray = strNum.toCharArray();
        String result = "";
        for (int i = 0; i < charArray.length; i++) {
            // Each decimal digit of num is used as an index into textArray, so every digit must be
            // 0 to 7; the weekday numbers 1 to 7 passed in by formatRelativeTime meet this.
            result += textArray[Integer.parseInt(charArray[i] + "")];
        }
        return result;
    }

    public static String checkDateRange(String informationDate, String expireDate) {
        if (informationDate == null || expireDate == null) {
            return "";
        }
        Date beginDate = null;
        Date endDate = null;
        try {
            beginDate = parseChineseDateTime(informationDate);
            endDate = parseChineseDateTime(expireDate);
            Date now = new Date();

            // now is compared with both bounds in milliseconds; a bound that failed to parse is
            // null, and the exception from calling getTime on it is caught below.
            if (now.getTime() < beginDate.getTime()) {

                return "";
            }
            if (now.getTime() > endDate.getTime()) {

                return "";
            }
        } catch (Exception e) {
            e.printStackTrace();

            return "";
        }

        return "";
    }

    /**
     * 按当前小时所在时段取得对应的文字
     */
    public static String getTimeOfDayText() {
        // Date.getHours() 已过时
        @SuppressWarnings("deprecation")
        int hour = new Date().getHours();
        String text = "";
        // Hours fall into the buckets [0,6), [6,12), [12,18) and [18,24), read in the default time
        // zone.
        if (hour >= 0 && hour < 6) {
            text = "";
        } else if (hour >= 6 && hour < 12) {
            text = "";
        } else if (hour >= 12 && hour < 18) {
            text = "";
        } else if (hour >= 18) {
            text = "";
        }
        return text;
    }

    /**
     * 取得当前时间
     */
    public static String formatNow() {
        Calendar cal = Calendar.getInstance();
        Date date = cal.getTime();
        SimpleDateFormat sdf = new SimpleDateFormat("");
        return sdf.format(date);
    }

    /**
     * 每个月取得上一个标签的分界日
     */
    public static final int[] monthBoundaryDays = {};

    /**
     * 按月份排列的标签
     */
    public static final String[] monthLabels = {"", "", "", "",
            "", "", "",
            "", "", "", "",
            ""};

    public static final String[] labels = {"", "", "", "",
            "", "", "",
            "", "", "", "",
            ""};

}
