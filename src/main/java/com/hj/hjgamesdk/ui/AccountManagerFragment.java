/*
 * Reads token and uid from the host activity's intent and the username from the last saved login,
 * then on click opens either the bind-phone or the change-password activity with those three
 * extras. It expects FloatButtonOptionsActivity as its host, whose getIsBindPhone decides whether
 * binding is offered.
 */
package com.hj.hjgamesdk.ui;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.hj.hjgamesdk.entity.Account;
import com.hj.hjgamesdk.util.CommonUtil;
import com.hj.hjgamesdk.util.ResourceUtil;

/**
 * 悬浮菜单“账号管理”页：绑定手机、修改密码
 */
public class AccountManagerFragment extends BaseFragment {

    /**
     * 注销监听
     */
    public interface AccountManagerListener {
        void onLogoutListener();
    }

    private String token;
    private String uid;
    private String username;
    private TextView mTxtBindPhone;
    private TextView mTxtModifyPwd;

    @Override
    public void onClick(View v) {
        // Ids are resolved by name on each click and compared with the clicked view's id.
        if (v.getId() == ResourceUtil.getId(getActivity(), "cs_account_security")) {
            // Precondition: the host must be FloatButtonOptionsActivity; any other host throws
            // ClassCastException at this cast.
            if (((FloatButtonOptionsActivity) getActivity()).getIsBindPhone()) {
                CommonUtil.showMessage(getActivity(), "已绑定手机");
            } else {
                start(BindMobileActivity.class);
            }
        } else if (v.getId() == ResourceUtil.getId(getActivity(), "modifypwd")) {
            start(BindPwdActivity.class);
        }
    }

    /**
     * Both targets get the same three extras, and any of them may be null if the intent or the
     * saved account lacked it.
     */
    private void start(Class<?> cls) {
        Intent intent = new Intent(getActivity(), cls);
        intent.putExtra("token", token);
        intent.putExtra("uid", uid);
        intent.putExtra("username", username);
        startActivity(intent);
    }

    @Override
    protected void getExtraParams() {
        Intent intent = getActivity().getIntent();
        token = intent.getStringExtra("token");
        uid = intent.getStringExtra("uid");
        // username stays null when no last account is stored under this key.
        Account account = CommonUtil.getLastLoginAccount("hjfengyunlogin");
        if (account != null) {
            username = account.getUserName();
        }
    }

    @Override
    protected void loadViewLayout() {
        setContentView("hj_activity_personal");
    }

    @Override
    protected void findViewById() {
        mTxtBindPhone = (TextView) findViewById("cs_account_security");
        mTxtModifyPwd = (TextView) findViewById("modifypwd");
    }

    /**
     * Nothing to load, as the page only shows two fixed entries.
     */
    @Override
    protected void processLogic() {
    }

    @Override
    protected void setListener() {
        mTxtBindPhone.setOnClickListener(this);
        mTxtModifyPwd.setOnClickListener(this);
    }
}
