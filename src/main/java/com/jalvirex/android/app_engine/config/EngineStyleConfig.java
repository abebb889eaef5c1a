/*
 * Reads the "engine_style" XML resource into a string map of engine style settings. The
 * constructor resolves the resource ID once, and parseMenuStyleDefine walks the document with a
 * pull parser. For each recognised tag it stores that tag's cleaned text under the matching TAG_
 * constant. Tags match case-insensitively and regardless of nesting. A repeated tag overwrites the
 * earlier value, and unrecognised tags are skipped. If the resource is missing the map comes back
 * empty. A read error inside one tag drops only that value, while an error while advancing ends
 * parsing and returns what has been collected.
 */
package com.jalvirex.android.app_engine.config;

import android.content.Context;
import android.content.res.Resources;

import com.jalvirex.adf.log.Logger;
import com.jalvirex.adf.tools.Utilities;
import com.jalvirex.android.app_engine.utils.CommonUtil;

import java.io.IOException;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 框架配置, 可用于调整启动图、按钮样式等
 *
 */
public class EngineStyleConfig {

    private Context mContext;
    /**
     * Holds the ID of the "engine_style" resource in the "xml" resource type, looked up once at
     * construction.
     */
    private int mMenuStyleResId;
    
    /** 启动效果 */
    public static final String TAG_LAUNCH_STYLE = "launch-style";
    /** 滑动拦截 */
    public static final String TAG_ENABLE_HORIZONTAL_SLIDE_INTERCEPT = "enable-horizontal-slide-intercept";
    public static final String TAG_MENU_STYLE = "menu-style";
    public static final String TAG_MENU_BACKGROUND = "menu-background";
    public static final String TAG_BUTTON_BACKGROUND = "button-background";
    public static final String TAG_BUTTON_TEXT_COLOR = "button-text-color";
    public static final String TAG_BUTTON_TEXT_COLOR_RED = "button-text-color_r";
    public static final String TAG_MENU_TOP_LINE_COLOR = "menu-top-line-color";
    /** 启动图片的路径 */
    public static final String TAG_LAUNCH_IMG = "launch-img";
    
    private static final String RES_NAME_MENU_STYLE = "engine_style";



	protected EngineStyleConfig(Context context){
        mContext = context;
        mMenuStyleResId = Utilities.getResourceID(context,
            Configuration.RES_DIRECTORY, RES_NAME_MENU_STYLE);
	}
	
