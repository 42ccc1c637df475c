/*
 * Interstitial-ad callbacks for MainActivity in which only dismissal acts: it saves today's day of
 * month through TimePowerPrefs.setNowDayChapingAd, the same write MainInterstitialAdListener makes
 * when its ad closes.
 */
package com.normelix.whattime;

import com.baidu.mobads.InterstitialAd;
import com.baidu.mobads.InterstitialAdListener;
import com.normelix.whattime.prefs.TimePowerPrefs;

final class MainBaiduInterstitialListener implements InterstitialAdListener {

    private final MainActivity activity;

    MainBaiduInterstitialListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAdReady() {
    }

    @Override
    public final void onAdPresent() {
    }

    @Override
    public final void onAdDismissed() {
        TimePowerPrefs.setNowDayChapingAd(MainActivity.getDayOfMonth());
    }

    @Override
    public final void onAdFailed(String s) {
    }

    @Override
    public final void onAdClick(InterstitialAd interstitialAd) {
    }
}
