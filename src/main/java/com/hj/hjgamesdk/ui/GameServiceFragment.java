/*
 * Customer-service page of the floating menu. Tapping txt_qq opens BindServiceActivity and passes
 * on the token and uid from the host Activity's Intent. It also passes the user name of the newest
 * account saved in the "hjfengyunlogin" file.
 */
package com.hj.hjgamesdk.ui;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.hj.hjgamesdk.entity.Account;
import com.hj.hjgamesdk.util.CommonUtil;
import com.hj.hjgamesdk.util.ResourceUtil;

/**
 * 悬浮菜单“游戏客服”页：联系客服
 */
public class GameServiceFragment extends BaseFragment {

    private String token;
    private String uid;
    private String username;
    private TextView mTxtService;

    @Override
    public void onClick(View v) {
        if (v.getId() == ResourceUtil.getId(getActivity(), "txt_qq")) {
            Intent intent = new Intent(getActivity(), BindServiceActivity.class);
            intent.putExtra("token", token);
            intent.putExtra("uid", uid);
            intent.putExtra("username", username);
            startActivity(intent);
        }
    }

    @Override
    protected void getExtraParams() {
        Intent intent = getActivity().getIntent();
        token = intent.getStringExtra("token");
        uid = intent.getStringExtra("uid");
        // getLastLoginAccount returns the newest saved account, or null when the file holds none;
        // in that case username stays null and is passed on as a null extra.
        Account account = CommonUtil.getLastLoginAccount("hjfengyunlogin");
        if (account != null) {
            username = account.getUserName();
        }
    }

    @Override
    protected void loadViewLayout() {
        setContentView("hj_gameservice");
    }

    @Override
    protected void findViewById() {
        mTxtService = (TextView) findViewById("txt_qq");
    }

    @Override
    protected void processLogic() {
    }

    @Override
    protected void setListener() {
        mTxtService.setOnClickListener(this);
    }
}
