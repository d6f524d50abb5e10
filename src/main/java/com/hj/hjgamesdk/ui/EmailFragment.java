/*
 * Runs password recovery by email as a chain of posts to one endpoint, each tagged do=email and a
 * step number. Requesting a code sends the typed username as step 2 to look up the bound email. On
 * success it maps the email's domain to a cached webmail address, shows the code panel and
 * immediately sends step 3 to mail the code. Submitting posts the code as step 4, and only when
 * that succeeds is the new password checked and sent as step 6. A final success updates the saved
 * login, broadcasts the new credentials within this app and closes the host activity.
 */
package com.hj.hjgamesdk.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.hj.hjgamesdk.account.OnDialogListener;
import com.hj.hjgamesdk.entity.Account;
import com.hj.hjgamesdk.http.httplibrary.RequestParams;
import com.hj.hjgamesdk.http.progress.DefaultHttpProgress;
import com.hj.hjgamesdk.http.response.BindEmailNumberResponse;
import com.hj.hjgamesdk.http.response.LoginResponse;
import com.hj.hjgamesdk.http.response.Response;
import com.hj.hjgamesdk.http.work.JHttpClient;
import com.hj.hjgamesdk.http.work.ProgressDataCallback;
import com.hj.hjgamesdk.sdk.HJCallback;
import com.hj.hjgamesdk.text.dialog.Toast_SuccessDialog;
import com.hj.hjgamesdk.util.ACache;
import com.hj.hjgamesdk.util.CommonUtil;
import com.hj.hjgamesdk.util.Constant;
import com.hj.hjgamesdk.util.L;
import com.hj.hjgamesdk.util.ResourceUtil;
import com.hj.hjgamesdk.widget.HJLogin;
import com.hj.hjgamesdk.widget.FloatMenuManager;

import org.apache.http.Header;

public class EmailFragment extends BaseFragment {
    private TextView mService;
    private EditText mEtUserName;
    private EditText mEtValidateCode;
    private Button mBtnValidateCode;
    private Button mBtnSubmit;
    private EditText mEtNewPassword;
    /**
     * Starts as the userName argument and is replaced by the trimmed input on each code request;
     * the password step later saves and broadcasts the credentials under this value.
     */
    private String mUserName;
    private Account mLastLoginAccount;
    private HJCallback<LoginResponse> mCallback;
    private TextView mTxtaccount;
    private TextView mTxtchoice;
    /**
     * userName and password are filled by initAccount from a saved login account.
     */
    private String password;
    private String userName;
    /**
     * Webmail address chosen for the bound email's domain, also written to ACache under the key
     * email.
     */
    private String memail;
    /**
     * Panel shown once a bound email is found; mllyemailfind1 is the panel shown when none is
     * bound.
     */
    private RelativeLayout mllyemailfind;
    private RelativeLayout mllyemailfind1;
    private TextView mTxtprompt;

    @Override
    public void onClick(View v) {
        if (v.getId() == ResourceUtil.getId(getActivity(), "btn_emailfindpwd_validatecode")) {
            getValidateCode();
        } else if (v.getId() == ResourceUtil.getId(getActivity(), "btn_emailfindpwd_submit")) {
            submit();
        } else if (v.getId() == ResourceUtil.getId(getActivity(), "cs_service")) {
        } else if (v.getId() == ResourceUtil.getId(getActivity(), "cs_account")) {
        }
    }

