/*
 * Picks the program guide entry airing at the estimated server time and converts guide timestamps
 * between strings and epoch milliseconds. The time zone used by format is static state that
 * setTimeZone changes for every caller.
 */
package com.garlavo.android.tracking.core.bean;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class EpgHelper {
    private static final SimpleDateFormat sDdateFormat;
    private static TimeZone sTimeZone;

    static {
        sTimeZone = TimeZone.getTimeZone("GMT");
        sDdateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.US);
        // The parser stays in GMT; setTimeZone later changes only what getTimeZone returns, which
        // format and EpgInfo use.
        sDdateFormat.setTimeZone(sTimeZone);
    }

    private EpgInfo findEpgInfo(Object mediaInfo) {
        if (mediaInfo == null) {
            return null;
        }

        if (mediaInfo != null && mediaInfo instanceof EpgInfo) {
            return (EpgInfo) mediaInfo;
        }

        return null;
    }

    public Epg getEpg(Object mediaInfo) {
        EpgInfo epgInfo = findEpgInfo(mediaInfo);
        Epg epg = null;

        if (epgInfo != null) {
            List<Epg> list = epgInfo.getEpgList();
            // Server time plus the uptime that has passed since it was recorded.
            long now = epgInfo.getServerTime() + epgInfo.getOffsetDuration();
            if (list != null) {
                // Keeps the last entry whose time is not after now and stops at the first later
                // entry, or returns that later entry if it comes first. With times 100, 200, 300,
                // now 250 gives 200 and now 50 gives 100. An empty list gives null.
                for (Epg item : list) {
                    if (now >= item.getTime()) {
                        epg = item;
                        continue;
                    }

                    if (epg == null) {
                        epg = item;
                    }
                    break;
                }
            }
        }

        return epg;
    }


    public static void setTimeZone(String timeZone) {
        sTimeZone = TimeZone.getTimeZone(timeZone);
    }

    public static TimeZone getTimeZone() {
        return sTimeZone;
    }

    public static long parse(String epgTime) {
        // Returns -1 for empty input or for text the pattern cannot parse.
        if (TextUtils.isEmpty(epgTime))
            return -1;
        try {
            return sDdateFormat.parse(epgTime).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            return -1;
        }
    }

    public static String format(long time) {
        Calendar calendar = Calendar.getInstance(getTimeZone(), Locale.US);
        calendar.setTimeInMillis(time);
        // Fields are not zero-padded and the T is wrapped in quotes, as in 2012-2-8'T'9:5:7.000,
        // and the milliseconds are always 000.
        return calendar.get(Calendar.YEAR) + "-" + (calendar.get(Calendar.MONTH) + 1) + "-" + calendar.get(Calendar.DATE) +
                "'T'" + calendar.get(Calendar.HOUR_OF_DAY) + ":" + calendar.get(Calendar.MINUTE)
                + ":" + calendar.get(Calendar.SECOND) + ".000";
    }

}
