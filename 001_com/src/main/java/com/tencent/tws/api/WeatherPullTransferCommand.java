/*
 * Carries a weather pull request (package name, subscribe or unsubscribe type, area address) and
 * turns it into a JSON string and back, using the field names as keys. Both conversions report
 * failure by returning null rather than throwing, so callers must check the result.
 */
package com.tencent.tws.api;

import org.json.JSONException;
import org.json.JSONObject;

public class WeatherPullTransferCommand {
	/*PackageName需要使用的全路径包名*/
	public String  mPackageName;
	/*mAreaAddress用户常用的城市地理位置*/
	public String  mAreaAddress;
	/* 1：添加订阅使用WeatherPullTransferCommand.subscribeToTopic 进行数据请求	2：删除订阅使用：WeatherPullTransferCommand.unSubscribeToTopic*/
	public int mType;
	
	/* 3：使用1+2的混合请求 */
	private static final int mExtraRequest = 3;
	/* 1：添加订阅使用WeatherPullTransferCommand.subscribeToTopic 进行数据请求*/
	public static final  int subscribeToTopic = 1;
  /* 2：删除订阅使用：WeatherPullTransferCommand.unSubscribeToTopic*/
	public static final int unSubscribeToTopic = 2;
	/** {@hide}*/
	public WeatherPullTransferCommand(String aPackageName, int aType, String aAreaAddress){
		mPackageName = aPackageName;
		mType = aType;
		mAreaAddress = aAreaAddress;
	}
	
	/**
	 * A null field is dropped by JSONObject.put, so the string lacks that key and parsing it back
	 * with the method below yields null.
	 */
	public static String WeatherPullTransferCommand2String(WeatherPullTransferCommand anCmd) {
		JSONObject  jsonOBject = null;
		try {
			jsonOBject = new JSONObject();
			jsonOBject.put("mPackageName", anCmd.mPackageName);
			jsonOBject.put("mType", anCmd.mType);
			jsonOBject.put("mAreaAddress", anCmd.mAreaAddress);
		} catch (JSONException  e) {
			e.printStackTrace();
			jsonOBject = null;
		}
		if (jsonOBject != null) {
			return jsonOBject.toString();
		}else {
			return null;
		}
		
	}
	/**
	 * A missing key or non-JSON text gives null; mType is accepted as any int and is not checked
	 * against 1 or 2.
	 */
	public static WeatherPullTransferCommand String2WeatherPullTransferCommand(String anInfoStr){
		WeatherPullTransferCommand oTempInfo = null;
		JSONObject jsonobject;
		String tempStrPackageName;
		int temptType;
		String tempStrAreaAddress;
		try {
			jsonobject = new JSONObject(anInfoStr);
			tempStrPackageName = jsonobject.getString("mPackageName");
			temptType = jsonobject.getInt("mType");
			tempStrAreaAddress = jsonobject.getString("mAreaAddress");
			oTempInfo = new WeatherPullTransferCommand(tempStrPackageName, temptType, tempStrAreaAddress);
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
		return oTempInfo;
	}
}
