/*
 * Logs an event ID and reports it to Umeng analytics, skipping the report when the context is
 * null.
 */
package com.lorririx.smart.common.util;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

public class AnalyticsUtils {
    
    public static void countEvent(Context ctx, String eventID) {
        LogHelper.debug("CountUtil", "CountUtil onUmengEvent "+eventID);
        if(ctx != null) {
            MobclickAgent.onEvent(ctx, eventID);
        }
    }
}
