/*
 * Places a menu button over an activity's content with a hidden row of three items beside it that
 * the button toggles: one opens AccountActivity, one opens FloatButtonOptionsActivity at
 * GAME_SERVICE, one hides the button. The shared instance holds the single current button view,
 * which showFloatMenu replaces and hideFloatMenu removes. The token and uid given at show time
 * travel in the intents of the screens the items open.
 */
package com.hj.hjgamesdk.widget;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hj.hjgamesdk.ui.FloatButtonOptionsActivity;
import com.hj.hjgamesdk.util.ResourceUtil;

/**
 * 悬浮菜单：登录后在游戏界面上显示悬浮按钮，点开菜单进入账号中心和客服页面
 */
public class FloatMenuManager {
    private static FloatMenuManager mInstance = new FloatMenuManager();
    /**
     * The root added to the decor view, or null when nothing is shown.
     */
    private LinearLayout mFloatView;

    public static FloatMenuManager getInstance() {
        return mInstance;
    }

    /**
     * 在activity的界面上(x, y)处显示悬浮按钮，按钮靠左时菜单向右展开，靠右时向左展开
     */
    public void showFloatMenu(final Activity activity, int x, int y, final String token, final String uid) {
        // Removes any earlier button first so at most one exists; on the main thread this removal
        // happens right away.
        hideFloatMenu();
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        // The screen is split at its middle, e.g. with width 1080 an x of 200 counts as left and
        // 900 as right.
        boolean left = x < width / 2;
        String itemLayout = left ? "hj_floatmenu_left_item" : "hj_floatmenu_right_item";
        final LinearLayout menu = new LinearLayout(activity);
        menu.setVisibility(View.GONE);
        String[] items = { "floatmenu_acc", "floatmenu_server", "floatmenu_hide" };
        for (final String item : items) {
            // Every item uses the same side-specific layout and text view id; its text is the
            // string resource named after the item key.
            View view = LayoutInflater.from(activity).inflate(ResourceUtil.getLayoutId(activity, itemLayout), menu, false);
            TextView txt = (TextView) view.findViewById(ResourceUtil.getId(activity, "txt_floatmenu_account"));
            txt.setText(activity.getResources().getIdentifier(item, "string", activity.getPackageName()));
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    menu.setVisibility(View.GONE);
                    if (item.equals("floatmenu_acc")) {
                        Intent intent = new Intent(activity, AccountActivity.class);
                        intent.putExtra("token", token);
                        intent.putExtra("uid", uid);
                        activity.startActivity(intent);
                    } else if (item.equals("floatmenu_server")) {
                        Intent intent = new Intent(activity, FloatButtonOptionsActivity.class);
                        intent.putExtra("float_menu_index", FloatButtonOptionsActivity.GAME_SERVICE);
                        intent.putExtra("token", token);
                        intent.putExtra("uid", uid);
                        activity.startActivity(intent);
                    } else {
                        // The third item removes the whole button until showFloatMenu is called
                        // again.
                        hideFloatMenu();
                    }
                }
            });
            menu.addView(view);
        }
        TextView button = new TextView(activity);
        button.setText("菜单");
        button.setGravity(Gravity.CENTER);
        button.setTextColor(Color.WHITE);
        button.setBackgroundResource(activity.getResources().getIdentifier("hj_float_item", "drawable", activity.getPackageName()));
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                menu.setVisibility(menu.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            }
        });
        mFloatView = new LinearLayout(activity);
        // Button first on the left and last on the right, so the menu always opens toward the
        // middle of the screen.
        mFloatView.addView(left ? button : menu);
        mFloatView.addView(left ? menu : button);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | (left ? Gravity.LEFT : Gravity.RIGHT));
        if (left) {
            params.leftMargin = x;
        } else {
            // rightMargin is measured from the right edge, so x becomes the button's right side,
            // e.g. width 1080 and x 900 give a margin of 180.
            params.rightMargin = width - x;
        }
        params.topMargin = y;
        ((ViewGroup) activity.getWindow().getDecorView()).addView(mFloatView, params);
    }

    /**
     * 移除悬浮按钮；没有显示时什么也不做。在其他线程（如 JS 回调）调用时交给主线程执行
     */
    public void hideFloatMenu() {
        // Off the main thread it reposts itself to the main looper, so the view removal always
        // runs there.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    hideFloatMenu();
                }
            });
        } else if (mFloatView != null) {
            ViewGroup parent = (ViewGroup) mFloatView.getParent();
            if (parent != null) {
                parent.removeView(mFloatView);
            }
            mFloatView = null;
        }
    }
}
