/*
 * Turns the configured menu definitions into button views for the menu bar. The constructor reads
 * the engine style settings and the sorted list of MenuButtonBean entries. createButtons then
 * makes a RadioButton for each type 1 entry and an ImageView for each type 2 entry, picking icon
 * and text color resources by the current theme ("0" or "1"). It tags each view with its bean so
 * later code can find its module. Failed resource lookups are logged or fall back to defaults
 * instead of stopping the build, and a button whose setup throws is left out of the list.
 */
package com.jalvirex.android.app_engine.engine;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.jalvirex.adf.log.Logger;
import com.jalvirex.adf.tools.Utilities;
import com.jalvirex.android.app_engine.beans.MenuButtonBean;
import com.jalvirex.android.app_engine.config.Configuration;
import com.jalvirex.android.app_engine.utils.CommonUtil;
import com.jalvirex.android.base.theme.ThemeManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * 用于处理菜单按钮事件
 */
public class MenuButton {
	private List<MenuButtonBean> mButtonConfigs; // 当前窗体中所有的菜单项
	private HashMap<String, String> mMenuConfig; // 菜单样式配置
	private Context mContext;

	public MenuButton(Context context) {
		this.mContext = context;
		init();
	}

	private void init() {
		Configuration config = Configuration.getInstance(mContext);
		mMenuConfig = config.getEngineStyleConfig();
		mButtonConfigs = config.getMenuDefineConfig();
		// Sorting by the beans' natural order fixes the left-to-right order of the buttons, and so
		// which one is first and checked by default.
		Collections.sort(mButtonConfigs);
	}

