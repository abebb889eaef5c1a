/*
 * Shared integer codes for kinds of information items, plus string keys for the system
 * announcement title, its content and message content.
 */
package com.jalvirex.investqylc.constants;

public class Constant {
    
    /**
     * The info type codes run from 1 to 6, one per kind, so each value is distinct.
     */
    public static final int INFO_TYPE_NEWS = 1;             //新闻
    public static final int INFO_TYPE_RESEARCH = 2;         //研报
    public static final int INFO_TYPE_REPORT = 3;           //报告
    public static final int INFO_TYPE_F10 = 4;              //F10
    public static final int INFO_TYPE_XFRL_DETAIL = 5;      //详情
    public static final int INFO_TYPE_ZIXUN = 6;      //资讯
    
    //系统公告标题
    public static final String SYSTEM_ANNOUNCEMENT_TITLE = "system_announcement_title";
    //系统公告内容
    public static final String SYSTEM_ANNOUNCEMENT_CONTENT = "system_announcement_content";
    
    public static final String NEWSCONTENT = "newscontent"; //消息内容
   
}
