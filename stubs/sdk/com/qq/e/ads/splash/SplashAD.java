// Stand-in for the Tencent ad SDK splash ad: shows an empty placeholder in the container for a
// few seconds.
package com.qq.e.ads.splash;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

public class SplashAD {

    private static final String TAG = "TencentSplashAD";

    private static final int PLACEHOLDER_COLOR = 0xFFEEEEEE;

    /** Error code reported through onNoAD when there is no container or id. */
    static final int ERROR_BAD_REQUEST = 4001;

    /** How long the placeholder stays before the ad is dismissed. */
    static final long SHOW_MILLIS = 3000;

    private final Handler handler = new Handler(Looper.getMainLooper());

    private final Activity activity;

    private final ViewGroup container;

    private final String appId;

    private final String posId;

    private final SplashADListener listener;

    private View placeholder;

    private boolean finished;

    /** The ad is requested and shown as soon as it is constructed. */
    public SplashAD(Activity activity, ViewGroup container, String appId, String posId,
            SplashADListener listener) {
        this.activity = activity;
        this.container = container;
        this.appId = appId;
        this.posId = posId;
        this.listener = listener;
        handler.post(new Runnable() {
            @Override
            public void run() {
                present();
            }
        });
    }

    private void present() {
        if (container == null || TextUtils.isEmpty(appId) || TextUtils.isEmpty(posId)) {
            finished = true;
            Log.w(TAG, "no splash ad: " + (container == null ? "no container" : "empty app or position id"));
            if (listener != null) {
                listener.onNoAD(ERROR_BAD_REQUEST);
            }
            return;
        }
        placeholder = new View(activity);
        placeholder.setBackgroundColor(PLACEHOLDER_COLOR);
        placeholder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!finished && listener != null) {
                    listener.onADClicked();
                }
            }
        });
        container.addView(placeholder, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        Log.i(TAG, "placeholder splash ad shown for position " + posId);
        if (listener != null) {
            listener.onADPresent();
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        }, SHOW_MILLIS);
    }

    private void dismiss() {
        if (finished) {
            return;
        }
        finished = true;
        container.removeView(placeholder);
        placeholder = null;
        Log.i(TAG, "placeholder splash ad dismissed");
        if (listener != null) {
            listener.onADDismissed();
        }
    }
}
