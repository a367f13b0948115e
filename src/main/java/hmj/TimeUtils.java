package hmj;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Time helpers. Time stamps are epoch milliseconds held as text.
 */
public class TimeUtils {

    /** The current time stamp in milliseconds, e.g. "1546300800000". */
    public static String getTimeStamp() {
        return String.valueOf(System.currentTimeMillis());
    }

    /** The current time in the given pattern, e.g. getTime("yyyyMMdd") gives "20190101". */
    public static String getTime(String pattern) {
        return new SimpleDateFormat(pattern).format(new Date());
    }

    public static String stampToString(long stamp, String pattern) {
        return new SimpleDateFormat(pattern).format(new Date(stamp));
    }

    /** A text that is not a number of milliseconds gives "". */
    public static String stampToString(String stamp, String pattern) {
        try {
            return stampToString(Long.parseLong(stamp.trim()), pattern);
        } catch (NumberFormatException e) {
            return "";
        }
    }

    /** Rewrites a date from one pattern to another; a date that does not fit comes back as it was. */
    public static String changePatern(String date, String fromPattern, String toPattern) {
        try {
            return new SimpleDateFormat(toPattern).format(new SimpleDateFormat(fromPattern).parse(date));
        } catch (ParseException e) {
            return date;
        }
    }

    /** The time between two dates as "days:hours:minutes:seconds", each at least two digits, e.g. "03:07:15:02". */
    public static String getDateDistance(Date d1, Date d2) {
        long s = Math.abs(d1.getTime() - d2.getTime()) / 1000;
        return String.format("%02d:%02d:%02d:%02d", s / 86400, s / 3600 % 24, s / 60 % 60, s % 60);
    }
}
