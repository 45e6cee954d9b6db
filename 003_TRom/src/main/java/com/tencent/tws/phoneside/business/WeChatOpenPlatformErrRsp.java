package com.tencent.tws.phoneside.business;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * An error reply of the WeChat open platform: {"errcode":n,"errmsg":"..."} with n other than 0.
 */
public class WeChatOpenPlatformErrRsp {
	private int m_nErrCode;
	private String m_strErrMsg;

	/** Null when the text is no JSON object or holds no non-zero errcode. */
	public static WeChatOpenPlatformErrRsp parseFrom(String strJson) {
		if (strJson == null) {
			return null;
		}
		try {
			Object oJson = new JSONTokener(strJson).nextValue();
			if (!(oJson instanceof JSONObject)) {
				return null;
			}
			JSONObject oObj = (JSONObject) oJson;
			WeChatOpenPlatformErrRsp oRsp = new WeChatOpenPlatformErrRsp();
			oRsp.m_nErrCode = oObj.getInt("errcode");
			oRsp.m_strErrMsg = oObj.optString("errmsg");
			return oRsp.m_nErrCode == 0 ? null : oRsp;
		} catch (JSONException e) {
			return null;
		}
	}

	public int errCode() {
		return m_nErrCode;
	}

	public String errMsg() {
		return m_strErrMsg;
	}
}
