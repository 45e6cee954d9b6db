/*
 * Shared constants for the Bluetooth phone link with the watch: command types, broadcast action
 * names, intent extra keys and integer phone-state codes.
 */
package com.tencent.tws.bluephone;

public class BluephoneNativeConstants {
	public static final int CMD_TYPE_CALL_BACK = 1;
	public static final int CMD_TYPE_CALL_CONTACTS = 2;

	//从手表获得回拔，挂断的广播
	public static final String ACTION_ON_CLICK_CALLBACK = "Action.Tws.PhoneCallBack";
	public static final String ACTION_ON_CLICK_HANGUP = "Action.Tws.PhoneCallHangUp";


	//从DMA来的广播
	public static final String ACTION_FROM_DMA_INCOMMING_CALL = "com.tencent.tws.action.ACTION_FROM_DMA_INCOMMING_CALL";	//来电
	public static final String ACTION_FROM_DMA_PHONE_CALL_ANSWER = "com.tencent.tws.action.ACTION_FROM_DMA_PHONE_CALL_ANSWER";	//去电接通
	public static final String ACTION_FROM_DMA_PHONE_CALL_HANG_UP = "com.tencent.tws.action.ACTION_FROM_DMA_PHONE_CALL_HANG_UP";	//通话关闭
	public static final String ACTION_FROM_DMA_DIALOUT_FAILD = "com.tencent.tws.action.ACTION_FROM_DMA_DIALOUT_FAILD";		//拔打电话失败

	/**
	 * Intent extra keys, so the sender and the receiver must use exactly these strings.
	 */
	public static final String EXTRA_PHONECALL_REASON = "com.tencent.tws.EXTRA_PHONECALL_REASON";
	public static final String EXTRA_PHONECALL_INFO = "com.tencent.tws.EXTRA_PHONECALL_INFO";
	public static final String EXTRA_PHONECALL_NUMBER = "com.tencent.tws.EXTRA_PHONECALL_NUMBER";
	/**
	 * These actions use the bluetoothphone prefix rather than the ACTION_FROM_DMA prefix, so a
	 * receiver that filters on one set does not match the other.
	 */
	public static final String BLUE_PHONE_CALL_BACK_ACTION = "com.tencent.tws.bluetoothphone.ACTION_CALL_BACK";
	public static final String BLUE_PHONE_CALL_ANSWER_ACTION = "com.tencent.tws.bluetoothphone.ACTION_CALL_ANSWER";
	public static final String BLUE_PHONE_CALL_HANG_UP_ACTION = "com.tencent.tws.bluetoothphone.ACTION_CALL_HANGUP";
	public static final String BLUE_PHONE_CALL_MUTE_ACTION = "com.tencent.tws.bluetoothphone.ACTION_CALL_MUTE";
	
	/**
	 * 0x999 is hexadecimal, 2457 in decimal, so it differs from both MSGTYPE_DIALOUT_FAILD (1002)
	 * and BLUE_PHONESTATE_DIAL_FAILED (0x3c, 60).
	 */
	public final static int BLUEPHONE_DIAL_FAILED = 0x999;
	//Bluephone通信状态
	public final static int BLUE_PHONESTATE_OUTGING = 0x37;				//手表发起拨号
	public final static int BLUE_PHONESTATE_IDLE = 0x38;				//挂断电话
	public final static int BLUE_PHONESTATE_OFFHOOK = 0x39;				//手机通话中
	public final static int BLUE_PHONESTATE_RINGING = 0x3a;				//手机收到通话, 准备发起
	public final static int BLUE_PHONESTATE_DIAL_OK = 0x3b;				//手机拨号成功
	public final static int BLUE_PHONESTATE_DIAL_FAILED = 0x3c;			//手机拨号失败
	public final static int BLUE_PHONESTATE_RINGING_WHEN_OFFHOOK = 0x3d;    // 在通话过程中，收到新的来电
}
