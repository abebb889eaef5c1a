/*
 * Holds one ex-dividend and ex-rights record for a stock: the date, donated shares, rationed
 * shares, a share price and a dividend. Each value is reached through a plain getter and setter
 * with no checks.
 */
package com.jalvirex.aqf.bean;

import android.os.Parcel;

/**
 * 除权除息
 */
public class ExDividendExRightBean extends BasicStockBean {

	private String exDividendDate;
	private double donateShares;
	/**
	 * Unlike the other amounts, rationedShares is an int, so a fractional value cannot be stored
	 * here.
	 */
	private int rationedShares;
	private double sharePrice;
	private double dividend;

	public String getExDividendDate() {
		return exDividendDate;
	}

	public void setExDividendDate(String exDividendDate) {
		this.exDividendDate = exDividendDate;
	}

	public double getDonateShares() {
		return donateShares;
	}

	public void setDonateShares(double donateShares) {
		this.donateShares = donateShares;
	}

	public int getRationedShares() {
		return rationedShares;
	}

	public void setRationedShares(int rationedShares) {
		this.rationedShares = rationedShares;
	}

	public double getSharePrice() {
		return sharePrice;
	}

	public void setSharePrice(double sharePrice) {
		this.sharePrice = sharePrice;
	}

	public double getDividend() {
		return dividend;
	}

	public void setDividend(double dividend) {
		this.dividend = dividend;
	}

	public ExDividendExRightBean() {
		super();
	}

	/**
	 * Zero tells the Parcelable framework that the bean holds no special objects such as file
	 * descriptors.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {

	}

}
