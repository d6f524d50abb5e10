/*
 * Shows a support screen with the player's name, last login time and a VIP badge, and lets the
 * player reach support through chat deep links. The screen's hooks read the intent extras, bind
 * the views, register click handlers and start an orientation listener. Binding the views also
 * starts a request for player-group info keyed by the game id. A successful reply stores the group
 * key and triggers a second download for the group icon, and that stored key is what the group
 * button later uses to open the join link. The orientation listener switches between landscape and
 * reverse landscape as the device turns.
 */
package com.hj.hjgamesdk.ui;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.OrientationEventListener;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.hj.hjgamesdk.application.HJApplication;
import com.hj.hjgamesdk.entity.Account;
import com.hj.hjgamesdk.entity.GameParams;
import com.hj.hjgamesdk.entity.QQGroupMsg;
import com.hj.hjgamesdk.http.httplibrary.AsyncHttpResponseHandler;
import com.hj.hjgamesdk.http.httplibrary.RequestParams;
import com.hj.hjgamesdk.http.work.DataCallback;
import com.hj.hjgamesdk.http.work.JHttpClient;
import com.hj.hjgamesdk.util.AppManager;
import com.hj.hjgamesdk.util.AsyncBitmapLoader;
import com.hj.hjgamesdk.util.CommonUtil;
import com.hj.hjgamesdk.util.Constant;
import com.hj.hjgamesdk.util.L;
import com.hj.hjgamesdk.util.ResourceUtil;
import com.hj.hjgamesdk.util.SharedPreferenceUtil;
import com.hj.hjgamesdk.widget.AccountActivity;

import org.apache.http.Header;

public class BindServiceActivity extends AcBaseActivity  {
    private TextView txt;
    private TextView time;
    private String token;
    private String uid;
    private String lasttime;
    private ImageView img;
    private TextView txt_qq_group;
    private ImageView back;
    private ImageView img_qq_group;
    private AsyncBitmapLoader aBitmapLoader;
    /**
     * Group key from the last successful group-info reply; it stays null until then, and the group
     * button does nothing while it is null.
     */
    private String key;
    private Account mLastLoginAccount;
    private Button btn;
    private Button qq;
    private GameParams mGameParams;
    private String username;
    private Button qq_group;
    /**
     * Created in processLogic and disabled in onDestroy.
     */
    private MyOrientoinListener myOrientoinListener;


    @Override
    protected void findViewById() {
        // The game id for the group request below comes from the application-wide params, so the
        // application context must be an HJApplication.
        mGameParams = ((HJApplication) getApplicationContext()).getGameParams();
        txt = (TextView) findViewById("text_uid");
        time = (TextView) findViewById("time");
        txt_qq_group = (TextView) findViewById("txt_qq_group");
        img = (ImageView) findViewById("iv_vip");
        back = (ImageView) findViewById("back");
        img_qq_group= (ImageView) findViewById("img_qq_group");
        btn = (Button) findViewById("btn_back");
        qq= (Button) findViewById("btn_qq");
        qq_group = (Button) findViewById("btn_qq_group");
        // username and lasttime are the extras read in getExtraParams; if that hook has not run
        // yet, both are still null and the fields show empty text.
        txt.setText(username);
        time.setText(lasttime);
        // The stored flag defaults to false, so a player with no saved value sees no VIP badge.
        Boolean vip=(Boolean) SharedPreferenceUtil.getPreference(this, "vip", false);
        if(vip==false){
            img.setVisibility(View.GONE);
        }
        // The group-info request starts only after txt_qq_group and img_qq_group are bound,
        // because its reply writes into both of them.
        getmsg();
    }

