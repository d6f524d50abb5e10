/*
 * Hosts a three-page pager of password-recovery screens kept in step with a radio group, and
 * switches the screen between landscape and reverse landscape as the device turns. getExtraParams
 * reads the user name from the launching intent, and the pager adapter hands it to every page as
 * the "userName" argument. processLogic needs mViewPager already assigned by findViewById. The
 * orientation listener it enables is disabled again in onDestroy.
 */
package com.hj.hjgamesdk.ui;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.OrientationEventListener;
import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;

import com.hj.hjgamesdk.util.ResourceUtil;

public class FindPasswordActivity extends BaseActivity{
	
	private ViewPager mViewPager;
	
	private RadioGroup mRadioGroup;
	
	private Button mImgBack;
	
	/**
	 * 用户名
	 */
	private String mUserName;
	/**
	 * Created and enabled in processLogic and disabled in onDestroy.
	 */
	private MyOrientoinListener myOrientoinListener;
	
	private final class FindPasswordPagerAdapter extends FragmentPagerAdapter {

		public FindPasswordPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			Fragment fragment=null;
			// Position 0 is recovery by mobile, 1 by security question and 2 by email, matching
			// the radio buttons handled in setListener.
			switch (position) {
			case 0:				
				fragment=new MobileFindFragment();
				break;
			case 1:
				fragment=new QuestionFindFragment();
				break;
			case 2:
				fragment=new EmailFragment();
				break;
			default:
				break;
			}
			// Every page gets the same user name, which stays null when the intent carried no
			// extras.
			Bundle bundle=new Bundle();
			bundle.putString("userName", mUserName);
			fragment.setArguments(bundle);  
			
			return fragment;
		}

		@Override
		public int getCount() {
			// Fixed at three, matching the three cases in getItem and the three radio buttons.
			return 3;
		}

	}

	@Override
	public void onClick(View v) {
		if(v.getId()==ResourceUtil.getId(mContext, "img_findpwd_back")){
			finish();
		}

	}

	@Override
	protected void findViewById() {
		mViewPager=(ViewPager) findViewById("cs_vpager");
		mRadioGroup=(RadioGroup) findViewById("cs_findpwd_rgroup");
		mImgBack=(Button) findViewById("img_findpwd_back");
	}

	@Override
	protected void loadViewLayout() {
		setContentView("hj_activity_findpwd");
	}

	@Override
	protected void processLogic() {
		mViewPager.setAdapter(new FindPasswordPagerAdapter(getSupportFragmentManager()));
		
		myOrientoinListener = new MyOrientoinListener(FindPasswordActivity.this);
		myOrientoinListener.enable();
	}

	/**
	 * 根据设备旋转角度在横屏与反向横屏之间切换
	 */
	class MyOrientoinListener extends OrientationEventListener {
		
		public MyOrientoinListener(Context context) {
			super(context);
		}
		
		public MyOrientoinListener(Context context, int rate) {
			super(context, rate);
		}
		
		@Override
		public void onOrientationChanged(int orientation) {
			// orientation is the device angle in degrees. Values 226 to 314 (for example 270)
			// request landscape, and 46 to 134 (for example 90) request reverse landscape. Any
			// other value, including -1 when the device lies flat, keeps the current orientation.
			// Comparing with the requested orientation first avoids re-requesting the same one on
			// every sensor event.
			int screen_orientation = getRequestedOrientation();
			if (orientation > 225 && orientation < 315) {
				if (screen_orientation != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
					FindPasswordActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
				}
			} else if (orientation > 45 && orientation < 135) {
				if (screen_orientation != ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) {
					FindPasswordActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
				}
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
		// Selecting a page checks its radio button, and the radio listener below maps the check
		// back to that page, so a change from either control leaves both showing the same tab.
		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int position) {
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
				if(checkedId==ResourceUtil.getId(mContext, "cs_findpwd_mobilefindpwd")){
					mViewPager.setCurrentItem(0);
				}else if(checkedId==ResourceUtil.getId(mContext, "cs_findpwd_questionfindpwd")){
					mViewPager.setCurrentItem(1);
				}else if(checkedId==ResourceUtil.getId(mContext, "cs_findpwd_accountfindpwd")){
					mViewPager.setCurrentItem(2);
				}
			}
		});
		mImgBack.setOnClickListener(this);

	}

	@Override
	protected void getExtraParams() {
		// Without extras mUserName stays null, and each page then receives a null "userName".
		Bundle bundle=getIntent().getExtras();
		if(bundle!=null){
			mUserName=bundle.getString("userName");
		}

	}
}
