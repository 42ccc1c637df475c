// Stand-in for the Baidu mobads SDK banner view: fills itself with an empty grey placeholder ad.
package com.baidu.mobads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import org.json.JSONObject;

public class AdView extends RelativeLayout {

    private static final String TAG = "BaiduAdView";

    private static final int PLACEHOLDER_COLOR = 0xFFE0E0E0;

    private static final int BANNER_HEIGHT_DP = 50;

    private final Handler handler = new Handler(Looper.getMainLooper());

    private final String placeId;

    private AdViewListener listener;

    private boolean destroyed;

    /** Creating the view requests an ad at once; the result is reported on the main thread. */
    public AdView(Context context, String placeId) {
        super(context);
        this.placeId = placeId;
        handler.post(new Runnable() {
            @Override
            public void run() {
                deliver();
            }
        });
    }

    public void setListener(AdViewListener listener) {
        this.listener = listener;
    }

    public void destroy() {
        destroyed = true;
        handler.removeCallbacksAndMessages(null);
        removeAllViews();
        listener = null;
    }

    private void deliver() {
        if (destroyed) {
            return;
        }
        if (TextUtils.isEmpty(placeId)) {
            Log.w(TAG, "no ad: empty place id");
            if (listener != null) {
                listener.onAdFailed("empty place id");
            }
            return;
        }
        View placeholder = new View(getContext());
        placeholder.setBackgroundColor(PLACEHOLDER_COLOR);
        int height = Math.round(BANNER_HEIGHT_DP * getResources().getDisplayMetrics().density);
        addView(placeholder, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        Log.i(TAG, "placeholder ad filled for place " + placeId);
        if (listener != null) {
            listener.onAdReady(this);
        }
        // The listener may have destroyed the view from onAdReady.
        if (!destroyed && listener != null) {
            listener.onAdShow(new JSONObject());
        }
    }
}
