/*
 * Each getter calls get, which reads and parses the whole file again through DevicesUtil.getJson;
 * a malformed file caught as JSONException gives the same empty result as a missing key.
 */
package com.hj.hjgamesdk.sdk;

import android.content.Context;

import com.hj.hjgamesdk.util.DevicesUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 推广统计参数，取自 assets/package.json，没有时为 ""
 */
public class StatisticsManager {

    public static String getReferer(Context context) {
        return get(context, "referer");
    }

    public static String getAdParam(Context context) {
        return get(context, "ad_param");
    }

    private static String get(Context context, String name) {
        try {
            return new JSONObject(DevicesUtil.getJson("package.json", context)).optString(name);
        } catch (JSONException e) {
            return "";
        }
    }
}
