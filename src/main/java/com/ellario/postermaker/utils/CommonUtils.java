/*
 * Static helper that estimates a weighted length for text.
 */
package com.ellario.postermaker.utils;

public class CommonUtils {
    private static String TAG = CommonUtils.class.getSimpleName();

    private static final int KEY_PREVENT_TS = -20000;
    private static long lastClickTime;
    private static int lastClickViewId;

    // ASCII characters count as half, all others as one.
    public static long calculateLength(CharSequence c) {
        double l = 0;
        for (int i = 0; i < c.length(); i++) {
            int t = c.charAt(i);
            // Codes 0 and 127 fall outside this range and count as one.
            if (t > 0 && t < 127)
                l += 0.5;
            else
                l++;
        }
        // Halves are rounded up, so three ASCII letters give 1.5, returned as 2.
        return Math.round(l);
    }

}
