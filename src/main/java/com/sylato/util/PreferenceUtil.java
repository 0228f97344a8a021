/*
 * Lazily created singleton over the private SharedPreferences file findcampro, offering boolean
 * reads and writes.
 */
package com.sylato.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.sylato.UbiaApplication;

public class PreferenceUtil {
    private static PreferenceUtil instance;
    private final SharedPreferences preferences;

    private PreferenceUtil(Context context) {
        preferences = context.getSharedPreferences("findcampro", Context.MODE_PRIVATE);
    }

    /**
     * Synchronized so two threads cannot create two instances; it is built from UbiaApplication's
     * instance, not from a caller context.
     */
    public static synchronized PreferenceUtil getInstance() {
        if (instance == null) {
            instance = new PreferenceUtil(UbiaApplication.getInstance());
        }
        return instance;
    }

    public boolean getBoolean(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        // apply writes to disk asynchronously, but a getBoolean right after already sees the new
        // value in memory.
        preferences.edit().putBoolean(key, value).apply();
    }
}
