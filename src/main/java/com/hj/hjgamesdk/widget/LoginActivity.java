/*
 * Hosts a three-page ViewPager whose pages are a RegisterFragment, a MobileFragment and a
 * LoginFragment, and keeps it in step with a RadioGroup: selecting a page checks its radio button,
 * and checking a button moves the pager. processLogic installs the adapter, preselects the account
 * page when the stored last login has a password, and starts an orientation listener that
 * onDestroy disables. The static callback set through setCallback is handed to each fragment class
 * as the pager creates it, together with the userName extra as fragment arguments.
 */
package com.hj.hjgamesdk.widget;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.OrientationEventListener;
import android.view.View;
import android.widget.RadioGroup;

import com.hj.hjgamesdk.entity.Account;
import com.hj.hjgamesdk.http.response.LoginResponse;
import com.hj.hjgamesdk.sdk.HJCallback;
import com.hj.hjgamesdk.ui.BaseActivity;
import com.hj.hjgamesdk.ui.LoginFragment;
import com.hj.hjgamesdk.ui.MobileFragment;
import com.hj.hjgamesdk.ui.RegisterFragment;
import com.hj.hjgamesdk.util.CommonUtil;
import com.hj.hjgamesdk.util.ResourceUtil;

/**
 * 登录Activity，通过ViewPager切换注册、手机、账号登录页面
 * 
 */
public class LoginActivity extends BaseActivity {

	private ViewPager mViewPager;
	private RadioGroup mRadioGroup;
	/**
	 * Static and read by getItem only when each fragment is created, so it has to be set before
	 * the pager builds its pages to reach them.
	 */
	private static HJCallback<LoginResponse> mCallback;
	private String mUserName;
	private Account mLastLoginAccount;
	private LoginActivity.MyOrientoinListener myOrientoinListener;

	public static void setCallback(HJCallback<LoginResponse> callback) {
		LoginActivity.mCallback = callback;
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	protected void findViewById() {
		mViewPager = (ViewPager) findViewById("cs_vpager");
		mRadioGroup = (RadioGroup) findViewById("cs_findpwd_rgroup");
	}

	@Override
	protected void loadViewLayout() {
		setContentView("hj_activity_login");
	}

	@Override
	protected void processLogic() {
		mViewPager.setAdapter(new FindPasswordPagerAdapter(getSupportFragmentManager()));
		initAccount();
		myOrientoinListener=new MyOrientoinListener(this);
		myOrientoinListener.enable();
	}

	private void initAccount() {
		// Reads the account stored under the "hjfengyunlogin" key, the key LoginDialog saves to
		// after a successful login. Only a stored password moves the selection to the account
		// page, through the radio listener below; otherwise the pager stays on page 0.
		Account account = CommonUtil.getLastLoginAccount("hjfengyunlogin");
		if (account != null) {
			if (!TextUtils.isEmpty(account.getPassword())) {
				mRadioGroup.check(ResourceUtil.getId(mContext, "cs_findpwd_accountfindpwd"));
			}
		}

	}

	@Override
	protected void onDestroy() {
		myOrientoinListener.disable();
		super.onDestroy();
	}

	@Override
	protected void setListener() {
		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				// Page index to radio id: 0 is cs_findpwd_mobilefindpwd, 1 is
				// cs_findpwd_questionfindpwd and 2 is cs_findpwd_accountfindpwd. The radio
				// listener uses the reverse of this mapping, so the two must change together.
				switch (position) {
				case 0:
					mRadioGroup.check(ResourceUtil.getId(mContext, "cs_findpwd_mobilefindpwd"));
					break;

				case 1:
					mRadioGroup.check(ResourceUtil.getId(mContext, "cs_findpwd_questionfindpwd"));
					break;

				case 2:
					mRadioGroup.check(ResourceUtil.getId(mContext, "cs_findpwd_accountfindpwd"));
					break;

				default:
					break;
				}
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});

		mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Radio ids are resolved by name on every change, so they are compared with
				// if/else. An id matching none of the three names leaves the pager where it is.
				if (checkedId == ResourceUtil.getId(mContext, "cs_findpwd_mobilefindpwd")) {
					mViewPager.setCurrentItem(0);
				} else if (checkedId == ResourceUtil.getId(mContext, "cs_findpwd_questionfindpwd")) {
					mViewPager.setCurrentItem(1);
				} else if (checkedId == ResourceUtil.getId(mContext, "cs_findpwd_accountfindpwd")) {
					mViewPager.setCurrentItem(2);
				}
			}
		});

	}

	@Override
	protected void getExtraParams() {
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			// userName stays null when the activity is started without extras, and getItem still
			// puts it into every fragment's arguments.
			mUserName = bundle.getString("userName");
		}
	}

	private final class FindPasswordPagerAdapter extends FragmentPagerAdapter {

		public FindPasswordPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			// Positions follow the radio mapping in setListener: 0 is register, 1 is mobile and 2
			// is account login.
			Fragment fragment = null;
			switch (position) {
			case 0:
				fragment = new RegisterFragment();
				RegisterFragment.setCallback(mCallback);
				break;
			case 1:
				fragment = new MobileFragment();
				MobileFragment.setCallback(mCallback);
				break;

			case 2:
				fragment = new LoginFragment();
				LoginFragment.setCallback(mCallback);
				break;

			default:
				break;
			}

			Bundle args = new Bundle();
			args.putString("userName", mUserName);
			fragment.setArguments(args);
			return fragment;
		}

		@Override
		public int getCount() {
			// Has to match the three cases in getItem and the three page indices used by the page
			// and radio listeners.
			return 3;
		}

	}

	class MyOrientoinListener extends OrientationEventListener {

		public MyOrientoinListener(Context context) {
			super(context);
		}

		public MyOrientoinListener(Context context, int rate) {
			super(context, rate);
		}

		@Override
		public void onOrientationChanged(int orientation) {
			//判断是否横屏
			int currentOrientation = getRequestedOrientation();
			// I'm assuming portrait is around 0 or 180 degrees and landscape
			// around 90 and 270 degrees
			if (orientation > 225 && orientation < 315) {
				// Only readings strictly inside 225–315 or 45–135 degrees request an orientation.
				// For example, 270 requests LANDSCAPE and 90 requests REVERSE_LANDSCAPE. Readings
				// of 0, 180, the range edges and -1 (which the listener reports when the angle is
				// unknown) leave the current request unchanged. The current value is compared
				// first, so the same orientation is not requested again on every reading.
				if (currentOrientation != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

				}
			} else if (orientation > 45 && orientation < 135) {
				if (currentOrientation != ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) {
					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
				}
			}
		}

	}
}
