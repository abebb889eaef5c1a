package com.jalvirex.aqf.bean.parameter;

/**
 * 港股通列表参数
 */
public class GGTServiceParam extends ListServiceParam {
}
