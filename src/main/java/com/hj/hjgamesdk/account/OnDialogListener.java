/*
 * One-method listener that receives a View through onImageClick.
 */
package com.hj.hjgamesdk.account;

import android.view.View;

public interface OnDialogListener {

    void onImageClick(View view);
}
