// Stand-in for the Polyv VOD SDK (not served with its native player): time text of the player bar.
package com.easefun.polyvsdk.util;

import java.util.Locale;

public class PolyvTimeUtils {
    /** "mm:ss", or "hh:mm:ss" from one hour on. */
    public static String generateTime(long ms) {
        int totalSeconds = (int) (ms / 1000);
        int seconds = totalSeconds % 60;
        int minutes = totalSeconds / 60 % 60;
        int hours = totalSeconds / 3600;
        return hours > 0
                ? String.format(Locale.getDefault(), "%02d:%02d:%02d", hours, minutes, seconds)
                : String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds);
    }
}
