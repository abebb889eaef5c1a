/*
 * Describes one new share issue on the IPO calendar. It holds the subscription code and date, the
 * ballot, refund and listing dates, the issue price and diluted P/E, and volumes counted in units
 * of ten thousand shares. It also holds the full-quota subscription figures, descriptive text, and
 * an issue start and end date. Every field is a String behind a plain getter and setter with no
 * parsing, so dates and amounts keep whatever format the caller stored.
 */
package com.jalvirex.aqf.bean;

import android.os.Parcel;

/**
 * 新股日历
 * 
 */
public class NewStockCalendarBean extends BasicStockBean {

	/**
	 * None of these fields has an initializer, so each getter returns null until its setter has
	 * been called.
	 */
	private String subscribeCode;// 申购代码
	private String subscribeDate;// 申购日
	private String ballotDate;// 中签倍率公布日
	private String ballotRate;// 中签倍率
	private String ballotNum;// Lucky Number
	private String refundmentDate;// 退款日
	private String listDate;// 上市日
	private String issuePrice;// 发行价
	private String dilutedPeRatio;// 摊薄PE
	private String issueVol;// 发行数量（万股）
	private String sharesOnline;// 网上发行（万股）
	private String applyMaxOnline;// 网上顶格申购（万股）
	private String subscribeMaxMoney;// 顶格申购需配市值
	private String briefIntroText;// 简介
	private String businessMajor;// 营业主项

	/**
	 * The two issue dates are separate from subscribeDate and listDate. Nothing here links or
	 * checks them against each other, so start can even be stored after end.
	 */
	private String issueStartDate;
	private String issueEndDate;

	public String getSubscribeCode() {
		return subscribeCode;
	}

	public void setSubscribeCode(String subscribeCode) {
		this.subscribeCode = subscribeCode;
	}

	public String getSubscribeDate() {
		return subscribeDate;
	}

	public void setSubscribeDate(String subscribeDate) {
		this.subscribeDate = subscribeDate;
	}

	public String getBallotDate() {
		return ballotDate;
	}

	public void setBallotDate(String ballotDate) {
		this.ballotDate = ballotDate;
	}

	public String getBallotRate() {
		return ballotRate;
	}

	public void setBallotRate(String ballotRate) {
		this.ballotRate = ballotRate;
	}

	public String getBallotNum() {
		return ballotNum;
	}

	public void setBallotNum(String ballotNum) {
		this.ballotNum = ballotNum;
	}

	public String getRefundmentDate() {
		return refundmentDate;
	}

	public void setRefundmentDate(String refundmentDate) {
		this.refundmentDate = refundmentDate;
	}

	public String getListDate() {
		return listDate;
	}

	public void setListDate(String listDate) {
		this.listDate = listDate;
	}

	public String getIssuePrice() {
		return issuePrice;
	}

	public void setIssuePrice(String issuePrice) {
		this.issuePrice = issuePrice;
	}

	public String getDilutedPeRatio() {
		return dilutedPeRatio;
	}

	public void setDilutedPeRatio(String dilutedPeRatio) {
		this.dilutedPeRatio = dilutedPeRatio;
	}

	public String getIssueVol() {
		return issueVol;
	}

	public void setIssueVol(String issueVol) {
		this.issueVol = issueVol;
	}

	public String getSharesOnline() {
		return sharesOnline;
	}

	public void setSharesOnline(String sharesOnline) {
		this.sharesOnline = sharesOnline;
	}

	public String getApplyMaxOnline() {
		return applyMaxOnline;
	}

	public void setApplyMaxOnline(String applyMaxOnline) {
		this.applyMaxOnline = applyMaxOnline;
	}

	public String getSubscribeMaxMoney() {
		return subscribeMaxMoney;
	}

	public void setSubscribeMaxMoney(String subscribeMaxMoney) {
		this.subscribeMaxMoney = subscribeMaxMoney;
	}

	public String getBriefIntroText() {
		return briefIntroText;
	}

	public void setBriefIntroText(String briefIntroText) {
		this.briefIntroText = briefIntroText;
	}

	public String getBusinessMajor() {
		return businessMajor;
	}

	public void setBusinessMajor(String businessMajor) {
		this.businessMajor = businessMajor;
	}

	public String getIssueStartDate() {
		return issueStartDate;
	}

	public void setIssueStartDate(String issueStartDate) {
		this.issueStartDate = issueStartDate;
	}

	public String getIssueEndDate() {
		return issueEndDate;
	}

	public void setIssueEndDate(String issueEndDate) {
		this.issueEndDate = issueEndDate;
	}

	/**
	 * Zero means no file descriptors or other special objects are involved.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {

	}
}
