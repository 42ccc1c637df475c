// Stand-in for the Tencent ad SDK splash ad: shows an empty placeholder in the container for a
// few seconds.
package com.qq.e.ads.splash;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

public class SplashAD {

    /** The ad is requested and shown as soon as it is constructed, and dismissed 3 s later. */
    public SplashAD(Activity activity, final ViewGroup container, String appId, String posId,
            final SplashADListener listener) {
        final Handler handler = new Handler(Looper.getMainLooper());
        final View placeholder = new View(activity);
        placeholder.setBackgroundColor(0xFFEEEEEE);
        handler.post(new Runnable() {
            @Override
            public void run() {
                container.addView(placeholder, new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                listener.onADPresent();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        container.removeView(placeholder);
                        listener.onADDismissed();
                    }
                }, 3000);
            }
        });
    }
}
