/*
 * Turns broadcasts into calls to overridable hooks. onReceive matches the intent action, reads the
 * extras that action carries and calls the matching protected method, whose default body is empty,
 * so a subclass overrides only the events it needs. Login and logout use fixed action strings,
 * while the message actions end with this app's package name, so only broadcasts naming this
 * package match them. Actions that match none of these are ignored.
 */
package com.tencent.mobileqq.openapi.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import qrom.component.log.QRomLog;

/**
 * 用于接收来自手机QQ的广播的回调处理类<br>
 * 广播携带的数据通过 Intent 传递，接收到广播后 onReceive() 将以对应的参数发起回调。<br>
 * 除登录、登出外，Action 为固定前缀加上应用包名。<br>
 *
 */
public class MqqEventReceiver extends BroadcastReceiver {

	private static final String TAG = "QQ.PHONE_DM.MqqEventReceiver";

	public MqqEventReceiver() {

	}

	@Override
	public void onReceive(Context context, Intent intent) {

		String action = intent.getAction();
		if (action.equals("com.tencent.mobileqq.openapi.ACTION_LOGIN")) {
			// A broadcast without imm_reg counts as asking for immediate registration.
			boolean immediateReg = intent.getBooleanExtra(
					"imm_reg", true);
			QRomLog.d("QQ.PHONE_DM.MqqEventReceiver.onReceive()",
					"immediateReg:" + immediateReg);
			onMobileQQLogin(context, immediateReg);
		} else if (action.equals("com.tencent.mobileqq.openapi.ACTION_LOGOUT")) {
			onMobileQQLogout(context);
		} else if (action.equals("com.tencent.mobileqq.openapi.ACTION_NEW_MSG."
				+ context.getPackageName())) {
			String uin = intent
					.getStringExtra("uin");
			// The session type is read from uin_type and passed on as msgType; 0 means the extra
			// was absent.
			int msgType = intent
					.getIntExtra("uin_type", 0);
			String senderUin = intent
					.getStringExtra("senderUin");
			int unreadCount = intent
					.getIntExtra("unreadCount", 0);
			// The event is dropped when uin is empty or the type is 0, so the hook only sees a
			// non-empty uin and a non-zero type.
			if (!TextUtils.isEmpty(uin) && msgType != 0) {
				this.onReceiveNewMessage(uin, msgType, senderUin, unreadCount,
						context);
			}
		} else if (action.equals("com.tencent.mobileqq.openapi.ACTION_MSG_SENDED."
				+ context.getPackageName())) {
			String msgId = intent
					.getStringExtra("msgid");
			// A missing rs_code reads as 0.
			int rsCode = intent.getIntExtra("rs_code", 0);
			this.onMessageSended(rsCode, msgId);

		} else if (action.equals("com.tencent.mobileqq.openapi.ACTION_MSG_READED."
				+ context.getPackageName())) {
			String uin = intent
					.getStringExtra("uin");
			int msgType = intent
					.getIntExtra("uin_type", 0);
			// A missing is_all counts as true and a missing msgTime as 0; this branch calls its
			// hook without checking uin or type.
			boolean isAll = intent.getBooleanExtra(
					"is_all", true);
			long msgTime = intent.getLongExtra(
					"msgTime", 0);
			this.onMessageSetReaded(uin, msgType, isAll, msgTime);
		} else if (action.equals("com.tencent.mobileqq.openapi.ACTION_MSG_STATUS_UPDATE."
				+ context.getPackageName())) {
			String uin = intent
					.getStringExtra("uin");
			String msgId = intent
					.getStringExtra("msgid");
			// 1007 is used when the broadcast carries no mediaStatus.
			int mediaStatus = intent.getIntExtra(
					"mediaStatus",
					1007);
			String mediaPath = intent
					.getStringExtra("media_path");
			this.onMediaStatusChanged(msgId, mediaStatus, mediaPath);
		} else if (action.equals("com.tencent.mobileqq.openapi.ACTION_PAYMSG_RCV."
				+ context.getPackageName())) {
			onPayMsgRcv();
		}

	}

	/**
	 * 手机QQ登录时调用
	 * 
	 * @param context
	 * @param immediateReg
	 *            是否立即注册
	 */
	protected void onMobileQQLogin(Context context, boolean immediateReg) {
	}

	/**
	 * 手机QQ登出时调用
	 * 
	 * @param context
	 */
	protected void onMobileQQLogout(Context context) {

	}

	/**
	 * 收到新消息的回调
	 * 
	 * @param uin
	 *            消息所属用户
	 * @param msgType
	 *            会话类型
	 * @param senderUin
	 *            发送者
	 * @param allCount
	 *            用户未读消息数
	 * @param context
	 */
	protected void onReceiveNewMessage(String uin, int msgType,
			String senderUin, int allCount, Context context) {
	}

	/**
	 * 消息发送结果的回调
	 * 
	 * @param rsCode
	 *            ：处理结果
	 * @param msgId
	 *            ：消息对应的msgId
	 */
	protected void onMessageSended(int rsCode, String msgId) {

	}

	/**
	 * 消息被置为已读的回调
	 * 
	 * @param uin
	 *            ：用户ID
	 * @param msgType
	 *            ：会话类型
	 * @param isAll
	 *            : 是否全设置为已读
	 * @param msgTime
	 *            : 消息时间
	 */
	protected void onMessageSetReaded(String uin, int msgType, boolean isAll,
			long msgTime) {

	}

	/**
	 * Receives the msgid, status and media_path from a status-update broadcast; the default does
	 * nothing.
	 */
	protected void onMediaStatusChanged(String msgId, int mediaStatus,
			String mediPath) {
	}

	/**
	 * Called for the pay-message action, for which no extras are read.
	 */
	protected void onPayMsgRcv() {

	}

}
