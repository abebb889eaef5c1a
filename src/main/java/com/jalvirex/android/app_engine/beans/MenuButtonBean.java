/*
 * Holds one bottom-menu button definition, filled field by field through setters, for example by
 * MenuDefineConfig while it reads XML. Unset fields keep their defaults: position 0, button type
 * 1, visibility 0 and empty strings. Buttons order by position through compareTo.
 */
package com.jalvirex.android.app_engine.beans;

/**
 * 底菜单按钮Bean
 */
public class MenuButtonBean implements Comparable<MenuButtonBean>{

    // 位置
    private short position=0;

    // 按钮类型
    private short buttonType=1;

    // 菜单文字
    private String text="";

    // 设置选择器图标资源名称
    private String iconSelectorResName="";

    //点红样式-图标配置
    private String iconSelectorResNameRed="";
    //所属模块
    private String module = "";
    //是否隐藏
    private short visibility = 0;
    
    public String getIconSelectorResNameRed() {
		return iconSelectorResNameRed;
	}

	public void setIconSelectorResNameRed(String iconSelectorResNameRed) {
		this.iconSelectorResNameRed = iconSelectorResNameRed;
	}

	public short getVisibility() {
		return visibility;
	}

	public void setVisibility(short visibility) {
		this.visibility = visibility;
	}

	public String getModule() {
		return module;
	}

	public void setModule(String module) {
		this.module = module;
	}

	public short getPosition() {
        return position;
    }

    public void setPosition(short position) {
        this.position = position;
    }

    public short getButtonType() {
        return buttonType;
    }

    public void setButtonType(short buttonType) {
        this.buttonType = buttonType;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getIconSelectorResName() {
        return iconSelectorResName;
    }

    public void setIconSelectorResName(String iconSelectorResName) {
        this.iconSelectorResName = iconSelectorResName;
    }

    /**
     * Both shorts are widened to int before subtracting, so the result cannot overflow. Position 2
     * against 5 gives -3, which sorts ascending. Equal positions compare as 0.
     */
    @Override
    public int compareTo(MenuButtonBean menuButtonBean) {
        return (this.position - menuButtonBean.getPosition());
    }
}
