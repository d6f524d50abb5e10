/*
 * Application subclass holding a public static Context slot shared app-wide.
 */
package com.hj.hjgamesdk.util;

import android.app.Application;
import android.content.Context;

public class App extends Application {
    public static Context mContext;
}
