// Stand-in for the Baidu mobads SDK banner view: fills itself with an empty grey placeholder ad.
package com.baidu.mobads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import org.json.JSONObject;

public class AdView extends RelativeLayout {

    private final Handler handler = new Handler(Looper.getMainLooper());

    private AdViewListener listener;

    /** Creating the view requests an ad at once; the result is reported on the main thread. */
    public AdView(Context context, String placeId) {
        super(context);
        handler.post(new Runnable() {
            @Override
            public void run() {
                View placeholder = new View(getContext());
                placeholder.setBackgroundColor(0xFFE0E0E0);
                int height = Math.round(50 * getResources().getDisplayMetrics().density);
                addView(placeholder, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
                listener.onAdReady(AdView.this);
                listener.onAdShow(new JSONObject());
            }
        });
    }

    public void setListener(AdViewListener listener) {
        this.listener = listener;
    }

    public void destroy() {
        handler.removeCallbacksAndMessages(null);
    }
}
