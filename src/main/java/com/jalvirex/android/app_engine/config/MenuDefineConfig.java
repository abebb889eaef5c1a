/*
 * Reads the "engine_menu_define" XML resource into a list of MenuButtonBean, one per <button>
 * element. A START_TAG for a button creates a new bean. Child tags met while a bean is open set
 * its fields from their cleaned text, and the matching END_TAG appends the bean to the list.
 * Buttons therefore appear in document order, not sorted by position. Child tags outside a button
 * are ignored. A missing resource yields an empty list, and values that fail to parse are logged
 * while the bean keeps its defaults.
 */
package com.jalvirex.android.app_engine.config;

import android.content.Context;
import android.content.res.Resources;

import com.jalvirex.adf.log.Logger;
import com.jalvirex.adf.tools.Utilities;
import com.jalvirex.android.app_engine.beans.MenuButtonBean;
import com.jalvirex.android.app_engine.utils.CommonUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 底菜单定义配置
 *
 */
public class MenuDefineConfig {

    private static final String RES_NAME_MENU_DEFINE = "engine_menu_define";

    private Context mContext;
    /**
     * Holds the ID of the "engine_menu_define" resource in the "xml" resource type, looked up once
     * at construction.
     */
    private int mMenuDefineResId;

    public static final String TAG_BUTTON = "button";
    public static final String TAG_POSITION = "position";
    public static final String TAG_BUTTON_TYPE = "button-type";
    public static final String TAG_ICON_RES_NAME = "icon-res-name";
    public static final String TAG_ICON_RES_NAME_RED = "icon-res-name_red";
    public static final String TAG_TEXT = "text";
    public static final String TAG_MODULE = "module";
    public static final String TAG_VISIBILITY = "visibility";

    protected MenuDefineConfig(Context context){
        mContext = context;
        mMenuDefineResId = Utilities.getResourceID(context,
            Configuration.RES_DIRECTORY, RES_NAME_MENU_DEFINE);
    }

