/*
 * Holds five counters for the new-stock calendar: refund, listed, not-yet-listed, online-issue and
 * to-bid entries. Each counter is an int that stays 0 until its setter is called, and none is
 * checked for range or consistency with the others.
 */
package com.jalvirex.aqf.bean;

import android.os.Parcel;

/**
 * 新股日历总个数
 * 
 */
public class NewStockCalendarCountBean extends BasicStockBean {

	// Total refundment inquiry
	private int totalRefundment;
	// Total listed inquiry
	private int totalList;
	// Total unlisted/left one day to list
	private int totalNoList;
	// Total online issue inquiry
	private int totalIssueList;
	// Total to bid inquiry
	private int totalSubNewStockList;

	public int getTotalRefundment() {
		return totalRefundment;
	}

	public void setTotalRefundment(int totalRefundment) {
		this.totalRefundment = totalRefundment;
	}

	public int getTotalList() {
		return totalList;
	}

	public void setTotalList(int totalList) {
		this.totalList = totalList;
	}

	public int getTotalNoList() {
		return totalNoList;
	}

	public void setTotalNoList(int totalNoList) {
		this.totalNoList = totalNoList;
	}

	public int getTotalIssueList() {
		return totalIssueList;
	}

	public void setTotalIssueList(int totalIssueList) {
		this.totalIssueList = totalIssueList;
	}

	public int getTotalSubNewStockList() {
		return totalSubNewStockList;
	}

	public void setTotalSubNewStockList(int totalSubNewStockList) {
		this.totalSubNewStockList = totalSubNewStockList;
	}

	/**
	 * Zero means no special objects such as file descriptors.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {

	}

}
