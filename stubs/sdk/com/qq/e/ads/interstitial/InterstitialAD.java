// Stand-in for the Tencent ad SDK interstitial ad: loads an empty placeholder ad that is shown
// over the activity and closed again, one show per load.
package com.qq.e.ads.interstitial;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

public class InterstitialAD {

    private static final String TAG = "TencentInterstitialAD";

    private final Handler handler = new Handler(Looper.getMainLooper());

    private final Activity activity;

    private AbstractInterstitialADListener listener;

    public InterstitialAD(Activity activity, String appId, String posId) {
        this.activity = activity;
    }

    public void setADListener(AbstractInterstitialADListener listener) {
        this.listener = listener;
    }

    /** Requests an ad; onADReceive follows on the main thread. */
    public void loadAD() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                Log.i(TAG, "placeholder interstitial ad received");
                listener.onADReceive();
            }
        });
    }

    /** Shows the loaded ad, then closes it. */
    public void show() {
        final ViewGroup root = (ViewGroup) activity.getWindow().getDecorView();
        final View placeholder = new View(activity);
        placeholder.setBackgroundColor(0xFFE0E0E0);
        handler.post(new Runnable() {
            @Override
            public void run() {
                root.addView(placeholder, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
                Log.i(TAG, "placeholder interstitial ad shown");
            }
        });
        handler.post(new Runnable() {
            @Override
            public void run() {
                root.removeView(placeholder);
                Log.i(TAG, "placeholder interstitial ad closed");
                listener.onADClosed();
            }
        });
    }
}
