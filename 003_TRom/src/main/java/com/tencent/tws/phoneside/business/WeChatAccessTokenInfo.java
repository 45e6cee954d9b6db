/*
 * Holds the fields of a WeChat access-token response: access token, lifetime, refresh token,
 * openid and scope list. parseFrom turns the raw JSON text into an instance, or returns null when
 * the text cannot be parsed or lacks a field. The constructor and setters let callers build an
 * instance directly or patch its fields. The class is Serializable, so an instance can be passed
 * as a whole.
 */
package com.tencent.tws.phoneside.business;

import android.util.Log;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class WeChatAccessTokenInfo implements Serializable {
	private final static String TAG = WeChatAccessTokenInfo.class
			.getName();

	// 微信验证交互成功返回结果
	private String m_strAccessToken;
	/**
	 * Holds expires_in exactly as the response gives it, with no unit conversion.
	 */
	private int m_nExpireIn;
	private String m_strRefreshToken;
	private String m_strOpenId;

	/**
	 * Filled by splitting the scope string on commas. For example, "a,b" gives two entries, and a
	 * string with no comma gives one.
	 */
	private String m_oArrScope[];

	// 解析微信返回的授权 AccessToken json 所对应的数值
	public static WeChatAccessTokenInfo parseFrom(String strResp) {
		Object oJson;
		try {
			oJson = new JSONTokener(strResp).nextValue();
		} catch (JSONException e) {
			Log.e(TAG, "parse resp to json fail");
			// Text that is not valid JSON makes parseFrom return null.
			return null;
		}

		try {
			// All five keys are required. A missing key, or an expires_in value that cannot be
			// read as an int, raises JSONException, and parseFrom returns null.
			JSONObject oJsonObject = (JSONObject) oJson;

			// 构造依据微信返回的授权 AccessToken json 所对应的数值
			WeChatAccessTokenInfo oInfo = new WeChatAccessTokenInfo(
					oJsonObject.getString("access_token"),
					oJsonObject.getInt("expires_in"),
					oJsonObject.getString("refresh_token"),
					oJsonObject.getString("openid"),
					oJsonObject.getString("scope").split(","));

			return oInfo;

		} catch (JSONException e) {
			Log.e(TAG, "Json struct not compatible,fail");
			return null;
		}
	}

	/**
	 * Stores the arguments as given. The scope array is kept by reference, not copied.
	 */
	public WeChatAccessTokenInfo(String strAccessToken, int nExpireIn,
			String strRefreshToken, String strOpenId, String strScope[]) {

		m_strAccessToken = strAccessToken;
		m_nExpireIn = nExpireIn;
		m_strRefreshToken = strRefreshToken;
		m_strOpenId = strOpenId;
		m_oArrScope = strScope;
	}

	/**
	 * Includes both tokens in plain text but leaves out the scope list.
	 */
	public String infoDescription() {

		String strDetail = null;

		strDetail = "m_strAccessToken: " + m_strAccessToken + ", ";
		strDetail += "m_nExpireIn: " + String.valueOf(m_nExpireIn) + ", ";
		strDetail += "m_strRefreshToken: " + m_strRefreshToken + ", ";
		strDetail += "m_strOpenId: " + m_strOpenId;

		return strDetail;

	}

	public String accessToken() {
		return m_strAccessToken;
	}

	public int expireIn() {
		return m_nExpireIn;
	}

	public String refreshToken() {
		return m_strRefreshToken;
	}

	public String openId() {
		return m_strOpenId;
	}

	/**
	 * Returns the stored array itself, so changes a caller makes to it are visible in this object.
	 */
	public String[] arrOfScope() {
		return m_oArrScope;
	}

	public void setM_strAccessToken(String mStrAccessToken) {
		m_strAccessToken = mStrAccessToken;
	}

	public void setM_nExpireIn(int mNExpireIn) {
		m_nExpireIn = mNExpireIn;
	}

	public void setM_strRefreshToken(String mStrRefreshToken) {
		m_strRefreshToken = mStrRefreshToken;
	}

	public void setM_strOpenId(String mStrOpenId) {
		m_strOpenId = mStrOpenId;
	}

	public void setM_oArrScope(String[] mOArrScope) {
		m_oArrScope = mOArrScope;
	}
}
