package com.jalvirex.aqf.info.beans.parameter;

import com.jalvirex.aqf.bean.parameter.BasicServiceParameter;

/**
 * 资讯(新闻、研报、公告、F10)服务参数
 */
public class InfoParam extends BasicServiceParameter {
    /** 市场 */
    private String market;
    /** 证券代码 */
    private String stockCode;
    /** 服务类型，见StockDetailInfoServiceImpl、FinanceDetailTableServiceImpl的常量 */
    private int serviceType;
    /** 资讯编号 */
    private String id;
    /** 每页条数 */
    private int pageSize;
    /** 当前页 */
    private int curPage;
    /** 资讯栏目编号 */
    private String catalogId;
    /** 查询标志 */
    private int queryFlag;

    public String getMarket() {
        return market;
    }

    public void setMarket(String market) {
        this.market = market;
    }

    public String getStockCode() {
        return stockCode;
    }

    public void setStockCode(String stockCode) {
        this.stockCode = stockCode;
    }

    /**
     * A plain int; the values it may take are not checked here, so an unset serviceType reads as
     * 0.
     */
    public int getServiceType() {
        return serviceType;
    }

    public void setServiceType(int serviceType) {
        this.serviceType = serviceType;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * No range check: pageSize and curPage keep whatever is set, and read as 0 when never set.
     */
    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getCurPage() {
        return curPage;
    }

    public void setCurPage(int curPage) {
        this.curPage = curPage;
    }

    /**
     * catalogId and id are null until set.
     */
    public String getCatalogId() {
        return catalogId;
    }

    public void setCatalogId(String catalogId) {
        this.catalogId = catalogId;
    }

    public int getQueryFlag() {
        return queryFlag;
    }

    public void setQueryFlag(int queryFlag) {
        this.queryFlag = queryFlag;
    }
}
