/*
 * Thin subclass that only forwards the Context to the library's cookie store and adds no behaviour
 * of its own.
 */
package com.hj.hjgamesdk.http.httplibrary;

import android.content.Context;

/**
 * 保存在 SharedPreferences 中的 Cookie（android-async-http）
 */
public class PersistentCookieStore extends com.loopj.android.http.PersistentCookieStore {

    public PersistentCookieStore(Context context) {
        super(context);
    }
}
