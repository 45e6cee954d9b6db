/*
 * Turns location and weather replies that arrive as TwsMsg commands into LBSLocationResult or
 * LBSWeatherResult objects, then broadcasts each one to the package named in the reply's token.
 * doCommand picks the path by command number. Each notify method decodes the UTF-8 Jce stream into
 * the matching proto object, and each create method builds the Intent from it. When the token
 * names this app's own package, the result is also handed to LBSGloableManagerService before the
 * broadcast goes out.
 */
package com.tencent.tws.commonbusiness;

import android.content.Intent;
import android.util.Log;

import com.tencent.tws.api.LBSLocationResult;
import com.tencent.tws.api.LBSWeatherResult;
import com.tencent.tws.api.WeatherInfo;
import com.tencent.tws.framework.common.Device;
import com.tencent.tws.framework.common.ICommandHandler;
import com.tencent.tws.framework.common.TwsMsg;
import com.tencent.tws.framework.global.GlobalObj;
import com.tencent.tws.proto.GetLocationResult;
import com.tencent.tws.proto.GetWeatherResult;
import com.tencent.utils.FilesUtil;
import com.tencent.weather.WeatherInfoUtil;

import qrom.component.log.QRomLog;

public class LBSResultHandler implements ICommandHandler {

	String TAG =  LBSResultHandler.class.toString();
	@Override
	public boolean doCommand(TwsMsg oMsg, Device oDeviceFrom) {
		// Command 1001 carries a location reply and 1003 a weather reply; any other number is
		// ignored, and true is still returned.
		switch(oMsg.cmd()){
		case 1001 :
			notifyGetLocationResult(oMsg);
			break;
		case 1003 :
			notifyGetWeatherInfoResult(oMsg);
			break;
		default:
			break;
		}			
		return true;
	}	
	
	private void notifyGetLocationResult(TwsMsg oMsg){
		GetLocationResult oResult = new GetLocationResult();
		// readFrom fills the proto fields in place, so it must run before any field or the token
		// is read below.
		oResult.readFrom(oMsg.getInputStreamUTF8());
		
		StringBuilder sb = new StringBuilder(); 
		oResult.display(sb,1);
		
		QRomLog.d(TAG, "notifyGetLocationResult strPkgName::::::::: " + oResult.getOToken().strPkgName);
		QRomLog.d(TAG, "notifyGetLocationResult lRquestId ::::::::: " + oResult.lRquestId);
		QRomLog.d(TAG, "notifyGetLocationResult iResultCode ::::::::: " + oResult.iResultCode);
		Intent oIntent = createGetLocationResultIntent(oResult);
		// The Intent is restricted with setPackage, so the broadcast goes only to the package
		// named in the reply token.
		GlobalObj.g_appContext.sendBroadcast(oIntent);
	}
	
	private Intent createGetLocationResultIntent(GetLocationResult result) {		
		LBSLocationResult oResult = LBSLocationResult.createLBSLocationResult(result.dLatitude,
				 result.dLongitude ,result.strNation, result.strProvince, result.strCity, result.strDistrict,						
			     result.strTown, result.strVillage, result.strStreet, result.strStreetNo ,result.iResultCode, result.lRquestId);
		Intent intent = new Intent();
		intent.setAction("Action.Tws.LbsGetLocationResult");
		intent.setPackage(result.getOToken().strPkgName);
		intent.putExtra("Result", oResult);
		// For replies addressed to this app, the result is also queued with
		// LBSGloableManagerService; the Intent is still built and broadcast either way.
		if(result.getOToken().strPkgName.equals(GlobalObj.g_appContext.getPackageName()))
			LBSGloableManagerService.addLocationRequestReply(oResult);
		return intent;
	}
	
	private void notifyGetWeatherInfoResult(TwsMsg oMsg) {
		
		GetWeatherResult oResult = new GetWeatherResult();
		oResult.readFrom(oMsg.getInputStreamUTF8());
		
		QRomLog.d(TAG, "notifyGetLocationResult ::::::::: " +oResult.getOToken().strPkgName);
		QRomLog.d(TAG, "notifyGetWeatherInfoResult lRequestId::::::::: " + oResult.lRequestId);
		QRomLog.d(TAG, "notifyGetWeatherInfoResult iResultCode::::::::: " +oResult.iResultCode);
		Intent oIntent = createGetWeatherResultIntent(oResult);
		GlobalObj.g_appContext.sendBroadcast(oIntent);
		
	}

	@SuppressWarnings("deprecation")
	private Intent createGetWeatherResultIntent(
			GetWeatherResult result) {
		
		QRomLog.d(TAG, "----Create Get Weather Result Intent----: requestId = "+result.lRequestId+" , resultCode = "+result.iResultCode);
		LBSWeatherResult oResult = getLBSWeatherResult(result.byteWeatherInfo,
				result.lRequestId, result.iResultCode);
		// Only replies addressed to this app are queued locally: an extra flag of 1 routes the
		// result to addRelyMessage, and any other value routes it to addWeatherRequestReply.
		if(result.getOToken().strPkgName.equals(GlobalObj.g_appContext.getPackageName())){
			byte mLocalFlag = result.getMExtraFlag();
			if(mLocalFlag == 1){			
				LBSGloableManagerService.addRelyMessage(oResult);
			}else{
				LBSGloableManagerService.addWeatherRequestReply(oResult);
			}
		}
		FilesUtil.appendDebugMsg("notifyGetWeatherInfoResult", result.getOToken().strPkgName + " , " + oResult.toString());
		Intent intent = new Intent();
		Log.e(TAG, "notifyGetWeatherInfoResult before:"+result.getOToken().strPkgName);
		intent.setAction("Action.Tws.LbsGetWeatherResult");
		// Like the location path, delivery is limited to the token's package, and the result
		// travels under the "Result" extra.
		intent.setPackage(result.getOToken().strPkgName);
		intent.putExtra("Result", oResult);
		Log.e(TAG, "notifyGetWeatherInfoResult after:"+result.getOToken().strPkgName);
		return intent;
	}

	/**
	 * Builds the result from raw weather bytes. With a non-null payload and result code 0, the
	 * bytes are parsed by WeatherInfoUtil.getWeatherInfos; otherwise createWeatherInfos supplies
	 * the array. For example, resultCode 3 with bytes present still takes the createWeatherInfos
	 * branch. Any exception is printed and swallowed, and the LBSWeatherResult is still built,
	 * with data left null if the call threw before assigning it.
	 */
	private LBSWeatherResult getLBSWeatherResult(byte[] respone,
			long requestId, int resultCode) {
		WeatherInfo[] data = null;
		try{
		if (respone != null && resultCode == 0) {
			data = WeatherInfoUtil.getWeatherInfos(respone);
			
			for (int i = 0; i < data.length; i++) {
			
				Log.e(TAG, "data============" + data[i].toString());
			}
			
		} else {
			data = WeatherInfoUtil.createWeatherInfos();
			
			for (int i = 0; i < data.length; i++) {
				Log.e(TAG, "data============" + data[i].toString());
			}
			
		}
		QRomLog.d(TAG, "data :::::::::::::::::::::: " + data + " , " + "requestId ==== " + requestId + " , " + "resultCode ==== " + resultCode);
	}catch(Exception e){
		e.printStackTrace();
	}
		return new LBSWeatherResult(data, requestId, resultCode);
	}
}
