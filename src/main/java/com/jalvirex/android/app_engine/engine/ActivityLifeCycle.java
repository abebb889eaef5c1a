/*
 * Static helpers that forward resume, pause, stop and new-intent callbacks to a module. Each
 * helper tests the module's concrete type against TKActivity, TKFragmentActivity and
 * TKWebActivity, in that order, and calls the matching method. A null module makes the call a
 * no-op, and so does a null intent for onNewIntent or a module of any other type. Exceptions from
 * the callback are logged with the module's class name and do not propagate to the caller.
 */
package com.jalvirex.android.app_engine.engine;

import android.content.Intent;

import com.jalvirex.adf.log.Logger;
import com.jalvirex.android.app_engine.interfaces.IModule;

public class ActivityLifeCycle {

	public static void resume(IModule module) {
		if (null != module) {
			// resume catches Throwable, so even an Error from onResume is logged, while pause,
			// stop and onNewIntent catch only Exception.
			try {
				if (module instanceof TKActivity) {
					((TKActivity) module).onResume();
				} else if (module instanceof TKFragmentActivity) {
					((TKFragmentActivity) module).onResume();
				} else if (module instanceof TKWebActivity) {
					((TKWebActivity) module).onResume();
				}
			} catch (Throwable e) {
				Logger.e(ActivityLifeCycle.class, "回调" + module.getClass().getSimpleName() + "模块的onResume方法发生异常：", e);
			}
		}
	}

	public static void pause(IModule module) {
		if (null != module) {
			try {
				if (module instanceof TKActivity) {
					((TKActivity) module).onPause();
				} else if (module instanceof TKFragmentActivity) {
					((TKFragmentActivity) module).onPause();
				} else if (module instanceof TKWebActivity) {
					((TKWebActivity) module).onPause();
				}
			} catch (Exception e) {
				Logger.e(ActivityLifeCycle.class, "回调" + module.getClass().getSimpleName() + "模块的onPause方法发生异常：", e);
			}
		}
	}

	public static void stop(IModule module) {
		if (null != module) {
			try {
				if (module instanceof TKActivity) {
					((TKActivity) module).onStop();
				} else if (module instanceof TKFragmentActivity) {
					((TKFragmentActivity) module).onStop();
				} else if (module instanceof TKWebActivity) {
					((TKWebActivity) module).onStop();
				}
			} catch (Exception e) {
				Logger.e(ActivityLifeCycle.class, "回调" + module.getClass().getSimpleName() + "模块的onStop方法发生异常：", e);
			}
		}
	}

	public static void onNewIntent(IModule module, Intent intent) {
		if (null != module && null != intent) {
			try {
				if (module instanceof TKActivity) {
					((TKActivity) module).onNewIntent(intent);
				} else if (module instanceof TKFragmentActivity) {
					((TKFragmentActivity) module).onNewIntent(intent);
				} else if (module instanceof TKWebActivity) {
					((TKWebActivity) module).onNewIntent(intent);
				}
			} catch (Exception e) {
				Logger.e(ActivityLifeCycle.class, "回调" + module.getClass().getSimpleName() + "模块的onNewIntent方法发生异常：", e);
			}
		}
	}
}
