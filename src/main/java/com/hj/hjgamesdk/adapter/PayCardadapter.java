/*
 * Binds a list of payment records, each a map of string fields, to list rows, caching each row's
 * six text views in a ViewHolder kept as the row's tag. getView also copies the game parameters
 * from the application object into mGameParams. getmsg posts uid, token and that game id for
 * payment data and writes the reply into whichever row holder getView set last.
 */
package com.hj.hjgamesdk.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hj.hjgamesdk.application.HJApplication;
import com.hj.hjgamesdk.entity.GameParams;
import com.hj.hjgamesdk.entity.PayMsg;
import com.hj.hjgamesdk.http.httplibrary.RequestParams;
import com.hj.hjgamesdk.http.work.DataCallback;
import com.hj.hjgamesdk.http.work.JHttpClient;
import com.hj.hjgamesdk.util.Constant;
import com.hj.hjgamesdk.util.L;
import com.hj.hjgamesdk.util.ResourceUtil;

import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.Header;

public class PayCardadapter<T> extends BaseAdapter{

    private Activity activity;
    private ArrayList<HashMap<String,String>> data;
    private String token,uid;
    private GameParams mGameParams;

    /**
     * Shared by all rows: getView reassigns it on every bind, so it points at the most recently
     * bound row, and it is null before the first bind.
     */
    PayCardadapter<T>.ViewHolder holder = null;
    public PayCardadapter(Activity activity,ArrayList<HashMap<String,String>> data,String token,String uid) {
        this.activity = activity;
        this.data = data;
        this.token = token;
        this.uid = uid;
    }
    @Override
    public int getCount() {
        // The adapter keeps the caller's list itself, so the row count follows later changes to
        // that list.
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Read on every bind so that getmsg can use the game id; the cast requires the app's
        // Application class to be HJApplication.
        HJApplication application = (HJApplication) activity.getApplicationContext();
        mGameParams = application.getGameParams();
        // Views are inflated and looked up only for a new row; a recycled row brings its holder
        // back through its tag.
        if(convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(activity).inflate(ResourceUtil.getLayoutId(activity,"hj_adapter_paycard"), parent, false);
            holder.uid = (TextView) convertView.findViewById(ResourceUtil.getId(activity,"txt_uid"));
            holder.create_time = (TextView) convertView.findViewById(ResourceUtil.getId(activity,"txt_create_time"));
            holder.game_id = (TextView) convertView.findViewById(ResourceUtil.getId(activity,"txt_game_id"));
            holder.pay_type = (TextView) convertView.findViewById(ResourceUtil.getId(activity,"txt_pay_type"));
            holder.total_fee = (TextView) convertView.findViewById(ResourceUtil.getId(activity,"txt_total_fee"));
            holder.is_pay = (TextView) convertView.findViewById(ResourceUtil.getId(activity,"txt_is_pay"));
            convertView.setTag(holder);
        }
        else {
            holder = (ViewHolder) convertView.getTag();
        }
        HashMap<String, String> record = data.get(position);
        // Fields go to the views by key as written here: the uid view shows pt_order_num,
        // create_time shows role_name and game_id shows create_time. A missing key gives null,
        // which TextView shows as empty text.
        holder.uid.setText(record.get("pt_order_num"));
        holder.create_time.setText(record.get("role_name"));
        holder.game_id.setText(record.get("create_time"));
        holder.pay_type.setText(record.get("pay_type"));
        holder.total_fee.setText(record.get("total_fee"));
        holder.is_pay.setText(record.get("is_pay"));
        return convertView;
    }

    private class ViewHolder {
        public TextView uid;
        public TextView create_time;
        public TextView game_id;
        public TextView pay_type;
        public TextView total_fee;
        public TextView is_pay;
    }


    /**
     * Needs getView to have run first, because mGameParams and holder are only set there.
     */
    private void getmsg() {
        RequestParams params = new RequestParams();
        params.put("uid", uid);
        params.put("token", token);
        params.put("game_id", mGameParams.getGameId());
        JHttpClient.post(activity, Constant.PAYMSG, params, PayMsg.class, new DataCallback<PayMsg>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, PayMsg data) {

                // Every record overwrites the same six views, so after the loop they show the last
                // record; an empty list leaves them as they were.
                for (int i = 0; i < data.getData().size(); i++) {
                    holder.uid.setText(data.getData().get(i).getPt_order_num());
                    holder.create_time.setText(data.getData().get(i).getCreate_time());
                    holder.game_id.setText(data.getData().get(i).getRole_name());
                    holder.pay_type.setText(data.getData().get(i).getTotal_fee() + "");
                    holder.total_fee.setText(data.getData().get(i).getPay_type());
                    holder.is_pay.setText(data.getData().get(i).getIs_pay());
                }
            }
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Exception exception) {
                // Failure is only logged, and the views keep their previous text.
                L.e("支付信息", "-----false");
            }
            @Override
            public void onStart() {
            }

            @Override
            public void onFinish() {
            }
        });
        // the token is left out of the log
        L.e("paydata", "uid=" + uid);
    }
}
