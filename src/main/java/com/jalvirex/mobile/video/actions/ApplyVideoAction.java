package com.jalvirex.mobile.video.actions;

/**
 * 视频见证申请界面的结果处理(LogoutRequest只创建它，不交给它结果)
 */
public class ApplyVideoAction {
}
