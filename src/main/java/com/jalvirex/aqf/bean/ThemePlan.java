/*
 * Bundles one UI theme: its name, a color value kept as a String, and Android resource ids for the
 * refresh button, watchlist icons and rows, bottom tabs, depth-chart arrows, rounded and plain
 * borders and the group-management icon. It is a plain mutable holder with no logic; callers fill
 * it through the setters and views read the ids back through the getters. Nothing here checks that
 * an id has been set or that the ids of one theme belong together.
 */
package com.jalvirex.aqf.bean;

public class ThemePlan {
    /**
     * Prefixed with m unlike the other fields; its accessors drop the prefix and are named
     * getThemePlanName and setThemePlanName.
     */
    private String mThemePlanName;//主题风格名称
    /**
     * Stored exactly as given; this class never parses it into a color int, so its format is
     * whatever the caller supplies.
     */
    private String mThemeColor;//主题风格色值

    /**
     * Each int id below stays 0 until its setter runs, and 0 is Android's null resource id, so an
     * unset entry reads back as 0 rather than as an id from some other theme.
     */
    private int refreshResourcesId;//股市区域前刷新按钮
    private int selectImgResourcesId;//我的自选前选择器
    private int addOptionalSmallImgResourcesId;//我的自选小添加自选
    private int deleteOptionalSmallImgResourcesId;//我的自选小删除自选

    private int addOptionalBigImgResourcesId;//我的自选大添加自选
    private int selectLvBgResourcesId;//我的自选区条目背景
    private int selectLvTcResourcesId;//我的自选区条目字体

    private int radioBgResourcesId;//底部列表背景
    private int radioTextResourcesId;//底部列表字体

    private int arrowUpImgResourcesId;//股票详情深度图选中背景
    private int arrowDownImgResourcesId;//股票详情深度图未选中背景

    private int cornnerSolidResourcesId;//圆角边框
    private int cornnerBorderLineResourcesId;//圆角边框外线

    private int cornnerBorderLineSolidResourcesId;//圆角边框，有背景

    private int cancelImgResourcesId;//分组管理删除添加图案

    private int noCornnerBorderLineResourcesId;//无边框背景

    /**
     * Getters return the stored id unchanged; the class never looks a resource up, so the caller
     * resolves the id against its own Resources.
     */
    public int getNoCornnerBorderLineResourcesId() {
        return noCornnerBorderLineResourcesId;
    }

    public void setNoCornnerBorderLineResourcesId(int noCornnerBorderLineResourcesId) {
        this.noCornnerBorderLineResourcesId = noCornnerBorderLineResourcesId;
    }

    public int getCancelImgResourcesId() {
        return cancelImgResourcesId;
    }

    public void setCancelImgResourcesId(int cancelImgResourcesId) {
        this.cancelImgResourcesId = cancelImgResourcesId;
    }

    /**
     * The accessor names keep the field's cornner spelling, so renaming the field means renaming
     * both the getter and the setter to match.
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

    public void setCornnerBorderLineSolidResourcesId(int cornnerBorderLineSolidResourcesId) {
        this.cornnerBorderLineSolidResourcesId = cornnerBorderLineSolidResourcesId;
    }

    public int getCornnerBorderLineResourcesId() {
        return cornnerBorderLineResourcesId;
    }

    public void setCornnerBorderLineResourcesId(int cornnerBorderLineResourcesId) {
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

    public void setAddOptionalSmallImgResourcesId(int addOptionalSmallImgResourcesId) {
        this.addOptionalSmallImgResourcesId = addOptionalSmallImgResourcesId;
    }

    public int getDeleteOptionalSmallImgResourcesId() {
        return deleteOptionalSmallImgResourcesId;
    }

    public void setDeleteOptionalSmallImgResourcesId(int deleteOptionalSmallImgResourcesId) {
        this.deleteOptionalSmallImgResourcesId = deleteOptionalSmallImgResourcesId;
    }

    public int getAddOptionalBigImgResourcesId() {
        return addOptionalBigImgResourcesId;
    }

    public void setAddOptionalBigImgResourcesId(int addOptionalBigImgResourcesId) {
        this.addOptionalBigImgResourcesId = addOptionalBigImgResourcesId;
    }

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
     * Returns null until setThemePlanName runs, because no constructor fills the name.
     */
    public String getThemePlanName() {
        return mThemePlanName;
    }

    /**
     * Has no null or empty check; any String, including null, replaces the current name.
     */
    public void setThemePlanName(String themePlanName) {
        mThemePlanName = themePlanName;
    }

    /**
     * Same default as the name: null until setThemeColor is called.
     */
    public String getThemeColor() {
        return mThemeColor;
    }

    public void setThemeColor(String themeColor) {
        mThemeColor = themeColor;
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
