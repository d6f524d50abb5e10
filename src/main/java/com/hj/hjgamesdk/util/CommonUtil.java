/*
 * Shared helpers for toasts, input-format checks, screen measures and the saved-account files.
 * Account files sit in an external-storage directory and hold a JSON array of userName, password
 * and type objects, newest first. Every change goes through synchronized methods that read the
 * whole file with getLoginAccounts, edit the list and write all of it back.
 */
package com.hj.hjgamesdk.util;

import android.content.Context;
import android.graphics.Point;
import android.os.Environment;
import android.text.TextUtils;
import android.view.WindowManager;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.hj.hjgamesdk.entity.Account;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * 常用工具
 */
public class CommonUtil {

    public static void showMessage(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static boolean isUserNameCorrect(String userName) {
        return userName != null && userName.matches("^[A-Za-z0-9_]{4,20}$");
    }

    public static boolean isPasswordCorrect(String password) {
        return password != null && password.matches("^[A-Za-z0-9_]{6,20}$");
    }

    public static boolean isPhoneNumber(String phone) {
        // Eleven digits: a 1, then 3-9, then nine more; "13812345678" passes and "12812345678"
        // fails.
        return phone != null && phone.matches("^1[3-9]\\d{9}$");
    }

    /**
     * The user name is checked before the password, and only the first failure's message is shown.
     */
    public static boolean checkFormat(Context context, String userName, String password) {
        if (!isUserNameCorrect(userName)) {
            showMessage(context, "用户名4-20位字母 数字 下划线");
            return false;
        }
        if (!isPasswordCorrect(password)) {
            showMessage(context, "密码6-20位字母 数字 下划线");
            return false;
        }
        return true;
    }

    public static boolean checkPasswordSameFormat(Context context, String password, String repeatPassword) {
        // Emptiness is reported before format, and format before the match, so at most one message
        // appears.
        if (TextUtils.isEmpty(password) || TextUtils.isEmpty(repeatPassword)) {
            showMessage(context, "请输入新密码");
            return false;
        }
        if (!isPasswordCorrect(password)) {
            showMessage(context, "密码6-20位字母 数字 下划线");
            return false;
        }
        if (!password.equals(repeatPassword)) {
            showMessage(context, "两次输入的密码不一致");
            return false;
        }
        return true;
    }

    public static String getMobileIMIE(Context context) {
        return DeviceManager.getInstance().getImei(context);
    }

    public static int getWidthMetrics(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getHeightMetrics(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getScreenWidth(Context context) {
        return getScreenSize(context).x;
    }

    public static int getScreenHeight(Context context) {
        return getScreenSize(context).y;
    }

    /**
     * Size of the default Display read through WindowManager, whereas getWidthMetrics and
     * getHeightMetrics read the resources' DisplayMetrics.
     */
    private static Point getScreenSize(Context context) {
        Point size = new Point();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getSize(size);
        return size;
    }

    public static int getScreenDirection(Context context) {
        return context.getResources().getConfiguration().orientation;
    }

    public static int dip2px(Context context, float dpValue) {
        // Adding 0.5 before the int cast rounds to the nearest pixel: 3 dp at density 1.5 is 4.5 +
        // 0.5 = 5 px instead of 4.
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * 账号、uuid 保存的目录（不同游戏共用）
     */
    static String getSaveDir() {
        return Environment.getExternalStorageDirectory() + "/" + Constant.SAVE_DIR;
    }

    /**
     * 文件中的账号，最近登录的在前
     */
    public static synchronized List<Account> getLoginAccounts(String fileName) {
        List<Account> accounts = new ArrayList<Account>();
        byte[] data = FileUtil.readBytes(getSaveDir() + "/" + fileName);
        // A missing or empty file gives an empty list, never null.
        if (data == null || data.length == 0) {
            return accounts;
        }
        try {
            JSONArray array = JSON.parseArray(new String(data, StandardCharsets.UTF_8));
            for (int i = 0; i < array.size(); i++) {
                JSONObject o = array.getJSONObject(i);
                accounts.add(new Account(o.getString("userName"), o.getString("password"), o.getString("type")));
            }
        } catch (Exception e) {
            // On a parse error, accounts read before it stay in the returned list and the error is
            // only logged.
            L.e("CommonUtil", e.getMessage());
        }
        return accounts;
    }

    public static Account getLastLoginAccount(String fileName) {
        List<Account> accounts = getLoginAccounts(fileName);
        return accounts.isEmpty() ? null : accounts.get(0);
    }

    public static synchronized void saveAccount(Account account, String fileName) {
        List<Account> accounts = getLoginAccounts(fileName);
        // Walks backwards so removing an index does not shift entries still to be checked. Every
        // entry with the same user name is dropped and the new one put first, so saving b into [a,
        // b, c] gives [b, a, c].
        for (int i = accounts.size() - 1; i >= 0; i--) {
            if (TextUtils.equals(accounts.get(i).getUserName(), account.getUserName())) {
                accounts.remove(i);
            }
        }
        accounts.add(0, account);
        write(accounts, fileName);
    }

    public static void saveLoginAccount(Context context, String userName, String password, String fileName) {
        // context is not used; this builds a two-argument Account, while saveQQLoginAccount passes
        // the type "qq_login".
        saveAccount(new Account(userName, password), fileName);
    }

    public static void saveQQLoginAccount(Context context, String userName, String password, String fileName) {
        saveAccount(new Account(userName, password, "qq_login"), fileName);
    }

    public static synchronized void updateLoginAccount(String userName, String newPassword, String fileName) {
        List<Account> accounts = getLoginAccounts(fileName);
        for (int i = 0; i < accounts.size(); i++) {
            Account account = accounts.get(i);
            if (TextUtils.equals(account.getUserName(), userName)) {
                // Replaces the entry in place, keeping its position and type; the file is written
                // again even when no entry matches.
                accounts.set(i, new Account(userName, newPassword, account.getType()));
            }
        }
        write(accounts, fileName);
        // 记住的账号列表（登录历史）也换成新密码
        if (!Constant.LOGIN_HISTORY_FILE.equals(fileName)) {
            updateLoginAccount(userName, newPassword, Constant.LOGIN_HISTORY_FILE);
        }
    }

    private static void write(List<Account> accounts, String fileName) {
        // The directory is created first so the first save works when it does not exist yet; the
        // whole list is serialized on every write.
        new File(getSaveDir()).mkdirs();
        FileUtil.writeBytes(getSaveDir() + "/" + fileName, JSON.toJSONString(accounts).getBytes(StandardCharsets.UTF_8));
    }
}
