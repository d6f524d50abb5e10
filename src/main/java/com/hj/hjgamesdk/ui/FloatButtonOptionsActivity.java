/*
 * Shows the floating-menu screen: a header with the user's name, avatar and bound phone from the
 * server, above a pager of tabs kept in step with a radio group. processLogic registers the
 * phone-binding receiver, starts and binds the download service, sets the title from the menu
 * index read in getExtraParams, and then requests user info. The fragment list and pager adapter
 * are created only when that request succeeds with status "1". mIsBindPhone is written both by the
 * server reply and by BindPhoneReceiver, and onDestroy unbinds the service and unregisters the
 * receiver.
 */
package com.hj.hjgamesdk.ui;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.hj.hjgamesdk.adapter.RestoreFragmentPagerAdapter;
import com.hj.hjgamesdk.download.service.DownloadService;
import com.hj.hjgamesdk.entity.Account;
import com.hj.hjgamesdk.http.progress.DefaultHttpProgress;
import com.hj.hjgamesdk.http.response.UserInfoResponse;
import com.hj.hjgamesdk.http.work.JHttpClient;
import com.hj.hjgamesdk.http.work.ProgressDataCallback;
import com.hj.hjgamesdk.imageloader.ImageLoader;
import com.hj.hjgamesdk.util.CommonUtil;
import com.hj.hjgamesdk.util.Constant;
import com.hj.hjgamesdk.util.ResourceUtil;
import com.hj.hjgamesdk.util.SharedPreferenceUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class FloatButtonOptionsActivity extends BaseActivity {
    /**
     * These indexes serve both as pager positions and for choosing the title and radio button.
     */
    public static final int GAME_SERVICE = 1;
    public static final int ACCOUNT_MANAGER = 0;
    public static final int MORE_GAME = 2;
    private RadioGroup mGroup;
    private TextView mTxtTitle;
    private ImageView mImgBack;
    private ViewPager mViewPager;
    /**
     * Filled only by initFragment after a successful user-info reply, and the adapter reads its
     * pages and count from it.
     */
    private List<Fragment> mFragments;

    /**
     * 数据加载
     */
    private ImageLoader mLoader;

    /**
     * 验证码绑定广播接收者
     */
    private BindPhoneReceiver bindPhoneReceiver;

    /**
     * 定义Service
     */
    private DownloadService mService;
    private boolean mIsBound;

    /**
     * 定义FloatMenu类型，以便在启动Activity的时候能够打开相应的Fragment.
     */
    private int mFloatMenuIndex;

    /**
     * 判断是否绑定手机号码
     */
    private boolean mIsBindPhone;

    /**
     * 头像
     */
    private ImageView mImgHeadIcon;

    /**
     * 用户名
     */
    private TextView mTxtUserName;

    /**
     * 手机绑定
     */
    private TextView mTxtBindPhone;

    /**
     * Reports whether a non-empty phone number came from the server reply or a binding broadcast.
     * It is false until either arrives.
     */
    public boolean getIsBindPhone() {
        return mIsBindPhone;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ResourceUtil.getId(mContext, "img_floatmenu_back")) {
            //当用户点击左上角返回的时候，自动关闭此Activity
            finish();
        }
    }

    @Override
    protected void findViewById() {
        mViewPager = (ViewPager) findViewById("cs_floatbtn_vpager");
        mGroup = (RadioGroup) findViewById("cs_floatmenu_rgroup");
        mTxtTitle = (TextView) findViewById("txt_floatmenu_title");
        mTxtUserName = (TextView) findViewById("txt_floatmenu_username");
        mImgBack = (ImageView) findViewById("img_floatmenu_back");
        mTxtBindPhone = (TextView) findViewById("txt_floatmenu_phone");
        mImgHeadIcon = (ImageView) findViewById("img_floatmenu_photo");
    }

    @Override
    protected void loadViewLayout() {
        setContentView("cs_activity_floatbutton_options");
        /**
         * 此处设置了重力感应的参数，也就是说当手机旋转的时候，Activity可以随着改变方向，而不需要用户禁止屏幕旋转
         */
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
    }

    @Override
    protected void processLogic() {
        // Registering before the request means a binding broadcast that arrives while user info
        // loads still updates the header.
        registerBindPhoneReceiver();
        // Starting the service before binding keeps it running after unBindService in onDestroy,
        // until stopService is called.
        startService();
        bindService();

        mLoader = new ImageLoader(mContext);
        //设置标题
        if (mFloatMenuIndex == ACCOUNT_MANAGER) {
            mTxtTitle.setText("账号管理");
        } else if (mFloatMenuIndex == GAME_SERVICE) {
            mTxtTitle.setText("游戏客服");
        } else if (mFloatMenuIndex == MORE_GAME) {
            mTxtTitle.setText("游戏群");
        }

        getUserInfo();
    }

    /**
     * 获取用户相关信息
     */
    private void getUserInfo() {
        /**
         * 如果当前是QQ登录，那么请求服务器的时候请求中要携带cookie
         */
        Account account = CommonUtil.getLastLoginAccount("hjfengyunlogin");
        String cookies;
        // Only a "qq_login" account passes the saved "qqCookie" value to JHttpClient.addHeader
        // before the request. The value is an empty string if none was saved.
        if (account != null) {
            if (account.getType().equals("qq_login")) {
                cookies = (String) SharedPreferenceUtil.getPreference(mContext, "qqCookie", "");
                JHttpClient.addHeader("cookie", cookies);
            }
        }

        JHttpClient.get(this, Constant.USER_INFO, null, UserInfoResponse.class,
                new ProgressDataCallback<UserInfoResponse>(new DefaultHttpProgress(mContext, "正在取得个人信息...")) {

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, UserInfoResponse data) {
                        // Any status other than "1" leaves the header unfilled and the pager
                        // without an adapter.
                        if (data.getStatus().equals("1")) {
                            mTxtUserName.setText(data.getUsername());
                            //如果手机没有绑定，那么显示未绑定手机号码
                            if (data.getBind_cellphone() != 1) {
                                mTxtBindPhone.setText("未绑定手机号码");
                            } else {
                                String strPhone = data.getPhone();
                                if (!TextUtils.isEmpty(strPhone)) {
                                    mTxtBindPhone.setText(strPhone);
                                }

                                // An empty phone string leaves the text view untouched and sets
                                // the flag false. The unbound branch above does not write the flag
                                // at all.
                                mIsBindPhone = TextUtils.isEmpty(strPhone) ? false : true;
                            }

                            mLoader.displayImage(data.getPhoto(), mImgHeadIcon);

                            // Fragments and adapter are built inside the reply, so the pager stays
                            // empty until user info arrives. setCurrentItem then opens the tab
                            // chosen by mFloatMenuIndex.
                            initFragment();
                            FloatButtonPagerAdapter adapter = new FloatButtonPagerAdapter(getSupportFragmentManager());
                            mViewPager.setAdapter(adapter);
                            mViewPager.setCurrentItem(mFloatMenuIndex);
                        }
                    }
                });
    }

    /**
     * 初始化Fragment
     */
    private void initFragment() {
        // A fresh list in position order: account management at 0 and game service at 1, matching
        // the index constants.
        mFragments = new ArrayList<>();
        mFragments.add(new AccountManagerFragment());
        mFragments.add(new GameServiceFragment());
    }

    @Override
    protected void setListener() {

        // Page selection checks the matching radio button, and the radio listener below sets the
        // pager back to that same position, so either control ends up on the same tab.
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                switch (position) {
                    case FloatButtonOptionsActivity.ACCOUNT_MANAGER:
                        mGroup.check(ResourceUtil.getId(mContext, "cs_floatmenu_account_manager"));
                        break;
                    case FloatButtonOptionsActivity.GAME_SERVICE:
                        mGroup.check(ResourceUtil.getId(mContext, "cs_floatmenu_game_service"));
                        break;
                    case FloatButtonOptionsActivity.MORE_GAME:
                        mGroup.check(ResourceUtil.getId(mContext, "cs_floatmenu_more_game"));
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

        mGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == ResourceUtil.getId(mContext, "cs_floatmenu_account_manager")) {
                    mViewPager.setCurrentItem(FloatButtonOptionsActivity.ACCOUNT_MANAGER);
                } else if (checkedId == ResourceUtil.getId(mContext, "cs_floatmenu_game_service")) {
                    mViewPager.setCurrentItem(FloatButtonOptionsActivity.GAME_SERVICE);
                } else if (checkedId == ResourceUtil.getId(mContext, "cs_floatmenu_more_game")) {
                    mViewPager.setCurrentItem(FloatButtonOptionsActivity.MORE_GAME);
                }
            }
        });

        mImgBack.setOnClickListener(this);
    }

    @Override
    protected void getExtraParams() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // getInt returns 0 when the key is missing, which selects account management.
            mFloatMenuIndex = bundle.getInt("float_menu_index");
        }
    }

    /**
     * 悬浮菜单页面适配器
     */
    private final class FloatButtonPagerAdapter extends RestoreFragmentPagerAdapter {

        public FloatButtonPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the instances held in mFragments, so page order and count follow that list.
            return mFragments.get(position);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }
    }

    /**
     * 执行Service
     */
    public void startService() {
        Intent intent = new Intent(mContext, DownloadService.class);
        startService(intent);
    }

    public void stopService() {
        Intent intent = new Intent(mContext, DownloadService.class);
        stopService(intent);

    }

    /**
     * mService is non-null only between connection and disconnection. mIsBound stays set from
     * bindService until unBindService, connected or not.
     */
    ServiceConnection conn = new ServiceConnection() {

        @Override
        public void onServiceDisconnected(ComponentName name) {
            mService = null;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The binder is cast to DownloadService.DownloadBinder, whose getService supplies the
            // instance kept in mService.
            DownloadService.DownloadBinder binder = (DownloadService.DownloadBinder) service;
            if (binder != null) {
                mService = binder.getService();
            }
        }
    };

    /**
     * 绑定Service
     */
    public void bindService() {
        // BIND_AUTO_CREATE creates the service if needed. The returned flag tells whether the
        // system accepted the bind request, which can happen before onServiceConnected runs.
        if (mService == null) {
            Intent intent = new Intent(mContext, DownloadService.class);
            mIsBound = bindService(intent, conn, Context.BIND_AUTO_CREATE);
        }
    }

    public void unBindService() {
        // Unbinds while bound, also before the service connected. Clearing mService first makes
        // getService return null from here on.
        if (mIsBound) {
            mIsBound = false;
            mService = null;
            unbindService(conn);
        }
    }

    /**
     * Callers must handle null.
     */
    public DownloadService getService() {
        return mService;
    }

    /**
     * 注册绑定验证码的接收者
     */
    private void registerBindPhoneReceiver() {
        // The null check stops processLogic from registering a second receiver for the same
        // activity.
        if (bindPhoneReceiver == null) {
            bindPhoneReceiver = new BindPhoneReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction(BindPhoneReceiver.JHTG_BIND_PHONE_RECEIVER);
            registerReceiver(bindPhoneReceiver, filter);
        }
    }

    /**
     * 解除注册绑定验证码的接收者
     */
    private void unRegisterBindPhoneReceiver() {
        if (bindPhoneReceiver != null) {
            unregisterReceiver(bindPhoneReceiver);
        }
    }

    @Override
    protected void onDestroy() {
        // Pairs with bindService and registerBindPhoneReceiver in processLogic.
        super.onDestroy();
        unBindService();
        unRegisterBindPhoneReceiver();
    }

    /**
     * 绑定手机号码接收者
     */
    class BindPhoneReceiver extends BroadcastReceiver {

        /**
         * The filter in registerBindPhoneReceiver listens for this action, so a sender must use it
         * for the header to update.
         */
        public static final String JHTG_BIND_PHONE_RECEIVER = "com.hj.hjgamesdk.bindphonereceiver";
        public static final String TAG = "BindPhoneReceiver";

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                String action = intent.getAction();
                if (action.equals(JHTG_BIND_PHONE_RECEIVER)) {
                    Bundle bundle = intent.getExtras();
                    if (bundle != null) {
                        // The flag becomes true whenever the broadcast carries extras, whatever
                        // "phoneNumber" holds.
                        String strPhone = bundle.getString("phoneNumber");
                        mTxtBindPhone.setText(strPhone);
                        mIsBindPhone = true;
                    }
                }
            }
        }

    }
}
