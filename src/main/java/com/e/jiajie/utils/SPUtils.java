package com.e.jiajie.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stores simple values in one app-wide SharedPreferences file, whatever Context the caller
 * passes, so the application, activities and receivers all read the same keys.
 */
public class SPUtils {

    private static final String FILE_NAME = "ejiajie_sp";

    private static SharedPreferences getSP(Context context) {
        // MODE_PRIVATE: only this app can read the file.
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Stores the value by its runtime type: String, Integer, Boolean or Float; anything
     * else is stored as its toString().
     */
    public static void put(Context context, String key, Object object) {
        SharedPreferences.Editor editor = getSP(context).edit();
        if (object instanceof String) {
            editor.putString(key, (String) object);
        } else if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        } else {
            // A Long or Double ends up here as a String, so get must then use a String default. A
            // null object throws here.
            editor.putString(key, object.toString());
        }
        // apply makes the value visible to get at once; the disk write may come later.
        editor.apply();
    }

    /**
     * Returns the stored value typed like the default, or the default when the key is missing.
     */
    public static Object get(Context context, String key, Object defaultObject) {
        SharedPreferences sp = getSP(context);
        if (defaultObject instanceof String) {
            // The default must have the type the key was stored with, or SharedPreferences throws
            // ClassCastException.
            return sp.getString(key, (String) defaultObject);
        } else if (defaultObject instanceof Integer) {
            return sp.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Float) {
            return sp.getFloat(key, (Float) defaultObject);
        }
        // Defaults of any other type are returned as they are, without reading the key.
        return defaultObject;
    }

    public static void remove(Context context, String key) {
        getSP(context).edit().remove(key).apply();
    }

    /**
     * Removes every key in the file.
     */
    public static void clear(Context context) {
        getSP(context).edit().clear().apply();
    }
}
