/*
 * Carries a message between modules as a source module name, an optional child module name, a
 * message ID and a JSON body. The class is final and has only getters, so its fields are fixed at
 * construction, and the JSON reference is stored exactly as passed.
 */
package com.jalvirex.android.app_engine.beans;

import org.json.JSONObject;

/**
 * 消息对象
 */
public final class AppMsg{

    // 消息来源
    private String moduleName="";
    private String cModuleName = "";
	
	// 消息ID
	private String msgId="";
	
	// 消息内容
	private JSONObject message=null;

	public AppMsg(String moduleName, String cModuleName, String msgID, JSONObject message) {
		this.moduleName = moduleName;
		this.cModuleName = cModuleName;
		this.msgId = msgID;
		this.message = message;
	}
	/**
	 * The child module name stays "" with this constructor.
	 */
	public AppMsg(String moduleName, String msgID, JSONObject message) {
        this.moduleName = moduleName;
        this.msgId = msgID;
        this.message = message;
    }
	/**
	 * Both module names stay "" here, so the message has no source.
	 */
	public AppMsg(String msgID, JSONObject message) {
        this.msgId = msgID;
        this.message = message;
    }

	public String getMsgId() {
		return msgId;
	}

	public String getModuleName() {
		return moduleName;
	}
	public String getChildModuleName() {
		return cModuleName;
	}
	
	public JSONObject getMessage() {
		return message;
	}
	
}
