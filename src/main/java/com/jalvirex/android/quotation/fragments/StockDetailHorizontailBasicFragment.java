/*
 * Landscape counterpart of the stock-detail base. The host is kept as a
 * StockDetailsHorizontalFragmentActivity, and the resume and pause callbacks run the subclass
 * hooks after the platform's own handling.
 */
package com.jalvirex.android.quotation.fragments;

import android.app.Activity;
import android.view.View;

import com.jalvirex.adf.activitys.v4.BasicFragment;
import com.jalvirex.android.quotation.activities.StockDetailsHorizontalFragmentActivity;

/**
 * 此抽象类为横屏股票详情页fragment统一继承的基类，基类封装init、refresh中调用的方法以及相应的checkedListener到基类，各fragment实可自行定制化处理
 * 对于activity参数及TextView，建议声明为全局成员变量
 *
 */
public abstract class StockDetailHorizontailBasicFragment extends BasicFragment implements IBasicFragment {
	protected StockDetailsHorizontalFragmentActivity mActivity = null;

	@Deprecated
	@Override
	protected void findViews() {
	}

	/**
	 * 实现findViews后find组件单独分出抽象方法，由实现者自行调用
	 *
	 * @param view
	 */
	protected abstract void findViews(View view);

	@Override
	public final void onAttach(Activity activity) {
		super.onAttach(activity);
		// Any other host type makes this cast throw. Being final, it ensures mActivity is set
		// before subclasses use it.
		mActivity = (StockDetailsHorizontalFragmentActivity) activity;
	}

	@Override
	public final void onDetach() {
		super.onDetach();
	}

	@Override
	public void onResume() {
		super.onResume();
		onFragmentResume();
	}

	@Override
	public void onPause() {
		super.onPause();
		// The hook runs after super.onPause, so the platform has already paused the fragment when
		// the subclass reacts.
		onFragmentPause();
	}

	public abstract String getName();

}
