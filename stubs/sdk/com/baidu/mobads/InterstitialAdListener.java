// Stand-in for the Baidu mobads SDK interstitial ad listener interface (the SDK is not available
// here).
package com.baidu.mobads;

public interface InterstitialAdListener {

    void onAdReady();

    void onAdPresent();

    void onAdDismissed();

    void onAdFailed(String message);

    void onAdClick(InterstitialAd ad);
}
