package com.jalvirex.android.app_engine.impl;

/**
 * 日志接口(IID_ILogger)的实现类；日志经由com.jalvirex.adf.log.Logger输出
 */
public class LoggerImpl {
}
