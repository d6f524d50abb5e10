/*
 * Shows the result of a finished phone binding: the username, last time and bound phone number
 * read from intent extras. A VIP icon is hidden unless the stored "vip" preference is true. Its
 * only actions are the two back controls, and an orientation listener holds the screen in
 * landscape while it runs.
 */
package com.hj.hjgamesdk.ui;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.OrientationEventListener;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.hj.hjgamesdk.entity.Account;
import com.hj.hjgamesdk.util.AppManager;
import com.hj.hjgamesdk.util.ResourceUtil;
import com.hj.hjgamesdk.util.SharedPreferenceUtil;
import com.hj.hjgamesdk.widget.AccountActivity;

public class BindMobileSuccess extends AcBaseActivity {
	
    private Account mLastLoginAccount;
    private TextView txt_phone_number;
	private String token;
	private String uid;
	private String lasttime;
	private String phone;
	private String username;
	private TextView txt;
	private Button btn;
	private TextView time;
	private ImageView img;
	private MyOrientoinListener myOrientoinListener;
	private ImageView back;
	@Override
	public void onClick(View v) {
		if (v.getId() == ResourceUtil.getId(this, "btn_back")) {
			finish();
    }else 
    	if (v.getId() == ResourceUtil.getId(this, "back")) {
    		// The "back" icon also finishes AccountActivity through AppManager; "btn_back" closes
    		// only this screen.
    		AppManager.getInstance().finish(AccountActivity.class);
			finish();
}
	}
	@Override
	protected void findViewById() {
		txt=(TextView) findViewById("text_uid");
		time=(TextView) findViewById("time");
		txt_phone_number=(TextView) findViewById("txt_phone_number");
		img=(ImageView) findViewById("iv_vip");
		back=(ImageView) findViewById("back");
		btn=(Button) findViewById("btn_back");
		// Relies on getExtraParams having already filled username, lasttime and phone; a missing
		// extra leaves its label empty.
		txt.setText(username);
       time.setText(lasttime);
       txt_phone_number.setText(phone);
       Boolean vip = (Boolean) SharedPreferenceUtil.getPreference(BindMobileSuccess.this, "vip", false);
		if (vip == false) {
			img.setVisibility(View.GONE);
		} 
	}
	@Override
	protected void loadViewLayout() {
		setContentView("hj_bind_phone_success");
	}
	@Override
	protected void processLogic() {
		myOrientoinListener = new MyOrientoinListener(this);
		myOrientoinListener.enable();
	}
	@Override
	protected void onDestroy() {
		// Stops orientation callbacks once the activity is gone.
		myOrientoinListener.disable();
		super.onDestroy();
	}

	@Override
	protected void setListener() {
		btn.setOnClickListener(this);
		back.setOnClickListener(this);

	}
	@Override
	protected void getExtraParams() {
		Intent intent = getIntent();
		token = intent.getStringExtra("token");
		uid = intent.getStringExtra("uid");
		lasttime=intent.getStringExtra("time");
		phone=intent.getStringExtra("phone");
		username=intent.getStringExtra("username");
	}
	
	class MyOrientoinListener extends OrientationEventListener{

		public MyOrientoinListener(Context context, int rate) {
			super(context, rate);
		}
		public MyOrientoinListener(Context context) {
			super(context);
		}
        
		@Override
		public void onOrientationChanged(int orientation) {
			int ori = getRequestedOrientation();
			// Same rule as the other screens: 226–314 degrees requests landscape and 46–134
			// requests reverse landscape. Any other reading, including -1 when the device is flat,
			// keeps the current request.
			if(orientation >225 && orientation <315){
				if (ori != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
				}
			}else if(orientation > 45 && orientation < 135){
				if (ori != ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) {
					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
				}
			}
		}
		
	}
}
