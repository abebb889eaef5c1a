/*
 * Keeps parsed configuration in one static map from group name to a list of name/value entries,
 * and offers typed lookups over it. initialize hands a stream or parser to ConfigParse, which
 * calls addConfig once per group. The getters find a group by name in any letter case, then return
 * the priority value of the first entry whose name matches exactly. Lookups made before
 * initialize, or for absent names, return the type's default.
 */
package com.jalvirex.adf.tools;

import com.jalvirex.android.app_engine.beans.ConfigurationTagBean;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;

/**
 * 配置文件方法类
 */
public class ConfigStore {

    /**
     * Group names are stored upper-cased, so "logger" and "LOGGER" share one entry; a later
     * addConfig under the same name replaces the earlier list.
     */
    private static HashMap<String, ArrayList<ConfigurationTagBean>> mConfigCache = null;

    static {
        mConfigCache = new HashMap<>();
    }

    /**
     * 增加配置到Hash表中
     * @param key String hash表的key值
     * @param value ArrayList<ConfigurationTagBean> 配置信息
     */
    public static void addConfig(String key, ArrayList<ConfigurationTagBean> value){
        // key统一转为大写保存
        mConfigCache.put(key.toUpperCase(), value);
    }

    /**
     * 获取配置信息
     * @param key String 键名
     * @return ArrayList<ConfigurationTagBean> 返回配置信息
     */
    public static ArrayList<ConfigurationTagBean> getConfig(String key){
        // Returns null for a group that was never added; otherwise returns the stored list object
        // itself.
        return mConfigCache.get(key.toUpperCase());
    }

    /**
     * 获取字符串配置
     * @param storeKey 配置库key
     * @param innerKey 配置具体key
     * @return String Value
     */
    public static String getConfigValue(String storeKey, String innerKey){
        // Stays empty when the group or the entry is missing.
        String result = "";
        if(mConfigCache.containsKey(storeKey.toUpperCase())){
            ArrayList<ConfigurationTagBean> list = mConfigCache.get(storeKey.toUpperCase());
            for(ConfigurationTagBean bean: list){
                String key = bean.getName();
                // Entry names compare case-sensitively, unlike group names. Example: group
                // "logger" holding LOG_LEVEL with value "debug|info" yields "debug".
                if(innerKey.equals(key)){
                    result = bean.getPriorityValue();
                    break;
                }
            }
        }
        return result;
    }

    /**
     * 获取int类型值
     * @param storeKey 源Key
     * @param innerKey key
     * @return int值
     */
    public static int getIntConfigValue(String storeKey, String innerKey){
        int result = 0;
        if(mConfigCache.containsKey(storeKey.toUpperCase())){
            ArrayList<ConfigurationTagBean> list = mConfigCache.get(storeKey.toUpperCase());
            for(ConfigurationTagBean bean: list){
                String key = bean.getName();
                if(innerKey.equals(key)){
                    // A non-numeric priority value throws NumberFormatException to the caller; a
                    // value of "30|60" gives 30.
                    result = Integer.parseInt(bean.getPriorityValue());
                    break;
                }
            }
        }
        return result;
    }

    /**
     * 获取double类型值
     * @param storeKey 源Key
     * @param innerKey innerKey
     * @return 结果
     */
    public static double getDoubleConfigValue(String storeKey, String innerKey){
        double result = 0;
        if(mConfigCache.containsKey(storeKey.toUpperCase())){
            ArrayList<ConfigurationTagBean> list = mConfigCache.get(storeKey.toUpperCase());
            for(ConfigurationTagBean bean: list){
                String key = bean.getName();
                if(innerKey.equals(key)){
                    // Parsed the same way as the int lookup; text that is not a number throws
                    // NumberFormatException.
                    result = Double.parseDouble(bean.getPriorityValue());
                    break;
                }
            }
        }
        return result;
    }

    /**
     * 获取boolean类型值
     * @param storeKey storeKey
     * @param innerKey name
     * @return 结果
     */
    public static boolean getBooleanConfigValue(String storeKey, String innerKey){
        boolean result = false;
        if(mConfigCache.containsKey(storeKey.toUpperCase())){
            ArrayList<ConfigurationTagBean> list = mConfigCache.get(storeKey.toUpperCase());
            for(ConfigurationTagBean bean: list){
                String key = bean.getName();
                if(innerKey.equals(key)){
                    // Only "true", in any letter case, gives true; any other text gives false.
                    result = Boolean.parseBoolean(bean.getPriorityValue());
                    break;
                }
            }
        }
        return result;
    }

    /**
     * 根据流初始化配置文件
     * @param in 流
     */
    public static void initialize(InputStream in){
        // Each call merges its groups into the same static map, so several files can be loaded,
        // and a later group with the same name wins.
        ConfigParse parse = new ConfigParse(in);
        parse.parseConfig();
    }

    /**
     * 根据XmlPullParse解析
     * @param parse pull解析
     */
    public static void initialize(XmlPullParser parse){
        ConfigParse configParse = new ConfigParse(parse);
        configParse.parseConfig();
    }
}
