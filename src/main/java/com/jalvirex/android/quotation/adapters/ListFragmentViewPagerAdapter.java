package com.jalvirex.android.quotation.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.jalvirex.android.quotation.fragments.ListBasicFragment;

import java.util.List;

/**
 * Pager adapter over the home's tab fragments; it reads the list it is given, so fragments added
 * to that list later are paged after notifyDataSetChanged.
 */
public class ListFragmentViewPagerAdapter extends FragmentPagerAdapter {

    /**
     * Kept as given, not copied.
     */
    private List<ListBasicFragment> mFragmentList = null;

    public ListFragmentViewPagerAdapter(FragmentManager fm, List<ListBasicFragment> fragmentList) {
        super(fm);
        mFragmentList = fragmentList;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only for a position it has not created yet, so this
        // returns the list's own fragment instance, not a fresh one.
        return mFragmentList.get(position);
    }

    @Override
    public int getCount() {
        return mFragmentList.size();
    }
}
