/*
 * Serves a fixed list of fragments to a ViewPager by index.
 */
package com.mivetia.oohla.view;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 主界面三个分页的适配器
 */
public class PagerMainAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments;

    public PagerMainAdapter(FragmentManager fm, List<Fragment> fragments) {
        // With this behavior, only the page on screen reaches the resumed state; the other pages
        // stop at started.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // Positions run from 0 to getCount() - 1, both taken from the same list held by reference.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
