// Stand-in for the Baidu mobads SDK splash ad: shows an empty placeholder in the container for a
// few seconds.
package com.baidu.mobads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

public class SplashAd {

    private static final String TAG = "BaiduSplashAd";

    private static final int PLACEHOLDER_COLOR = 0xFFEEEEEE;

    /** How long the placeholder stays before the ad is dismissed. */
    static final long SHOW_MILLIS = 3000;

    private final Handler handler = new Handler(Looper.getMainLooper());

    private final Context context;

    private final ViewGroup container;

    private final SplashAdListener listener;

    private final String adPlaceId;

    private final boolean canClick;

    private View placeholder;

    private boolean finished;

    /** The ad is requested and shown as soon as it is constructed. */
    public SplashAd(Context context, ViewGroup container, SplashAdListener listener, String adPlaceId,
            boolean canClick) {
        this.context = context;
        this.container = container;
        this.listener = listener;
        this.adPlaceId = adPlaceId;
        this.canClick = canClick;
        handler.post(new Runnable() {
            @Override
            public void run() {
                present();
            }
        });
    }

    private void present() {
        if (container == null || TextUtils.isEmpty(adPlaceId)) {
            finished = true;
            Log.w(TAG, "no splash ad: " + (container == null ? "no container" : "empty place id"));
            if (listener != null) {
                listener.onAdFailed(container == null ? "no container" : "empty place id");
            }
            return;
        }
        placeholder = new View(context);
        placeholder.setBackgroundColor(PLACEHOLDER_COLOR);
        if (canClick) {
            placeholder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!finished && listener != null) {
                        listener.onAdClick();
                    }
                }
            });
        }
        container.addView(placeholder, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        Log.i(TAG, "placeholder splash ad shown for place " + adPlaceId);
        if (listener != null) {
            listener.onAdPresent();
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
            listener.onAdDismissed();
        }
    }
}
