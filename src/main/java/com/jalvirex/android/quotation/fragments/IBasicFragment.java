package com.jalvirex.android.quotation.fragments;

/**
 * Hooks a host page calls on the fragments it shows: visible/hidden as the tab or page changes,
 * a refresh from the title bar, and a theme change.
 */
public interface IBasicFragment {

    /**
     * Called when the fragment becomes the shown page; onFragmentPause is its counterpart.
     */
    void onFragmentResume();

    void onFragmentPause();

    void onRefresh();

    void setTheme();
}
