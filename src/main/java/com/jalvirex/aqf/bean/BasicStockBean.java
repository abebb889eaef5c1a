package com.jalvirex.aqf.bean;

import android.os.Parcelable;

/**
 * 证券基础信息：名称、代码、市场、类型。子类负责序列化。
 */
public abstract class BasicStockBean implements Parcelable {

    /**
     * Fields are protected so each subclass's parcel constructor can assign them directly. Every
     * subclass here writes name, code, market, then type, first.
     */
    protected String name;
    protected String code;
    protected String market;
    /** 证券类型 */
    protected int type;

    public BasicStockBean() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMarket() {
        return market;
    }

    public void setMarket(String market) {
        this.market = market;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
