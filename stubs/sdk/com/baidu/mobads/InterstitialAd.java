// Stand-in for the Baidu mobads SDK interstitial ad: loads an empty placeholder ad that is shown
// over the activity and closed again, one show per load.
package com.baidu.mobads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

public class InterstitialAd {

    private static final String TAG = "BaiduInterstitialAd";

    private static final int PLACEHOLDER_COLOR = 0xFFE0E0E0;

    private final Handler handler = new Handler(Looper.getMainLooper());

    private final String adPlaceId;

    private InterstitialAdListener listener;

    private boolean loading;

    private boolean ready;

    public InterstitialAd(Context context, String adPlaceId) {
        this.adPlaceId = adPlaceId;
    }

    public void setListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    /** Requests an ad; onAdReady (or onAdFailed) follows on the main thread. */
    public void loadAd() {
        if (loading || ready) {
            return;
        }
        loading = true;
        handler.post(new Runnable() {
            @Override
            public void run() {
                loading = false;
                if (TextUtils.isEmpty(adPlaceId)) {
                    Log.w(TAG, "no interstitial ad: empty place id");
                    if (listener != null) {
                        listener.onAdFailed("empty place id");
                    }
                    return;
                }
                ready = true;
                Log.i(TAG, "placeholder interstitial ad loaded for place " + adPlaceId);
                if (listener != null) {
                    listener.onAdReady();
                }
            }
        });
    }

    public boolean isAdReady() {
        return ready;
    }

    /** Shows the loaded ad once: present, then dismissed; a new loadAd is needed afterwards. */
    public void showAd(final Activity activity) {
        if (!ready || activity == null) {
            Log.w(TAG, "showAd ignored: " + (ready ? "no activity" : "no ad loaded"));
            return;
        }
        ready = false;
        final ViewGroup root = (ViewGroup) activity.getWindow().getDecorView();
        final View placeholder = new View(activity);
        placeholder.setBackgroundColor(PLACEHOLDER_COLOR);
        handler.post(new Runnable() {
            @Override
            public void run() {
                root.addView(placeholder, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
                Log.i(TAG, "placeholder interstitial ad shown");
                if (listener != null) {
                    listener.onAdPresent();
                }
            }
        });
        handler.post(new Runnable() {
            @Override
            public void run() {
                root.removeView(placeholder);
                Log.i(TAG, "placeholder interstitial ad dismissed");
                if (listener != null) {
                    listener.onAdDismissed();
                }
            }
        });
    }
}
