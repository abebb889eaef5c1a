package com.jalvirex.aqf;

/**
 * 安卓资源文件自动生成类，请勿进行修改
 */
public final class R {
	/**
	 * 属性资源类
	  */
	public static final class attr {
		
	}
	/**
	 * 界面资源类
	 */
	public static final class layout {
		public static int main = 0x7f030000;
	}
	/**
	 * 图片资源类
	 */
	public static final class drawable {
		public static int ic_launcher = 0x7f020000;
	}
	/**
	 * 文字资源类
	 */
	public static final class string {
		public static int app_name = 0x7f040000;
	}
}
