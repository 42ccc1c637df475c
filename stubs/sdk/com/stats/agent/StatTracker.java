// Stand-in for the page-statistics SDK's tracker (the SDK is not available here): logs each
// page's resume and pause, with the time the page was shown, instead of reporting them.
package com.stats.agent;

import android.content.Context;
import android.os.SystemClock;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public final class StatTracker {

    private static final String TAG = "StatTracker";

    private static final Map<String, Long> resumedAt = new HashMap<>();

    private StatTracker() {
    }

    public static void onResume(Context context) {
        String page = pageName(context);
        synchronized (resumedAt) {
            resumedAt.put(page, SystemClock.elapsedRealtime());
        }
        Log.i(TAG, "onResume " + page);
    }

    public static void onPause(Context context) {
        String page = pageName(context);
        Long start;
        synchronized (resumedAt) {
            start = resumedAt.remove(page);
        }
        if (start == null) {
            Log.i(TAG, "onPause " + page + " (no matching onResume)");
        } else {
            Log.i(TAG, "onPause " + page + " after " + (SystemClock.elapsedRealtime() - start) + " ms");
        }
    }

    private static String pageName(Context context) {
        return context == null ? "null" : context.getClass().getName();
    }
}