    /**
     * Fetches raw bytes from url and decodes them into the group image only on HTTP 200; a failure
     * leaves the current image as it is.
     */
    public void getImageBitmap(String url){
        JHttpClient.get(url,null, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // 下载完成后调用
                if (statusCode == 200) {
                    Bitmap bitmap = null;
                    BitmapFactory factory = new BitmapFactory();
                    // decodeByteArray is static and returns null for bytes it cannot decode, and
                    // setting a null bitmap clears the image.
                    bitmap = factory.decodeByteArray(responseBody, 0, responseBody.length);
                    img_qq_group.setImageBitmap(bitmap);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
                                  Throwable error) {

            }
        });
    }
    private void getmsg() {

        RequestParams params = new RequestParams();
        params.put("game_id",  mGameParams.getGameId());
        JHttpClient.post(this, Constant.QQGROUP, params, QQGroupMsg.class, new DataCallback<QQGroupMsg>() {

            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, QQGroupMsg data) {
                // State 1 marks success: the group label, the join key and the icon URL all come
                // from the same data object. Any other state shows the server message and does not
                // change key.
                if (data.getState() == 1) {
                    txt_qq_group.setText("玩家交流群 " + data.getData().getQq_group());
                    key = data.getData().getQq_group_key();
                    String url = data.getData().getIcon();
                    getImageBitmap(url);
                } else {
                    CommonUtil.showMessage(BindServiceActivity.this, data.getMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Exception exception) {


            }
        });
        L.e("请求群信息", params.getParamString());
    }

    /**
     * Appends the key to a fixed deep-link URI and opens it. When no installed app handles the
     * URI, startActivity throws, and the catch turns that into a message and a false result.
     */
    public boolean joinQQGroup(String key) {
        Intent intent = new Intent();
        intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + key));
        try {
            startActivity(intent);
            return true;
        } catch (Exception e) {
            CommonUtil.showMessage(this,"未安装手机QQ或安装的版本不支持");
            return false;
        }
    }

    @Override
    public void onClick(View v) {

        // Ids are resolved by name on every click, so these names must match the ids in the
        // layout.
        if (v.getId() == ResourceUtil.getId(this, "btn_back")) {
            AppManager.getInstance().finish(mContext);

        } else if (v.getId() == ResourceUtil.getId(this, "back")) {

            // The top back icon closes AccountActivity before closing this screen, while btn_back
            // closes only this screen.
            AppManager.getInstance().finish(AccountActivity.class);
            AppManager.getInstance().finish(mContext);

        } else if (v.getId() == ResourceUtil.getId(this, "btn_qq")) {
            try {
                String url = "mqqwpa://im/chat?chat_type=wpa&uin=123456789";
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            }catch (Exception e){
                e.printStackTrace();
                CommonUtil.showMessage(this,"未安装手机QQ");
            }
        }else if (v.getId() == ResourceUtil.getId(this, "btn_qq_group")) {
            if (key != null) {
                joinQQGroup(key);
            }

        }
    }

    @Override
    protected void loadViewLayout() {
        setContentView("hj_bind_service");
    }

    @Override
    protected void processLogic() {
        // enable starts sensor callbacks, which keep arriving until disable is called in
        // onDestroy.
        myOrientoinListener = new MyOrientoinListener(this);
        myOrientoinListener.enable();
    }

    @Override
    protected void onDestroy() {
        myOrientoinListener.disable();
        super.onDestroy();
    }

    @Override
    protected void setListener() {
        btn.setOnClickListener(this);
        back.setOnClickListener(this);
        qq.setOnClickListener(this);
        qq_group.setOnClickListener(this);
        img_qq_group.setOnClickListener(this);
    }

    @Override
    protected void getExtraParams() {
        // token and uid are stored in fields; only time and username are shown on screen.
        Intent intent = getIntent();
        token = intent.getStringExtra("token");
        uid = intent.getStringExtra("uid");
        lasttime=intent.getStringExtra("time");
        username=intent.getStringExtra("username");
    }
    /**
     * Turns device tilt into a requested screen orientation. It reads the current request first,
     * so setRequestedOrientation is called only when the target differs from it.
     */
    class MyOrientoinListener extends OrientationEventListener {

        public MyOrientoinListener(Context context) {
            super(context);
        }

        /**
         * rate is the sensor delay passed on to OrientationEventListener.
         */
        public MyOrientoinListener(Context context, int rate) {
            super(context, rate);
        }


        @Override
        public void onOrientationChanged(int orientation) {
            int screenOrientation = BindServiceActivity.this.getRequestedOrientation();
            // Angles strictly between 225 and 315 (for example 270) request landscape, and angles
            // strictly between 45 and 135 (for example 90) request reverse landscape. Other
            // angles, such as 0, 180 or exactly 45, leave the orientation unchanged. The
            // listener's unknown value of -1 falls outside both ranges.
            if ((orientation > 225) && (orientation < 315)) {
                // 设置横屏
                if (screenOrientation != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                    BindServiceActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
            } else if ((orientation > 45) && (orientation < 135)
                    && screenOrientation != ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) {
                // 设置反向横屏
                BindServiceActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
            }
        }

    }
}
