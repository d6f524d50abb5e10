/*
 * Shows an announcement dialog whose heading is the given title with a fixed suffix and whose body
 * renders ext4 as HTML. The four-argument constructor stores title, url and ext4, and findViewById
 * later reads them while binding the views. When url is set, the button is shown, and clicking it
 * opens that url in HJBroadcastWebView. The close icon dismisses the dialog.
 */
package com.hj.hjgamesdk.widget;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.hj.hjgamesdk.util.L;
import com.hj.hjgamesdk.util.ResourceUtil;

/**
 * @ClassName: HJBulletinDialog
 * @Description: 公告弹窗
 */

public class HJBulletinDialog extends BaseDialog {
	private ImageView mClose;
	private TextView mTitle;
	private TextView mBulletin;
	private Button mClick;
	private String title;
	private String url;
	private String ext4;
	/**
	 * Leaves title, url and ext4 unset, so the button keeps whatever visibility the
	 * hj_dialog_bulletin layout gives it.
	 */
	public HJBulletinDialog(Context context, boolean matchParent) {
		super(context, matchParent);
	}
	public HJBulletinDialog(Context context, String title,String url,String ext4) {
		super(context, 1f);
		this.ext4 = ext4;
		this.url = url;
		this.title = title;
	}
	@Override
	public void onClick(View v) {
		if (v.getId() == ResourceUtil.getId(getContext(), "cs_bulletin_close")) {
			dismiss();
		}else if(v.getId() == ResourceUtil.getId(getContext(), "btn_click")){
			// This is the same null check that findViewById uses to decide whether the button is
			// made visible.
			if (url != null) {
				Intent intent = new Intent();
				intent.putExtra("url", url);
				intent.putExtra("title", "公告");
				intent.setClass(getContext(), HJBroadcastWebView.class);
				getContext().startActivity(intent);
			}
		}
	
	}

	@Override
	protected void findViewById() {
		mTitle = (TextView) findViewById("txt_bulletin_title");
		mBulletin = (TextView) findViewById("txt_bulletin");
		mClick = (Button) findViewById("btn_click");
		mClose = (ImageView) findViewById("cs_bulletin_close");
		// Binding happens during the view lookup, so the fields must already be set; a null title
		// is concatenated as the text null before the suffix.
		mTitle.setText(title+"公告");
		mBulletin.setText(Html.fromHtml(ext4));
		L.e("ext4", ext4);
		if (url != null) {
			mClick.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void processLogic() {
		
	}

	@Override
	protected void setListener() {
		mClose.setOnClickListener(this);
		mClick.setOnClickListener(this);	
	}

	@Override
	protected void loadLayout() {
		setContentView("hj_dialog_bulletin");
	}

}
