/*
 * Holds a stock's trade-detail data: five per-trade lists, the previous close and four single
 * strings, on top of the inherited name, code, market and type. writeToParcel and the private
 * Parcel constructor mirror each other, so the bean can cross a Parcel and be rebuilt through
 * CREATOR. The sequence of the fourteen writes is the whole format, so adding or moving a field
 * means changing both methods the same way. The lists have no setters and are filled through the
 * references their getters return.
 */
package com.jalvirex.aqf.bean;

import android.os.Parcel;

import java.util.ArrayList;
import java.util.List;

/**
 * 成交明细实体类
 */

public class DealDetailsBean extends BasicStockBean  {

	public DealDetailsBean(){	
	}
	/**
	 * Creator is the Parcelable nested type reached through BasicStockBean. Android finds this
	 * static field by name when unparceling; createFromParcel hands the parcel to the private
	 * constructor, and newArray only allocates an empty array.
	 */
	public static final Creator<DealDetailsBean> CREATOR = new Creator<DealDetailsBean>() {
		@Override
		public DealDetailsBean createFromParcel(Parcel parcel) {
			return new DealDetailsBean(parcel);
		}

		@Override
		public DealDetailsBean[] newArray(int i) {
			return new DealDetailsBean[i];
		}
	};
	
	/**
	 * Field initializers run before this body, so each readList appends into a fresh empty list
	 * rather than a null one. writeList tags each element with its type, so Doubles, Longs,
	 * Integers and Strings come back as the same boxed types.
	 */
	private DealDetailsBean(Parcel parcel){
		parcel.readList(dealPriceList, List.class.getClassLoader());
		parcel.readList(dealAmountList, List.class.getClassLoader());
		parcel.readList(dealTimeList, List.class.getClassLoader());
		parcel.readList(dealHandAmountList, List.class.getClassLoader());
		parcel.readList(dealMarkList, List.class.getClassLoader());
		this.name = parcel.readString();
		this.code = parcel.readString();
		this.market = parcel.readString();
		this.type = parcel.readInt();
		this.yesterdayPrice = parcel.readDouble();
		this.minute = parcel.readString();
		this.handAmount = parcel.readString();
		this.mark = parcel.readString();
		this.price = parcel.readString();
	}
	
	//成交价格
	private List<Double> dealPriceList = new ArrayList<Double>();
	//成交数量
	private List<Double> dealAmountList = new ArrayList<Double>();
	//成交时间
	private List<String> dealTimeList = new ArrayList<String>();
	//成交手数
	private List<Long> dealHandAmountList = new ArrayList<Long>();
	//成交标志
	private List<Integer> dealMarkList = new ArrayList<Integer>();
	//昨日收盘
	private double yesterdayPrice;
	private String minute;
	private String handAmount;
	private String mark;
	private String price;
	
	public String getPrice() {
		return price;
	}
	public void setPrice(String price) {
		this.price = price;
	}
	
	public String getMark() {
		return mark;
	}
	public void setMark(String mark) {
		this.mark = mark;
	}	
	public String getHandAmount() {
		return handAmount;
	}
	public void setHandAmount(String handAmount) {
		this.handAmount = handAmount;
	}

	public String getMinute() {
	 return minute ;
	}
   public void setMinute(String minute) {
	 this.minute = minute ;
   }
	
	public void setYesterdayPrice(double yestodayPrice){
		this.yesterdayPrice = yestodayPrice;
	}
	
	public double getYesterdayPrice(){
		return yesterdayPrice;
	}
	/**
	 * Returns the bean's own list rather than a copy. Adding to it is the only way besides
	 * unparceling to put trade entries in.
	 */
	public List<Double> getDealPriceList() {
		return dealPriceList;
	}
	public List<Double> getDealAmountList() {
		return dealAmountList;
	}
	public List<String> getDealTimeList() {
		return dealTimeList;
	}
	public List<Long> getDealHandAmountList() {
		return dealHandAmountList;
	}
	public List<Integer> getDealMarkList() {
		return dealMarkList;
	}
	
	/**
	 * 描述当前对象的一些特征（用来序列化的）
	 */
	@Override
	public int describeContents() {
		return 14;
	}
	
	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		parcel.writeList(dealPriceList);
		parcel.writeList(dealAmountList);
		parcel.writeList(dealTimeList);
		parcel.writeList(dealHandAmountList);
		parcel.writeList(dealMarkList);
		parcel.writeString(this.name);
		parcel.writeString(this.code);
		parcel.writeString(this.market);
		parcel.writeInt(this.type);
		parcel.writeDouble(this.yesterdayPrice);
		parcel.writeString(this.minute);
		parcel.writeString(this.handAmount);
		parcel.writeString(this.mark);
		parcel.writeString(this.price);
	}
}
