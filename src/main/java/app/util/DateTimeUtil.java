/*
 * Date helpers built on two lazily created formatters that are cached in static fields and shared
 * by all callers, plus a device uptime string and today's localized weekday name. Each formatter
 * takes the default locale at its first use and keeps it.
 */
package app.util;

import android.os.SystemClock;

import com.fenrelor.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public final class DateTimeUtil {
    public static String TAG = "DateTimeUtil";

    public static SimpleDateFormat dateFormat;
    public static SimpleDateFormat timeFormat;

    public static SimpleDateFormat getChineseDateFormat() {
        if (dateFormat == null) {
            dateFormat = new SimpleDateFormat("yyyy年MM月dd日", Locale.getDefault());
        }
        return dateFormat;
    }

    public static SimpleDateFormat getDateTimeFormat() {
        if (timeFormat == null) {
            timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        }
        return timeFormat;
    }

    public static String getUptimeText() {
        long uptime = SystemClock.elapsedRealtime();
        long timestamp = System.currentTimeMillis();
        // elapsedRealtime counts from boot including deep sleep, so now minus it is the boot time,
        // which is only logged.
        long bootTime = timestamp - uptime;
        LogUtil.instance.logInfo(TAG, "系统运行时间戳：" + uptime + "  开机日期：" + getDateTimeFormat().format(bootTime));
        // Uptime splits into whole days, leftover hours and leftover minutes: 90,061,000 ms gives
        // 1天1时1分, and seconds are dropped.
        String days = (uptime / (24 * 60 * 60 * 1000)) + "天";
        String hours = ((uptime / (60 * 60 * 1000)) % 24) + "时";

        String minutes = ((uptime / (60 * 1000)) % 60) + "分";

        return days + hours + minutes;
    }

    public static String formatTimestamp(long timestamp) {
        // format receives the long boxed as a Number, which DateFormat treats as epoch
        // milliseconds.
        return getDateTimeFormat().format(timestamp);
    }

    public static String getWeekdayName() {
        Calendar calendar = Calendar.getInstance();
        // Calendar numbers days from SUNDAY = 1 to SATURDAY = 7, matching the cases below; the day
        // comes from the default time zone.
        int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
        String weekday;
        switch (dayOfWeek) {
            case 1:
                weekday = AppUtil.instance.getString2(R.string.sunday);
                break;
            case 2:
                weekday = AppUtil.instance.getString2(R.string.monday);
                break;
            case 3:
                weekday = AppUtil.instance.getString2(R.string.tuesday);
                break;
            case 4:
                weekday = AppUtil.instance.getString2(R.string.wednesday);
                break;
            case 5:
                weekday = AppUtil.instance.getString2(R.string.thursday);
                break;
            case 6:
                weekday = AppUtil.instance.getString2(R.string.friday);
                break;
            case 7:
                weekday = AppUtil.instance.getString2(R.string.saturday);
                break;
            default:
                weekday = "";
        }
        return weekday;
    }
}