    /**
     * 获取验证码
     */
    private void getValidateCode() {
        // The trimmed input overwrites the argument username, so the later steps use what the user
        // typed.
        mUserName = mEtUserName.getText().toString().trim();
        boolean isUserNameCorrect = CommonUtil.isUserNameCorrect(mUserName);
        if (!isUserNameCorrect) {
            CommonUtil.showMessage(getActivity(), "用户名4-20位字母 数字 下划线");
        } else {
            RequestParams params = new RequestParams();
            params.put("do", "email");
            params.put("step", "2");
            params.put("username", mUserName);
            // Only step 2 carries the username; steps 3, 4 and 6 send no account field.
            JHttpClient.post(getActivity(), Constant.FIND_EMAIL_PASSWORD, params, BindEmailNumberResponse.class,
                    new ProgressDataCallback<BindEmailNumberResponse>(
                            new DefaultHttpProgress(getActivity(), "正在获取绑定的邮箱..")) {
                        @Override
                        public void onSuccess(int statusCode, Header[] headers, BindEmailNumberResponse data) {
                            String status = data.getStatus();
                            // A status of "1" means a bound email was found; any other value shows
                            // the no-email panel and a message instead.
                            if (data.getStatus().equals("1")) {
                                String email = data.getEmail();
                                final ACache cache = ACache.get(getActivity());
                                String[] parts = email.split("\\@");
                                String domain = parts[1];
                                if (domain.equals("qq.com")) {
                                    memail = "https://mail.qq.com/";
                                    cache.put("email", memail);
                                } else if (domain.equals("163.com")) {
                                    memail = "http://mail.163.com/";
                                    cache.put("email", memail);
                                } else if (domain.equals("sina.com")) {
                                    memail = "https://mail.sina.com.cn/";
                                    cache.put("email", memail);
                                } else if (domain.equals("139.com")) {
                                    memail = "https://mail.10086.cn/";
                                    cache.put("email", memail);
                                } else if (domain.equals("sohu.com")) {
                                    memail = "http://mail.sohu.com/";
                                    cache.put("email", memail);
                                } else if (domain.equals("189.cn")) {
                                    memail = "https://webmail30.189.cn/w2/";
                                    cache.put("email", memail);
                                } else if (domain.equals("126.com")) {
                                    memail = "http://mail.126.com/";
                                    cache.put("email", memail);
                                } else if (domain.equals("tom.com")) {
                                    memail = "http://web.mail.tom.com/";
                                    cache.put("email", memail);
                                } else if (domain.equals("aliyun.com")) {
                                    memail = "https://mail.aliyun.com/";
                                    cache.put("email", memail);
                                } else if (domain.equals("foxmail.com")) {
                                    memail = "http://www.foxmail.com/";
                                    cache.put("email", memail);
                                } else if (domain.equals("yeah.net")) {
                                    memail = "http://www.yeah.net/";
                                    cache.put("email", memail);
                                } else if (domain.equals("21cn.com")) {
                                    memail = "http://mail.21cn.com/w2/";
                                    cache.put("email", memail);
                                } else if (domain.equals("2980.com")) {
                                    memail = "https://www.2980.com/login.aspx";
                                    cache.put("email", memail);
                                } else if (domain.equals("wo.cn")) {
                                    memail = "https://mail.wo.cn/mail/login.action";
                                    cache.put("email", memail);
                                } else if (domain.equals("188.com")) {
                                    memail = "http://www.188.com/";
                                    cache.put("email", memail);
                                } else {
                                    // An unlisted domain caches nothing new and hides the
                                    // cs_account text, but the flow continues to send the code.
                                    mTxtaccount.setVisibility(View.GONE);
                                }
                                // Mailing the code is chained right after the lookup, so each code
                                // request also sends a fresh code.
                                sendValidateCodeToEmail();
                                mllyemailfind.setVisibility(View.VISIBLE);
                                // The prompt shows the full address exactly as the server returned
                                // it.
                                mTxtprompt.setText("验证码已发送至您的邮箱" + email);
                            } else {
                                mllyemailfind1.setVisibility(View.VISIBLE);
                                mTxtchoice.setText("您的账号没有进行邮箱绑定，请使用其他方式找回！");
                                CommonUtil.showMessage(getActivity(), "没有绑定邮箱");
                            }
                        }
                    });
            L.e("修改密码验证码", "" + params.getParamString());
        }
    }

