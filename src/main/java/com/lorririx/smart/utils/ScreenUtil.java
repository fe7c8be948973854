package com.lorririx.smart.utils;

import android.content.Context;

/**
 * Screen metrics helper.
 */
public final class ScreenUtil {

    private ScreenUtil() {
    }

    /** Height of the system status bar in pixels, or 0 when the platform does not name one. */
    public static int getStatusBarHeight(Context context) {
        // The dimen is looked up by name because it is not public; a missing one gives id 0.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
