/*
 * Small file helpers. writeString encodes text and writes it through writeBytes, and readString
 * reads through readBytes and decodes the result. Failures never propagate: the byte helpers
 * report them as false or null. The string helpers turn failures into a message via
 * CommonUtil.showMessage.
 */
package com.hj.hjgamesdk.util;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

public class FileUtil {

    /**
     * Creates the SavePath directory and an empty file at path when path is missing; errors are
     * swallowed and path is returned unchanged either way.
     */
    public static String createIfNotExist(String SavePath, String path) {
        File file = new File(path);
        if (!file.exists()) {
            try {
                File paths = new File(SavePath);
                File files = new File(path);
                if (!paths.exists()) {
                    paths.mkdirs();
                }
                if (!files.exists()) {
                    files.createNewFile();
                }
                new FileOutputStream(files).close();
            } catch (Exception e) {
            }
        }
        return path;
    }

    public static boolean writeBytes(String filePath, byte[] data) {
        boolean result = false;
        try (FileOutputStream fos = new FileOutputStream(filePath)) {
            fos.write(data);
            // Logs the array reference, not its contents.
            Log.e("时间1", data + "");
            fos.close();
            result = true;
        } catch (Exception e) {
        }
        return result;
    }

    public static byte[] readBytes(String file) {
        byte[] buffer = null;
        try {
            FileInputStream fis = new FileInputStream(file);
            // available() sizes the buffer and a single read call fills it; a shorter read leaves
            // the tail zeroed.
            int len = fis.available();
            buffer = new byte[len];
            fis.read(buffer);

            fis.close();
        } catch (Exception e) {
            buffer = null;
        }
        return buffer;
    }

    public static void writeString(Context context, String file, String content, String charset) {
        try {
            byte[] data = content.getBytes(charset);
            if (!writeBytes(file, data)) {
                CommonUtil.showMessage(context, "写入uuid出错");
            }
            Log.e("时间", content);
        } catch (Exception ex) {
            CommonUtil.showMessage(context, "写入uuid出错");
        }
    }

    public static String readString(Context context, String file, String charset) {
        String result = "";
        byte[] data = readBytes(file);
        try {
            // When readBytes returned null this throws, so the caller gets an empty string plus
            // the error message.
            result = new String(data, charset);
        } catch (Exception e) {
            Log.e("TAG", "读取uuid出错");
            CommonUtil.showMessage(context, "读取uuid出错");
        }
        return result;
    }
}
