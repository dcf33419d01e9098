package com.garvonor.merchant.fywl.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class DateUtils {

    /**
     * Counting days: the days from begin to end (yyyy-MM-dd), both days counted, e.g. 2024-05-01 to
     * 2024-05-10 gives 10 and one single day gives 1. Both dates are read as UTC, so a
     * daylight-saving change in between does not shorten a day.
     */
    public static long getDayByDate(String endDate, String beginDate) throws ParseException {
        // A new formatter is made on each call because SimpleDateFormat must not be shared between
        // threads.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        Date end = sdf.parse(endDate);
        Date begin = sdf.parse(beginDate);
        // Integer division drops any part day. If end comes before begin, the result is zero or
        // negative, e.g. 05-10 to 05-01 gives -8.
        return (end.getTime() - begin.getTime()) / (24 * 3600 * 1000) + 1;
    }
}
