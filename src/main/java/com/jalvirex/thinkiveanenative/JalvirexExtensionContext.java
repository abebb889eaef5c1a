/*
 * Defines the names ActionScript uses to call the native functions, plus the event code sent when
 * a call comes in. It maps each function name to an FREFunction. The map is built on the first
 * getFunctions call and reused afterwards, so each function object and its call counter live as
 * long as the context. Several of these names are also what the event functions search for when
 * deciding whether to finish the activity.
 */
package com.jalvirex.thinkiveanenative;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;

import java.util.HashMap;
import java.util.Map;

public class JalvirexExtensionContext extends FREContext {

	/**
	 * Maps to RegisterReceiverFunction, which starts listening for phone state broadcasts.
	 */
	public static final String REGISTER_RECEIVER_FUNCTION = "register_receiver_function";

	/**
	 * Event code PhoneStatReceiver dispatches to ActionScript when the phone rings. It is not a
	 * key in the function map.
	 */
	public static final String INCOMING_TELERRAM = "incoming_telegram";

	/**
	 * 发送广播 对应AS FUNCTION SEND_BROADCAST
	 */
	public static final String SEND_BROADCAST = "send_broadcast";
	/**
	 * 建立与代理的通信 对应AS FUNCTION CONNECTION_SUCCEED
	 */
	public static final String CONNECTION_SUCCEED = "connection_succeed";
	/**
	 * 用户匹配与代理成功 对应AS FUNCTION MATE_AGENT_SUCCEED
	 */
	public static final String MATE_AGENT_SUCCEED = "mate_agent_succeed";
	/**
	 * 开始视频见证 对应AS FUNCTION START_VIDEO_WITNESS
	 */
	public static final String START_VIDEO_WITNESS = "start_video_witness";
	/**
	 * 见证过程完成 对应AS FUNCTION WITNESS_COMPLETE
	 */
	public static final String WITNESS_COMPLETE = "witness_complete";
	/**
	 * 用户与代理异常断开 对应AS FUNCTION CLIENT_DISCONNECT
	 */
	public static final String CLIENT_DISCONNECT = "client_disconnect";
	/**
	 * 代理端断开 对应AS FUNCTION AGENT_DISCONNECT
	 */
	public static final String AGENT_DISCONNECT = "agent_disconnect";
	/**
	 * QQ申请见证
	 */
	public static final String QQAPPLAY = "qqApplay";
	/**
	 * 拒绝
	 */
	public static final String REJECT = "Reject";

	/**
	 * Stays null until getFunctions is first called.
	 */
	private Map<String, FREFunction> functionMaps;

	public void dispose() {

	}

	// map AS function names to their native implementations
	public Map<String, FREFunction> getFunctions() {

		// Later calls return the same map and the same instances, so function state is not reset.
		if (functionMaps == null) {

			functionMaps = new HashMap<String, FREFunction>();

			functionMaps.put(REGISTER_RECEIVER_FUNCTION, new RegisterReceiverFunction());
			functionMaps.put(SEND_BROADCAST, new SendBroadcastFunction());
			functionMaps.put(CONNECTION_SUCCEED, new ConnectionSucceedFunction());
			functionMaps.put(MATE_AGENT_SUCCEED, new MateAgentSucceedFunction());
			functionMaps.put(START_VIDEO_WITNESS, new StartVideoWitnessFunction());

			functionMaps.put(WITNESS_COMPLETE, new WitnessCompleteFunction());
			functionMaps.put(CLIENT_DISCONNECT, new ClientDisconnectFunction());
			functionMaps.put(AGENT_DISCONNECT, new AgentDisconnectFunction());
			functionMaps.put(QQAPPLAY, new QQApplayFunction());
			functionMaps.put(REJECT, new RejectFunction());

		}

		return functionMaps;
	}

}
