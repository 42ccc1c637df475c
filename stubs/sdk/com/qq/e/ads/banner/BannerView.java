// Stand-in for the Tencent ad SDK banner view: loadAD fills it with an empty grey placeholder ad,
// refreshed every setRefresh seconds while the view is attached.
package com.qq.e.ads.banner;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class BannerView extends FrameLayout {

    private static final String TAG = "TencentBannerView";

    private static final int PLACEHOLDER_COLOR = 0xFFE0E0E0;

    /** Error code reported through onNoAD when the app or position id is missing. */
    static final int ERROR_BAD_ID = 4001;

    private final Handler handler = new Handler(Looper.getMainLooper());

    private final Runnable loadTask = new Runnable() {
        @Override
        public void run() {
            deliver();
        }
    };

    private final ADSize size;

    private final String appId;

    private final String posId;

    private AbstractBannerADListener listener;

    private int refreshSeconds;

    private boolean showClose;

    private boolean closed;

    public BannerView(Activity activity, ADSize size, String appId, String posId) {
        super(activity);
        this.size = size == null ? ADSize.BANNER : size;
        this.appId = appId;
        this.posId = posId;
    }

    /** Seconds between refreshes; 0 turns refreshing off. */
    public void setRefresh(int seconds) {
        refreshSeconds = Math.max(0, seconds);
    }

    public void setShowClose(boolean showClose) {
        this.showClose = showClose;
    }

    public void setADListener(AbstractBannerADListener listener) {
        this.listener = listener;
    }

    /** Requests an ad; onADReceiv (or onNoAD) follows on the main thread. */
    public void loadAD() {
        closed = false;
        handler.removeCallbacks(loadTask);
        handler.post(loadTask);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        handler.removeCallbacks(loadTask);
    }

    private void deliver() {
        if (closed) {
            return;
        }
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(posId)) {
            Log.w(TAG, "no ad: empty app or position id");
            if (listener != null) {
                listener.onNoAD(ERROR_BAD_ID);
            }
            return;
        }
        removeAllViews();
        float density = getResources().getDisplayMetrics().density;
        int width = size.getWidth() == ADSize.FULL_WIDTH
                ? ViewGroup.LayoutParams.MATCH_PARENT : Math.round(size.getWidth() * density);
        int height = Math.round(size.getHeight() * density);
        View placeholder = new View(getContext());
        placeholder.setBackgroundColor(PLACEHOLDER_COLOR);
        addView(placeholder, new LayoutParams(width, height));
        if (showClose) {
            TextView close = new TextView(getContext());
            close.setText("\u00d7");
            close.setTextColor(Color.DKGRAY);
            close.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    closed = true;
                    handler.removeCallbacks(loadTask);
                    removeAllViews();
                    setVisibility(GONE);
                }
            });
            addView(close, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        }
        Log.i(TAG, "placeholder banner ad received for position " + posId);
        if (listener != null) {
            listener.onADReceiv();
        }
        if (refreshSeconds > 0 && getWindowToken() != null) {
            handler.postDelayed(loadTask, refreshSeconds * 1000L);
        }
    }
}
