/*
 * Reads and writes string and boolean values in one private SharedPreferences file, named by the
 * pref_title resource.
 */
package com.drametra.playersagainsthumanity.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.drametra.playersagainsthumanity.R;

public class PreferenceUtils {

    private static SharedPreferences getSharedPreferences(Context context) {
        return context.getSharedPreferences(context.getString(R.string.pref_title), Context.MODE_PRIVATE);
    }

    public static void clearSharedPreferences(Context context) {
        // apply() updates memory at once and writes to disk in the background, so no success
        // result is returned.
        getSharedPreferences(context).edit().clear().apply();
    }

    public static String getString(Context context, String key) {
        // A missing key returns the default given here rather than null, and getBoolean likewise
        // returns false.
        return getSharedPreferences(context).getString(key, "");
    }

    public static void putString(Context context, String key, String value) {
        getSharedPreferences(context).edit().putString(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key) {
        return getSharedPreferences(context).getBoolean(key, false);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        getSharedPreferences(context).edit().putBoolean(key, value).apply();
    }

}
