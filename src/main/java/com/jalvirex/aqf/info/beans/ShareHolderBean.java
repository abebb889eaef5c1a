/*
 * Holds shareholder figures for one stock on top of the base stock fields, with every figure kept
 * as a string, and moves them across processes as a Parcelable. writeToParcel writes name, code,
 * market and type, then seven shareholder strings. The private Parcel constructor behind CREATOR
 * reads them back in the same order. Getters and setters copy values in and out without checks.
 */
package com.jalvirex.aqf.info.beans;

import android.os.Parcel;
import android.os.Parcelable;

import com.jalvirex.aqf.bean.BasicStockBean;

public class ShareHolderBean extends BasicStockBean {
	private String totalShareCapital;// 总股本
	private String flowA;// 流通A股
	private String numberOfShareholders;// 股东人数
	private String perCapitaHoldings;// 人均持股
	private String nameOfShareholder;// 股东名称
	private String proportionOfShareholders;// 占流通股比例
	private String change;


	@Override
	public int describeContents() {
		// The mask clears the file-descriptor bit from the constant. Since
		// CONTENTS_FILE_DESCRIPTOR is 0x0001, 0x0b (binary 1011) becomes 0x0a (binary 1010).
		return 0x0b & ~Parcelable.CONTENTS_FILE_DESCRIPTOR;
	}

	public String getChange() {
		return change;
	}

	public void setChange(String change) {
		this.change = change;
	}

	public String getTotalShareCapital() {
		return totalShareCapital;
	}

	public void setTotalShareCapital(String totalShareCapital) {
		this.totalShareCapital = totalShareCapital;
	}

	public String getFlowA() {
		return flowA;
	}

	public void setFlowA(String flowA) {
		this.flowA = flowA;
	}

	public String getNumberOfShareholders() {
		return numberOfShareholders;
	}

	public void setNumberOfShareholders(String numberOfShareholders) {
		this.numberOfShareholders = numberOfShareholders;
	}

	public String getPerCapitaHoldings() {
		return perCapitaHoldings;
	}

	public void setPerCapitaHoldings(String perCapitaHoldings) {
		this.perCapitaHoldings = perCapitaHoldings;
	}

	public String getNameOfShareholder() {
		return nameOfShareholder;
	}

	public void setNameOfShareholder(String nameOfShareholder) {
		this.nameOfShareholder = nameOfShareholder;
	}

	public String getProportionOfShareholders() {
		return proportionOfShareholders;
	}

	public void setProportionOfShareholders(String proportionOfShareholders) {
		this.proportionOfShareholders = proportionOfShareholders;
	}

	@Override
	public void writeToParcel(Parcel dest, int flag) {
		dest.writeString(name);
		dest.writeString(code);
		dest.writeString(market);
		// type is written as an int between the strings, and the reading constructor reads an int
		// at the same slot.
		dest.writeInt(type);
		dest.writeString(totalShareCapital);
		dest.writeString(flowA);
		dest.writeString(numberOfShareholders);
		dest.writeString(perCapitaHoldings);
		dest.writeString(nameOfShareholder);
		dest.writeString(proportionOfShareholders);
		// change is written last here and read last in the constructor. Any new field must be
		// placed at matching positions on both sides.
		dest.writeString(change);
	}

	public static final Parcelable.Creator<ShareHolderBean> CREATOR = new Parcelable.Creator<ShareHolderBean>() {
		public ShareHolderBean createFromParcel(Parcel source) {
			return new ShareHolderBean(source);
		}

		public ShareHolderBean[] newArray(int size) {
			return new ShareHolderBean[size];
		}
	};

	public ShareHolderBean() {
	}

	private ShareHolderBean(Parcel in) {
		name = in.readString();
		code = in.readString();
		market = in.readString();
		type = in.readInt();
		totalShareCapital = in.readString();
		flowA = in.readString();
		numberOfShareholders = in.readString();
		perCapitaHoldings = in.readString();
		nameOfShareholder = in.readString();
		proportionOfShareholders = in.readString();
		change = in.readString();
	}
}
