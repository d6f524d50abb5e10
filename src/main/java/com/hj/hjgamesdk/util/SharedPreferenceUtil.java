/*
 * Stores and reads single values in one private preferences file, choosing the typed accessor from
 * the runtime type of the value or default. Saving writes synchronously with commit. Supported
 * types are Integer, Long, Float, Boolean and String. Anything else, null included, raises
 * IllegalArgumentException.
 */
package com.hj.hjgamesdk.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferenceUtil {

    public static void savePreference(Context context, String key, Object value) {
        SharedPreferences shp = context.getSharedPreferences("cs_preference_file",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = shp.edit();
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof String) {
            editor.putString(key, String.valueOf(value));
        } else {
            throw new IllegalArgumentException("不能存储这种类型");
        }
        editor.commit();
    }

    /**
     * defValue decides which getter runs, so the stored type must match it; an Integer default for
     * a key saved as a String makes SharedPreferences throw ClassCastException.
     */
    public static Object getPreference(Context context, String key, Object defValue) {
        SharedPreferences shp = context.getSharedPreferences("cs_preference_file",
                Context.MODE_PRIVATE);
        if (defValue instanceof Integer) {
            return shp.getInt(key, (Integer) defValue);
        } else if (defValue instanceof Long) {
            return shp.getLong(key, (Long) defValue);
        } else if (defValue instanceof Float) {
            return shp.getFloat(key, (Float) defValue);
        } else if (defValue instanceof Boolean) {
            return shp.getBoolean(key, (Boolean) defValue);
        } else if (defValue instanceof String) {
            return shp.getString(key, String.valueOf(defValue));
        } else {
            throw new IllegalArgumentException("不能得到这种类型");
        }
    }
}
