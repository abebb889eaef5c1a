/*
 * Holds a company profile for one stock on top of the base stock fields (name, code, market, type)
 * and moves it across processes as a Parcelable. writeToParcel writes the four inherited fields
 * and then eight profile strings in a fixed order. The private Parcel constructor, reached through
 * CREATOR, reads them back in exactly that order, so adding a field means changing both places in
 * step. Everything else is plain getters and setters with no validation.
 */
package com.jalvirex.aqf.info.beans;

import android.os.Parcel;
import android.os.Parcelable;

import com.jalvirex.aqf.bean.BasicStockBean;

public class ProfileBean extends BasicStockBean {
	private String company_name;
	private String list_date;
	private String issue_price;
	private String issuevol;
	private String state;
	private String onelevel_name;
	private String businessMajor;
	private String company_text;

	@Override
	public int describeContents() {
		return 0x0c;
	}

	@Override
	public void writeToParcel(Parcel dest, int flag) {
		dest.writeString(name);
		dest.writeString(code);
		dest.writeString(market);
		// type is the only int among these values. It must be written with writeInt and read with
		// readInt at the same position, or every later string shifts by one slot.
		dest.writeInt(type);
		dest.writeString(company_name);
		dest.writeString(list_date);
		dest.writeString(issue_price);
		dest.writeString(issuevol);
		dest.writeString(state);
		dest.writeString(onelevel_name);
		dest.writeString(businessMajor);
		dest.writeString(company_text);
	}

	public static final Parcelable.Creator<ProfileBean> CREATOR = new Parcelable.Creator<ProfileBean>() {
		public ProfileBean createFromParcel(Parcel source) {
			return new ProfileBean(source);
		}

		public ProfileBean[] newArray(int size) {
			return new ProfileBean[size];
		}
	};

	/**
	 * Public no-argument constructor for callers that fill the bean through its setters.
	 */
	public ProfileBean() {
	}

	/**
	 * Used only by CREATOR. Each read consumes the next value in the parcel, so this sequence must
	 * mirror writeToParcel line for line.
	 */
	private ProfileBean(Parcel in) {
		name = in.readString();
		code = in.readString();
		market = in.readString();
		type = in.readInt();
		company_name = in.readString();
		list_date = in.readString();
		issue_price = in.readString();
		issuevol = in.readString();
		state = in.readString();
		onelevel_name = in.readString();
		businessMajor = in.readString();
		company_text = in.readString();
	}

	public String getCompany_name() {
		return company_name;
	}

	public void setCompany_name(String company_name) {
		this.company_name = company_name;
	}

	public String getList_date() {
		return list_date;
	}

	public void setList_date(String list_date) {
		this.list_date = list_date;
	}

	public String getIssue_price() {
		return issue_price;
	}

	public void setIssue_price(String issue_price) {
		this.issue_price = issue_price;
	}

	public String getIssuevol() {
		return issuevol;
	}

	public void setIssuevol(String issuevol) {
		this.issuevol = issuevol;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getOnelevel_name() {
		return onelevel_name;
	}

	public void setOnelevel_name(String onelevel_name) {
		this.onelevel_name = onelevel_name;
	}

	public String getBusinessMajor() {
		return businessMajor;
	}

	public void setBusinessMajor(String businessMajor) {
		this.businessMajor = businessMajor;
	}

	public String getCompany_text() {
		return company_text;
	}

	public void setCompany_text(String company_text) {
		this.company_text = company_text;
	}

}
