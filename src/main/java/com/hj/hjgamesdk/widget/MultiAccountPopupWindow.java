/*
 * Lists the user names saved in the login history and hands the picked account to a listener
 * before closing itself. processLogic fills mAccounts and the adapter from the same list, so row
 * positions line up with accounts.
 */
package com.hj.hjgamesdk.widget;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.hj.hjgamesdk.entity.Account;
import com.hj.hjgamesdk.util.CommonUtil;
import com.hj.hjgamesdk.util.ResourceUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 登录历史账号下拉列表
 */
public class MultiAccountPopupWindow extends BasePopupWindow {

	private ListView mListView;
	private List<Account> mAccounts;
	private OnItemClickListener mOnItemClickListener;

	public MultiAccountPopupWindow(Context context, int width) {
		super(context, width);
	}

	public static interface OnItemClickListener {
		void onItemClick(Account account);
	}

	public void setOnItemClickListener(OnItemClickListener listener) {
		mOnItemClickListener = listener;
	}

	@Override
	public void loadViewLayout() {
		setContentView("hj_popup_miltiaccount");
	}

	@Override
	public void findViewById() {
		mListView = (ListView) findViewById("cs_lv_miltiaccount");
	}

	@Override
	public void processLogic() {
		mAccounts = CommonUtil.getLoginAccounts("hjfengyunloginhistory");
		List<String> names = new ArrayList<String>();
		for (Account account : mAccounts) {
			names.add(account.getUserName());
		}
		// Each row is inflated from hj_adapter_miltiaccount, which ArrayAdapter expects to be a
		// TextView.
		mListView.setAdapter(new ArrayAdapter<String>(mContext, ResourceUtil.getLayoutId(mContext, "hj_adapter_miltiaccount"), names));
	}

	@Override
	public void setListener() {
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (mOnItemClickListener != null) {
					// position indexes mAccounts directly because names were built from it in the
					// same order.
					mOnItemClickListener.onItemClick(mAccounts.get(position));
				}
				// Closes after every pick, even when no listener is set.
				dismiss();
			}
		});
	}

	/**
	 * Row clicks go through the list's item listener instead, so nothing reaches here.
	 */
	@Override
	public void onClick(View v) {
	}
}
