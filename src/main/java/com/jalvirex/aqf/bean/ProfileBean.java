/*
 * Holds a listed company's profile: full name, listing time, registered address, main business and
 * a free-text introduction, alongside the inherited name, code, market and type. writeToParcel
 * writes those nine values and the private Parcel constructor reads them back in the same order.
 * CREATOR can therefore rebuild a bean with the same field values on the receiving side.
 */
package com.jalvirex.aqf.bean;

import android.os.Parcel;

public class ProfileBean extends BasicStockBean {
	/**
	 * Android looks up this static field by name to unparcel the bean. Because the Parcel
	 * constructor is private, this is the only way in from a Parcel.
	 */
	public static final Creator<ProfileBean> CREATOR = new Creator<ProfileBean>() {
		@Override
		public ProfileBean createFromParcel(Parcel source) {
			return new ProfileBean(source);
		}

		@Override
		public ProfileBean[] newArray(int size) {
			return new ProfileBean[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Each write has no tag, so position alone identifies each value. The four inherited values
	 * come first, with type as the single writeInt, then the five profile strings.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(name);
		dest.writeString(code);
		dest.writeString(market);
		dest.writeInt(type);
		dest.writeString(chiname);
		dest.writeString(marketTime);
		dest.writeString(registerAdress);
		dest.writeString(mainBussiness);
		dest.writeString(companyProfile);
	}

	public ProfileBean() {
		super();
	}

	/**
	 * Must stay in step with writeToParcel. A string written as null reads back as null here.
	 */
	private ProfileBean(Parcel in) {
		this.name = in.readString();
		this.code = in.readString();
		this.market = in.readString();
		this.type = in.readInt();
		this.chiname = in.readString();
		this.marketTime = in.readString();
		this.registerAdress = in.readString();
		this.mainBussiness = in.readString();
		this.companyProfile = in.readString();
	}

	private String chiname;// 公司名称
	private String marketTime;// 上市时间
	private String registerAdress;// 公司地址
	private String mainBussiness;// 主营行业
	private String companyProfile;// 公司简介

	public String getChiname() {
		return chiname;
	}

	public void setChiname(String chiname) {
		this.chiname = chiname;
	}

	public String getMarketTime() {
		return marketTime;
	}

	public void setMarketTime(String marketTime) {
		this.marketTime = marketTime;
	}

	public String getRegisterAdress() {
		return registerAdress;
	}

	public void setRegisterAdress(String registerAdress) {
		this.registerAdress = registerAdress;
	}

	public String getMainBussiness() {
		return mainBussiness;
	}

	public void setMainBussiness(String mainBussiness) {
		this.mainBussiness = mainBussiness;
	}

	public String getCompanyProfile() {
		return companyProfile;
	}

	public void setCompanyProfile(String companyProfile) {
		this.companyProfile = companyProfile;
	}
}
