package com.jalvirex.mobile.video.actions;

/**
 * 视频见证申请界面的结果处理
 */
public class ApplyVideoAction {
}
