/*
 * Base for fragments hosted by a ListFragmentActivity. It keeps a typed reference to the host from
 * onAttach and leaves view lookup, module setup and naming to subclasses.
 */
package com.jalvirex.android.quotation.fragments;

import android.app.Activity;
import android.view.View;

import com.jalvirex.adf.activitys.v4.BasicFragment;
import com.jalvirex.android.quotation.activities.ListFragmentActivity;

public abstract class ListBasicFragment extends BasicFragment implements IBasicFragment{
	protected ListFragmentActivity mActivity = null;

	protected abstract void findViews(View view);

	protected abstract void initModule();

	@Deprecated
	@Override
	protected void findViews() {
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The cast throws ClassCastException if any other activity type hosts the fragment.
		mActivity = (ListFragmentActivity) activity;
	}

	public abstract String getName();
}
