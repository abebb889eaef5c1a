package com.jalvirex.aqf.bean.parameter;

/**
 * 债券列表参数
 */
public class BondServiceParam extends ListServiceParam {
}
