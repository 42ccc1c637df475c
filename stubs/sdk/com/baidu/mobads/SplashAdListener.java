// Stand-in for the Baidu mobads SDK splash ad listener interface (the SDK is not available here).
package com.baidu.mobads;

public interface SplashAdListener {

    void onAdClick();

    void onAdDismissed();

    void onAdFailed(String message);

    void onAdPresent();
}
