/*
 * Reads one application meta-data value from the manifest and returns it as text.
 */
package com.hj.hjgamesdk.http.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class AppUtil {

    /**
     * AndroidManifest 中 application 的 meta-data，没有时为 ""
     */
    public static String getMetaValue(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null && info.metaData.get(key) != null) {
                // String.valueOf turns a non-String entry into text, e.g. an int meta-data value
                // of 123 comes back as "123".
                return String.valueOf(info.metaData.get(key));
            }
        } catch (PackageManager.NameNotFoundException e) {
        }
        // Also reached when the package lookup throws NameNotFoundException, which is caught and
        // ignored.
        return "";
    }
}
