package com.jalvirex.aqf.bean.parameter;

/**
 * 新股列表参数
 */
public class NewStockServiceParam extends ListServiceParam {
}
