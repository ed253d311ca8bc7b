/*
 * Saves and reads strings, longs and ints in a private SharedPreferences file named CONFIG_NAME
 * followed by IMSDKGlobalVariable.getCurrentUri(), which is looked up again on every call. An
 * empty or null key is ignored by the save methods and makes the getters return their defaults.
 */
package com.nd.android.coresdk.common.tools;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.nd.android.coresdk.common.IMSDKGlobalVariable;
import com.nd.sdp.imapp.fix.Hack;

public class IMSharedPreferenceUtils {

    public static final String CONFIG_NAME = "im_sdk_config_";
    public IMSharedPreferenceUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static void saveString(String key, String value) {
        if (TextUtils.isEmpty(key))
            return;
        // commit writes synchronously, so the value is on disk when the method returns.
        getDefault().edit().putString(key, value).commit();
    }

    public static void saveLong(String key, long value) {
        if (TextUtils.isEmpty(key))
            return;
        getDefault().edit().putLong(key, value).commit();
    }

    public static void saveInt(String key, int value) {
        if (TextUtils.isEmpty(key))
            return;
        getDefault().edit().putInt(key, value).commit();
    }

    public static String getString(String key) {
        // An absent key also gives "", so an absent key and a stored empty string look the same.
        return TextUtils.isEmpty(key) ? "" : getDefault().getString(key, "");
    }

    public static long getLong(String key) {
        return TextUtils.isEmpty(key) ? 0 : getDefault().getLong(key, 0);
    }

    public static long getLong(String key, long def) {
        return TextUtils.isEmpty(key) ? def : getDefault().getLong(key, def);
    }

    public static int getInt(String key, int def) {
        return TextUtils.isEmpty(key) ? def : getDefault().getInt(key, def);
    }

    /**
     * Example: a current uri of "42" selects the file "im_sdk_config_42"; a different current uri
     * gives a separate set of values.
     */
    private static SharedPreferences getDefault() {
        String uri = IMSDKGlobalVariable.getCurrentUri();
        return IMSDKGlobalVariable.getContext().getSharedPreferences(CONFIG_NAME + uri, Context.MODE_PRIVATE);
    }

}
