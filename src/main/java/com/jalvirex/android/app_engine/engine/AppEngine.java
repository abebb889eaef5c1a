/*
 * Hosts the app shell: an ActivityGroup whose content is a SlideMenu holding a left-menu activity
 * and a main activity, each started as an embedded window through the LocalActivityManager.
 * Setting the content view triggers onContentChanged, which runs init to read module and menu
 * configuration from the application, start the embedded menu modules, and wire up the update and
 * notice checks before the views are attached. The Menu's current module name is looked up in the
 * application's module instance map to drive pause, resume, stop and new-intent calls. Engine
 * messages go to EngineMsgService on the UI thread, and theme changes recolour the menu buttons.
 */
package com.jalvirex.android.app_engine.engine;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.LocalActivityManager;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Toast;

import com.jalvirex.adf.core.CoreApplication;
import com.jalvirex.adf.log.Logger;
import com.jalvirex.adf.tools.ConfigStore;
import com.jalvirex.adf.tools.Utilities;
import com.jalvirex.android.app_engine.beans.AppMsg;
import com.jalvirex.android.app_engine.beans.MenuButtonBean;
import com.jalvirex.android.app_engine.beans.ModuleBean;
import com.jalvirex.android.app_engine.interfaces.IModule;
import com.jalvirex.android.app_engine.utils.AppUtils;
import com.jalvirex.android.app_engine.utils.CommonUtil;
import com.jalvirex.android.app_engine.utils.PreferencesUtils;
import com.jalvirex.android.app_engine.utils.ScreenUtils;
import com.jalvirex.android.base.notice.NoticeManager;
import com.jalvirex.android.base.theme.ThemeManager;
import com.jalvirex.android.base.update.UpdateManager;
import com.jalvirex.android.base.views.slidemenu.SlideMenu;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AppEngine extends ActivityGroup implements ThemeManager.changeThereLister{

	/**
	 * 系统应用对象
	 */
	private CoreApplication mApplication;

	/**
	 * 左菜单面板
	 */
	private View mLeftMenu = null;

	/**
	 * 侧滑部件
	 */
	private SlideMenu mSlideMenu;

	/**
	 * 菜单对象
	 */
	private Menu mMenu;

	/**
	 * 系统模块的配置信息Map,key为模块名称
	 */
	private HashMap<String, ModuleBean> mModuleDefineMap;

	/**
	 * 系统配置的菜单按钮信息
	 */
	private List<MenuButtonBean> menuDefine;

	/**
	 * 系统模块的实例信息Map,key为模块名称
	 */
	private HashMap<String, IModule> mModuleInstanceMap;

	/**
	 * 模块的视图
	 */
	private List<View> mModuleViews;

	/**
	 * 系统模块的视图位置Map,key为模块名称
	 */
	private HashMap<String, Integer> mModuleViewPositionMap;

	/**
	 * 系统菜单的配置信息
	 */
	private HashMap<String, String> mMenuConfig;

	/**
	 * 模块所用的LocalActivityManager
	 */
	private LocalActivityManager mActivityManager;

	/**
	 * 引擎消息处理服务
	 */
	private EngineMsgService mEngineMsgService;

	/**
	 * 主界面视图
	 */
	private View mMainView;

	/**
	 * 是否为第一次Resume
	 */
	private boolean isFirstResume = true;

	/**
	 * 通知管理
	 */
	private NoticeManager mNoticeManager;

	/**
	 * 升级对象
	 */
	private UpdateManager mUpdateManager;

	/**
	 * 系统退出键事件处理方式（1、engine：系统统一处理器，2、none：不处理，忽略，3、module：模块处理，需要传递到当前的显示模块进行处理）（默认为engine）
	 */
	private String mBackKeyHandler = "engine";

	/**
	 * 退出程序的提示内容
	 */
	private String mExitAppHint = "再按一次退出程序";

	/**
	 * 第一次按退出键的时间
	 */
	private long mExitTime;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Created before setContentView because setContentView calls onContentChanged, which adds
		// the child views to mSlideMenu.
		mSlideMenu = new SlideMenu(this);
		mSlideMenu.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT));
		// Android invokes onContentChanged from inside this call, so init runs before onCreate
		// returns.
		setContentView(mSlideMenu);
	}

	@Override
	public void onContentChanged() {
		super.onContentChanged();

		this.mApplication = (CoreApplication) this.getApplication();

		// 初始化对象
		this.mApplication.addActivity(this);

		// init must run before the addView calls below, because it starts the left-menu and main
		// activities and fills mLeftMenu and mMainView. Either field stays null if its start
		// failed, and that view is then not added.
		this.init();

		// 将左菜单面板添加到引擎中（第三个参数为侧滑中的角色：1为左菜单）
		if (mLeftMenu != null) {
			// The left panel takes 80% of the screen width, e.g. 864 px on a 1080 px screen; the
			// int cast drops any fraction.
			mSlideMenu.addView(mLeftMenu, new SlideMenu.LayoutParams(
					(int) (ScreenUtils.getScreenWidth(this) * 0.8), LinearLayout.LayoutParams.MATCH_PARENT,
					1));
		}

		// 将平台主界面添加到引擎中（第三个参数为侧滑中的角色：0为主界面）
		if (mMainView != null) {
			mSlideMenu.addView(mMainView, new SlideMenu.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.MATCH_PARENT, 0));
		}

		// 设置侧滑状态监听
		mSlideMenu.setOnSlideStateChangeListener(new SlideMenu.OnSlideStateChangeListener() {

			@Override
			public void onSlideStateChange(int slideState) {
				// Only states 1, 2 and 4 (main view, left menu, right menu) are handled, and any
				// other value does nothing. Each case first points the application's current
				// Activity at the module now shown, then moves focus with ActivityLifeCycle.
				switch (slideState) {
					// 当前的模块关闭，显示为主界面
					case 1:
						IModule module = mModuleInstanceMap.get(mMenu.getCurrentModule());
						// 将配置的应用环境设置为当前显示的模块，当前显示的模块为具体的业务处理模块（PS：内置菜单中的消息中心和平台配置的菜单按钮通知不需要处理，因为菜单中的消息中心和配置的按钮都不会影响当前模块的显示）
						setAppContext(module);
						// 模块回到得到焦点
						ActivityLifeCycle.resume(module);
						// 左菜单模块或右菜单模块取消焦点
						IModule leftMenuModule = mModuleInstanceMap.get("left-menu");
						// Both side-menu modules are stopped because state 1 alone does not tell
						// which panel just closed; a name with no registered module looks up as
						// null.
						ActivityLifeCycle.stop(leftMenuModule);
						IModule rightMenuModule = mModuleInstanceMap.get("right-menu");
						ActivityLifeCycle.stop(rightMenuModule);
						break;

					// 当前的模块关闭，显示为左菜单
					case 2:
						IModule module2 = mModuleInstanceMap.get("left-menu");
						// 将配置的应用环境设置为当前显示的模块，当前显示的模块为具体的业务处理模块（PS：内置菜单中的消息中心和平台配置的菜单按钮通知不需要处理，因为菜单中的消息中心和配置的按钮都不会影响当前模块的显示）
						setAppContext(module2);
						// 当前显示的模块取消当前焦点
						ActivityLifeCycle.stop(mModuleInstanceMap.get(mMenu.getCurrentModule()));
						// 将左菜单模块得到焦点
						ActivityLifeCycle.resume(module2);
						break;

					// 当前的模块关闭，显示为右菜单
					case 4:
						IModule module3 = mModuleInstanceMap.get("right-menu");
						// 将配置的应用环境设置为当前显示的模块，当前显示的模块为具体的业务处理模块（PS：内置菜单中的消息中心和平台配置的菜单按钮通知不需要处理，因为菜单中的消息中心和配置的按钮都不会影响当前模块的显示）
						setAppContext(module3);
						// 当前显示的模块取消当前焦点
						ActivityLifeCycle.stop(mModuleInstanceMap.get(mMenu.getCurrentModule()));
						// 将右菜单模块得到焦点
						ActivityLifeCycle.resume(module3);
						break;
				}
			}

			@Override
			public void onSlideOffsetChange(float progress) {
			}
		});
	}

	private void setAppContext(IModule module) {
		// A null or non-Activity module leaves the application's current Activity unchanged.
		if (module != null && module instanceof Activity) {
			CoreApplication application = (CoreApplication) getApplication();
			application.setMe((Activity) module);
		}
	}

	/**
	 * 检查版本更新
	 */
	private void checkVersionUpdate() {
		String isToastWhenFailed = ConfigStore.getConfigValue("system", "TOAST_WHEN_QUERY_UPDATE_FAILED");

		// Only the exact string "true" turns the toast on; a missing key or any other value turns
		// it off for this query.
		if ("true".equals(isToastWhenFailed)) {
			// 如果开启了当查询版本更新失败时Toast提示的功能，则重置当次的配置信息为true
			mUpdateManager.setToastWhenQueryFailed(true);
		} else {
			mUpdateManager.setToastWhenQueryFailed(false);
		}
		// The completion listener set in init runs the notice check, so notices are checked only
		// after the update query finishes.
		mUpdateManager.startQueryUpdateTask();
	}

	/**
	 * 检查消息弹出框
	 */
	private void checkNoticeInfo() {
		mNoticeManager.checkNoticeInfo();
	}

	/**
	 * Order matters: the maps and Menu are built before the slide listener and lifecycle callbacks
	 * read them.
	 */
	private void init() {
		this.mActivityManager = this.getLocalActivityManager();
		this.mModuleViewPositionMap = new HashMap<String, Integer>();
		this.mModuleViews = new ArrayList<View>();
		this.mModuleDefineMap = this.mApplication.getEngineConfig().getModuleConfig();
		this.mMenuConfig = this.mApplication.getEngineConfig().getEngineStyleConfig();

		this.mEngineMsgService = new EngineMsgService(this);
		// Module instances live in a map held by the application, and every lifecycle call in this
		// class looks modules up by name in it.
		this.mModuleInstanceMap = this.mApplication.getModuleInstanceMap();
		this.mMenu = new Menu(this);
		this.mNoticeManager = new NoticeManager((CoreApplication) this.getApplication(), this);
		this.mUpdateManager = new UpdateManager((CoreApplication)this.getApplication(), this, AppUtils.getAppName(this));
		// The same instance is handed to the application, and this engine forwards its own
		// onResume, onPause and onDestroy to it.
		mApplication.setUpdateManager(mUpdateManager);
		this.mUpdateManager.setQueryVersionCompleteListener(new UpdateManager.QueryVersionCompleteListener() {

			@Override
			public void onComplete() {
				// The same isReturnQy preference also makes the back key exit at once in
				// onKeyDown.
				boolean isReturnQy = PreferencesUtils.getBoolean(AppEngine.this, "isReturnQy", false);

				// 如果配置了进入切换到其它的厂商的首页的时候，不检查消息通知
				if (!isReturnQy) {
					checkNoticeInfo();
				}
			}
		});
		// Runs after the listener is set so that a finished query can reach it.
		this.checkVersionUpdate();

		Class<?> moduleCls = null;
		Intent intent = null;
		this.menuDefine = this.mApplication.getEngineConfig().getMenuDefineConfig();

		// With no menu buttons configured, no embedded module is started, but the left menu and
		// the main activity still are.
		if (this.menuDefine == null || this.menuDefine.size() < 1) {
			Logger.info("菜单不存在或菜单按钮初始化失败");
		} else {
			for (int i = 0; i < this.menuDefine.size(); i++) {
				MenuButtonBean bmdc = this.menuDefine.get(i);
				// Buttons with no module name are skipped.
				if (!Utilities.isEmptyAsString(bmdc.getModule())) {
					moduleCls = null;
					intent = null;
					try {
						// A module name that is missing from the define map gives null here; the
						// resulting exception is caught and logged, and that button gets no view.
						ModuleBean tmp_m = this.mModuleDefineMap.get(bmdc.getModule());

						// 只有内嵌在引擎中的模块才在此处启动
						if (tmp_m.getCategory() != 0) {
							continue;
						} else {
							moduleCls = Class.forName(tmp_m.getCls());
							intent = new Intent(this, moduleCls);
							// Copies the engine's launch extras into the module's intent.
							intent.putExtras(this.getIntent().getExtras());// 增加将当前菜单的intent数据，复制一份给该intent
						}

					} catch (ClassNotFoundException e) {
						Logger.info("未找到模块：" + bmdc.getModule() + "对应的Activity");
					} catch (Exception e) {
						Logger.info("初始化模块：" + bmdc.getModule() + "异常：" + e.getMessage());
					}

					if (intent != null && moduleCls != null) {
						// The module name serves as the LocalActivityManager id for this embedded
						// activity.
						Window view = this.mActivityManager.startActivity(bmdc.getModule(), intent);
						mModuleViews.add(view.getDecorView());
						// Positions index mModuleViews and count only the modules actually
						// started. For example, if the first button's module is skipped and the
						// second one starts, the second module maps to 0.
						mModuleViewPositionMap.put(bmdc.getModule(), this.mModuleViews.size() - 1);
						Logger.info("初始化模块成功：" + bmdc.getModule());
					}
				}
			}
		}

		// 初始化左菜单模块
		try {
			// A missing "left-menu" definition throws here and is logged, so mLeftMenu stays null
			// and no left panel is added.
			moduleCls = Class.forName(this.mModuleDefineMap.get("left-menu").getCls());
			Intent leftMenuIntent = new Intent(this, moduleCls);
			Window leftMenuView = this.mActivityManager.startActivity("left-menu", leftMenuIntent);
			mLeftMenu = leftMenuView.getDecorView();
		} catch (ClassNotFoundException e) {
			Logger.info("未找到对应的左菜单Activity");
		} catch (Exception e) {
			Logger.info("初始化左菜单模块异常：" + e.getMessage());
		}

		// 初始化平台主界面
		String clazzName = MainActivity.class.getName();
		try {
			moduleCls = Class.forName(clazzName.trim());
			Intent mainActivityIntent = new Intent(this, moduleCls);
			Window mainActivityView = this.mActivityManager.startActivity("main-activity", mainActivityIntent);
			mMainView = mainActivityView.getDecorView();
		} catch (ClassNotFoundException e) {
			Logger.info("未找到对应的MainActivity");
		} catch (Exception e) {
			Logger.info("初始化主界面Activity异常：" + e.getMessage());
			e.printStackTrace();
		}
		// Registers this engine for theme changes, which are handled in onChange.
		ThemeManager.getInstance(this).SetOnChangeThereLister(this);
	}

	/**
	 * 引擎内消息处理
	 * 
	 * @param msg
	 */
	public void onEngineMsg(final AppMsg msg) {
		// Handlers touch views and the window, so a message from any thread is posted to the UI
		// thread.
		this.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				mEngineMsgService.onMessage(msg);
			}
		});

	}

	@Override
	protected void onResume() {
		super.onResume();

		// 当前显示的模块得到焦点
		ActivityLifeCycle.resume(this.mModuleInstanceMap.get(mMenu.getCurrentModule()));

		// Only the first onResume after creation sends message 2002; later resumes skip it.
		if (this.isFirstResume) {
			this.isFirstResume = false;
			// 发送平台启动完成消息
			AppMsg msg = new AppMsg("", "", String.valueOf(2002), null);
			mApplication.sendMessage(msg);
		}

		this.mUpdateManager.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();

		// 当前显示的模块取消焦点
		ActivityLifeCycle.pause(this.mModuleInstanceMap.get(mMenu.getCurrentModule()));

		this.mUpdateManager.onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();

		ActivityLifeCycle.stop(this.mModuleInstanceMap.get(mMenu.getCurrentModule()));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		this.mUpdateManager.onDestroy();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// The new intent goes only to the module that is currently shown.
		ActivityLifeCycle.onNewIntent(this.mModuleInstanceMap.get(mMenu.getCurrentModule()), intent);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		boolean isHandledKey = false;

		// 获取是否有进入切换到其它的厂商的首页的状态
		boolean isReturnQy = PreferencesUtils.getBoolean(this, "isReturnQy", false);

		// 判断是否有进入切换到其它厂商首页的按钮，如果有，则监听到返回时直接退出程序
		if (keyCode == KeyEvent.KEYCODE_BACK && isReturnQy) {

			// When isReturnQy is set, back exits at once whatever mBackKeyHandler holds.
			CoreApplication application = (CoreApplication) getApplication();
			application.exit();

			isHandledKey = true;

			// 根据配置的退出键处理方式不同而做具体的处理
		} else if (keyCode == KeyEvent.KEYCODE_BACK && !"none".equals(mBackKeyHandler)) {

			// Double-press timing, e.g. a first press at 10,000 ms with mExitTime 0 gives a gap
			// over 2000, so the toast shows and mExitTime becomes 10,000. A second press at 11,500
			// ms gives a gap of 1,500, so the app exits.
			if ("engine".equals(mBackKeyHandler)) {
				// 判断两次退出时间间隔是否大于2000毫秒，大于则提示再按一次退出程序，小于2000毫秒则直接退出程序
				if (System.currentTimeMillis() - mExitTime > 2000) {
					Toast.makeText(this, mExitAppHint, Toast.LENGTH_SHORT).show();
					mExitTime = System.currentTimeMillis();
				} else {
					CoreApplication application = (CoreApplication) getApplication();
					application.exit();
				}
			}

			// In "module" mode the key goes to the visible module: an Activity module gets
			// onKeyDown directly, and any other module receives message 10003 addressed to its
			// name.
			if ("module".equals(mBackKeyHandler)) {
				// 获取当前的模块对象
				IModule module = this.mModuleInstanceMap.get(mMenu.getCurrentModule());

				// 如果当前的模块为android的activity对象，则直接使用activity的onKeyDown方法进行处理
				if (module instanceof Activity) {
					((Activity) module).onKeyDown(keyCode, event);
				} else {
					// 如果不是，则发送消息给模块，进行消息处理。
					AppMsg appMsg = new AppMsg(mMenu.getCurrentModule(), "", String.valueOf(10003), null);
					this.mApplication.sendMessage(appMsg);
				}
			}

			// A back press is consumed here under any handler other than "none", so the
			// ActivityGroup's default back handling does not run.
			isHandledKey = true;
		} else {
			// Other keys, and back when the handler is "none", fall through to the default
			// behaviour.
			isHandledKey = super.onKeyDown(keyCode, event);
		}

		return isHandledKey;
	}

	/**
	 * 获取slidemenu对象
	 * 
	 * @return SlideMenu 对象
	 */
	public SlideMenu getSlideMenu() {
		return mSlideMenu;
	}

	/**
	 * 获取menu对象
	 * 
	 * @return Menu
	 */
	public Menu getMenu() {
		return mMenu;
	}

	/**
	 * 获取主界面视图
	 * 
	 * @return View
	 */
	public View getMainView() {
		return mMainView;
	}

	/**
	 * 设置系统退出键事件处理方式
	 * 
	 * @param backKeyHandler
	 */
	public void setBackKeyHandler(String backKeyHandler) {
		// onKeyDown compares this value against "engine", "none" and "module"; EngineMsgService
		// only passes those three.
		this.mBackKeyHandler = backKeyHandler;
	}

	/**
	 * 设置退出程序的提示内容
	 * 
	 * @param exitAppHint
	 */
	public void setExitAppHint(String exitAppHint) {
		this.mExitAppHint = exitAppHint;
	}

	/**
	 * Returns the engine's own list rather than a copy, so callers see later additions.
	 */
	public List<View> getModuleViews() {
		return mModuleViews;
	}

	/**
	 * Maps a module name to its index in getModuleViews().
	 */
	public HashMap<String, Integer> getModuleViewPositionMap() {
		return mModuleViewPositionMap;
	}

	public HashMap<String, ModuleBean> getModuleDefineMap() {
		return mModuleDefineMap;
	}

	@Override
	public void onChange() {
		Log.i("xyz", "----in AppEngine-onChange-> ");
		String Theme = ThemeManager.getInstance(this).getCurrentTheme();
		Log.i("xyz", "----in AppEngine-onChange-Theme--> " + Theme);
		if (this.menuDefine == null) {
			this.menuDefine = this.mApplication.getEngineConfig().getMenuDefineConfig();
		}
		// Button views are paired with menuDefine by index, so the i-th button view takes its icon
		// names from the i-th configured button.
		List<View> btns = mMenu.getButtonViews();
		Resources res = mApplication.getResources();
		int fontColorSelectorResId = 0;
		for (int i = 0; i < btns.size(); i++) {
			MenuButtonBean bean = menuDefine.get(i);
			View view = btns.get(i);
			Log.i("xyz", "----in AppEngine-onChange-view--> " + view);
			if (view instanceof RadioButton) {
				RadioButton button = (RadioButton) view;
				Drawable drawable = null;
				Log.i("xyz", "----in createButtons--Theme--> " + Theme);
				int iconSelectorResId = 0;
				// Theme "0" uses the normal icon and text-colour keys, and theme "1" uses the red
				// variants. Any other theme leaves iconSelectorResId at 0, so getDrawable fails
				// and the failure is logged.
				if (Theme.equals("0")) {
					if (null != bean.getIconSelectorResName())
						iconSelectorResId = Utilities.getResourceID(mApplication, "drawable", bean.getIconSelectorResName());
					// White stays in effect only if the configured colour lookup throws.
					fontColorSelectorResId = android.R.color.white;// 如果程序没有配置字体选择器颜色则默认使用白色
					try {
						fontColorSelectorResId = Utilities.getResourceID(mApplication, "drawable", mMenuConfig.get("button-text-color"));
					} catch (Exception e) {
					}
				} else if (Theme.equals("1")) {
					if (null != bean.getIconSelectorResName())
						iconSelectorResId = Utilities.getResourceID(mApplication, "drawable", bean.getIconSelectorResNameRed());
					fontColorSelectorResId = android.R.color.white;// 如果程序没有配置字体选择器颜色则默认使用白色
					try {
						fontColorSelectorResId = Utilities.getResourceID(mApplication, "drawable", mMenuConfig.get("button-text-color_r"));
					} catch (Exception e) {
					}
				}

				// 获取resource中的icon
				try {
					drawable = res.getDrawable(iconSelectorResId);// 通过传递进来的id找到图片资源
					// The top edge is offset by 15 dp converted to px, and the bottom edge is 5 px
					// short of the intrinsic height.
					drawable.setBounds(0, CommonUtil.dip2px(mApplication, 15), drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight() - 5);// 设置显示图片的大小
					button.setCompoundDrawables(null, drawable, null, null); // 设置在TextView的上
					button.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
				} catch (Resources.NotFoundException e) {
					Logger.info(MenuButton.class, "配置的菜单按钮的图标资源未找到：" + e.getMessage());
				} catch (Exception e) {
					Logger.info(MenuButton.class, "配置的菜单按钮的图标资源错误：" + e.getMessage());
				}

				// 设置字体颜色
				try {
					// A missing colour resource ends in the catches below, and the button keeps
					// its current text colour.
					button.setTextColor(res.getColorStateList(fontColorSelectorResId));
				} catch (Resources.NotFoundException e) {
					Logger.info(MenuButton.class, "配置的菜单按钮的字体颜色资源未找到：" + e.getMessage());
				} catch (Exception e) {
					Logger.info(MenuButton.class, "配置的菜单按钮的字体颜色资源错误：" + e.getMessage());
				}
			}
			// Every view is redrawn, including non-RadioButton views that were not restyled.
			view.invalidate();
		}
	}

	@Override
	protected void onRestart() {
		Log.i("xyz", "----in AppEngine-onRestart-> ");
		super.onRestart();
	}

}
