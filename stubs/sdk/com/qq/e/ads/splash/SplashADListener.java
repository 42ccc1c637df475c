// Stand-in for the Tencent ad SDK splash ad listener interface (the SDK is not available here).
package com.qq.e.ads.splash;

public interface SplashADListener {

    void onADPresent();

    void onNoAD(int errorCode);

    void onADDismissed();

    void onADClicked();
}
