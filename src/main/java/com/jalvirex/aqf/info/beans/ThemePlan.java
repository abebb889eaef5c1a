/*
 * Groups the look of one theme: a plan name, a color string, and int resource ids for several
 * parts of the UI. These cover list-item backgrounds and text, selection marks, add and delete
 * watchlist icons, rise and fall arrows, the rounded borders and fills of radio buttons, and the
 * refresh and cancel buttons. The class has no logic of its own: a caller fills one plan through
 * the setters, and readers fetch each id through the matching getter. The values do not depend on
 * one another, so any subset can be set.
 */
package com.jalvirex.aqf.info.beans;

/**
 * 主题方案
 */
public class ThemePlan {
	/**
	 * Name and color are held as strings. The color is not parsed here, so its format is up to
	 * whoever sets and reads it.
	 */
	private String mThemePlanName;// 主题方案名称
	private String mThemeColor;// 主题颜色
	/**
	 * Every resource id below is a plain int that stays 0 until its setter is called, so a plan
	 * built without one returns 0 for that slot.
	 */
	private int selectImgResourcesId;// 主题方案下的叉叉选择资源id
	private int selectLvBgResourcesId;// 主题方案下的listview 条目的背景资源id
	private int selectLvTcResourcesId;// 主题方案下的listview 条目的字体颜色资源id

	private int addOptionalSmallImgResourcesId;// 整体增加自选图标
	private int deleteOptionalSmallImgResourcesId;// 整体删除自选图标
	private int addOptionalBigImgResourcesId;// 未有自选项，增加自选图标

	private int arrowUpImgResourcesId;// 涨跌幅度指示图标:向上
	private int arrowDownImgResourcesId;// 涨跌幅度指示图标:向下

	private int radioBgResourcesId;// 页面中各圆角矩形、方形或不规则形状边框图

	private int radioTextResourcesId;// 单选按钮文字图

	private int cornnerBorderLineResourcesId;// 单选按钮圆角边框线

	private int cornnerBorderLineSolidResourcesId;// 单选按钮圆角边框颜色

	private int cornnerSolidResourcesId;// 单选按钮圆角颜色

	private int refreshResourcesId;// 分时图像刷新按钮图

	private int cancelImgResourcesId; // 取消按钮

	

	public int getCancelImgResourcesId() {
		return cancelImgResourcesId;
	}

	public void setCancelImgResourcesId(int cancelImgResourcesId) {
		this.cancelImgResourcesId = cancelImgResourcesId;
	}

	/**
	 * cornnerSolid, cornnerBorderLineSolid and cornnerBorderLine are three separate ids that a
	 * rounded radio button may combine. Nothing here ties them together.
	 */
	public int getCornnerSolidResourcesId() {
		return cornnerSolidResourcesId;
	}

	public void setCornnerSolidResourcesId(int cornnerSolidResourcesId) {
		this.cornnerSolidResourcesId = cornnerSolidResourcesId;
	}

	public int getCornnerBorderLineSolidResourcesId() {
		return cornnerBorderLineSolidResourcesId;
	}

	/**
	 * Each setter overwrites the stored id without checking that it names a real resource.
	 */
	public void setCornnerBorderLineSolidResourcesId(
			int cornnerBorderLineSolidResourcesId) {
		this.cornnerBorderLineSolidResourcesId = cornnerBorderLineSolidResourcesId;
	}

	public int getCornnerBorderLineResourcesId() {
		return cornnerBorderLineResourcesId;
	}

	public void setCornnerBorderLineResourcesId(
			int cornnerBorderLineResourcesId) {
		this.cornnerBorderLineResourcesId = cornnerBorderLineResourcesId;
	}

	public int getRefreshResourcesId() {
		return refreshResourcesId;
	}

	public void setRefreshResourcesId(int refreshResourcesId) {
		this.refreshResourcesId = refreshResourcesId;
	}

	public int getRadioBgResourcesId() {
		return radioBgResourcesId;
	}

	public void setRadioBgResourcesId(int radioBgResourcesId) {
		this.radioBgResourcesId = radioBgResourcesId;
	}

	public int getRadioTextResourcesId() {
		return radioTextResourcesId;
	}

	public void setRadioTextResourcesId(int radioTextResourcesId) {
		this.radioTextResourcesId = radioTextResourcesId;
	}

	public int getAddOptionalSmallImgResourcesId() {
		return addOptionalSmallImgResourcesId;
	}

	public void setAddOptionalSmallImgResourcesId(
			int addOptionalSmallImgResourcesId) {
		this.addOptionalSmallImgResourcesId = addOptionalSmallImgResourcesId;
	}

	public int getDeleteOptionalSmallImgResourcesId() {
		return deleteOptionalSmallImgResourcesId;
	}

	public void setDeleteOptionalSmallImgResourcesId(
			int deleteOptionalSmallImgResourcesId) {
		this.deleteOptionalSmallImgResourcesId = deleteOptionalSmallImgResourcesId;
	}

	public int getAddOptionalBigImgResourcesId() {
		return addOptionalBigImgResourcesId;
	}

	public void setAddOptionalBigImgResourcesId(int addOptionalBigImgResourcesId) {
		this.addOptionalBigImgResourcesId = addOptionalBigImgResourcesId;
	}

	/**
	 * The up and down arrow ids are stored apart, so a theme may use different images for rise and
	 * fall or the same one for both.
	 */
	public int getArrowUpImgResourcesId() {
		return arrowUpImgResourcesId;
	}

	public void setArrowUpImgResourcesId(int arrowUpImgResourcesId) {
		this.arrowUpImgResourcesId = arrowUpImgResourcesId;
	}

	public int getArrowDownImgResourcesId() {
		return arrowDownImgResourcesId;
	}

	public void setArrowDownImgResourcesId(int arrowDownImgResourcesId) {
		this.arrowDownImgResourcesId = arrowDownImgResourcesId;
	}

	/**
	 * The name and color accessors drop the m prefix used by their fields.
	 */
	public String getThemePlanName() {
		return mThemePlanName;
	}

	/**
	 * Stores the value as given; a null name is accepted and returned as null.
	 */
	public void setThemePlanName(String themePlanName) {
		this.mThemePlanName = themePlanName;
	}

	public String getThemeColor() {
		return mThemeColor;
	}

	public void setThemeColor(String themeColor) {
		this.mThemeColor = themeColor;
	}

	public int getSelectImgResourcesId() {
		return selectImgResourcesId;
	}

	public void setSelectImgResourcesId(int selectImgResourcesId) {
		this.selectImgResourcesId = selectImgResourcesId;
	}

	public int getSelectLvBgResourcesId() {
		return selectLvBgResourcesId;
	}

	public void setSelectLvBgResourcesId(int selectLvBgResourcesId) {
		this.selectLvBgResourcesId = selectLvBgResourcesId;
	}

	public int getSelectLvTcResourcesId() {
		return selectLvTcResourcesId;
	}

	public void setSelectLvTcResourcesId(int selectLvTcResourcesId) {
		this.selectLvTcResourcesId = selectLvTcResourcesId;
	}

}
