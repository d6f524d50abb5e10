package com.hj.hjgamesdk.util;

/**
 * 悬浮窗
 */
public class WindowUtils {

    /**
     * 收起悬浮窗。SDK 的悬浮按钮由 FloatMenuManager 显示和收起，这里没有别的窗口
     */
    public static void hidePopupWindow() {
    }
}
