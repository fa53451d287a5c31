/*
 * Converts between epoch-millisecond timestamps and display strings, and builds clock-style
 * strings from durations given in milliseconds or seconds. Pattern formatting goes through
 * formatDate, which fixes an English locale and the default time zone; formatDateTime and the
 * three pattern aliases delegate to it. parseDateTime reads back the layout that formatDateTime
 * writes. No state is shared between calls: each builds its own SimpleDateFormat or Calendar, and
 * the duration formatters pad each field to two digits by hand.
 */
package com.tt.tomato.util;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class DateUtil {
    private static Locale getEnglishLocale() {
        return Locale.ENGLISH;
    }

    /**
     * Month and day names come out in English whatever the device language, while the wall-clock
     * time follows the default time zone.
     */
    public static String formatDate(long timestamp, String format) {
        SimpleDateFormat dateFormat = new SimpleDateFormat(format, getEnglishLocale());
        dateFormat.setTimeZone(TimeZone.getDefault());
        return dateFormat.format(new Date(timestamp));
    }

    /**
     * Rounds a partial day up but ignores a remainder of one second or less: 90,000,000 ms (25 h)
     * gives 1 + 1 = 2, while 86,400,500 ms gives 1.
     */
    public static int getDayCount(long duration) {
        int dayCount = (int) (duration / (24 * 60 * 60 * 1000));
        if(duration % (24 * 60 * 60 * 1000) > 1000) {
            dayCount += 1;
        }
        return dayCount;
    }

    /**
     * Takes whole seconds: 3725 gives "01:02:05". Hours are padded to two digits but never capped,
     * so 360000 gives "100:00:00".
     */
    public static String formatHms(long sec) {
        long h = 0;
        long m = 0;
        long s = 0;
        h = sec / 3600;
        // With no whole hours, sec / 60 is already the minutes within the hour, so both branches
        // give the same kind of value.
        if (h > 0) {
            m = (sec % 3600) / 60;
        } else {
            m = sec / 60;
        }
        s = sec % 60;

        StringBuilder sb = new StringBuilder();
        if (h < 10) {
            sb.append("0");
        }
        sb.append(h);
        sb.append(":");
        if (m < 10) {
            sb.append("0");
        }
        sb.append(m);
        sb.append(":");
        if (s < 10) {
            sb.append("0");
        }
        sb.append(s);
        return sb.toString();
    }

    /**
     * No time zone is set here, so SimpleDateFormat uses the default one; the pattern gives an
     * abbreviated English month, an unpadded day and a four-digit year.
     */
    public static String formatMonthDay(long timestamp) {
        Date date = new Date(timestamp);
        SimpleDateFormat sdf = new SimpleDateFormat("MMM d yyyy", Locale.ENGLISH);
        return sdf.format(date);
    }

    /**
     * Both timestamps go through the same default-zone Calendar, so "same day" means the same
     * calendar date in that zone. Comparing the year as well keeps day 5 of two different years
     * apart.
     */
    public static boolean isSameDay(long timestamp1, long timestamp2) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timestamp1);
        int day1 = calendar.get(Calendar.DAY_OF_YEAR);
        int year1 = calendar.get(Calendar.YEAR);

        calendar.setTimeInMillis(timestamp2);
        int day2 = calendar.get(Calendar.DAY_OF_YEAR);
        int year2 = calendar.get(Calendar.YEAR);

        return year1 == year2 && day1 == day2;
    }

    /**
     * Expects exactly the "yyyy-MM-dd HH:mm:ss" layout and reads it in the default time zone. On a
     * ParseException the stack trace is printed and 0 is returned.
     */
    public static long parseDateTime(String dateTimeString) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", getEnglishLocale());
        dateFormat.setTimeZone(TimeZone.getDefault());
        Date date = null;
        try {
            date = dateFormat.parse(dateTimeString);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date == null ? 0 : date.getTime();
    }

    public static String formatDateTime(long timestamp) {
        return formatDate(timestamp, "yyyy-MM-dd HH:mm:ss");
    }

    /**
     * Splits milliseconds into days and a zero-padded HH:MM:SS remainder, dropping sub-second
     * millis. For example, 90,061,000 ms is 1 day with 3,661,000 ms left, which gives "1day
     * 01:01:01". Under a day there is no prefix: 61,000 gives "00:01:01".
     */
    public static String formatDuration(long duration) {
        final long DAY_MILLS = 24 * 60 * 60 * 1000;
        final long HOUR_MILLS = 60 * 60 * 1000;
        final long MINUTE_MILLS = 60 * 1000;
        final long SECOND_MILLS = 1000;

        long days = duration / DAY_MILLS;
        long hours = (duration % DAY_MILLS) / HOUR_MILLS;
        // Taking the remainder by the hour directly matches taking it by the day first, because a
        // day is a whole number of hours.
        long minutes = (duration % HOUR_MILLS) / MINUTE_MILLS;
        long seconds = (duration % MINUTE_MILLS) / SECOND_MILLS;

        StringBuilder sb = new StringBuilder();
        if (days > 0) {
            sb.append(days);
            sb.append("day ");
        }
        if (hours < 10) {
            sb.append("0");
        }
        sb.append(hours);
        sb.append(":");
        if (minutes < 10) {
            sb.append("0");
        }
        sb.append(minutes);
        sb.append(":");
        if (seconds < 10) {
            sb.append("0");
        }
        sb.append(seconds);
        return sb.toString();
    }

    /**
     * Calendar.add rolls the year as needed, so -1 in January gives December of the previous year.
     * The formatter uses the default locale and time zone.
     */
    public static String getYearMonth(int offset) {
        DateFormat format = new SimpleDateFormat("yyyy-MM");

        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.MONTH, offset);

        return format.format(calendar.getTime());
    }

    /**
     * Minutes are not wrapped into hours: 3725 seconds gives "62:05".
     */
    public static String formatMinutesSeconds(long seconds) {
        long minutes = seconds / 60;
        long secondsLeft = seconds % 60;
        StringBuilder sb = new StringBuilder();

        if (minutes < 10) {
            sb.append("0");
        }
        sb.append(minutes);
        sb.append(":");

        if (secondsLeft < 10) {
            sb.append("0");
        }
        sb.append(secondsLeft);

        return sb.toString();
    }

    /**
     * All three delegate unchanged to formatDate, so they share its English locale and default
     * time zone.
     */
    public static String formatWithPattern(long timestamp, String format) {
        return formatDate(timestamp, format);
    }

    public static String format(long timestamp, String format) {
        return formatDate(timestamp, format);
    }

    public static String formatMillis(long timestamp, String format) {
        return formatDate(timestamp, format);
    }
}