    /**
     * 解析菜单按钮定义配置
     */
    public List<MenuButtonBean> parseMenuDefine() {
        List<MenuButtonBean> list = new ArrayList<MenuButtonBean>();
        // This is the button currently being filled. It is null outside a <button> element, and
        // that is what makes child tags outside a button get ignored.
        MenuButtonBean menuButtonBean = null;

        XmlPullParser parser = null;
        try {
            // If getXml throws NotFoundException, the parser stays null and an empty list is
            // returned.
            parser = mContext.getResources().getXml(mMenuDefineResId);
        } catch (Resources.NotFoundException e) {
            Logger.info(MenuDefineConfig.class, "菜单按钮配置文件不存在");
        }
        if (parser == null) {
            return list;
        }

        try {
            // This moves past START_DOCUMENT before the loop starts.
            parser.next();
            int eventType = parser.getEventType();
            while (XmlPullParser.END_DOCUMENT != eventType) {
                switch (eventType) {
                case XmlPullParser.START_DOCUMENT:
                    break;
                case XmlPullParser.END_TAG:
                    String name = parser.getName();
                    // A bean is added only when its closing </button> is seen, and the reference
                    // is then cleared. A button opened before the previous one closes replaces it,
                    // so the earlier bean is never added.
                    if (name.equalsIgnoreCase(TAG_BUTTON)) {
                        if (menuButtonBean != null) {
                            list.add(menuButtonBean);
                            menuButtonBean = null;
                        }
                    }
                    break;
                case XmlPullParser.START_TAG:
                    String temName = parser.getName();
                    // Button matching ignores case. A second <button> start always starts a fresh
                    // bean.
                    if (temName.equalsIgnoreCase(TAG_BUTTON))
                        menuButtonBean = new MenuButtonBean();
                    else if (menuButtonBean != null) {
                        if (temName.equalsIgnoreCase(TAG_POSITION)) {
                            try {
                                // Short.valueOf rejects non-numeric text and values outside -32768
                                // to 32767. For "40000" the NumberFormatException is logged and
                                // the position stays 0.
                                menuButtonBean.setPosition(Short
                                    .valueOf(clearString(parser.nextText())));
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
                        } else if (temName.equalsIgnoreCase(TAG_BUTTON_TYPE)) {
                            try {
                                // Bad text is handled the same way here, and the button type keeps
                                // its default of 1. The log message for this tag speaks of
                                // position.
                                menuButtonBean.setButtonType(Short.valueOf(clearString(parser
                                    .nextText())));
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
                        } else if (temName.equalsIgnoreCase(TAG_ICON_RES_NAME)) {
                            try {
                                // Text tags cannot fail to convert, so only read errors are
                                // caught.
                                menuButtonBean
                                    .setIconSelectorResName(clearString(parser.nextText()));
                            } catch (XmlPullParserException e) {
                                if (e != null) {
                                    Logger.info(MenuDefineConfig.class, e.getMessage());
                                }
                            } catch (IOException e) {
                                if (e != null) {
                                    Logger.info(MenuDefineConfig.class, e.getMessage());
                                }
                            }
                        } else if (temName.equalsIgnoreCase(TAG_ICON_RES_NAME_RED)) {
                            try {
                            	menuButtonBean
                                    .setIconSelectorResNameRed(clearString(parser.nextText()));
                            } catch (XmlPullParserException e) {
                                if (e != null) {
                                    Logger.info(MenuDefineConfig.class, e.getMessage());
                                }
                            } catch (IOException e) {
                                if (e != null) {
                                    Logger.info(MenuDefineConfig.class, e.getMessage());
                                }
                            }
                        }else if(temName.equalsIgnoreCase(TAG_MODULE)) {
                            try {
                            	menuButtonBean.setModule(clearString(parser.nextText()));
                            } catch (XmlPullParserException e) {
                                if (e != null) {
                                    Logger.info(MenuDefineConfig.class, e.getMessage());
                                }
                            } catch (IOException e) {
                                if (e != null) {
                                    Logger.info(MenuDefineConfig.class, e.getMessage());
                                }
                            }
                        }else if (temName.equalsIgnoreCase(TAG_TEXT)) {
                            try {
                            	menuButtonBean.setText(clearString(parser.nextText()));
                            } catch (XmlPullParserException e) {
                                if (e != null) {
                                    Logger.info(MenuDefineConfig.class, e.getMessage());
                                }
                            } catch (IOException e) {
                                if (e != null) {
                                    Logger.info(MenuDefineConfig.class, e.getMessage());
                                }
                            }
                        }else if (temName.equalsIgnoreCase(TAG_VISIBILITY)) {
                        	try {
                        		// Only NumberFormatException and IOException are caught here. An
                        		// XmlPullParserException reaches the outer handler and ends the
                        		// whole parse, so the button in progress is lost.
                        		menuButtonBean.setVisibility(Short.valueOf(clearString(parser.nextText())));
                        	}catch (NumberFormatException e) {
                                if (e != null) {
                                    Logger.info(MenuDefineConfig.class, e.getMessage());
                                }
                            }catch (IOException e) {
                                if (e != null) {
                                    Logger.info(MenuDefineConfig.class, e.getMessage());
                                }
                            }
                        }
                    }
                    break;
                default:
                    break;
                }
                // After nextText the parser is on the child's END_TAG. That END_TAG matches no
                // button, so it is passed over harmlessly.
                eventType = parser.next(); // 跳转到下组标签
            }
        } catch (XmlPullParserException e) {
            // On an error the list of buttons already closed is returned, and any half-filled bean
            // is discarded.
            Logger.info(Configuration.class, "解析菜单按钮配置异常：" + e.getMessage());
        } catch (IOException e) {
            Logger.info(Configuration.class, "解析菜单按钮配置异常：" + e.getMessage());
        }
        // The list is returned in document order. Callers can sort it by position through
        // MenuButtonBean.compareTo.
        return list;
    }

    /**
     * 清理字符串
     */
    private String clearString(String str) {
        return CommonUtil.clearString(str);
    }
}
