/*
 * Passes two sync results from the watch on to components of this app as broadcasts. Command 29
 * carries a time-sync result and command 31 a language-sync result. Each is decoded from its UTF-8
 * payload into its proto object and broadcast under its own action, with the object stored under
 * one shared extra key. Every other command is ignored, and true is still returned.
 */
package com.tencent.tws.phoneside.business;

import android.content.Intent;

import com.tencent.tws.framework.common.Device;
import com.tencent.tws.framework.common.ICommandHandler;
import com.tencent.tws.framework.common.TwsMsg;
import com.tencent.tws.framework.global.GlobalObj;
import com.tencent.tws.proto.SyncLanguageResult;
import com.tencent.tws.proto.SyncTimeResult;

public class SyncResultHandler implements ICommandHandler{
	/**
	 * Takes the runtime class's simple name, so a subclass would log under its own name.
	 */
	private final String TAG = SyncResultHandler.this.getClass().getSimpleName();
	
	@Override
	public boolean doCommand(TwsMsg msg, Device device) {
		switch (msg.cmd()) {
		case 29:
			handleSyncTimeResult(msg);
			break;
		case 31:
			handleSyncLanguageResult(msg);
			break;

		default:
			break;
		}
		return true;
	}
	
	private void handleSyncTimeResult(TwsMsg oMsg) {
		SyncTimeResult oResult = new SyncTimeResult();
		oResult.readFrom(oMsg.getInputStreamUTF8());
		
		Intent intent = new Intent();
		intent.setAction("com.tencent.tws.devicemanager.sync_time_result");
		// Setting the package limits delivery to receivers inside this app.
		intent.setPackage(GlobalObj.g_appContext.getPackageName());
		// Both result types use this same extra key, so a receiver tells them apart only by the
		// intent action.
		intent.putExtra("com.tencent.tws.devicemanager.key_result", oResult);
		GlobalObj.g_appContext.sendBroadcast(intent);
	}
	
	private void handleSyncLanguageResult(TwsMsg oMsg) {
		SyncLanguageResult oResult = new SyncLanguageResult();
		oResult.readFrom(oMsg.getInputStreamUTF8());
		
		Intent intent = new Intent();
		intent.setAction("com.tencent.tws.devicemanager.sync_language_result");
		intent.setPackage(GlobalObj.g_appContext.getPackageName());
		intent.putExtra("com.tencent.tws.devicemanager.key_result", oResult);
		GlobalObj.g_appContext.sendBroadcast(intent);
	}


}
