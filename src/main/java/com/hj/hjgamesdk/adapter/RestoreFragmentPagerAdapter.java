/*
 * Only forwards the FragmentManager to FragmentPagerAdapter; subclasses still supply the pages and
 * their count.
 */
package com.hj.hjgamesdk.adapter;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * Fragment页面适配器；界面重建时FragmentManager恢复的页面按位置沿用
 */
public abstract class RestoreFragmentPagerAdapter extends FragmentPagerAdapter {

    public RestoreFragmentPagerAdapter(FragmentManager fm) {
        super(fm);
    }
}
