/*
 * Supplies a ViewPager with a fixed list of Fragments, one page per list entry, and takes the page
 * count from that list's size.
 */
package com.melvero.oilonlineconsumer.manage.record.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * ViewPager 的 Fragment 适配器，每页一个 Fragment
 */
public class FragmentPagerAdp extends FragmentPagerAdapter {

    /**
     * Kept as the list passed to the constructor, with no copy made; getCount treats a null list
     * as zero pages.
     */
    private List<Fragment> fragmentList;

    public FragmentPagerAdp(FragmentManager fm, List<Fragment> fragmentList) {
        super(fm);
        this.fragmentList = fragmentList;
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        return fragmentList == null ? 0 : fragmentList.size();
    }
}