    /**
     * 发送验证码到邮箱
     */
    private void sendValidateCodeToEmail() {
        RequestParams params = new RequestParams();
        params.put("do", "email");
        params.put("step", "3");
        JHttpClient.post(getActivity(), Constant.FIND_EMAIL_PASSWORD, params, Response.class,
                new ProgressDataCallback<Response>(new DefaultHttpProgress(getActivity(), "正在下发验证码...")) {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, Response data) {
                        // The server message is shown whatever the status, and the code panel
                        // stays visible either way.
                        CommonUtil.showMessage(getActivity(), data.getMsg());
                    }
                });
    }

    /**
     * 提交修改密码
     */
    private void modifyPassword() {
        // Reached only from the success path of submit, after the server has accepted the code.
        String newPassword = mEtNewPassword.getText().toString().trim();

        // A rejected password stops here. Because the code was already accepted, the user must
        // press submit again, which re-sends step 4 before this check runs again.
        boolean isPwdCorrect = CommonUtil.isPasswordCorrect(newPassword);
        if (!isPwdCorrect) {
            CommonUtil.showMessage(getActivity(), "密码6-20位字母 数字 下划线");
        } else {
            RequestParams params = new RequestParams();
            params.put("do", "email");
            params.put("step", "6");
            // Both password fields get the same value, so any match check between them passes.
            params.put("password", newPassword);
            params.put("password2", newPassword);
            JHttpClient.post(getActivity(), Constant.FIND_EMAIL_PASSWORD, params, Response.class,
                    new ProgressDataCallback<Response>(new DefaultHttpProgress(getActivity(), "正在修改密码...")) {
                        @Override
                        public void onSuccess(int statusCode, Header[] headers, Response data) {
                            if (data.getStatus().equals("1")) {
                                // The saved account is updated under the same hjfengyunlogin type
                                // that login and initAccount read.
                                CommonUtil.updateLoginAccount(mUserName, newPassword,
                                        "hjfengyunlogin");
                                Toast.makeText(getActivity(), "修改成功", Toast.LENGTH_SHORT).show();
                                Intent intent = new Intent("com.hj.hjgamesdk.modifypasswordreceiver");
                                // setPackage limits delivery of the broadcast to receivers inside
                                // this app's own package.
                                intent.setPackage(getActivity().getPackageName());
                                intent.putExtra("userName", mUserName);
                                intent.putExtra("password", newPassword);
                                getActivity().sendBroadcast(intent);
                                // Finishing the host activity ends the flow; nothing else runs in
                                // this fragment after it.
                                getActivity().finish();
                            } else {
                                CommonUtil.showMessage(getActivity(), data.getMsg());
                            }
                        }
                    });
        }
    }

    /**
     * Opens the login dialog in auto-login mode with the last saved hjfengyunlogin account and
     * this fragment's callback.
     */
    private void login() {
        Account hjAccount = CommonUtil.getLastLoginAccount("hjfengyunlogin");
        HJLogin autoLoginDialog = new HJLogin(getActivity());
        autoLoginDialog.setIsAutoLogin(true);
        autoLoginDialog.setLastLoginAccount(hjAccount);
        autoLoginDialog.setCallback(mCallback);
        autoLoginDialog.show();
    }

    private void floatMenuManager() {

        // Only obtains the FloatMenuManager instance; nothing is shown or configured here.
        FloatMenuManager.getInstance();
    }

    private void login_success() {

    }

    private void toast_success() {
        final Toast_SuccessDialog toast_successDialog = new Toast_SuccessDialog(getActivity(), new OnDialogListener() {
            @Override
            public void onImageClick(View view) {

            }
        });
        toast_successDialog.show();
        // The timer runs for 1000 ms with a 1000 ms tick, so onFinish fires about one second after
        // the dialog is shown.
        long totalTime = 1000;
        long interval = 1000;
        long millisInFuture = totalTime;
        long countDownInterval = interval;
        new CountDownTimer(millisInFuture, countDownInterval) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                // The isShowing check avoids dismissing a dialog that the user has already closed.
                if (toast_successDialog.isShowing()) {
                    toast_successDialog.dismiss();
                }
            }
        }.start();


    }

    /**
     * 提交验证码
     */
    private void submit() {

        String validateCode = mEtValidateCode.getText().toString().trim();
        // An empty code is rejected locally without sending a request.
        if (TextUtils.isEmpty(validateCode)) {
            CommonUtil.showMessage(getActivity(), "请输入验证码");
        } else {
            RequestParams params = new RequestParams();
            params.put("do", "email");
            params.put("step", "4");
            params.put("captcha", validateCode);
            JHttpClient.post(getActivity(), Constant.FIND_EMAIL_PASSWORD, params, Response.class,
                    new ProgressDataCallback<Response>(new DefaultHttpProgress(getActivity(), "正在校验验证码...")) {
                        @Override
                        public void onSuccess(int statusCode, Header[] headers, Response data) {

                            // A status of "1" means the code matched; the password change follows
                            // as a separate step 6 request.
                            if (data.getStatus().equals("1")) {
                                modifyPassword();
                            } else {
                                CommonUtil.showMessage(getActivity(), data.getMsg());
                            }
                        }
                    });
        }
    }

    @Override
    protected void findViewById() {
        mEtUserName = (EditText) findViewById("et_emailfindpwd_username");
        mEtValidateCode = (EditText) findViewById("et_emailfindpwd_validatacode");
        mBtnValidateCode = (Button) findViewById("btn_emailfindpwd_validatecode");
        mBtnSubmit = (Button) findViewById("btn_emailfindpwd_submit");
        mEtNewPassword = (EditText) findViewById("et_emailfindpwd_newpwd");
        mService = (TextView) findViewById("cs_service");
        mTxtprompt = (TextView) findViewById("cs_emailfind_prompt");
        mTxtaccount = (TextView) findViewById("cs_account");
        mTxtchoice = (TextView) findViewById("cs_choice");
        mllyemailfind = (RelativeLayout) findViewById("cs_ly_emailfind");
        mllyemailfind1 = (RelativeLayout) findViewById("cs_ly_emailfind1");


    }

    @Override
    protected void loadViewLayout() {
        setContentView("hj_fm_emailfind");
    }

    @Override
    protected void processLogic() {
        // mUserName here is the argument read in getExtraParams, or null, which shows as empty
        // text.
        mEtUserName.setText(mUserName);

        initAccount(mLastLoginAccount);
    }

    /**
     * With a null account, looks up the last hjfengyunlogin account and recurses only if that
     * account's password is non-empty. The recursive call takes the non-null branch, so the depth
     * is at most two. A saved account with an empty password leaves userName and password unset.
     */
    private void initAccount(Account account) {
        if (account != null) {
            userName = account.getUserName();
            password = account.getPassword();

        } else {
            // 查找最近登陆的账号
            Account lastLoginAccount = CommonUtil.getLastLoginAccount("hjfengyunlogin");
            if (lastLoginAccount != null && !TextUtils.isEmpty(lastLoginAccount.getPassword())) {
                initAccount(lastLoginAccount);
            }
        }
    }

    @Override
    protected void setListener() {
        mBtnSubmit.setOnClickListener(this);
        mBtnValidateCode.setOnClickListener(this);
        mService.setOnClickListener(this);
        mTxtaccount.setOnClickListener(this);
    }

    @Override
    protected void getExtraParams() {
        Bundle args = getArguments();
        // Without arguments, mUserName stays null until the user requests a code.
        if (null != args) {
            mUserName = args.getString("userName");
        }
    }
}
