/*
 * Shows the module pages of an AppEngine parent behind a bottom radio-button menu. onCreate takes
 * the menu and the module-to-position map from the parent engine, and the module instance map from
 * the CoreApplication. It then builds a layout with the module container above the menu bar. When
 * a menu exists, it wires a checked-change listener on each radio button and checks the first one.
 * Each listener swaps the module view shown in the container and drives the module lifecycle: it
 * stops the module whose button is unchecked and resumes the one whose button is checked.
 */
package com.jalvirex.android.app_engine.engine;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import com.jalvirex.adf.core.CoreApplication;
import com.jalvirex.android.app_engine.beans.AppMsg;
import com.jalvirex.android.app_engine.beans.MenuButtonBean;
import com.jalvirex.android.app_engine.interfaces.IAppContext;
import com.jalvirex.android.app_engine.interfaces.IModule;
import com.jalvirex.android.app_engine.utils.CommonUtil;

import java.util.HashMap;
import java.util.List;

/**
 * APPEngine的框架页面
 *
 */
public class MainActivity extends Activity implements IModule {
	private AppEngine mEngine; // Engine核心类
	private Menu mMenu; // 菜单类，用户创建单击事件处理
	private CoreApplication mApplication; // 自定义Application
	// 模块与其View所在位置的映射表
	private HashMap<String, Integer> mModuleViewPositionMap; 
	// 模块的实例的映射表
	private HashMap<String, IModule> mModuleInstanceMap;
	private LinearLayout mLLContainer;//模块页面的容器
	public static final int VIEW_ID_MENU = 65537;
	public static final int VIEW_ID_CONTENT = 65538;
	public static final int VIEW_ID_SPLIT_LINE = 65539;

	/**
	 * 此时设置View对应的为mEngine中的模块VIew
	 */
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// getParent must be an AppEngine, so this activity only works when embedded in one; any
		// other parent makes the cast throw ClassCastException.
		mEngine = (AppEngine) getParent();
		mApplication = (CoreApplication) getApplication(); // 获取自己的Application
		mMenu = mEngine.getMenu();
		mModuleViewPositionMap = mEngine.getModuleViewPositionMap();
		mModuleInstanceMap = mApplication.getModuleInstanceMap();

		// 添加了一个VIEW_ID_MENU的子view按钮mMenu，mMenu是一个RadioGroup
		setContentView(createContentView()); 

		if (mMenu.getMenuBar() != null && mMenu.getButtonViews() != null) {
			// Listeners are set before the check so that checking the first button already runs
			// its listener, which loads the first module's view and resumes that module.
			setListeners();
			mMenu.getMenuBar().check(mMenu.getButtonViews().get(0).getId()); //默认选中第一个按钮
		}
	}

	/**
	 * 创建主Activity对应的布局页面
	 */
	private View createContentView() {
		RelativeLayout rlContent = new RelativeLayout(this);//含菜单项的容器
		rlContent.setBackgroundColor(getResources().getColor(android.R.color.darker_gray)); //设置主窗口背景色为深灰
		rlContent.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT,
				RelativeLayout.LayoutParams.FILL_PARENT));

		View menuBar = mMenu.createMenu();// RadioGroup对象--mMenuBar
		if (menuBar != null) {
			menuBar.setId(VIEW_ID_MENU);
		}
		mLLContainer = new LinearLayout(this);// 模块页面的容器
		mLLContainer.setId(VIEW_ID_CONTENT);
		RelativeLayout.LayoutParams paramsLinear = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
		// Keeps the module container above the menu bar so the bar is not drawn over module pages;
		// these params are used only when a menu bar exists.
		paramsLinear.addRule(RelativeLayout.ABOVE, VIEW_ID_MENU);

		List<View> moduleViews = mEngine.getModuleViews(); //模块页面的集合
		if (moduleViews != null && moduleViews.size() > 0) {
			// 上次的添加的子View.先移除，再添加
			mLLContainer.removeAllViews();
			// The first module view is shown until a button's listener replaces it.
			mLLContainer.addView(moduleViews.get(0));           
		}

		if (menuBar != null) { //底部工具条的处理
			//menuBar与模块页面容器之间的分隔线的布局
			RelativeLayout.LayoutParams paramsLine = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.FILL_PARENT, CommonUtil.dip2px(this, 0.5f));
			paramsLine.addRule(RelativeLayout.ABOVE, menuBar.getId());
			RelativeLayout.LayoutParams paramsMenuBar = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.FILL_PARENT, CommonUtil.dip2px(this, 50f));
			// The bar is pinned to the bottom at 50dp high, and the container above it fills the
			// rest of the screen.
			paramsMenuBar.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			rlContent.addView(menuBar, paramsMenuBar);
			rlContent.addView(mLLContainer, paramsLinear);
		} else {
			// Without a menu the container is added with default parameters and keeps showing the
			// first module view, since no listeners are set.
			rlContent.addView(mLLContainer);
		}
		return rlContent;
	}

	/**
	 * 设置菜单按钮的单击事件
	 */
	private void setListeners() {
		// 为菜单按钮添加单击事件处理
		List<View> views = mMenu.getButtonViews();
		for (final View view : views) { //遍历各个菜单按钮
			if (view instanceof RadioButton) {
				CompoundButton.OnCheckedChangeListener checkedChangeListener = new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
						try {
							// Each button carries its MenuButtonBean as the tag set when the
							// buttons were built; its module name is the key into both maps.
							MenuButtonBean buttonBean = (MenuButtonBean) view.getTag();
							if (buttonBean != null && mModuleViewPositionMap != null) {
								if (!isChecked) {
									// Unchecking a button stops the module that button belongs to,
									// found through the module instance map.
									ActivityLifeCycle.stop(mModuleInstanceMap
											.get(buttonBean.getModule()));
								} else {
									mLLContainer.removeAllViews();
									int position = mModuleViewPositionMap
											.get(buttonBean.getModule());
									View moduleView = mEngine
											.getModuleViews().get(position);
									if (moduleView != null) {
										LinearLayout.LayoutParams paramsLinear = new LinearLayout.LayoutParams(
												LinearLayout.LayoutParams.FILL_PARENT,
												LinearLayout.LayoutParams.FILL_PARENT);
										mLLContainer.addView(moduleView, paramsLinear);
									}
									mMenu.setCurrentModule(buttonBean.getModule());
									IModule module = mModuleInstanceMap
											.get(buttonBean.getModule());
									// Only modules that are Activities are recorded as the
									// application's current activity through setMe.
									if (module instanceof Activity) {
										((CoreApplication) getApplication())
												.setMe((Activity) module);
									}
									ActivityLifeCycle.resume(module);
								}
							}
						} catch (Exception ex) {
							ex.printStackTrace();
						}
					}
				};
				((RadioButton) view).setOnCheckedChangeListener(checkedChangeListener);
			}
		}
	}

	/**
	 * The module callbacks do nothing; init always reports success.
	 */
	@Override
	public boolean init(IAppContext appContext) {
		return true;
	}

	@Override
	public void onLoad() {
	}
	
	@Override
	public void onMessage(AppMsg msg){
		
	}
	
	@Override
	public String onCallMessage(AppMsg msg) {
		return null;
	}

	@Override
	public void onUnload() {
	}
}
