/*
 * Shows a full-screen, non-cancelable image dialog chosen by orientation. After SHOW_TIME
 * milliseconds it dismisses the dialog and calls back on the main thread. The drawable is looked
 * up by name in the app's package, so splash_portrait and splash_landscape must exist as drawable
 * resources.
 */
package com.bririrex.game;

import android.app.Activity;
import android.app.Dialog;
import android.content.pm.ActivityInfo;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

/**
 * 闪屏：按屏幕方向显示 splash_portrait 或 splash_landscape，结束后回调
 */
public class SplashDialog extends Dialog {

	private static final long SHOW_TIME = 2000;

	public interface ICallBack {
		void onResult();
	}

	public static void show(Activity activity, int orientation, final ICallBack callBack) {
		final SplashDialog dialog = new SplashDialog(activity, orientation);
		dialog.show();
		new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {

			@Override
			public void run() {
				// Dismisses only if the dialog is still showing; the callback runs either way,
				// once, after the delay.
				if (dialog.isShowing()) {
					dialog.dismiss();
				}
				callBack.onResult();
			}
		}, SHOW_TIME);
	}

	private SplashDialog(Activity activity, int orientation) {
		super(activity, android.R.style.Theme_NoTitleBar_Fullscreen);
		// Only SCREEN_ORIENTATION_PORTRAIT selects the portrait image; every other value gets the
		// landscape one.
		String name = orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT ? "splash_portrait" : "splash_landscape";
		ImageView image = new ImageView(activity);
		image.setScaleType(ImageView.ScaleType.FIT_XY);
		image.setImageResource(activity.getResources().getIdentifier(name, "drawable", activity.getPackageName()));
		setContentView(image);
		setCancelable(false);
	}
}
