package com.jalvirex.aqf.bean.parameter;

/**
 * 列表服务的公共参数：服务类型、排序字段、排序方向、页码、每页行数。未设置的值不合法，服务会拒绝。
 */
public class ListServiceParam extends BasicServiceParameter {
	/** 服务类型，-999为未设置 */
	private int serviceType = -999;
	/** 排序字段 */
	private int sortBy = -1;
	/** 排序方向 */
	private int order = -1;
	/** 当前页，从1开始 */
	private int curPage = 0;
	/** 每页行数 */
	private int rowOfPage = 0;

	/**
	 * Defaults of -999, -1, -1, 0 and 0 mark values not yet set. Pages count from 1, so a page of
	 * 0 is still unset. Setters store values without checks.
	 */
	public int getServiceType() {
		return serviceType;
	}

	public void setServiceType(int serviceType) {
		this.serviceType = serviceType;
	}

	public int getSortBy() {
		return sortBy;
	}

	public void setSortBy(int sortBy) {
		this.sortBy = sortBy;
	}

	public int getOrder() {
		return order;
	}

	public void setOrder(int order) {
		this.order = order;
	}

	public int getCurPage() {
		return curPage;
	}

	public void setCurPage(int curPage) {
		this.curPage = curPage;
	}

	public int getRowOfPage() {
		return rowOfPage;
	}

	public void setRowOfPage(int rowOfPage) {
		this.rowOfPage = rowOfPage;
	}
}
