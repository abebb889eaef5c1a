/*
 * Builds the bottom menu bar as a horizontal RadioGroup from the buttons MenuButton creates,
 * remembers which view id belongs to each module, and tracks the module currently shown.
 * createMenu must run before the getters or setButtonCheckedByModule are used, since it fills the
 * button list, the bar and the id map.
 */
package com.jalvirex.android.app_engine.engine;

import android.content.Context;
import android.view.View;
import android.widget.RadioGroup;

import com.jalvirex.adf.tools.Utilities;
import com.jalvirex.android.app_engine.beans.MenuButtonBean;
import com.jalvirex.android.app_engine.config.Configuration;

import java.util.HashMap;
import java.util.List;

/**
 * 用于处理菜单事件
 */
public class Menu {
	private MenuButton mMenuButton; // 菜单按钮创建工具类 
	private HashMap<String, Integer> mModuleViewIdMap; // 存储模块与菜单按钮的View Id的映射关系 
	private List<View> mButtonViews; // 所有的菜单按钮 
	private String mCurrentModule = ""; // 当前模块的类名，用于记录显示模块是在哪个标签页 
	private RadioGroup mMenuBar; // 菜单项工具区 
	private HashMap<String, String> mMenuConfig; 
	private Context mContext;
	
	public Menu(Context context) {
		this.mContext = context;
		init();
	}

	private void init() {
		Configuration config = Configuration.getInstance(mContext);
		mMenuConfig = config.getEngineStyleConfig();
		mMenuButton = new MenuButton(mContext);
	}

	/**
	 * 创建菜单控件
	 */
	public RadioGroup createMenu() {
		mButtonViews = mMenuButton.createButtons(); // 创建菜单按钮
		RadioGroup ret;
		if (mButtonViews == null || mButtonViews.size() < 1) {
			ret = null;
		} else {
			mModuleViewIdMap = new HashMap<String, Integer>();
			int menuBgID = android.R.color.black;
			try {
				// A missing key or resource makes the lookup throw, in which case the black color
				// set above stays as the background.
				menuBgID = Utilities.getResourceID(mContext, "drawable",
						mMenuConfig.get("menu-background"));
			} catch (Exception e) {
			}
			mMenuBar = new RadioGroup(mContext);
			mMenuBar.setBackgroundResource(menuBgID);
			mMenuBar.setOrientation(RadioGroup.HORIZONTAL);
			for (View view : mButtonViews) {
				mMenuBar.addView(view);
				MenuButtonBean buttonBean = (MenuButtonBean) view.getTag();
				if (buttonBean != null) {
					// Buttons without a bean tag are still added to the bar but cannot be selected
					// by module name.
					mModuleViewIdMap.put(buttonBean.getModule(), view.getId());
				}
			}
			// The first button's module becomes current, matching the button MainActivity checks
			// first.
			mCurrentModule = ((MenuButtonBean) mButtonViews.get(0).getTag()).getModule();
			ret = mMenuBar;
		}
		return ret;
	}

	/**
	 * 设置某个按钮的选中状态
	 */
	public void setButtonCheckedByModule(String module){
		if (!Utilities.isEmptyAsString(module)) {
			// Requires createMenu to have built the map; an unknown module leaves the selection
			// unchanged.
			if(mModuleViewIdMap.containsKey(module)){
				int id = mModuleViewIdMap.get(module);
				if (id > 0) {
					mCurrentModule = module;
					// check fires the checked-change listener set on that button, so this also
					// switches the displayed module.
					mMenuBar.check(id);
				}
			}
		}
	}
	
	public void setCurrentModule(String module) {
		this.mCurrentModule = module;
	}

	/**
	 * 获取当前显示的模块类名
	 */
	public String getCurrentModule() {
		return mCurrentModule;
	}

	public RadioGroup getMenuBar() {
		return mMenuBar;
	}

	public List<View> getButtonViews() {
		return mButtonViews;
	}

	public HashMap<String, Integer> getModuleViewIdMap() {
		return mModuleViewIdMap;
	}
}
