// Stand-in for the Baidu mobads SDK splash ad: shows an empty placeholder in the container for a
// few seconds.
package com.baidu.mobads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

public class SplashAd {

    /** The ad is requested and shown as soon as it is constructed, and dismissed 3 s later. */
    public SplashAd(Context context, final ViewGroup container, final SplashAdListener listener,
            String adPlaceId, boolean canClick) {
        final Handler handler = new Handler(Looper.getMainLooper());
        final View placeholder = new View(context);
        placeholder.setBackgroundColor(0xFFEEEEEE);
        handler.post(new Runnable() {
            @Override
            public void run() {
                container.addView(placeholder, new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                listener.onAdPresent();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        container.removeView(placeholder);
                        listener.onAdDismissed();
                    }
                }, 3000);
            }
        });
    }
}
