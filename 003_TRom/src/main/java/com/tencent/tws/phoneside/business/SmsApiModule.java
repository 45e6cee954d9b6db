/*
 * Handles two SMS commands from the watch: command 15 sends a text message and command 201 marks
 * unread inbox messages from one number as read. doCommand dispatches on the command number.
 * Sending decodes an SmsSendReq, registers one-shot receivers for the "sent" and "delivered"
 * broadcasts, then splits the text and sends every part with the same two pending intents. Marking
 * as read queries the inbox and then updates the matching rows one by one. Both paths work through
 * the global application context.
 */
package com.tencent.tws.phoneside.business;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.telephony.SmsManager;
import android.util.Log;
import android.widget.Toast;

import com.tencent.tws.framework.common.Device;
import com.tencent.tws.framework.common.ICommandHandler;
import com.tencent.tws.framework.common.TwsMsg;
import com.tencent.tws.framework.global.GlobalObj;
import com.tencent.tws.phoneside.utils.TosUtils;
import com.tencent.tws.proto.PhoneCallBackReq;
import com.tencent.tws.proto.SmsSendReq;

import java.util.List;

import qrom.component.log.QRomLog;

public class SmsApiModule implements ICommandHandler{
	
	private static final String TAG = "SmsApiModule";
	private final String RESULT_ACTION = "Action.Tws.SmsSendReq";
	/**
	 * 处理短信相关命令
	 * @param msg
	 */
	
	public boolean doCommand(TwsMsg msg, Device device){
		switch (msg.cmd()) {
		case 15:
			//发送短信
			sendSmsMessage(msg);
			break;
		case 201:
			// 改变未读短信状态
			setSmsHasRead(msg);
			break;
		default:
			break;
			
		}
		// Returns true for every command, including numbers that neither case handles.
		return true;
	}
	
	/**
	 * 改变未读短信状态
	 * @param msg
	 */
	private void setSmsHasRead(TwsMsg msg) {
		
		PhoneCallBackReq oSmsSetHasReadReq = new PhoneCallBackReq();
		// The payload is read as a UTF-8 stream, and its callback number is the address that inbox
		// rows must match.
		oSmsSetHasReadReq.readFrom(msg.getInputStreamUTF8());
		QRomLog.v(TAG, "-----------setSmsHasRead----------"
				+ oSmsSetHasReadReq.getStrPhoneCallBackNumber());
		
		Cursor cursor = null;
		try {
			// Selects only unread rows (read = 0) whose address equals the number exactly, newest
			// first. An address stored in a different format, such as with or without a country
			// prefix, is not matched.
			cursor = GlobalObj.g_appContext.getContentResolver().query(
					Uri.parse("content://sms/inbox"), new String[] { "_id", "address", "read" }, "address= ? and read = ? ",
					new String[] { oSmsSetHasReadReq.getStrPhoneCallBackNumber(), "0" }, "date desc");
			if (cursor != null) {
				ContentValues values = new ContentValues();
				values.put("read", "1"); // 修改短信为已读模式
				// The "seen" column is written only on TOS phones. Elsewhere only "read" changes.
				if (TosUtils.isTosPhone()) {
					values.put("seen", "1"); //tos短信记录为已查看状态
				}
				// On an empty result moveToFirst leaves the cursor after the last row, so the loop
				// body never runs.
				cursor.moveToFirst();
				while (cursor.isAfterLast() == false) {
					QRomLog.v(TAG, cursor.getInt(cursor.getColumnIndex("_id")) + "  ,  "
							+ cursor.getString(cursor.getColumnIndex("address")));
					// Each row is updated separately, selected by its own _id, with the same
					// values.
					GlobalObj.g_appContext.getContentResolver().update(Uri.parse("content://sms/inbox"), values, "_id=?",
							new String[] { cursor.getInt(cursor.getColumnIndex("_id")) + "" });
					cursor.moveToNext();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
				cursor = null;
			}
		}
	}
	private void sendSmsMessage(TwsMsg msg) {

		QRomLog.v(TAG, "-----------SmsSendReqHandler----------");
		try {
			SmsSendReq smsSendReq = new SmsSendReq();
			smsSendReq.readFrom(msg.getInputStreamUTF8());
			doSendMessage(smsSendReq);
		} catch (Exception e) {
			// A decode or send failure is logged and dropped, and doCommand still returns true.
			Log.e("SmsSendReqHandler", "Error:" + e);
		}
	
	}

	private void doSendMessage(SmsSendReq _oSmsSendReq) {
		String _sDestPhoneNum = _oSmsSendReq.getStrSmsNumber();
		String _sSmsContent = _oSmsSendReq.getStrSmsContent();
		String SENT_SMS_ACTION = "SENT_SMS_ACTION";
		Intent _oSentIntent = new Intent(SENT_SMS_ACTION);
		// The action is fixed, the request code is 0 and FLAG_UPDATE_CURRENT is set, so every send
		// reuses one matching PendingIntent rather than creating a new one.
		PendingIntent _oSentPendingIntent = PendingIntent.getBroadcast(
				GlobalObj.g_appContext, 0, _oSentIntent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		GlobalObj.g_appContext.registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context arg0, Intent arg1) {
				// The receiver unregisters itself on its first broadcast, so each registration
				// yields at most one toast. It shows the toast only for RESULT_OK and stays silent
				// otherwise.
				GlobalObj.g_appContext.unregisterReceiver(this);
				switch (getResultCode()) {
				case Activity.RESULT_OK:
					// 短信发送成功
					Toast.makeText(arg0, "短信发送成功", Toast.LENGTH_SHORT).show();

					break;
				default:
					break;
				}
			}
		}, new IntentFilter(SENT_SMS_ACTION));

		String DELIVERED_SMS_ACTION = "DELIVERED_SMS_ACTION";

		Intent _oDeliverIntent = new Intent(DELIVERED_SMS_ACTION);
		PendingIntent _oDeliverPendingIntent = PendingIntent.getBroadcast(
				GlobalObj.g_appContext, 0, _oDeliverIntent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		GlobalObj.g_appContext.registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context _context, Intent _intent) {
				// This toast is shown on the first delivery broadcast whatever its result code,
				// and the receiver then removes itself.
				GlobalObj.g_appContext.unregisterReceiver(this);
				// 屏幕上显示收信人成功收信息
				Toast.makeText(_context, "收信人已经成功接收", Toast.LENGTH_SHORT).show();
			}
		}, new IntentFilter(DELIVERED_SMS_ACTION));
		// 获取短信管理器
		SmsManager _oSmsManager = SmsManager.getDefault();
		// 对短信进行分割，超长时自动分割成多条短信发送
		List<String> divideMsgs = _oSmsManager.divideMessage(_sSmsContent);
		for (String _sMsg : divideMsgs) {
			// The service centre argument is null, so the default one is used. Every part carries
			// the same sent and delivered intents. For example, a 200-character plain-alphabet
			// text comes back from divideMessage as two parts and goes out as two separate sends.
			_oSmsManager.sendTextMessage(_sDestPhoneNum, null, _sMsg,
					_oSentPendingIntent, _oDeliverPendingIntent);
		}
	}
}
