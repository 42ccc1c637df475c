package com.normelix.whattime;

import com.normelix.whattime.prefs.TimePowerPrefs;
import com.qq.e.ads.interstitial.AbstractInterstitialADListener;

final class MainInterstitialAdListener extends AbstractInterstitialADListener {

    private final MainActivity activity;

    MainInterstitialAdListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onNoAD(int errorCode) {
    }

    /**
     * Marks the ad ready once it loads; onResume shows it. onNoAD does nothing, so a failed load
     * shows nothing.
     */
    @Override
    public final void onADReceive() {
        MainActivity.markInterstitialReady(activity);
    }

    @Override
    public final void onADClicked() {
        super.onADClicked();
    }

    @Override
    public final void onADClosed() {
        super.onADClosed();
        TimePowerPrefs.setNowDayChapingAd(MainActivity.getDayOfMonth());
    }

    @Override
    public final void onADLeftApplication() {
        super.onADLeftApplication();
    }
}
