/*
 * Turns a millisecond duration into either a clock string or a spoken-style phrase. Both split it
 * the same way into whole hours, minutes under 60 and seconds under 60, dropping any leftover
 * milliseconds.
 */
package com.pelveria.msggo.utils;

import android.content.Context;
import android.content.res.Resources;

import com.pelveria.msggo.R;

import java.util.Locale;

public class StringUtils {

    /**
     * Convert milliseconds to h:mm:ss or mm:ss time format.
     */
    public static String clockStringForTime(long timeMs) {
        // For example, 3,725,400 ms gives 3725 s, which is 1 h, 2 min and 5 s, so "1:02:05".
        // 65,000 ms has no hours and gives "01:05". Hours are not zero-padded and are not capped
        // at 24.
        int totalSeconds = (int) (timeMs / 1000);
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;

        String time;
        if (hours > 0) {
            time = String.format(Locale.getDefault(), "%d:%02d:%02d", hours, minutes, seconds);
        } else {
            time = String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds);
        }

        return time;
    }

    /**
     * Convert milliseconds to a human-readable time, for accessibility purposes.
     */
    public static String accessibleClockStringForTime(Context context, long timeMs) {
        int totalSeconds = (int) (timeMs / 1000);
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;

        String time;
        Resources res = context.getResources();
        // Each word is picked from a plural resource by its count, and zero units in the middle
        // are still spoken: 3,605,000 ms lists 1 hour, 0 minutes and 5 seconds.
        if (hours > 0) {
            time = String.format(Locale.getDefault(), "%d %s, %d %s, %d %s",
                    hours, res.getQuantityString(R.plurals.hour, hours),
                    minutes, res.getQuantityString(R.plurals.minute, minutes),
                    seconds, res.getQuantityString(R.plurals.second, seconds));
        } else {
            time = String.format(Locale.getDefault(), "%d %s, %d %s",
                    minutes, res.getQuantityString(R.plurals.minute, minutes),
                    seconds, res.getQuantityString(R.plurals.second, seconds));
        }

        return time;
    }
}
