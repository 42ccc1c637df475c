// Stand-in for the Baidu mobads SDK interstitial ad: loads an empty placeholder ad that is shown
// over the activity and closed again, one show per load.
package com.baidu.mobads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

public class InterstitialAd {

    private final Handler handler = new Handler(Looper.getMainLooper());

    private InterstitialAdListener listener;

    private boolean ready;

    public InterstitialAd(Context context, String adPlaceId) {
    }

    public void setListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    /** Requests an ad; onAdReady follows on the main thread. */
    public void loadAd() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                ready = true;
                listener.onAdReady();
            }
        });
    }

    public boolean isAdReady() {
        return ready;
    }

    /** Shows the loaded ad once: present, then dismissed; a new loadAd is needed afterwards. */
    public void showAd(Activity activity) {
        ready = false;
        final ViewGroup root = (ViewGroup) activity.getWindow().getDecorView();
        final View placeholder = new View(activity);
        placeholder.setBackgroundColor(0xFFE0E0E0);
        handler.post(new Runnable() {
            @Override
            public void run() {
                root.addView(placeholder, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
                listener.onAdPresent();
            }
        });
        handler.post(new Runnable() {
            @Override
            public void run() {
                root.removeView(placeholder);
                listener.onAdDismissed();
            }
        });
    }
}
