/*
 * Holds, as a lazily created singleton, the engine's parsed XML configuration: style settings, the
 * menu button list, module definitions and the module-name-to-class map. All four are built once
 * in the private constructor, and the getters hand back those same objects for the rest of the
 * process.
 */
package com.jalvirex.android.app_engine.config;

import android.content.Context;

import com.jalvirex.android.app_engine.beans.MenuButtonBean;
import com.jalvirex.android.app_engine.beans.ModuleBean;

import java.util.HashMap;
import java.util.List;

public class Configuration {

	private static Configuration sInstance;
	
	private List<MenuButtonBean> mMenuDefineConfig;
	
	private HashMap<String, ModuleBean> mModuleConfig;
        
    public static final String RES_DIRECTORY = "xml";
    
    private HashMap<String, String> mEngineStyleConfig;
    
    private HashMap<String, String> mModuleNameClassMap;
    
	/**
	 * Parsing order is style, then menu, then modules. The name-to-class map is read from the same
	 * ModuleDefineConfig after parseModuleDefine.
	 */
	private Configuration(Context context){
    	EngineStyleConfig engineStyleConfig = new EngineStyleConfig(context);
    	// 获取配置中动态设置样式配置
    	mEngineStyleConfig = engineStyleConfig.parseMenuStyleDefine();
    	MenuDefineConfig menuDefineConfig = new MenuDefineConfig(context);
        mMenuDefineConfig = menuDefineConfig.parseMenuDefine();
        ModuleDefineConfig moduleDefineConfig = new ModuleDefineConfig(context);
        mModuleConfig = moduleDefineConfig.parseModuleDefine();
        mModuleNameClassMap = moduleDefineConfig.getModuleNameClassMap();
	}
	
	/**
	 * The context is used only on the first call, which does all the parsing. Later calls return
	 * the existing instance and ignore the argument.
	 */
	public static Configuration getInstance(Context context){
		if(sInstance == null){
			sInstance = new Configuration(context);
		}
		return sInstance;
	}
	
	
	/**
	 * These getters return the stored collections themselves, so any change a caller makes is seen
	 * by every other user of the singleton.
	 */
	public HashMap<String, String> getEngineStyleConfig() {
		return mEngineStyleConfig;
	}

	public HashMap<String, ModuleBean> getModuleConfig() {
        return mModuleConfig;
    }

    public List<MenuButtonBean> getMenuDefineConfig() {
        return mMenuDefineConfig;
    }
    
    public HashMap<String, String> getModuleNameClassMap() {
		return mModuleNameClassMap;
	}
}
