// Stand-in for the Tencent ad SDK interstitial ad listener base class (the SDK is not available
// here).
package com.qq.e.ads.interstitial;

public abstract class AbstractInterstitialADListener {

    public abstract void onNoAD(int errorCode);

    public abstract void onADReceive();

    public void onADClicked() {
    }

    public void onADClosed() {
    }

    public void onADLeftApplication() {
    }
}
