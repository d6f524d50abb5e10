/*
 * Downloads an image on a two-thread pool shared by all instances, decodes it into a Bitmap, and
 * sets it on the ImageView from the main thread.
 */
package com.hj.hjgamesdk.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.hj.hjgamesdk.http.work.JHttpClient;

import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 网络图片加载
 */
public class ImageLoader {
    private static ExecutorService executor = Executors.newFixedThreadPool(2);
    private Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * The context is not stored; the constructor does nothing.
     */
    public ImageLoader(Context context) {
    }

    public void displayImage(final String url, final ImageView imageView) {
        // A null or empty url returns at once and leaves the view unchanged.
        if (url == null || url.length() == 0) {
            return;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // Network and decode exceptions are caught below and dropped, so on failure the
                // view keeps whatever it showed before.
                try {
                    // The url goes through JHttpClient.url, so an hj.server property redirects
                    // image downloads as well.
                    InputStream in = new URL(JHttpClient.url(url)).openStream();
                    final Bitmap bitmap = BitmapFactory.decodeStream(in);
                    in.close();
                    // A body that BitmapFactory cannot decode gives null, and the view is left as
                    // it was.
                    if (bitmap == null) {
                        return;
                    }
                    // Views may only be changed on the main thread, so the bitmap is posted to the
                    // main-looper handler.
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            imageView.setImageBitmap(bitmap);
                        }
                    });
                } catch (Exception e) {
                }
            }
        });
    }
}
