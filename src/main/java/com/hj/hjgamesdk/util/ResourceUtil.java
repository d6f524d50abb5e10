/*
 * Resolves resource names of three kinds to ids through Resources.getIdentifier, searching the
 * running app's own package, so views can be found and compared by name.
 */
package com.hj.hjgamesdk.util;

import android.content.Context;

/**
 * 按名称取资源 id，找不到时为 0
 */
public class ResourceUtil {

    public static int getId(Context context, String name) {
        return getIdentifier(context, name, "id");
    }

    public static int getLayoutId(Context context, String name) {
        return getIdentifier(context, name, "layout");
    }

    public static int getStyleId(Context context, String name) {
        return getIdentifier(context, name, "style");
    }

    private static int getIdentifier(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
