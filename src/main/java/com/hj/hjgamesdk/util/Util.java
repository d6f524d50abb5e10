/*
 * Keeps one process-wide cookie list, replaced by reference through setCookies.
 */
package com.hj.hjgamesdk.util;

import org.apache.http.cookie.Cookie;

import java.util.List;

public class Util {
    public static List<Cookie> cookies;

    public static void setCookies(List<Cookie> cookies) {
        Util.cookies = cookies;
    }
}
