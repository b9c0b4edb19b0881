/*
 * Static date helpers that read the clock, and format, parse and shift dates in the Asia/Shanghai
 * zone by default, with conversions to and from a UTC text form. Each call builds a fresh
 * SimpleDateFormat bound to a zone-specific Calendar, so calls share only the pattern constants.
 * Parsing returns null on text that does not match, and toUTC and fromUTC check for that null.
 */
package com.raltaren.appwechat.common;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class GLDate {
    public static String YEAR_FORMAT = "yyyy";
    public static String DATETIME_FORMAT = "yyyy-MM-dd HH:mm:ss";
    public static String DATE_FORMAT = "yyyy-MM-dd";
    public static String SHORT_DATE_FORMAT = "yyMMdd";
    public static String SLASH_DATE_FORMAT = "yyyy/MM/dd";
    public static String UTC_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'";
    public static String DATETIME_MICRO_FORMAT = "yyyy-MM-dd HH:mm:ss.SSS";

    /**
     * Shanghai is the zone used for formatting and parsing here unless a method names UTC.
     */
    public static TimeZone getTimeZone() { return TimeZone.getTimeZone("Asia/Shanghai"); }

    public static TimeZone getTimeZoneUTC() { return TimeZone.getTimeZone("UTC"); }

    public static Calendar calendar() {
        return Calendar.getInstance(getTimeZone());
    }

    public static Calendar calendarUTC() { return Calendar.getInstance(getTimeZoneUTC()); }

    public static Date today() {
        return calendar().getTime();
    }

    /**
     * Binding a Shanghai calendar makes the output Shanghai local time whatever the JVM default
     * zone is.
     */
    public static String format(Date date, String format) {
        SimpleDateFormat sf = new SimpleDateFormat(format);
        sf.setCalendar(calendar());
        return sf.format(date);
    }

    public static Date parse(String dateStr, String format) {
        return parse(dateStr, format, getTimeZone());
    }

    /**
     * The ParseException is swallowed, so text that does not match the pattern gives null rather
     * than an exception.
     */
    public static Date parse(String dateStr, String format, TimeZone timeZone) {
        SimpleDateFormat sf = new SimpleDateFormat(format);
        sf.setCalendar(Calendar.getInstance(timeZone));

        try {
            return sf.parse(dateStr);
        } catch (ParseException e) {
        }
        return null;
    }

    public static String getCurrentDateTime() {
        return format(today(), DATETIME_FORMAT);
    }

    public static String getCurrentDateTimeMicro() {
        return format(today(), DATETIME_MICRO_FORMAT);
    }

    public static String getCurrentDate() {
        return format(today(), DATE_FORMAT);
    }

    public static String getCurrentDateSlash() { return format(today(), SLASH_DATE_FORMAT); }

    public static String getCurrentDateShort() {
        return format(today(), SHORT_DATE_FORMAT);
    }

    public static Integer getCurrentHour() {
        return calendar().get(Calendar.HOUR_OF_DAY);
    }

    public static String getDateTime(long time) {
        return format(new Date(time), DATETIME_FORMAT);
    }

    /**
     * Shifts the current time by count days and formats it; count 1 with DATE_FORMAT gives
     * tomorrow, and -1 gives yesterday.
     */
    public static String calculateByDate(Integer count, String format) {
        return calculate(null, count, format, Calendar.DAY_OF_MONTH);
    }

    /**
     * Adding to Calendar.HOUR moves the time by whole hours, the same as HOUR_OF_DAY would.
     */
    public static String calculateByHour(Integer count, String format) {
        return calculate(null, count, format, Calendar.HOUR);
    }

    /**
     * With a null dateStr the shift starts from now; otherwise dateStr is parsed with the same
     * pattern used for output. Unparseable text gives a null Date, and setTime then fails with a
     * NullPointerException. For example, count -2 with DAY_OF_MONTH moves two days back and rolls
     * the month over when needed.
     */
    public static String calculate(String dateStr, Integer count, String format, int addType) {
        Calendar cal = calendar();
        if (null != dateStr) {
            cal.setTime(parse(dateStr, format));
        }
        cal.add(addType, count);
        return format(cal.getTime(), format);
    }

    public static String calculateByMinute(Integer count, String format) {
        return calculate(null, count, format, Calendar.MINUTE);
    }

    public static Integer getCurrentYear() {
        return Integer.parseInt(format(today(), YEAR_FORMAT));
    }

    public static Long getTime() {
        return calendar().getTimeInMillis();
    }

    /**
     * Integer division drops the milliseconds, giving whole Unix seconds.
     */
    public static Long getSecondTime() {
        return calendar().getTimeInMillis() / 1000;
    }

    /**
     * Reads DATETIME_FORMAT text as Shanghai time and prints it in UTC with .000 milliseconds and
     * a literal Z. Shanghai is UTC+8, so 20:00:00 local becomes 12:00:00.000Z. Unparseable input
     * returns null.
     */
    public static String toUTC(String fromDateStr) {
        Date date = parse(fromDateStr, DATETIME_FORMAT, getTimeZone());
        if (null == date) {
            return null;
        }

        SimpleDateFormat sf = new SimpleDateFormat(UTC_FORMAT);
        sf.setCalendar(calendarUTC());

        return sf.format(date);
    }

    /**
     * Does the reverse of toUTC: it parses UTC text in UTC and prints Shanghai local time,
     * dropping the milliseconds.
     */
    public static String fromUTC(String fromDateStr) {
        Date date = parse(fromDateStr, UTC_FORMAT, getTimeZoneUTC());
        if (null == date) {
            return null;
        }

        SimpleDateFormat sf = new SimpleDateFormat(DATETIME_FORMAT);
        sf.setCalendar(calendar());

        return sf.format(date);
    }

    /**
     * Takes a Date directly and sets a time zone rather than a calendar; it yields the same UTC
     * text that toUTC does.
     */
    public static String getISO8601Timestamp(Date date){
        DateFormat df = new SimpleDateFormat(UTC_FORMAT);
        df.setTimeZone(getTimeZoneUTC());
        return df.format(date);
    }
}
