// Stand-in for the page-statistics SDK's tracker (the SDK is not available here): logs each
// page's resume and pause instead of reporting them.
package com.stats.agent;

import android.content.Context;
import android.util.Log;

public final class StatTracker {

    private StatTracker() {
    }

    public static void onResume(Context context) {
        Log.i("StatTracker", "onResume " + context.getClass().getName());
    }

    public static void onPause(Context context) {
        Log.i("StatTracker", "onPause " + context.getClass().getName());
    }
}
