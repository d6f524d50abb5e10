package com.hj.hjgamesdk.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SpUtil {
    public static final String FACEBOOK_INFO = "facebook_info"; //文件名
    public static final String FACEBOOK_USER_ID = "facebook_user_id"; //存储用户id
    public static final String EMAIL_ID = "email_id"; //文件名
    public static final String E_MAIL = "e_mail"; //邮箱
    public static final String PAY = "pay";
    public static final String WX_PAY = "wx_pay";

    /**
     * 获取用户id
     *
     * @param context  context
     *
     * @return  string
     */
    public static String getFacebookId(Context context) {
        SharedPreferences sp = context.getSharedPreferences(FACEBOOK_INFO, Context.MODE_PRIVATE);
       return sp.getString(FACEBOOK_USER_ID, "");
    }

    /**
     * 存储用户id
     * @param context context
     * @param userId 用户ID
     *
     */
    public static void setFacebookId(Context context, String userId) {
        SharedPreferences sp = context.getSharedPreferences(FACEBOOK_INFO, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putString(FACEBOOK_USER_ID, userId);
        edit.commit();
    }

    /**
     * 邮箱
     *
     * @param context context
     *
     * @return  string
     */
    public static String getEmail(Context context) {
        SharedPreferences sp = context.getSharedPreferences(EMAIL_ID, Context.MODE_PRIVATE);
        return sp.getString(E_MAIL, "");
    }

    /**
     * 邮箱
     * @param context context
     * @param email 邮箱
     *
     */
    public static void setEmail(Context context, String email) {
        SharedPreferences sp = context.getSharedPreferences(EMAIL_ID, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putString(E_MAIL, email);
        edit.commit();
    }

    /**
     * 存储数据
     *
     * @param context context
     * @param key  key值
     * @param value 值
     */
    public static void setData(Context context, String key, String value) {
        SharedPreferences sp = context.getSharedPreferences(PAY, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putString(key, value);
        edit.commit();
    }

    /**
     *
     * @param context context
     * @param key  key值
     *
     */
    public static String getData(Context context, String key) {
        SharedPreferences sp = context.getSharedPreferences(PAY, Context.MODE_PRIVATE);
        return sp.getString(key, "");
    }
}
