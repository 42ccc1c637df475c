// Stand-in for the Tencent ad SDK interstitial ad: loads an empty placeholder ad that is shown
// over the activity and closed again, one show per load.
package com.qq.e.ads.interstitial;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

public class InterstitialAD {

    private static final String TAG = "TencentInterstitialAD";

    private static final int PLACEHOLDER_COLOR = 0xFFE0E0E0;

    /** Error code reported through onNoAD when the app or position id is missing. */
    static final int ERROR_BAD_ID = 4001;

    private final Handler handler = new Handler(Looper.getMainLooper());

    private final Activity activity;

    private final String appId;

    private final String posId;

    private AbstractInterstitialADListener listener;

    private boolean loading;

    private boolean ready;

    public InterstitialAD(Activity activity, String appId, String posId) {
        this.activity = activity;
        this.appId = appId;
        this.posId = posId;
    }

    public void setADListener(AbstractInterstitialADListener listener) {
        this.listener = listener;
    }

    /** Requests an ad; onADReceive (or onNoAD) follows on the main thread. */
    public void loadAD() {
        if (loading || ready) {
            return;
        }
        loading = true;
        handler.post(new Runnable() {
            @Override
            public void run() {
                loading = false;
                if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(posId)) {
                    Log.w(TAG, "no interstitial ad: empty app or position id");
                    if (listener != null) {
                        listener.onNoAD(ERROR_BAD_ID);
                    }
                    return;
                }
                ready = true;
                Log.i(TAG, "placeholder interstitial ad received for position " + posId);
                if (listener != null) {
                    listener.onADReceive();
                }
            }
        });
    }

    /** Shows the loaded ad once, then closes it; a new loadAD is needed afterwards. */
    public void show() {
        if (!ready || activity == null) {
            Log.w(TAG, "show ignored: " + (ready ? "no activity" : "no ad loaded"));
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
            }
        });
        handler.post(new Runnable() {
            @Override
            public void run() {
                root.removeView(placeholder);
                Log.i(TAG, "placeholder interstitial ad closed");
                if (listener != null) {
                    listener.onADClosed();
                }
            }
        });
    }
}
