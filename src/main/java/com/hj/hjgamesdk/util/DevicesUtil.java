/*
 * Gathers device facts as strings: model, OS release, screen size, network type, carrier name and
 * the first IPv4 address. It also keeps a random id in a file under the save directory; getUUID
 * writes a new one and getId reads it back, returning "" until that file exists.
 */
package com.hj.hjgamesdk.util;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import com.hj.hjgamesdk.http.utils.NetWorkUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.UUID;

/**
 * 设备信息
 */
public class DevicesUtil {

    public static String getPhoneModel() {
        return Build.MODEL;
    }

    public static String getSysVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getDisplay(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Width first, e.g. a display 1080 pixels wide and 1920 high gives "1080*1920".
        return dm.widthPixels + "*" + dm.heightPixels;
    }

    public static String buildNetworkState(Context context) {
        return NetWorkUtil.getNetworkType(context);
    }

    public static String getCarrierType(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return tm == null ? "" : tm.getNetworkOperatorName();
    }

    public static String getPsdnIp() {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    // A 4-byte address is IPv4; the first non-loopback one in enumeration order
                    // wins, so a device with several interfaces reports whichever the system lists
                    // first.
                    if (!address.isLoopbackAddress() && address.getAddress().length == 4) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
        }
        // Reached with no IPv4 address or after any exception, e.g. Collections.list throwing on a
        // null interface enumeration.
        return "";
    }

    /**
     * 保存的 uuid，没有时为 ""
     */
    public static String getId(Context context) {
        String path = CommonUtil.getSaveDir() + "/" + Constant.UUID;
        if (!new File(path).exists()) {
            return "";
        }
        return FileUtil.readString(context, path, "UTF-8");
    }

    /**
     * 生成并保存 uuid
     */
    public static String getUUID(Context context) {
        // Each call makes a fresh random id and overwrites the file, so what getId returns changes
        // after every call.
        String uuid = UUID.randomUUID().toString();
        new File(CommonUtil.getSaveDir()).mkdirs();
        FileUtil.writeString(context, CommonUtil.getSaveDir() + "/" + Constant.UUID, uuid, "UTF-8");
        return uuid;
    }

    /**
     * assets 中的文件内容，读取失败时为 ""
     */
    public static String getJson(String fileName, Context context) {
        try {
            InputStream in = context.getAssets().open(fileName);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            // Bytes are gathered whole and decoded once at the end, so a multi-byte UTF-8
            // character split across two 1024-byte reads still decodes correctly.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            in.close();
            return out.toString("UTF-8");
        } catch (Exception e) {
            return "";
        }
    }
}
