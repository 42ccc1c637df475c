/*
 * Decides, on the handler's thread, whether the splash screen shows an ad or goes straight to
 * MainActivity. With a response it first copies the ad switches from the first AppConfig result
 * into App fields and saves the three Tencent choices in TimePowerPrefs. With no response, or one
 * that fails to parse, it decides from the App values already held. The rule is the same in every
 * case: ads off starts main, ads on without the once-a-day flag shows the ad, and with that flag
 * the ad shows only when today differs from the stored day.
 */
package com.normelix.whattime;

import android.os.Handler;
import android.os.Message;

import com.normelix.whattime.app.App;
import com.normelix.whattime.prefs.TimePowerPrefs;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class SplashConfigHandler extends Handler {

    private final SplashActivity activity;

    SplashConfigHandler(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            // SplashConfigFetchThread always sends 222, even when the fetch failed.
            case 222:
                // A null configResult skips parsing, so every ad field keeps its current value.
                if (null == activity.configResult) {
                    if (App.splashAdEnabled) {
                        if (App.splashAdDayOnce) {
                            // Example: stored day 14 and today 14 skips the ad and starts main;
                            // today 15 shows the ad. Only the day numbers are compared.
                            if (SplashActivity.getDayOfMonth() != TimePowerPrefs.getNowDaySplashAd()) {
                                SplashActivity.showSplashAd(activity);
                            } else {
                                SplashActivity.startMainActivity(activity);
                            }
                        } else {
                            SplashActivity.showSplashAd(activity);
                        }
                    } else {
                        SplashActivity.startMainActivity(activity);
                    }
                } else {
                    try {
                        JSONArray jsonArray = (new JSONObject(activity.configResult.getBody())).getJSONArray("results");
                        if (jsonArray.length() > 0) {
                            JSONObject jsonObject = new JSONObject(jsonArray.getJSONObject(0).getString("value"));
                            // Each getBoolean throws on a missing key, so fields set before that
                            // key keep their new values, later fields keep old ones, and the
                            // preference writes below are skipped.
                            App.splashAdEnabled = jsonObject.getBoolean("splashAd");
                            App.splashAdDayOnce = jsonObject.getBoolean("splashAdDayOnce");
                            App.splashAdTencent = jsonObject.getBoolean("splashAd_tGDT_fSSP");
                            App.bannerAdEnabled = jsonObject.getBoolean("bannerAd");
                            App.bannerAdTencent = jsonObject.getBoolean("bannerAd_tGDT_fSSP");
                            App.interstitialAdEnabled = jsonObject.getBoolean("chapingAd");
                            App.interstitialAdTencent = jsonObject.getBoolean("chapingAd_tGDT_fSSP");
                            // Only the three choice flags are written to TimePowerPrefs here; the
                            // enable and once-a-day flags are set only on App.
                            TimePowerPrefs.setSplashAdTgdtFssp(App.splashAdTencent);
                            TimePowerPrefs.setBannerAdTgdtFssp(App.bannerAdTencent);
                            TimePowerPrefs.setChapingAdTgdtFssp(App.interstitialAdTencent);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // This also runs after a parse failure, using whatever App values remain.
                    if (App.splashAdEnabled) {
                        if (App.splashAdDayOnce) {
                            if (SplashActivity.getDayOfMonth() != TimePowerPrefs.getNowDaySplashAd()) {
                                SplashActivity.showSplashAd(activity);
                            } else {
                                SplashActivity.startMainActivity(activity);
                            }
                        } else {
                            SplashActivity.showSplashAd(activity);
                        }
                    } else {
                        SplashActivity.startMainActivity(activity);
                    }
                }
                break;
        }
    }
}
