/*
 * Persists the settings of the flow floating view in the preference file "flow_floatview". It uses
 * the same getter and setter pattern, key names and lazy store handling as the custom view
 * settings, but with its own file and partly different defaults. A value saved here therefore
 * never changes the same-named setting read by the other classes. Besides the named settings,
 * readInt and writeInt give raw access by key to any int in this file.
 */
package com.normelix.whattime.prefs;

import com.normelix.whattime.app.App;

public final class FlowFloatPrefs {

    /**
     * Created by the first call that reaches getStore() and shared by all later calls.
     */
    private static PrefStore store = null;

    public static boolean setFlowView(boolean flowView) {
        return getStore().saveBoolean("flow_view", flowView);
    }
    public static boolean isFlowView() {
        return getStore().loadBoolean("flow_view", false);
    }

    public static boolean setShowRefresh(int fre) {
        return getStore().saveInt("show_refresh", fre);
    }
    public static int getShowRefresh() {
        // The refresh value defaults to 2 when unset. It is stored as given with no range check,
        // so 0 or negative values are saved too.
        return getStore().loadInt("show_refresh", 2);
    }

    public static boolean setShowTxrx(boolean showTxrx) {
        return getStore().saveBoolean("show_txrx", showTxrx);
    }
    public static boolean isShowTxrx() {
        return getStore().loadBoolean("show_txrx", false);
    }

    public static boolean setCloseable(boolean close) {
        return getStore().saveBoolean("closeable", close);
    }
    public static boolean isCloseable() {
        return getStore().loadBoolean("closeable", true);
    }

    public static boolean setShowIcon(boolean show) {
        return getStore().saveBoolean("show_icon", show);
    }
    public static boolean isShowIcon() {
        // Icon display and close default to on, while TxRx display defaults to off.
        return getStore().loadBoolean("show_icon", true);
    }

    public static boolean setMoveable(boolean moveable) {
        return getStore().saveBoolean("moveable", moveable);
    }

    public static boolean setTotopable(boolean totopable) {
        return getStore().saveBoolean("totopable", totopable);
    }

    public static boolean setThrough(boolean through) {
        return getStore().saveBoolean("through", through);
    }


    public static boolean isMoveable() {
        return getStore().loadBoolean("moveable", true);
    }

    public static boolean isTotopable() {
        return getStore().loadBoolean("totopable", false);
    }

    public static boolean isThrough() {
        return getStore().loadBoolean("through", false);
    }

    public static boolean setLocationX(int x) {
        return getStore().saveInt("location_x", x);
    }
    public static boolean setLocationY(int y) {
        return getStore().saveInt("location_y", y);
    }

    public static int getLocationX() {
        return getStore().loadInt("location_x", 50);
    }
    public static int getLocationY() {
        // These defaults differ from the custom view: Y starts at 300 instead of 400, font size at
        // 10 instead of 12, and background height at 1 instead of 0.
        return getStore().loadInt("location_y", 300);
    }

    public static boolean setFontSize(int size) {
        return getStore().saveInt("font_size", size);
    }
    public static int getFontSize() {
        return getStore().loadInt("font_size", 10);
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
        return getStore().loadInt("bg_color", 0x59000000);
    }

    public static boolean setFontColor(int color) {
        return getStore().saveInt("font_color", color);
    }
    public static int getFontColor() {
        return getStore().loadInt("font_color", 0xFFFFFFFF);
    }

    public static boolean isFontBold() {
        return getStore().loadBoolean("font_bold", false);
    }
    public static boolean setFontBold(boolean bold) {
        return getStore().saveBoolean("font_bold", bold);
    }

    public static boolean isFontItalic() {
        return getStore().loadBoolean("font_italic", false);
    }
    public static boolean setFontItalic(boolean italic) {
        return getStore().saveBoolean("font_italic", italic);
    }

    public static boolean setSideColor(int color) {
        return getStore().saveInt("side_color", color);
    }
    public static int getSideColor() {
        return getStore().loadInt("side_color", 0x7E000000);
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

    /**
     * Sets the flag to true only. This class has no method that stores false for it.
     */
    public static boolean enableMiuiSet() {
        return getStore().saveBoolean("miui_set", true);
    }
    public static boolean isMiuiSet() {
        return getStore().loadBoolean("miui_set", false);
    }

    /**
     * Reads any int key from this same file, with 0 as the fallback. For example, on a fresh file
     * readInt("font_size") returns 0, where getFontSize() would return 10. A key that holds a
     * boolean, such as "closeable", makes SharedPreferences throw ClassCastException.
     */
    public static int readInt(String key) {
        return getStore().loadInt(key, 0);
    }

    /**
     * Commits at once through the same shared editor. Writing a named key such as "location_x"
     * here changes what getLocationX() returns.
     */
    public static boolean writeInt(String key, int val) {
        return getStore().saveInt(key, val);
    }

    /**
     * Opens "flow_floatview" on first use and keeps the instance, so App.appContext must already
     * be set by then.
     */
    private static PrefStore getStore() {
        if(store == null) {
            store = new PrefStore(App.appContext, "flow_floatview");
        }
        return store;
    }

}
