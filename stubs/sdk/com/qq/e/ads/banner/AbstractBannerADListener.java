// Stand-in for the Tencent ad SDK banner listener base class (the SDK is not available here).
package com.qq.e.ads.banner;

public abstract class AbstractBannerADListener {

    public abstract void onADReceiv();

    public abstract void onNoAD(int errorCode);
}
