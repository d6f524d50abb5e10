/*
 * Dialog that lists other games. processLogic attaches the adapter, then posts the game id to
 * Constant.ALL_GAME and parses the raw reply itself. When state is "1", the data array replaces
 * mGames and the list redraws; otherwise the server's msg is shown. Each row's download button
 * carries its row index as a tag and sends clicks back to this dialog, which opens that game's url
 * with an ACTION_VIEW Intent.
 */
package com.hj.hjgamesdk.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.hj.hjgamesdk.application.HJApplication;
import com.hj.hjgamesdk.entity.GameParams;
import com.hj.hjgamesdk.http.httplibrary.RequestParams;
import com.hj.hjgamesdk.http.progress.DefaultHttpProgress;
import com.hj.hjgamesdk.http.work.JHttpClient;
import com.hj.hjgamesdk.http.work.ProgressDataCallback;
import com.hj.hjgamesdk.util.CommonUtil;
import com.hj.hjgamesdk.util.Constant;
import com.hj.hjgamesdk.util.ResourceUtil;
import com.hj.hjgamesdk.widget.BaseDialog;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 更多游戏弹窗
 */
public class MoreGameFragment extends BaseDialog {

	private TextView mClose;
	private ListView mListView;
	/**
	 * Starts empty, so the adapter reports zero rows until the reply arrives; each success
	 * replaces it rather than appending.
	 */
	private JSONArray mGames = new JSONArray();

	public MoreGameFragment(Context context) {
		super(context, 1f);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == ResourceUtil.getId(getContext(), "close")) {
			dismiss();
		} else if (v.getId() == ResourceUtil.getId(getContext(), "btn_moregame_download")) {
			// 打开游戏下载地址
			JSONObject game = mGames.optJSONObject((Integer) v.getTag());
			// The tag set in getView is the row's current position, so a recycled row always
			// points at the game it now shows.
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(game.optString("url")));
			getContext().startActivity(intent);
		}
	}

	@Override
	protected void findViewById() {
		mClose = (TextView) findViewById("close");
		mListView = (ListView) findViewById("lv_more_game");
	}

	@Override
	protected void processLogic() {
		mListView.setAdapter(mAdapter);
		GameParams gameParams = ((HJApplication) getContext().getApplicationContext()).getGameParams();
		RequestParams params = new RequestParams();
		params.put("game_id", gameParams.getGameId());
		JHttpClient.post(getContext(), Constant.ALL_GAME, params, String.class,
				new ProgressDataCallback<String>(new DefaultHttpProgress(getContext(), "正在加载...")) {
					@Override
					public void onSuccess(int statusCode, Header[] headers, String data) {
						try {
							JSONObject js = new JSONObject(data);
							// getString and getJSONArray throw when state or data is missing;
							// that, or malformed JSON, lands in the catch and its generic message.
							if (js.getString("state").equals("1")) {
								mGames = js.getJSONArray("data");
								mAdapter.notifyDataSetChanged();
							} else {
								CommonUtil.showMessage(getContext(), js.optString("msg"));
							}
						} catch (Exception e) {
							CommonUtil.showMessage(getContext(), "获取游戏列表失败");
						}
					}
				});
	}

	@Override
	protected void setListener() {
		mClose.setOnClickListener(this);
	}

	@Override
	protected void loadLayout() {
		setContentView("cs_fragment_more_game");
	}

	/**
	 * Every method reads mGames at call time, so after the array is swapped, notifyDataSetChanged
	 * alone is enough to show the new games.
	 */
	private BaseAdapter mAdapter = new BaseAdapter() {
		@Override
		public int getCount() {
			return mGames.length();
		}

		@Override
		public Object getItem(int position) {
			return mGames.optJSONObject(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A row is inflated only when no recycled view is given; text, tag and listener are
			// set every time, so reused rows show the right game.
			if (convertView == null) {
				convertView = LayoutInflater.from(getContext()).inflate(
						ResourceUtil.getLayoutId(getContext(), "hj_adapter_more_game"), parent, false);
			}
			JSONObject game = mGames.optJSONObject(position);
			((TextView) convertView.findViewById(ResourceUtil.getId(getContext(), "txt_moregame_name")))
					.setText(game.optString("name"));
			((TextView) convertView.findViewById(ResourceUtil.getId(getContext(), "txt_moregame_type")))
					.setText(game.optString("type"));
			Button download = (Button) convertView.findViewById(ResourceUtil.getId(getContext(), "btn_moregame_download"));
			download.setTag(position);
			download.setOnClickListener(MoreGameFragment.this);
			return convertView;
		}
	};
}
