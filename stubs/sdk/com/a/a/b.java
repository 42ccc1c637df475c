// Stand-in for the event-statistics SDK's event entry point (the SDK is not available here):
// logs each event instead of reporting it.
package com.a.a;

import android.content.Context;
import android.util.Log;

public final class b {

    private b() {
    }

    /** Records one occurrence of eventId. */
    public static void a(Context context, String eventId) {
        Log.i("StatEvent", "event " + eventId + " from " + context.getClass().getName());
    }
}
