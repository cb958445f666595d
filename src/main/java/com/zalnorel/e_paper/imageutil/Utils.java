/*
 * Reports whether the running platform is API level 11 or higher.
 */
package com.zalnorel.e_paper.imageutil;

import android.os.Build;

/**
 * Platform version checks for the image code.
 */
public class Utils {
    public static boolean hasHoneycomb() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
    }
}
