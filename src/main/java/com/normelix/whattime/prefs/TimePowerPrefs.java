/*
 * Persists the settings of the time-and-power floating view in "sp_timepowerview". These cover
 * display toggles, position, font, background, border, time format, several ad-related switches
 * and two int counters. It follows the same lazy PrefStore pattern as the other preference
 * classes, so App.appContext must exist before the first call, and every setter returns the commit
 * result. Its defaults are its own, for example a Y position of 200 and a background height of 1,
 * and its font, background and side colours use their own constants.
 */
package com.normelix.whattime.prefs;

import com.normelix.whattime.app.App;

/** TimePower Sharedpreferences 配置 */
public final class TimePowerPrefs {

    /**
     * Null until getStore() first runs. After that it is reused for the life of the process.
     */
    private static PrefStore store;

    public static boolean setFloatView(boolean floatView) {
        return getStore().saveBoolean("float_view", floatView);
    }
    public static boolean isFloatView() {
        return getStore().loadBoolean("float_view", false);
    }

    public static boolean setAutoSmart(boolean autosmart) {
        return getStore().saveBoolean("auto_smart", autosmart);
    }
    public static boolean isAutoSmart() {
        // Auto-smart defaults to off. Its tip flag is kept separately under "auto_smart_tip" and
        // can only be switched on.
        return getStore().loadBoolean("auto_smart", false);
    }

    public static boolean setTotopable(boolean totopable) {
        return getStore().saveBoolean("totopable",totopable);
    }
    public static boolean isTotopable() {
        return getStore().loadBoolean("totopable", false);
    }

    public static boolean setCloseable(boolean closeable) {
        return getStore().saveBoolean("closeable", closeable);
    }
    public static boolean isCloseable() {
        return getStore().loadBoolean("closeable", true);
    }

    public static boolean setMoveable(boolean moveable) {
        return getStore().saveBoolean("moveable",moveable);
    }
    public static boolean isMoveable() {
        return getStore().loadBoolean("moveable", true);
    }

    public static boolean setLocationX(int x) {
        return getStore().saveInt("location_x", x);
    }
    public static boolean setLocationY(int y) {
        // X and Y use different key strings, "location_x" and "locatino_y". getLocationY reads the
        // same "locatino_y" string, so changing it in only one place would make saved Y positions
        // fall back to 200.
        return getStore().saveInt("locatino_y", y);
    }
    public static int getLocationX() {
        return getStore().loadInt("location_x", 50);
    }
    public static int getLocationY() {
        return getStore().loadInt("locatino_y", 200);
    }

    public static boolean setFontSize(int fontSize) {
        return getStore().saveInt("font_size", fontSize);
    }
    public static int getFontSize() {
        return getStore().loadInt("font_size", 10);
    }

    public static boolean setFontColor(int fontColor) {
        return getStore().saveInt("font_color", fontColor);
    }
    public static int getFontColor() {
        return getStore().loadInt("font_color", 0xff0a5aff);
    }

    public static boolean setFontBold(boolean fontBold) {
        return getStore().saveBoolean("font_bold", fontBold);
    }
    public static boolean isFontBold() {
        return getStore().loadBoolean("font_bold", false);
    }

    public static boolean setFontItalic(boolean fontItalic) {
        return getStore().saveBoolean("font_italic", fontItalic);
    }
    public static boolean isFontItalic() {
        return getStore().loadBoolean("font_italic", false);
    }

    public static boolean setShowPower(boolean showPower) {
        return getStore().saveBoolean("show_power", showPower);
    }
    public static boolean isShowPower() {
        // Power display defaults to on, while the charging display defaults to off.
        return getStore().loadBoolean("show_power", true);
    }

    public static boolean setShowPowerCharging(boolean showCharging) {
        return getStore().saveBoolean("show_power_charging", showCharging);
    }
    public static boolean isShowPowerCharging() {
        return getStore().loadBoolean("show_power_charging", false);
    }

    public static boolean setBgHeight(int height) {
        return getStore().saveInt("bg_height", height);
    }
    public static int getBgHeight() {
        return getStore().loadInt("bg_height", 1);
    }

