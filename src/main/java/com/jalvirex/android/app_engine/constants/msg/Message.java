package com.jalvirex.android.app_engine.constants.msg;

/**
 * 消息常量类的基类
 */
public class Message {
}
