package com.jalvirex.aqf.bean.parameter;

/**
 * 指数列表参数
 */
public class IndexServiceParam extends ListServiceParam {
}
