package com.lantelin.wuqixiejianshen;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * Shows the given fragments as the pages of a pager, in the given order.
 */
public class Fragment_Pages_Adapter extends FragmentPagerAdapter {
    private final Fragment[] fragments;

    public Fragment_Pages_Adapter(FragmentManager fm, Fragment... fragments) {
        super(fm);
        // The pages and their order are fixed when the adapter is built.
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // Always the kept instance, which Ui.page relies on.
        return fragments[position];
    }

    @Override
    public int getCount() {
        return fragments.length;
    }
}