	/**
	 * 创建菜单按钮
	 */
	public List<View> createButtons() {
		List<MenuButtonBean> buttonConfigs = mButtonConfigs;
		String Theme = ThemeManager.getInstance(mContext).getCurrentTheme();
		List<View> ret;
		if (buttonConfigs == null || buttonConfigs.size() < 1) {
			ret = null;
		} else {
			ret = new ArrayList<View>(buttonConfigs.size());
			RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(
					0, RadioGroup.LayoutParams.FILL_PARENT, 1); // 布局，均分
			int buttonBGID = android.R.color.darker_gray;
			try {
				buttonBGID = Utilities.getResourceID(mContext, "drawable",
						mMenuConfig.get("button-background"));
			} catch (Exception e) {
			}
			// Stays 0 when the theme is neither "0" nor "1", and then setting the text color below
			// fails and is only logged.
			int textColorID = 0;
			try {
				if(Theme.equals("0")){
					textColorID = Utilities.getResourceID(mContext, "drawable",
							mMenuConfig.get("button-text-color"));//字体颜色
				}else if(Theme.equals("1")){
					textColorID = Utilities.getResourceID(mContext, "drawable",
							mMenuConfig.get("button-text-color_r"));
				}
			} catch (Exception e) {
				
				// Any failed lookup for the text color falls back to white.
				textColorID = android.R.color.white;
			}
			// Ids start at 100000 and rise by one per created view, so three entries get 100000,
			// 100001 and 100002; an id is used up even when a later step for that view throws.
			int viewID = 100000;
			Resources res = mContext.getResources();
			for (final MenuButtonBean buttonProperty : buttonConfigs) {
				if (1 == buttonProperty
						.getButtonType()) { // Button标签
					RadioButton button = new RadioButton(mContext);
					try {
						button.setId(viewID++);
						button.setText(buttonProperty.getText()); //按钮标签文字
						button.setTextSize(12);
						button.setGravity(Gravity.CENTER_HORIZONTAL);
						button.setLayoutParams(layoutParams);
						// The transparent button drawable hides the radio circle, leaving only the
						// icon and the text.
						button.setButtonDrawable(android.R.color.transparent); //将RadioButton前面的单选按钮的背景设为透明色
						button.setPadding(0, CommonUtil.dip2px(mContext, 7), 0,
								0);
						button.setTextScaleX(1);
						Log.i("MenuButton", "----in createButtons--Theme--> "+Theme);
                        int iconID = 0;

                        if(Theme.equals("0")){
                            if (buttonProperty.getIconSelectorResName() != null) {
                                iconID = Utilities.getResourceID(mContext,"drawable",
                                        buttonProperty.getIconSelectorResName());
                            }
                        }else if(Theme.equals("1")){
                            if (buttonProperty.getIconSelectorResName() != null) {
                                iconID = Utilities.getResourceID(mContext, "drawable",
                                        buttonProperty.getIconSelectorResNameRed());
                            }
                        }
						try {
                            // With iconID still 0, getDrawable throws NotFoundException, which is
                            // logged below, and the button is kept without an icon.
                            Drawable iconDrawable = res.getDrawable(iconID);
                            iconDrawable
                                    .setBounds(
                                            0,
                                            CommonUtil
                                                    .dip2px(mContext,
                                                            15),
                                            iconDrawable
                                                    .getIntrinsicWidth(),
                                            iconDrawable
                                                    .getIntrinsicHeight() - 5);
                            button.setCompoundDrawables(null, iconDrawable,
                                    null, null);
                            // This call sets the drawable's bounds to its intrinsic size, so that
                            // size, not the bounds set just above, is what gets drawn.
                            button.setCompoundDrawablesWithIntrinsicBounds(
                                    null, iconDrawable, null, null);
                        } catch (Resources.NotFoundException ex) {
                            Logger.info(MenuButton.class, "配置的菜单按钮的图标资源未找到："
                                    + ex.getMessage());
                        } catch (Exception e) {
                            Logger.info(MenuButton.class, "配置的菜单按钮的图标资源错误："
                                    + e.getMessage());
                        }
						try {
							button.setTextColor(res.getColorStateList(textColorID));
						} catch (Resources.NotFoundException e) {
							Logger.info(MenuButton.class, "配置的菜单按钮的字体颜色资源未找到："
									+ e.getMessage());
						} catch (Exception e) {
							Logger.info(MenuButton.class, "配置的菜单按钮的字体颜色资源错误："
									+ e.getMessage());
						}
						// A non-positive id from the lookup leaves the button's default background
						// in place.
						if (buttonBGID > 0) {
							button.setBackgroundResource(buttonBGID);
						}
						button.setTag(buttonProperty);
						// Visibility 0 in the configuration hides the button with GONE, so it
						// takes no space in the bar.
						if (0 == buttonProperty.getVisibility()) {
							button.setVisibility(View.GONE);
						}
						ret.add(button);
					} catch (Exception e) {
						Logger.info(MenuButton.class, "配置的菜单按钮值存在错误："
								+ e.getMessage());
					}
				} else if (2 == buttonProperty
						.getButtonType()) { // Image标签
					ImageView button = new ImageView(mContext);
					try {
						button.setId(viewID++);
						button.setLayoutParams(layoutParams);
						Log.i("MenuButton", "----in createButtons--Theme--> "+Theme);
                        int iconID = 0;

                        if(Theme.equals("0")){
                            if (buttonProperty.getIconSelectorResName() != null) {
                                iconID = Utilities.getResourceID(mContext,"drawable",
                                        buttonProperty.getIconSelectorResName());
                            }
                        }else if(Theme.equals("1")){
                            if (buttonProperty.getIconSelectorResName() != null) {
                                iconID = Utilities.getResourceID(mContext, "drawable",
                                        buttonProperty.getIconSelectorResNameRed());
                            }
                        }
						button.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
						// With no icon resolved, getDrawable throws here and the catch below
						// leaves this image button out of the list.
						button.setImageDrawable(res.getDrawable(iconID)); //图标设置
						button.setBackgroundResource(buttonBGID); //菜单按钮背景色设置
						button.setTag(buttonProperty);							
						ret.add(button);
					} catch (Exception e) {
						Logger.info(MenuButton.class, "配置的菜单按钮值存在错误："
								+ e.getMessage());
					}
				}
			}
		}
		return ret;
	}
}
