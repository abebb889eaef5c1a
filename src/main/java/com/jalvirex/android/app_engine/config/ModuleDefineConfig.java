/*
 * Loads module definitions from the engine_module_define XML resource into a map of ModuleBean
 * keyed by module id, and at the same time fills a map from each module's class to its id. The
 * constructor resolves the resource id once. parseModuleDefine walks the pull-parser events: it
 * opens a bean at each module start tag, fills it from the id, type, class and category child
 * tags, and stores it at the module end tag. getModuleNameClassMap has entries only after a parse,
 * and repeated parses add to the same map.
 */
package com.jalvirex.android.app_engine.config;

import android.content.Context;
import android.content.res.Resources;

import com.jalvirex.adf.log.Logger;
import com.jalvirex.adf.tools.Utilities;
import com.jalvirex.android.app_engine.beans.ModuleBean;
import com.jalvirex.android.app_engine.utils.CommonUtil;

import java.io.IOException;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 模块定义配置源<br>
 */
public class ModuleDefineConfig {

	public static final String TAG_MODULE = "module";
	public static final String TAG_ID = "id";
	public static final String TAG_CLASS = "class";
	public static final String TAG_TYPE = "type";
	public static final String TAG_CATEGORY = "category";
	public static final String MODULE_MAIN = "main-activity";
	public static final String MODULE_LEFT_MENU = "left-menu";
	public static final String MODULE_RIGHT_MENU = "right-menu";
	private static final String RES_NAME_MODULE_CONFIG = "engine_module_define";
	private Context mContext;
	private int mModuleConfigResId;
	private HashMap<String, String> mModuleNameClassMap;

	protected ModuleDefineConfig(Context context) {
		mContext = context;
		mModuleNameClassMap = new HashMap<String, String>();
		mModuleConfigResId = Utilities.getResourceID(context, "xml", RES_NAME_MODULE_CONFIG);
	}

	public HashMap<String, ModuleBean> parseModuleDefine() {
		HashMap<String, ModuleBean> data = new HashMap<String, ModuleBean>();
		XmlPullParser xmlParser = null;
		try {
			// If the resource cannot be found, NotFoundException is logged, the parser stays null
			// and an empty map is returned.
			xmlParser = mContext.getResources().getXml(mModuleConfigResId);
		} catch (Resources.NotFoundException e) {
			Logger.info(Configuration.class, "菜单按钮配置文件不存在");
		}
		if (xmlParser != null) {
			try {
				xmlParser.next();
				int eventType = xmlParser.getEventType();
				ModuleBean bean = null;
				while (XmlPullParser.END_DOCUMENT != eventType) {
					switch (eventType) {
					case XmlPullParser.START_TAG:
						String tagName = xmlParser.getName();
						// Tag names match ignoring case. A module tag starts a fresh bean and
						// drops any bean not yet closed, and child tags outside a module are
						// ignored because bean is null.
						if (tagName.equalsIgnoreCase(TAG_MODULE)) { // 说明是模块节点
							bean = new ModuleBean();
						} else {
							if (bean != null) { // 说明已经开始读取模块了
								if (tagName.equalsIgnoreCase(TAG_ID)) {
									try {
										// nextText consumes the element's text and leaves the
										// parser on its end tag, so the next() at the bottom of
										// the loop moves past it. A failure is logged and the
										// field stays unset.
										bean.setId(clearString(xmlParser.nextText()));
									} catch (XmlPullParserException e) {
										if (e != null) {
											Logger.info(MenuDefineConfig.class, e.getMessage());
										}
									} catch (IOException e) {
										if (e != null) {
											Logger.info(MenuDefineConfig.class, e.getMessage());
										}
									}
								} else if (tagName.equalsIgnoreCase(TAG_TYPE)) {
									try {
										// The cleaned text must parse as a short, so 2 gives type
										// 2, while abc is logged and leaves type unset with the
										// bean still kept.
										bean.setType(Short.valueOf(clearString(xmlParser.nextText())));
									} catch (NumberFormatException e) {
										Logger.info(MenuDefineConfig.class, "位置格式错误，应该为short类型");
									} catch (XmlPullParserException e) {
										if (e != null) {
											Logger.info(MenuDefineConfig.class, e.getMessage());
										}
									} catch (IOException e) {
										if (e != null) {
											Logger.info(MenuDefineConfig.class, e.getMessage());
										}
									}
								} else if (tagName.equalsIgnoreCase(TAG_CLASS)) {
									try {
										bean.setCls(clearString(xmlParser.nextText()));
									} catch (XmlPullParserException e) {
										if (e != null) {
											Logger.info(MenuDefineConfig.class, e.getMessage());
										}
									} catch (IOException e) {
										if (e != null) {
											Logger.info(MenuDefineConfig.class, e.getMessage());
										}
									}
								} else if (tagName.equalsIgnoreCase(TAG_CATEGORY)) {
									try {
										bean.setCategory(Short.valueOf(clearString(xmlParser.nextText())));
									} catch (NumberFormatException e) {
										Logger.info(MenuDefineConfig.class, "位置格式错误，应该为short类型");
									} catch (XmlPullParserException e) {
										if (e != null) {
											Logger.info(MenuDefineConfig.class, e.getMessage());
										}
									} catch (IOException e) {
										if (e != null) {
											Logger.info(MenuDefineConfig.class, e.getMessage());
										}
									}
								} 
							}
						}
						break;
					case XmlPullParser.END_TAG: {
						String endTag = xmlParser.getName();
						// A later module with the same id replaces the earlier one in data, and a
						// later module with the same class overwrites that class's id in the name
						// map.
						if (endTag.equalsIgnoreCase(TAG_MODULE) && bean != null) { // 读取到模块的结束标签
							data.put(bean.getId(), bean);
							mModuleNameClassMap.put(bean.getCls(), bean.getId());
							bean = null;
						}
						break;
					}
					}
					eventType = xmlParser.next();
				}
			} catch (XmlPullParserException e) {
				// 解析出错
				Logger.info(Configuration.class, "解析模块定义配置异常：" + e.getMessage());
			} catch (IOException e) {
				// 解析出错
				Logger.info(Configuration.class, "解析模块定义配置异常：" + e.getMessage());
			}
		}
		// On a parse exception the loop stops, but modules closed before the error stay in the
		// returned map.
		return data;
	}
	
	/**
	 * Returns the field itself, so callers also see entries that later parses add.
	 */
	public HashMap<String, String> getModuleNameClassMap() {
		return mModuleNameClassMap;
	}

	private String clearString(String text) {
		return CommonUtil.clearString(text);
	}
}
