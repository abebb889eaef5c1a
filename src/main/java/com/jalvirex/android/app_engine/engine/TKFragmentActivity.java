package com.jalvirex.android.app_engine.engine;

import android.content.Intent;

import com.jalvirex.adf.activitys.v4.BasicActivity;

/**
 * 
 * FragmentActivity基类：注册到CoreApplication，startTask/registerListener与TKActivity相同(见BasicActivity)；
 * 覆盖生命周期方法，以便ActivityLifeCycle在本包内转发
 * 
 */
public abstract class TKFragmentActivity extends BasicActivity {

	/**
	 * Each override must keep its super call, or Android throws SuperNotCalledException.
	 */
	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
	}
}
