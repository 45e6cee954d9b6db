/*
 * Parses the JSON body of a WeChat HTTPS API call into its errcode and errmsg. parse returns null
 * for null text, text that is not a JSON object, malformed text or a missing errcode, so callers
 * take null to mean no readable reply.
 */
package com.tencent.tws.phoneside.business;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import qrom.component.log.QRomLog;

/**
 * The common reply of the WeChat HTTPS APIs: {"errcode":n,"errmsg":"..."}, errcode 0 on success.
 */
public class WeChatApiResp {
	private static final String TAG = "WECHAT.PHONE_DM.WeChatApiResp";

	/**
	 * Errcode values that callers compare against getErrCode.
	 */
	public static final int ERRCODE_OK = 0;
	public static final int ERRCODE_INVALID_CREDENTIAL = 40001;
	public static final int ERRCODE_INVALID_ATOKEN = 40014;
	public static final int ERRCODE_ATOKEN_EXPIRE = 42001;

	private int m_nErrCode;
	private String m_strErrMsg;

	/** Null when the text is no JSON object or holds no errcode. */
	public static WeChatApiResp parse(String strJson) {
		if (strJson == null) {
			return null;
		}
		try {
			Object oJson = new JSONTokener(strJson).nextValue();
			if (!(oJson instanceof JSONObject)) {
				return null;
			}
			JSONObject oObj = (JSONObject) oJson;
			WeChatApiResp oResp = new WeChatApiResp();
			oResp.m_nErrCode = oObj.getInt("errcode");
			// errmsg is optional; when it is absent it reads as an empty string.
			oResp.m_strErrMsg = oObj.optString("errmsg");
			return oResp;
		} catch (JSONException e) {
			QRomLog.e(TAG, "parse fail: " + e.getMessage());
			return null;
		}
	}

	public int getErrCode() {
		return m_nErrCode;
	}

	public String getErrMsg() {
		return m_strErrMsg;
	}
}
