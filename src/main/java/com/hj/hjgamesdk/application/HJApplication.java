/*
 * Keeps the current GameParams in memory for the whole process, where code such as the pay adapter
 * reads it; it stays null until setGameParams is called.
 */
package com.hj.hjgamesdk.application;

import android.app.Application;

import com.hj.hjgamesdk.entity.GameParams;

/**
 * 自定义 Application
 *
 */
public class HJApplication extends Application {
    public static final String TAG = "HJApplication";
    private GameParams mGameParams;

    public GameParams getGameParams() {
        return mGameParams;
    }

    public void setGameParams(GameParams mGameParams) {
        this.mGameParams = mGameParams;
    }
}
