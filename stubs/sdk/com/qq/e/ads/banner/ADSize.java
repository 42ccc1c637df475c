// Stand-in for the Tencent ad SDK banner size type (the SDK is not available here).
package com.qq.e.ads.banner;

public final class ADSize {

    /** Standard banner: full width, 50 dp high. */
    public static final ADSize BANNER = new ADSize(50);

    /** Height in dp. */
    final int height;

    private ADSize(int height) {
        this.height = height;
    }
}
