// Stand-in for the Tencent ad SDK banner size type (the SDK is not available here).
package com.qq.e.ads.banner;

public final class ADSize {

    /** Width value meaning "as wide as the parent". */
    public static final int FULL_WIDTH = -1;

    /** Standard banner: full width, 50 dp high. */
    public static final ADSize BANNER = new ADSize(FULL_WIDTH, 50);

    private final int width;

    private final int height;

    public ADSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /** Width in dp, or FULL_WIDTH. */
    public int getWidth() {
        return width;
    }

    /** Height in dp. */
    public int getHeight() {
        return height;
    }
}
