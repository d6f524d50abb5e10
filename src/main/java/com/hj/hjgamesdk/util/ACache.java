/*
 * Stores strings as UTF-8 files in an ACache folder under the app cache directory, one file per
 * key, named by the key's hashCode in decimal. Keys with equal hashCodes, such as "Aa" and "BB"
 * (both 2112), share one file. getAsString returns null when FileUtil.readBytes gives null.
 */
package com.hj.hjgamesdk.util;

import android.content.Context;

import java.io.File;
import java.nio.charset.StandardCharsets;

/**
 * 文件缓存，每个 key 一个文件
 */
public class ACache {
    private File mCacheDir;

    private ACache(File cacheDir) {
        mCacheDir = cacheDir;
    }

    public static ACache get(Context context) {
        return new ACache(new File(context.getCacheDir(), "ACache"));
    }

    public void put(String key, String value) {
        mCacheDir.mkdirs();
        FileUtil.writeBytes(new File(mCacheDir, String.valueOf(key.hashCode())).getPath(), value.getBytes(StandardCharsets.UTF_8));
    }

    public String getAsString(String key) {
        byte[] data = FileUtil.readBytes(new File(mCacheDir, String.valueOf(key.hashCode())).getPath());
        return data == null ? null : new String(data, StandardCharsets.UTF_8);
    }
}
