/*
 * Base for portrait stock-detail fragments. onAttach stores the host as a
 * StockDetailsFragmentActivity, and onResume and onPause hand off to each subclass's
 * onFragmentResume and onFragmentPause hooks after the platform call.
 */
package com.jalvirex.android.quotation.fragments;

import android.app.Activity;
import android.view.View;

import com.jalvirex.adf.activitys.v4.BasicFragment;
import com.jalvirex.android.quotation.activities.StockDetailsFragmentActivity;

/**
 * 此抽象类为股票详情页fragment统一继承的基类，基类封装init、refresh中调用的方法以及相应的checkedListener到基类，各fragment实可自行定制化处理
 * 对于activity参数及TextView，建议声明为全局成员变量
 *
 */
public abstract class StockDetailBasicFragment extends BasicFragment implements IBasicFragment {
	protected StockDetailsFragmentActivity mActivity = null;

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
		// Only a StockDetailsFragmentActivity may host these fragments, since any other host makes
		// this cast throw. Because the method is final, subclasses can rely on mActivity being
		// set.
		mActivity = (StockDetailsFragmentActivity) activity;
	}

	@Override
	public final void onDetach() {
		super.onDetach();
	}

	@Override
	public void onResume() {
		super.onResume();
		// The hook runs after super.onResume, so the fragment is already resumed when the subclass
		// starts its work.
		onFragmentResume();
	}

	@Override
	public void onPause() {
		super.onPause();
		onFragmentPause();
	}

	public abstract String getName();

}
