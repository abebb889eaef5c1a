package com.jalvirex.android.app_engine.impl;

import com.jalvirex.adf.tools.ConfigStore;
import com.jalvirex.android.app_engine.interfaces.IAppConfig;

/**
 * 应用配置读取实现类，读ConfigStore中configuration.xml的配置
 */
public class AppConfigImpl implements IAppConfig {

	@Override
	public String getStrValue(String storeKey, String innerKey) {
		// storeKey picks the store and innerKey the entry within it.
		return ConfigStore.getConfigValue(storeKey, innerKey);
	}
}
