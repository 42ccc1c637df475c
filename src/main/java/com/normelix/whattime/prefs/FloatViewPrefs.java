/*
 * Persists the settings of the customizable floating text view in the preference file
 * "diy_floatview", with one static getter and setter per setting. Every call goes through
 * getStore(), which opens the file through PrefStore on first use and reuses it afterwards, so
 * App.appContext must be set before any method here runs. Setters return PrefStore's commit
 * result, which is true when the value was written. Getters return the stored value, or the
 * default written in that getter when nothing was saved. Other preference classes use the same key
 * names, but each class has its own file, so equal keys hold separate values.
 */
package com.normelix.whattime.prefs;

import com.normelix.whattime.app.App;

/** 自定义悬浮窗配置 */
public final class FloatViewPrefs {

    /**
     * Handle on the preference file. It stays null until the first getter or setter call reaches
     * getStore().
     */
    private static PrefStore store;

    public static boolean isFlowView() {
        return getStore().loadBoolean("flow_view", false);
    }
    public static boolean setFlowView(boolean flowView) {
        return getStore().saveBoolean("flow_view", flowView);
    }

    /**
     * Only ever stores true. No method in this class writes false for this key, so once it is set
     * isMiuiSet() keeps returning true.
     */
    public static boolean enableMiuiSet() {
        return getStore().saveBoolean("miui_set", true);
    }
    public static boolean isMiuiSet() {
        return getStore().loadBoolean("miui_set", false);
    }

    public static boolean isFlowDesktop() {
        return getStore().loadBoolean("flow_desktop", false);
    }
    public static boolean setFlowDesktop(boolean flowDesktop) {
        return getStore().saveBoolean("flow_desktop", flowDesktop);
    }

    public static boolean setDiyContent(String content) {
        return getStore().saveString("diy_content", content);
    }
    public static String getDiyContent() {
        // When no custom text has been saved, the default is two numbered lines separated by a
        // newline character.
        return getStore().loadString("diy_content", "1、悬浮窗大师\n2、智能，轻巧，方便");
    }

    public static boolean isTotopable() {
        return getStore().loadBoolean("totopable", false);
    }
    public static boolean setTotopable(boolean totopable) {
        return getStore().saveBoolean("totopable", totopable);
    }

    public static boolean isThrough() {
        return getStore().loadBoolean("through", false);
    }
    public static boolean setThrough(boolean through) {
        return getStore().saveBoolean("through", through);
    }

    public static boolean isCloseable() {
        // Close and move default to enabled, while to-top, through and flow default to disabled,
        // so a fresh file reports close and move on and the others off.
        return getStore().loadBoolean("closeable", true);
    }
    public static boolean setCloseable(boolean closeable) {
        return getStore().saveBoolean("closeable", closeable);
    }

    public static boolean isMoveable() {
        return getStore().loadBoolean("moveable", true);
    }
    public static boolean setMoveable(boolean moveable) {
        return getStore().saveBoolean("moveable", moveable);
    }

    public static boolean setLocationX(int x) {
        return getStore().saveInt("location_x", x);
    }
    public static int getLocationX() {
        // The default position is (50, 400) until one is saved. X and Y are stored under separate
        // keys, so a caller saving a new position must set both or keep one old coordinate.
        return getStore().loadInt("location_x", 50);
    }

    public static boolean setLocationY(int y) {
        return getStore().saveInt("location_y", y);
    }
    public static int getLocationY() {
        return getStore().loadInt("location_y", 400 );
    }

    public static boolean setFontSize(int fontSize) {
        return getStore().saveInt("font_size", fontSize);
    }
    public static int getFontSize() {
        return getStore().loadInt("font_size", 12);
    }

    public static boolean isFontBold() {
        return getStore().loadBoolean("font_bold", false);
    }
    public static boolean setFontBold(boolean fontBold) {
        return getStore().saveBoolean("font_bold", fontBold);
    }

    public static boolean isFontItalic() {
        return getStore().loadBoolean("font_italic", false);
    }
    public static boolean setFontItalic(boolean fontItalic) {
        return getStore().saveBoolean("font_italic", fontItalic);
    }

    public static boolean setFontColor(int fontColor) {
        return getStore().saveInt("font_color", fontColor);
    }
    public static int getFontColor() {
        return getStore().loadInt("font_color", 0xFFFFFFFF);
    }

    public static boolean setBgHeight(int height) {
        return getStore().saveInt("bg_height", height);
    }
    public static int getBgHeight() {
        // Background height and side width default to 0, while side radius defaults to 3.
        return getStore().loadInt("bg_height", 0);
    }

    public static boolean setBgColor(int color) {
        return getStore().saveInt("bg_color", color);
    }
    public static int getBgColor() {
        return getStore().loadInt("bg_color", 0x59000000);
    }

    public static boolean setSideColor(int sideColor) {
        return getStore().saveInt("side_color", sideColor);
    }
    public static int getSideColor() {
        return getStore().loadInt("side_color", 0x7E000000);
    }

    public static boolean setSideWidth(int sideWidth) {
        return getStore().saveInt("side_width", sideWidth);
    }
    public static int getSideWidth() {
        return getStore().loadInt("side_width", 0);
    }

    public static boolean setSideRadius(int sideRadius) {
        return getStore().saveInt("side_radius", sideRadius);
    }
    public static int getSideRadius() {
        return getStore().loadInt("side_radius", 3);
    }


    /**
     * The store is created on the first call only. Later calls return the same instance, so every
     * method here reads and writes one file through one shared editor.
     */
    private static PrefStore getStore() {
        if(store == null) {
            store = new PrefStore(App.appContext, "diy_floatview");
        }
        return store;
    }

}
