package com.jalvirex.aqf.constants;

/**
 * Field ids for quote data. Values must stay unique. 36 is not used, so ids are not a dense index.
 */
public interface FieldType {
	// 基本数据类型
	public final static int UPPERCENT = 1;// 涨幅
	public final static int NOW = 2;// 现价
	public final static int UP = 3;// 涨跌
	public final static int BUY = 4;// 买入价
	public final static int SELL = 5;// 卖出价
	public final static int VOLUME = 6;// 成交量
	public final static int MIN5CHANGE = 7;// 5分钟变速
	public final static int HSL = 8;// 换手率
	public final static int OPEN = 9;// 今开
	public final static int MAXPRICE = 10;// 最高
	public final static int LOWPRICE = 11;// 最低
	public final static int YESTERDAY = 12;// 昨收
	/**
	 * PGR and WB are both commented as 委比 but are different ids, so callers must use the one the
	 * server expects.
	 */
	public final static int PGR = 13;// 委比
	public final static int AMOUNT = 14;// 金额
	public final static int VOLRATE = 15;// 量比
	public final static int FLUX = 16;// 振幅
	public final static int FOLD = 17;// 溢价率
	public final static int INSIDE = 18;// 内盘
	public final static int OUTSIDE = 19;// 外盘
	public final static int VOLBASE = 20;// 量基
	public final static int PLATETYPE = 21;// 市场分类
	public final static int NAME = 22;// 名称
	public final static int MARKET = 23;// 市场
	public final static int CODE = 24;// 交易代码
	public final static int THEDEAL = 25;// 成交时间
	public final static int SJL = 26;// 市净率
	public final static int LTSZ = 27;// 流通市值
	public final static int PYNAME = 28;// 拼音
	public final static int WC = 29;// 委差
	public final static int WB = 30;// 委比
	public final static int ZSZ = 31;// 总市值
	public final static int MGJZ = 32;// 每股净值
	public final static int NEWSTOCKOPEN = 33;// 新股是否开盘
	public final static int TOPMARKET = 34;// 主流市场
	public final static int TOPSTOCKCODE = 35;// 领导股代码
	public final static int UPSTKPERCENT = 37;// 领涨股涨幅
	public final static int LEDTHESTOCKNAME = 38;// 领涨股名称
	public final static int LEDTHESTOCKROSE = 39;// 领涨股涨跌
	public final static int LEDTHESTOCKPRICE = 40;// 领涨股现价

	public final static int ROUNDLOT = 41;// 每手所含股数
	public final static int BUYVOLUME1 = 42;// 买一股数
	public final static int SELLVOLUME1 = 43;// 卖一股数
	public final static int SERNO = 44;// 序号
	public final static int LIMITUP = 45;// 涨停价
	public final static int LIMITDOWN = 46;// 跌停價
	public final static int LTAG = 47;// L标记

	public final static int ISSUSPEND = 48;// 是否停牌

	public final static int ZGB = 49;// 总股本
	public final static int UPAMOUNT = 50;// 上涨股票个数 (板块和市场)

	public final static int FLATAMOUNT = 51;// 平盘股票个数(板块和市场)
	public final static int DOWNAMOUNT = 52;// 下跌股票个数(板块和市场)

	/**
	 * 53 onward are extra fields beyond the plain quote fields, and each new id must not reuse an
	 * existing value.
	 */
	public static final int BOND30OL = 53; // 短线指标 双色球

	public static final int RATE_DISCOUNT = 54;// 利率和折算率
	
}
