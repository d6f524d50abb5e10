/*
 * A progress dialog showing the given message that the user cannot cancel; ProgressDataCallback
 * shows it on start and dismisses it on finish.
 */
package com.hj.hjgamesdk.http.progress;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * 网络请求进度框
 */
public class DefaultHttpProgress extends ProgressDialog {

    public DefaultHttpProgress(Context context, String message) {
        super(context);
        setMessage(message);
        setCancelable(false);
    }
}
