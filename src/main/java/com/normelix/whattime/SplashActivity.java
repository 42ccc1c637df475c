/*
 * Runs the launch screen. onCreate copies the three ad-type choices from TimePowerPrefs into App,
 * builds the intent for MainActivity and starts SplashConfigFetchThread, which works alongside
 * SplashConfigHandler. The static helpers show the splash ad into splashContainer or move on to
 * MainActivity. The back key does nothing here.
 */
package com.normelix.whattime;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.widget.RelativeLayout;

import com.baidu.mobads.SplashAd;
import com.normelix.whattime.app.App;
import com.normelix.whattime.base.BaseActivity;
import com.normelix.whattime.http.HttpResult;
import com.normelix.whattime.prefs.TimePowerPrefs;
import com.qq.e.ads.splash.SplashAD;

import java.util.Calendar;

public class SplashActivity extends BaseActivity {

    Intent mainIntent;

    RelativeLayout splashContainer;

    HttpResult configResult = null;

    Handler handler = new SplashConfigHandler(this);

    static int getDayOfMonth() {
        return Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
    }

    static void showSplashAd(SplashActivity activity) {
        // App.splashAdTencent picks which network's splash ad fills splashContainer.
        if (App.splashAdTencent) {
            new SplashAD(activity, activity.splashContainer, "YOUR_GDT_APP_ID",
                    "YOUR_GDT_SPLASH_POS_ID", new SplashQqAdListener(activity));
        } else {
            SplashBaiduAdListener baiduListener = new SplashBaiduAdListener(activity);
            new SplashAd(activity, activity.splashContainer, baiduListener,
                    "YOUR_BAIDU_SPLASH_AD_ID", true);
        }
    }

    /**
     * Finishing removes the splash screen from the back stack, so back from MainActivity does not
     * return to it.
     */
    static void startMainActivity(SplashActivity activity) {
        activity.startActivity(activity.mainIntent);
        activity.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash);
        // These App flags are set here, and MainActivity's onCreate and onResume read the
        // interstitial flag.
        App.splashAdTencent = TimePowerPrefs.isSplashAdTgdtFssp();
        App.bannerAdTencent = TimePowerPrefs.isBannerAdTgdtFssp();
        App.interstitialAdTencent = TimePowerPrefs.isChapingAdTgdtFssp();

        mainIntent = new Intent(SplashActivity.this, MainActivity.class);

        // The ad container is the view with the title-bar ID in the splash layout.
        splashContainer = (RelativeLayout) findViewById(R.id.topFlowRelativeLayoutTitle);

        new SplashConfigFetchThread(this).start();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // 点击Back键时的操作
            case KeyEvent.KEYCODE_BACK:
                // Returning true consumes the back key, so it cannot leave this screen.
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

}