	/**
     * 获取配置中动态设置样式配置
     * 
     * @return 配置中动态设置样式Map
     */
    public  HashMap<String, String> parseMenuStyleDefine() {
    	// A fresh map is built on every call, so the caller owns the result.
    	HashMap<String, String> menuStyleConfig = new HashMap<String, String>();
        XmlPullParser parser = null;
        try {
            // Resources.getXml throws NotFoundException for an unknown ID. That exception is
            // caught here, the parser stays null, and the method returns an empty map.
            parser = mContext.getResources().getXml(mMenuStyleResId);
        } catch (Resources.NotFoundException e) {
            Logger.info(Configuration.class, "菜单样式配置文件不存在");
        }
        if (parser == null) {
            return menuStyleConfig;
        }
        try {
            // This advances past the initial START_DOCUMENT event, so the loop begins at the
            // document's first real event.
            parser.next();
            int eventType = parser.getEventType();
            while (XmlPullParser.END_DOCUMENT != eventType) {
                switch (eventType) {
                case XmlPullParser.START_DOCUMENT:
                    break;
                case XmlPullParser.START_TAG:
                    String temName = parser.getName();
                    // Matching ignores case, so "Menu-Background" also matches, but the value is
                    // always stored under the constant's own spelling. nextText returns the
                    // element's text and leaves the parser on its END_TAG.
                    if (temName.equalsIgnoreCase(TAG_MENU_BACKGROUND)) {
                        try {
                        	// If the text read fails, the key is simply not put, and callers see
                        	// it as absent rather than empty.
                        	menuStyleConfig.put(TAG_MENU_BACKGROUND ,clearString(parser.nextText()));
                        } catch (XmlPullParserException e) {
                            if (e != null) {
                                Logger.info(MenuDefineConfig.class, e.getMessage());
                            }
                        } catch (IOException e) {
                            if (e != null) {
                                Logger.info(MenuDefineConfig.class, e.getMessage());
                            }
                        }
                    } else if (temName.equalsIgnoreCase(TAG_BUTTON_BACKGROUND)) {
                        try {
                        	menuStyleConfig.put(TAG_BUTTON_BACKGROUND ,clearString(parser.nextText()));
                        } catch (XmlPullParserException e) {
                            if (e != null) {
                                Logger.info(MenuDefineConfig.class, e.getMessage());
                            }
                        } catch (IOException e) {
                            if (e != null) {
                                Logger.info(MenuDefineConfig.class, e.getMessage());
                            }
                        }
                    }else if(temName.equalsIgnoreCase(TAG_BUTTON_TEXT_COLOR)) {
                        try {
                        	menuStyleConfig.put(TAG_BUTTON_TEXT_COLOR ,clearString(parser.nextText()));
                        } catch (XmlPullParserException e) {
                            if (e != null) {
                                Logger.info(MenuDefineConfig.class, e.getMessage());
                            }
                        } catch (IOException e) {
                            if (e != null) {
                                Logger.info(MenuDefineConfig.class, e.getMessage());
                            }
                        }
                    }else if(temName.equalsIgnoreCase(TAG_BUTTON_TEXT_COLOR_RED)) {
                        try {
                            menuStyleConfig.put(TAG_BUTTON_TEXT_COLOR_RED,clearString(parser.nextText()));
                        } catch (XmlPullParserException e) {
                            if (e != null) {
                                Logger.info(MenuDefineConfig.class, e.getMessage());
                            }
                        } catch (IOException e) {
                            if (e != null) {
                                Logger.info(MenuDefineConfig.class, e.getMessage());
                            }
                        }
                    }else if(temName.equalsIgnoreCase(TAG_LAUNCH_IMG)) {
                        try {
                            menuStyleConfig.put(TAG_LAUNCH_IMG ,clearString(parser.nextText()));
                        } catch (XmlPullParserException e) {
                            if (e != null) {
                                Logger.info(MenuDefineConfig.class, e.getMessage());
                            }
                        } catch (IOException e) {
                            if (e != null) {
                                Logger.info(MenuDefineConfig.class, e.getMessage());
                            }
                        }
                    }else if(temName.equalsIgnoreCase(TAG_LAUNCH_STYLE)) {
                        try {
                            menuStyleConfig.put(TAG_LAUNCH_STYLE ,clearString(parser.nextText()));
                        } catch (XmlPullParserException e) {
                            if (e != null) {
                                Logger.info(MenuDefineConfig.class, e.getMessage());
                            }
                        } catch (IOException e) {
                            if (e != null) {
                                Logger.info(MenuDefineConfig.class, e.getMessage());
                            }
                        }
                    }else if(temName.equalsIgnoreCase(TAG_ENABLE_HORIZONTAL_SLIDE_INTERCEPT)) {
                        try {
                            menuStyleConfig.put(TAG_ENABLE_HORIZONTAL_SLIDE_INTERCEPT ,clearString(parser.nextText()));
                        } catch (XmlPullParserException e) {
                            if (e != null) {
                                Logger.info(MenuDefineConfig.class, e.getMessage());
                            }
                        } catch (IOException e) {
                            if (e != null) {
                                Logger.info(MenuDefineConfig.class, e.getMessage());
                            }
                        }
                    }else if(temName.equalsIgnoreCase(TAG_MENU_TOP_LINE_COLOR)) {
                        try {
                            menuStyleConfig.put(TAG_MENU_TOP_LINE_COLOR ,clearString(parser.nextText()));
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
                    // After a recognised tag the parser already sits on its END_TAG, so the next()
                    // below moves on to the following event.
                    break;
                case XmlPullParser.END_TAG:
                    break;
                default:
                    break;
                }
                // Any XmlPullParserException or IOException thrown here leaves the loop for the
                // outer handlers.
                eventType = parser.next(); // 跳转到下组标签
            }
        } catch (XmlPullParserException e) {
            // Entries stored before the failure remain and are returned.
            Logger.info(Configuration.class,
                "解析菜单按钮配置异常：" + e.getMessage());
        } catch (IOException e) {
            Logger.info(Configuration.class,
                "解析菜单按钮配置异常：" + e.getMessage());
        }
        return menuStyleConfig;
    }
    
    /**
     * 清理字符串
     */
    private String clearString(String str) {
        return CommonUtil.clearString(str);
    }
    
    
}
