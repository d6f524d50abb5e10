package com.hj.hjgamesdk.util;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;

/**
 * 悬浮窗
 */
public class WindowUtils {
    private static WindowManager mWindowManager;
    private static View mView;

    public static void showPopupWindow(Context context, View view, WindowManager.LayoutParams params) {
        hidePopupWindow();
        mWindowManager = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        mView = view;
        mWindowManager.addView(view, params);
    }

    public static void hidePopupWindow() {
        if (mView != null) {
            mWindowManager.removeView(mView);
            mView = null;
        }
    }
}
