/*
 * Activity lifecycle hooks for the XCHOUYU channel, layered on SGActivityStubBase. On creation it
 * shows a splash dialog and initializes the channel wrapper only once the splash reports its
 * result. Pause and resume hide and show the SDK floating menu, depending on the login state kept
 * in XCHOUYUUserManagerImpl.
 */
package com.bririrex.game;

import android.app.Activity;

import com.hj.hjgamesdk.widget.FloatMenuManager;
import com.bririrex.game.model.SGVar;

public class XCHOUYUActivityStubImpl extends SGActivityStubBase {

	private static XCHOUYUActivityStubImpl uniqueInstance = null;

	public static XCHOUYUActivityStubImpl instance() {

		if (uniqueInstance == null) {
			uniqueInstance = new XCHOUYUActivityStubImpl();
		}
		return uniqueInstance;
	}

	@Override
	public void onCreate(final Activity context) {
		super.onCreate(context);

		SplashDialog.show(context, SGVar.orientation,
				new SplashDialog.ICallBack() {

					@Override
					public void onResult() {
						XCHOUYUWrapper.instance().init(context);
					}
				});
	}

	@Override
	public void onDestroy(Activity context) {
		super.onDestroy(context);
	}

	@Override
	public void onPause(Activity context) {
		super.onPause(context);
		FloatMenuManager.getInstance().hideFloatMenu();
	}

	@Override
	public void onRestart(Activity activity) {
		super.onRestart(activity);

	}

	@Override
	public void onStart(Activity activity) {
		super.onStart(activity);

	}

	@Override
	public void onStop(Activity activity) {
		super.onStop(activity);

	}

	@Override
	public void onResume(Activity context) {
		super.onResume(context);

		// Uses the static token and uid set by a verified login; while logged out, the menu is not
		// shown again on resume.
		if (XCHOUYUUserManagerImpl.isLogined) {
			FloatMenuManager.getInstance().showFloatMenu(context, 120, 0,
					XCHOUYUUserManagerImpl.token, XCHOUYUUserManagerImpl.uid);
		}

	}
}
