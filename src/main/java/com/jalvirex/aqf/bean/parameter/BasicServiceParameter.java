package com.jalvirex.aqf.bean.parameter;

/**
 * 服务参数基类
 */
public abstract class BasicServiceParameter {
}
