/*
 * Pages a ViewPager through a list of FinanceTableCol2Fragment objects. replaceCol2FragmentList
 * swaps the list and first takes the old fragments out of the FragmentManager, while
 * setCol2FragmentList only sets the list.
 */
package com.jalvirex.android.quotation.info.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;

import com.jalvirex.android.quotation.info.fragments.FinanceTableCol2Fragment;

import java.util.ArrayList;

public class TableCol2ViewPagerAdapter extends FragmentPagerAdapter {

    private ArrayList<FinanceTableCol2Fragment> mCol2FragmentList;
    private FragmentManager mFragmentManager;

    public TableCol2ViewPagerAdapter(FragmentManager fm) {
        super(fm);
        mFragmentManager = fm;
    }

    @Override
    public int getCount() {
        // One of the two setters must run before the pager asks for the count.
        return mCol2FragmentList.size();
    }

    @Override
    public Fragment getItem(int i) {
        return mCol2FragmentList.get(i);
    }

    public void replaceCol2FragmentList(ArrayList<FinanceTableCol2Fragment> col2FragmentList) {
        if (mCol2FragmentList != null) {
            // FragmentPagerAdapter looks for a page's fragment in the FragmentManager before
            // calling getItem. The old fragments are therefore removed first, and
            // executePendingTransactions runs the removal at once, so the new list's fragments are
            // used after notifyDataSetChanged.
            FragmentTransaction ft = mFragmentManager.beginTransaction();
            for (Fragment f : mCol2FragmentList) {
                ft.remove(f);
            }
            ft.commit();
            mFragmentManager.executePendingTransactions();
        }
        mCol2FragmentList = col2FragmentList;
        notifyDataSetChanged();
    }

    public void setCol2FragmentList(ArrayList<FinanceTableCol2Fragment> col2FragmentList) {
        mCol2FragmentList = col2FragmentList;
    }
}
