// Stand-in for the event-statistics SDK's event entry point (the SDK is not available here):
// counts and logs each event instead of reporting it.
package com.a.a;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public final class b {

    private static final String TAG = "StatEvent";

    private static final Map<String, Integer> counts = new HashMap<>();

    private b() {
    }

    /** Records one occurrence of eventId. */
    public static void a(Context context, String eventId) {
        int count;
        synchronized (counts) {
            Integer old = counts.get(eventId);
            count = old == null ? 1 : old + 1;
            counts.put(eventId, count);
        }
        String source = context == null ? "null" : context.getClass().getName();
        Log.i(TAG, "event " + eventId + " #" + count + " from " + source);
    }
}
