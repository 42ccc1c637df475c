// Stand-in for the Tencent ad SDK banner view: loadAD fills it with an empty grey placeholder ad.
package com.qq.e.ads.banner;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class BannerView extends FrameLayout {

    private final ADSize size;

    private AbstractBannerADListener listener;

    public BannerView(Activity activity, ADSize size, String appId, String posId) {
        super(activity);
        this.size = size;
    }

    /** Refreshing is not simulated. */
    public void setRefresh(int seconds) {
    }

    /** The placeholder never has a close button. */
    public void setShowClose(boolean showClose) {
    }

    public void setADListener(AbstractBannerADListener listener) {
        this.listener = listener;
    }

    /** Requests an ad; onADReceiv follows on the main thread. */
    public void loadAD() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                View placeholder = new View(getContext());
                placeholder.setBackgroundColor(0xFFE0E0E0);
                int height = Math.round(size.height * getResources().getDisplayMetrics().density);
                addView(placeholder, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
                listener.onADReceiv();
            }
        });
    }
}