    public static boolean setBgColor(int color) {
        return getStore().saveInt("bg_color", color);
    }
    public static int getBgColor() {
        return getStore().loadInt("bg_color", 0xff7cfff3);
    }

    public static boolean setSideColor(int color) {
        return getStore().saveInt("side_color", color);
    }
    public static int getSideColor() {
        return getStore().loadInt("side_color", 0xff000000);
    }

    public static boolean setSideWidth(int width) {
        return getStore().saveInt("side_width", width);
    }
    public static int getSideWidth() {
        return getStore().loadInt("side_width", 0);
    }

    public static boolean setSideRadius(int radius) {
        return getStore().saveInt("side_radius", radius);
    }
    public static int getSideRadius() {
        return getStore().loadInt("side_radius", 3);
    }

    public static boolean setThrough(boolean through) {
        return getStore().saveBoolean("through",through);
    }
    public static boolean isThrough() {
        return getStore().loadBoolean("through", false);
    }

    /**
     * Only stores true, and no method here clears it. isAutoSmartTip() returns false only until
     * this has run once.
     */
    public static boolean enableAutoSmartTip() {
        return getStore().saveBoolean("auto_smart_tip", true);
    }
    public static boolean isAutoSmartTip() {
        return getStore().loadBoolean("auto_smart_tip", false);
    }

    /**
     * This flag works like the one in the other preference classes: it can be enabled but never
     * stored as false from here.
     */
    public static boolean enableMiuiSet() {
        return getStore().saveBoolean("miui_set", true);
    }
    public static boolean isMiuiSet() {
        return getStore().loadBoolean("miui_set", false);
    }

    public static boolean setFormatSecond(boolean formatSecond) {
        return getStore().saveBoolean("format_second", formatSecond);
    }
    public static boolean isFormatSecond() {
        // Both time-format flags default to true. Each is stored independently, so any of the four
        // combinations can be saved.
        return getStore().loadBoolean("format_second", true);
    }

    public static boolean setFormatTwenty(boolean formatTwenty) {
        return getStore().saveBoolean("format_twenty", formatTwenty);
    }
    public static boolean isFormatTwenty() {
        return getStore().loadBoolean("format_twenty", true);
    }

    public static boolean setSplashAdTgdtFssp(boolean switchOn) {
        // The three switches below use mixed-case key strings, and SharedPreferences keys are
        // case-sensitive. Each setter and its getter must keep exactly the same spelling. All
        // three default to false.
        return getStore().saveBoolean("splashAd_tGDT_fSSP", switchOn);
    }
    public static boolean isSplashAdTgdtFssp() {
        return getStore().loadBoolean("splashAd_tGDT_fSSP", false);
    }

    public static boolean setBannerAdTgdtFssp(boolean switchOn) {
        return getStore().saveBoolean("bannerAd_tGDT_fSSP", switchOn);
    }
    public static boolean isBannerAdTgdtFssp() {
        return getStore().loadBoolean("bannerAd_tGDT_fSSP", false);
    }

    public static boolean setChapingAdTgdtFssp(boolean switchOn) {
        return getStore().saveBoolean("chapingAd_tGDT_fSSP", switchOn);
    }
    public static boolean isChapingAdTgdtFssp() {
        return getStore().loadBoolean("chapingAd_tGDT_fSSP", false);
    }


    public static boolean setNowDayChapingAd(int val) {
        // These are plain int values with no range check. The stored value is whatever the caller
        // passes, and 0 is returned when nothing has been saved.
        return getStore().saveInt("now_day_chapingad", val);
    }
    public static int getNowDayChapingAd() {
        return getStore().loadInt("now_day_chapingad", 0);
    }

    public static boolean setNowDaySplashAd(int val) {
        return getStore().saveInt("now_day_splashad", val);
    }
    public static int getNowDaySplashAd() {
        return getStore().loadInt("now_day_splashad", 0);
    }



    /**
     * Opens the file on the first call and returns the same store afterwards, so every setting
     * shares one editor.
     */
    private static PrefStore getStore() {
        if(store == null) {
            store = new PrefStore(App.appContext, "sp_timepowerview");
        }
        return store;
    }
}
