/*
 * Holds one weather alert push record as thirteen public string fields and builds it from a JSON
 * object whose keys match those field names. The parser reads each key and passes the values by
 * position to the full constructor.
 */
package com.tencent.tws.api;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 天气预警推送的数据格式。作为发布者的格式
 */
public class WeatherPushStandardFormat {
	/** 日志的tag标识*/
	public static final String TAG = WeatherPushStandardFormat.class.toString();
	/** 城市ID，注意多个不同字符串ID 对应同一个城市情况*/
	public String sCityId;
	/** 省级*/
	public String sProvince;
	/** 市级*/
	public String sCity;
	/** 预警发布单位 */
	public String sStation;
	/** 预警类型 */
	public String sType;
	/** 预警级别 */
	public String sLevel;
	/** 预警发布时间 */
	public String sIssueTime;
	/** 预警标题 */
	public String sTitle;
	/** 预警具体内容 */
	public String sContent;
	/** 预警ID */
	public String sAlertId;
	/** 预警类型编号 */
	public String sAlarmTypeNum;
	/** 预警级别编号 */
	public String sAlarmLevelNum;
	/** 链接后缀 */
	public String sLinkSuffix;
	
	/**
	 * Every field stays null until the caller assigns it.
	 */
	public WeatherPushStandardFormat(){
		
	}
	
	/**
	 * Parameter order must match the argument order in the parser below; since all are strings,
	 * swapping two positions would compile and silently store values in the wrong fields.
	 */
	public WeatherPushStandardFormat(String sCityId, String sProvince,
			String sCity, String sStation, String sType, String sLevel,
			String sIssueTime, String sTitle, String sContent,
			String sAlertId, String sAlarmTypeNum, String sAlarmLevelNum,
			String sLinkSuffix) {
		super();
		this.sCityId = sCityId;
		this.sProvince = sProvince;
		this.sCity = sCity;
		this.sStation = sStation;
		this.sType = sType;
		this.sLevel = sLevel;
		this.sIssueTime = sIssueTime;
		this.sTitle = sTitle;
		this.sContent = sContent;
		this.sAlertId = sAlertId;
		this.sAlarmTypeNum = sAlarmTypeNum;
		this.sAlarmLevelNum = sAlarmLevelNum;
		this.sLinkSuffix = sLinkSuffix;
	}

	/**
	 * 将传递过来的String 字段转换为 WeatherPushStandardFormat
	 * @param someOptimalData 待转换的json形式的数据，键为字段名
	 * @return WeatherPushStandardFormat，数据不是json时返回null；缺少的键保持null
	 */
	public static WeatherPushStandardFormat jsonString2WeatherPushStandardFormat(String someOptimalData){
		if (someOptimalData == null) {
			return null;
		}
		try {
			JSONObject o = new JSONObject(someOptimalData);
			// optString with a null fallback keeps absent keys null, and a non-string value such
			// as the number 2 is stored as the string "2".
			return new WeatherPushStandardFormat(o.optString("sCityId", null), o.optString("sProvince", null),
					o.optString("sCity", null), o.optString("sStation", null), o.optString("sType", null),
					o.optString("sLevel", null), o.optString("sIssueTime", null), o.optString("sTitle", null),
					o.optString("sContent", null), o.optString("sAlertId", null), o.optString("sAlarmTypeNum", null),
					o.optString("sAlarmLevelNum", null), o.optString("sLinkSuffix", null));
		} catch (JSONException e) {
			// Malformed JSON gives null, the same result as null input, so callers cannot tell the
			// two apart.
			return null;
		}
	}
}
