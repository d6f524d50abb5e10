/*
 * Bound service whose every bind returns the same DownloadBinder; a client in the same process
 * then gets this service instance directly through getService.
 */
package com.hj.hjgamesdk.download.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

/**
 * 下载服务，页面启动并绑定后通过DownloadBinder取得
 */
public class DownloadService extends Service {

    private final DownloadBinder mBinder = new DownloadBinder();

    public class DownloadBinder extends Binder {
        public DownloadService getService() {
            return DownloadService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }
}
