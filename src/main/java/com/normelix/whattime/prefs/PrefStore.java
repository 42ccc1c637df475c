/*
 * Wraps one private SharedPreferences file for typed reads and writes, and keeps a single editor
 * opened in the constructor. Every save commits synchronously on the calling thread and returns
 * commit's result, which is true when the value reached storage. Loads return the given default
 * when the key is absent.
 */
package com.normelix.whattime.prefs;

import android.content.Context;
import android.content.SharedPreferences;

public final class PrefStore {

    private SharedPreferences prefs;
    /**
     * One editor is shared by all saves, so a put from one call is written by whichever commit
     * runs next.
     */
    private SharedPreferences.Editor editor;

    public PrefStore(Context context, String name) {
        prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        editor = prefs.edit();
    }

    public final boolean saveInt(String key, int val) {
        return editor.putInt(key, val).commit();
    }
    public final boolean saveString(String key, String val) {
        return editor.putString(key, val).commit();
    }
    public final boolean saveBoolean(String key, boolean val) {
        editor.putBoolean(key, val);
        return editor.commit();
    }

    public final int loadInt(String key, int defValue) {
        return prefs.getInt(key, defValue);
    }
    public final String loadString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }
    public final boolean loadBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

}
