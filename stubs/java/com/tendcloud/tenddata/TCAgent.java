package com.tendcloud.tenddata;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for TalkingData's analytics agent (com.tendcloud.tenddata.TCAgent, a vendor SDK that
 * isn't served). It has the one member the code calls: onEvent logs the event on the device and
 * sends nothing anywhere.
 */
public class TCAgent {

    public static void onEvent(Context context, String eventId) {
        if (context != null && eventId != null) {
            Log.i("TCAgent", "event " + eventId + " (" + context.getPackageName() + ")");
        }
    }
}
