package com.jalvirex.android.app_engine.beans;

/**
 * engine_module_define.xml中的一个模块：ID、类名、类型、类别(0 菜单页签，2 独立Activity)
 */
public class ModuleBean {

	/**
	 * Module id as written in engine_module_define.xml.
	 */
	private String id;
	private short type;
	private String cls;
	/**
	 * 0 means a menu tab page, 2 a standalone Activity.
	 */
	private short category;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setType(short type) {
		this.type = type;
	}

	public String getCls() {
		return cls;
	}

	public void setCls(String cls) {
		this.cls = cls;
	}

	public short getCategory() {
		return category;
	}

	public void setCategory(short category) {
		this.category = category;
	}
}
