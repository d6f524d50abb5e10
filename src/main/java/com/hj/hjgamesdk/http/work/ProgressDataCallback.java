/*
 * Ties a DefaultHttpProgress to one request: shown in onStart, dismissed in onFinish, and on
 * failure a fixed network-error message is shown through CommonUtil.showMessage using the dialog's
 * context, whatever the status code. Subclasses still implement onSuccess and may override
 * onFailure.
 */
package com.hj.hjgamesdk.http.work;

import com.hj.hjgamesdk.http.progress.DefaultHttpProgress;
import com.hj.hjgamesdk.util.CommonUtil;

import org.apache.http.Header;

/**
 * 请求期间显示进度框的回调
 */
public abstract class ProgressDataCallback<T> extends DataCallback<T> {
    private DefaultHttpProgress mProgress;

    public ProgressDataCallback(DefaultHttpProgress progress) {
        mProgress = progress;
    }

    @Override
    public void onStart() {
        mProgress.show();
    }

    @Override
    public void onFinish() {
        // 回调里可能已经关闭了界面
        try {
            // isShowing guards against dismissing twice; the catch swallows the
            // IllegalArgumentException that dismiss can throw once the window is gone.
            if (mProgress.isShowing()) {
                mProgress.dismiss();
            }
        } catch (IllegalArgumentException e) {
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Exception exception) {
        CommonUtil.showMessage(mProgress.getContext(), "网络连接失败，请稍后重试");
    }
}
