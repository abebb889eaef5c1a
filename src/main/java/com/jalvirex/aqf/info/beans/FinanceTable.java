package com.jalvirex.aqf.info.beans;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 财务报表：第一列为各项目名称，其余每列为一个报告期的数值
 */
public class FinanceTable implements Serializable {

    /** 第一列：项目名称 */
    private ArrayList<String> col1;

    /** 各报告期的数值列 */
    private ArrayList<FinanceTableCol2Value> valueList;

    /**
     * Both lists are null until set. Getters return the stored lists, not copies.
     */
    public ArrayList<String> getCol1() {
        return col1;
    }

    public void setCol1(ArrayList<String> col1) {
        this.col1 = col1;
    }

    public ArrayList<FinanceTableCol2Value> getValueList() {
        return valueList;
    }

    public void setValueList(ArrayList<FinanceTableCol2Value> valueList) {
        this.valueList = valueList;
    }
}
