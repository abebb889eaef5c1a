/*
 * Handles events on the news detail page for its activity. register attaches click and swipe
 * listeners according to the code it receives. The back image and a completed swipe both finish
 * the activity. The two text-size buttons swap which toggle icon is shown and resize the four text
 * views together.
 */
package com.jalvirex.android.quotation.info.controllers;

import android.view.View;

import com.jalvirex.adf.listeners.ListenerControllerAdapter;
import com.jalvirex.android.quotation.info.R;
import com.jalvirex.android.quotation.info.activities.InfoListDetailsActivity;
import com.jalvirex.android.quotation.info.views.swipeback.SwipeBackLinearLayout;

/**
 * 主要功能：列表详情页面的Controller
 */

public class InfoListDetailsController extends ListenerControllerAdapter
		implements View.OnClickListener, SwipeBackLinearLayout.OnSwipeListener
{
	public static final int ON_SWIPE_BACK = 1000;

	private InfoListDetailsActivity mInfoListDetailsActivity;

	public InfoListDetailsController (InfoListDetailsActivity infoListDetailsActivity)
	{
		this.mInfoListDetailsActivity = infoListDetailsActivity;
	}

	@Override public void register(int m_view_id, View view)
	{
		switch (m_view_id)
		{
			case 7974913:
				view.setOnClickListener(this);
				break;
			// Code ON_SWIPE_BACK (1000) requires a SwipeBackLinearLayout, and any other view fails
			// the cast.
			case ON_SWIPE_BACK:
				((SwipeBackLinearLayout) view).setOnSwipeListener(this);
				break;
			default:
				break;
		}
	}

	@Override public void onClick(View v)
	{
		int id = v.getId();
		if (id == R.id.activity_info_list_details_back_img)
		{
			mInfoListDetailsActivity.finish();
		}
		else if (id == R.id.text_size_small)
		{
			// Pressing the small-size button enlarges the text to 18 and shows the big-size icon
			// in its place; the big-size button reverses this and sets 14, so the visible icon
			// offers the size not in use.
			mInfoListDetailsActivity.getImageViewSmall().setVisibility(View.GONE);
			mInfoListDetailsActivity.getImageViewBig().setVisibility(View.VISIBLE);
			changeTextSize(18);
		}
		else if (id == R.id.text_size_big)
		{
			mInfoListDetailsActivity.getImageViewSmall().setVisibility(View.VISIBLE);
			mInfoListDetailsActivity.getImageViewBig().setVisibility(View.GONE);
			changeTextSize(14);
		}
	}

	/**
	 * TextView.setTextSize reads the value as scaled pixels. Title, media, publish date and
	 * content change together so they stay the same size.
	 */
	private void changeTextSize(float textSize)
	{
		mInfoListDetailsActivity.getTitleTv().setTextSize(textSize);
		mInfoListDetailsActivity.getMediaTv().setTextSize(textSize);
		mInfoListDetailsActivity.getPubldateTv().setTextSize(textSize);
		mInfoListDetailsActivity.getContentTv().setTextSize(textSize);
	}

	@Override public void onSwip()
	{
		mInfoListDetailsActivity.finish();
	}
}
