/*
 * Holds app-wide quote display settings in static fields: the rise and fall colors, a list of
 * theme plans and the index of the active plan. initThemePlan builds a blue and a red ThemePlan,
 * each with a theme color and drawable resource IDs looked up by name, and appends them in that
 * order. getCurrentTheme then returns the plan at sCurThemeIndex. initThemePlan has to run before
 * getCurrentTheme can return anything but null.
 */
package com.jalvirex.aqf.info.utils;

import android.content.Context;

import com.jalvirex.adf.tools.Utilities;
import com.jalvirex.aqf.info.beans.ThemePlan;

import java.util.ArrayList;

/**
 * 行情主题配置，初始化各主题的颜色和资源文件
 */
public class QuotationConfigUtils {

	// 行情涨的颜色
	public static String sPriceUpColor = "#f13e00";
	// 行情跌的颜色
	public static String sPriceDownColor = "#33cc00";

	//当前主题序号,默认该值为0,表示第一个主题,对应sThemePlans索引
	public static int sCurThemeIndex = 0;
	/**
	 * Filled only by initThemePlan, with blue at index 0 and red at index 1; each call appends two
	 * more plans instead of replacing them, so the first two indices keep their meaning.
	 */
	public static ArrayList<ThemePlan> sThemePlans = new ArrayList<ThemePlan>();
	

	/**
	 * Needs a Context for Utilities.getResourceID, which resolves each drawable by its name. The
	 * blue and red sections differ only in the theme_blue_ or theme_red_ name prefix, the plan
	 * name and the theme color, so a drawable added to one theme must also be named and set in the
	 * other.
	 */
	public static void initThemePlan(Context context) {
		//------------------------------蓝色主题----------------------------------------
		ThemePlan bluePlan = new ThemePlan();

		bluePlan.setThemePlanName("blue_theme");

		bluePlan.setThemeColor("#009be7");

		bluePlan.setArrowUpImgResourcesId(Utilities.getResourceID(context, "drawable",
				"theme_blue_common_functionbar_arrow_up"));
		bluePlan.setArrowDownImgResourcesId(Utilities.getResourceID(context, "drawable",
				"theme_blue_common_functionbar_arrow_down"));

		bluePlan.setAddOptionalBigImgResourcesId(Utilities.getResourceID(context, "drawable",
				"theme_blue_add_zxg_big"));
		bluePlan.setAddOptionalSmallImgResourcesId(Utilities.getResourceID(context, "drawable",
				"theme_blue_add_zxg"));
		bluePlan.setDeleteOptionalSmallImgResourcesId(Utilities.getResourceID(context, "drawable",
				"theme_blue_unadd_zxg"));

		bluePlan.setRadioBgResourcesId(Utilities.getResourceID(context, "drawable",
				"theme_blue_selector_radiobutton_threeline_bg"));
		// Even the radio text color selector is looked up under the drawable type, like every
		// other entry here.
		bluePlan.setRadioTextResourcesId(Utilities.getResourceID(context, "drawable",
				"theme_blue_selector_radiobutton_textcolor"));
		bluePlan.setRefreshResourcesId(Utilities.getResourceID(context, "drawable",
				"theme_blue_price_refresh_progressbar_drawable"));
		
		bluePlan.setCornnerBorderLineResourcesId(Utilities.getResourceID(context, "drawable", "theme_blue_cornner_borderline"));
		bluePlan.setCornnerBorderLineSolidResourcesId(Utilities.getResourceID(context, "drawable", "theme_blue_cornner_borderline_solid"));
		
		bluePlan.setCornnerSolidResourcesId(Utilities.getResourceID(context, "drawable", "theme_blue_cornner_solid"));
		
		bluePlan.setCancelImgResourcesId(Utilities.getResourceID(context, "drawable",
                "theme_blue_cancel"));
		
		bluePlan.setSelectImgResourcesId(Utilities.getResourceID(context, "drawable",
                "theme_blue_select"));
		
		bluePlan.setSelectLvBgResourcesId(Utilities.getResourceID(context, "drawable",
                "theme_blue_selector_ndo_target_contract_lv_item_bg"));
		bluePlan.setSelectLvTcResourcesId(Utilities.getResourceID(context, "drawable",
                "theme_blue_selector_ndo_target_contract_lv_item_tc"));
		
		// Added first, so blue is the plan for the default sCurThemeIndex of 0.
		sThemePlans.add(bluePlan);

		//------------------------------红色主题----------------------------------------
		ThemePlan redPlan = new ThemePlan();

		redPlan.setThemePlanName("red_theme");

		redPlan.setThemeColor("#d70b17");

		redPlan.setArrowUpImgResourcesId(Utilities.getResourceID(context, "drawable",
				"theme_red_common_functionbar_arrow_up"));
		redPlan.setArrowDownImgResourcesId(Utilities.getResourceID(context, "drawable",
				"theme_red_common_functionbar_arrow_down"));

		redPlan.setAddOptionalBigImgResourcesId(Utilities.getResourceID(context, "drawable",
				"theme_red_add_zxg_big"));
		redPlan.setAddOptionalSmallImgResourcesId(Utilities.getResourceID(context, "drawable",
				"theme_red_add_zxg"));
		redPlan.setDeleteOptionalSmallImgResourcesId(Utilities.getResourceID(context, "drawable",
				"theme_red_unadd_zxg"));

		redPlan.setRadioBgResourcesId(Utilities.getResourceID(context, "drawable",
				"theme_red_selector_radiobutton_threeline_bg"));
		redPlan.setRadioTextResourcesId(Utilities.getResourceID(context, "drawable",
				"theme_red_selector_radiobutton_textcolor"));
		redPlan.setRefreshResourcesId(Utilities.getResourceID(context, "drawable",
				"theme_red_price_refresh_progressbar_drawable"));
		
		redPlan.setCornnerBorderLineResourcesId(Utilities.getResourceID(context, "drawable", "theme_red_cornner_borderline"));
		redPlan.setCornnerBorderLineSolidResourcesId(Utilities.getResourceID(context, "drawable", "theme_red_cornner_borderline_solid"));
		
		redPlan.setCornnerSolidResourcesId(Utilities.getResourceID(context, "drawable", "theme_red_cornner_solid"));

        redPlan.setCancelImgResourcesId(Utilities.getResourceID(context, "drawable",
                "theme_red_cancel"));
    
        redPlan.setSelectImgResourcesId(Utilities.getResourceID(context, "drawable",
                "theme_red_select"));
        
        redPlan.setSelectLvBgResourcesId(Utilities.getResourceID(context, "drawable",
                "theme_red_selector_ndo_target_contract_lv_item_bg"));
        redPlan.setSelectLvTcResourcesId(Utilities.getResourceID(context, "drawable",
                "theme_red_selector_ndo_target_contract_lv_item_tc"));
		
		// Red ends up at index 1, so setting sCurThemeIndex to 1 selects it.
		sThemePlans.add(redPlan);
	}
	
	public static ThemePlan getCurrentTheme() {
		// Returns null before initThemePlan runs or when sCurThemeIndex is past the end of the
		// list, so callers must check the result.
		if(sThemePlans.size() > sCurThemeIndex) {
			return sThemePlans.get(sCurThemeIndex);
		} else {
			return null;
		}
	}

}
