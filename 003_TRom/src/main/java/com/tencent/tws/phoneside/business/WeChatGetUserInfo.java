/*
 * Fetches a user's profile from a remote user-info endpoint using an access token and open id,
 * then turns the JSON reply into a WeChatUserInfo. getWeChatUserInfo drives the work.
 * gotoGetWechatUserInfo performs a blocking HTTPS GET and returns the raw body or null, and
 * constructUserInfo parses that body into the result object. Connection, read and parse failures
 * are logged and end as a null return rather than an exception reaching the caller.
 */
package com.tencent.tws.phoneside.business;

import android.text.TextUtils;
import android.util.Log;

import com.tencent.tws.util.HttpUtil;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;

import org.apache.http.util.ByteArrayBuffer;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import qrom.component.log.QRomLog;

public class WeChatGetUserInfo {

    private final String TAG = this.getClass().getSimpleName();
    public static final String IPAD_USERAGENT = "Mozilla/5.0 (iPad; U; CPU OS 5_1 like Mac OS X)" + " AppleWebKit/531.21.10 (KHTML, like Gecko) Version/4.0.4 Mobile/7B367 Safari/531.21.10";

    /**
     * Runs on the caller's thread and blocks for the whole network round trip, so it must not be
     * called on the Android main thread, where the platform rejects network access. Returns null
     * when the fetch fails, the body is empty, or the JSON lacks any expected field.
     */
    public WeChatUserInfo getWeChatUserInfo(WeChatAccessTokenInfo wechatAccessTokenInfo) {

        WeChatUserInfo weChatUserInfo = null;
        QRomLog.d(TAG, "getWeChatUserInfo, current thread id is : " + Thread.currentThread().getId());
        String wechatUserinfo = this.gotoGetWechatUserInfo(wechatAccessTokenInfo);
        QRomLog.d(TAG, "getWeChatUserInfo end");
        try {
            // A failed fetch reaches here as a null body, for which constructUserInfo returns
            // null. A malformed body or a missing key instead throws JSONException, which is
            // caught below.
            weChatUserInfo = constructUserInfo(wechatUserinfo);
            if (weChatUserInfo != null) {
                return weChatUserInfo;
            }

            QRomLog.e(TAG, "getWeChatUserInfo, weChatUserInfo is null");
        } catch (JSONException e) {
            e.printStackTrace();
            QRomLog.e(TAG, "getWeChatUserInfo, constructUserInfo err : " + e.getMessage());
        }
        return  weChatUserInfo;
    }

    /**
     * Every field is read with a get method that throws JSONException when the key is absent. One
     * missing key, for example no "unionid", therefore aborts the whole parse instead of leaving
     * that field empty.
     */
    private WeChatUserInfo constructUserInfo(String userInfoString) throws JSONException {
        if (TextUtils.isEmpty(userInfoString)) {
            QRomLog.e(TAG, "constructUserInfo failed: userInfoString is empty.");
            return null;
        }

        JSONObject jsonObject = new JSONObject(userInfoString);

        String user_openId = jsonObject.getString("openid");
        String user_nickName = jsonObject.getString("nickname");
        // getInt also accepts a numeric string such as "1" and coerces it to an int.
        int user_sex = jsonObject.getInt("sex");
        String user_province = jsonObject.getString("province");
        String user_city = jsonObject.getString("city");
        String user_country = jsonObject.getString("country");
        String user_headimgurl = jsonObject.getString("headimgurl");
        JSONArray user_privilege = jsonObject.getJSONArray("privilege");
        String user_unionId = jsonObject.getString("unionid");


        String info = String
                .format("openid: %s\nnickname: %s\nsex: %d\nprovince: %s\ncity: %s\ncountry: %s\nheadimgurl:%s\nunionid : %s",
                        user_openId == null ? "null" : user_openId,
                        user_nickName == null ? "null" : user_nickName,
                        user_sex,
                        user_province == null ? "null" : user_province,
                        user_city == null ? "null" : user_city,
                        user_country == null ? "null" : user_country,
                        user_headimgurl == null ? "null" : user_headimgurl,
                        user_unionId == null ? "null" : user_unionId);

        QRomLog.d(TAG, info);
        WeChatUserInfo weChatUserInfo = new WeChatUserInfo();
        weChatUserInfo.openId = user_openId;
        weChatUserInfo.nickName = user_nickName;
        weChatUserInfo.sex = user_sex;
        weChatUserInfo.province = user_province;
        weChatUserInfo.city = user_city;
        weChatUserInfo.country = user_country;
        weChatUserInfo.headimgurl = user_headimgurl;
        // The privilege array is kept as its JSON text, e.g. ["a","b"], not as separate entries.
        weChatUserInfo.privilege = user_privilege.toString();
        weChatUserInfo.unionid = user_unionId;
        return weChatUserInfo;
    }

    private final String GET_METHOD = "GET";
    /**
     * Both timeouts are in milliseconds, 15 seconds each. A stalled connect or read then fails
     * with an IOException and is handled below.
     */
    private final int CONNECT_TIMEOUT = 15000;
    private final int READ_TIMEOUT = 15000;

    /**
     * Returns the response body as text, or null on a URL, connect, stream, read or length
     * failure. Once the connection is opened, every one of those failure paths disconnects it.
     */
    private String gotoGetWechatUserInfo(WeChatAccessTokenInfo accessTokenInfo) {
        String urlstring = "";
        StringBuffer tmpString = new StringBuffer();
        StringBuffer openIdString = new StringBuffer();

        tmpString.append(accessTokenInfo.accessToken());
        openIdString.append(accessTokenInfo.openId());
        // The token and open id are appended without URL encoding, so they must already be valid
        // inside a query string.
        urlstring = "https://api.weixin.qq" + ".com/sns/userinfo?access_token=" + tmpString.toString() + "&openid=" + openIdString.toString();
        URL url = null;
        try {
            url = new URL(HttpUtil.toApiHost(urlstring));
        } catch (MalformedURLException e) {
            Log.e(TAG, "gotoGetWechatUserInfo,Url invalid" , e);
            return null;
        }
        HttpURLConnection con = null;
        try {
            con = (HttpURLConnection)url.openConnection();
        } catch (IOException e) {
            Log.e(TAG, "GetRespFromRefreshAccessTokenUrl,urlconnection exception" , e);
            return null;
        }

        try {
            con.setRequestMethod(GET_METHOD);
        } catch (ProtocolException e) {
            Log.e(TAG, "Set GET_METHOD FAIL" , e);
            con.disconnect();
            return null;
        }

        con.setUseCaches(false);
        con.setConnectTimeout(CONNECT_TIMEOUT);
        con.setReadTimeout(READ_TIMEOUT);

        try {
            con.connect();
        } catch (IOException e) {
            Log.e(TAG, "gotoGetWechatUserInfo,Connect Refresh token fail");
            con.disconnect();
            return null;
        }
        InputStream in;
        try {
            in = con.getInputStream();
        } catch (IOException e) {
            Log.e(TAG, "GetRespFromRefreshAccessTokenUrl,get inputstream fail");
            con.disconnect();
            return null;
        }

        // getContentLength gives -1 when the server sends no usable Content-Length header.
        int nContentLength = con.getContentLength();

        boolean bHasContentLength = true;

        // without a Content-Length header, read at most 5 KB
        if(nContentLength == -1)
        {
            bHasContentLength = false;
            nContentLength = 5 * 1024;
        }

        // The buffer is used only through its backing array, which is sized to the expected
        // length, so reads never go past nContentLength bytes. The buffer's own length counter is
        // never advanced, which is why nOffset is tracked separately.
        ByteArrayBuffer buffer = new ByteArrayBuffer(nContentLength);
        int nOffset = 0;
        int nRemainsLen = nContentLength - nOffset;
        int l = 0;
        // Reads until the expected byte count is reached or the stream ends with -1. Example: a
        // Content-Length of 300 arriving as reads of 200 and 100 gives nOffset 300 and stops. If
        // the stream ends after 250 bytes, the loop exits with nOffset 250. With no header, a
        // 6000-byte reply stops at 5120 bytes. A Content-Length of 0 still does one zero-length
        // read and then exits.
        do
        {
            try {
                l = in.read(buffer.buffer() , nOffset , nRemainsLen);
            } catch (IOException e) {
                Log.e(TAG, "GetRespFromRefreshAccessTokenUrl,Reads byte from inputstream err");
                releaseConnection(in, con);
                return null;
            }
            if (l > 0) {
                nOffset += l;
            }
            nRemainsLen = nContentLength - nOffset;
        }while(nOffset < nContentLength && l != -1);
        releaseConnection(in, con);

        QRomLog.d(TAG, "gotoGetWechatUserInfo, nOffset is : " + nOffset + ", nContentLength is : " + nContentLength + ", bHasContentLength is : " + bHasContentLength);
        // Only a declared length is checked. In the example above, 250 against 300 returns null,
        // while a body sent without the header is accepted at whatever length was read.
        if(bHasContentLength)
        {
            if(nOffset != nContentLength)
            {
                Log.e(TAG, "GetRespFromRefreshAccessTokenUrl,cant read full msg from http, err");
                return null;
            }
        }

        // Decodes only the bytes actually read, using the platform default charset, which is UTF-8
        // on Android.
        String strJsonResp = new String(buffer.buffer(), 0, nOffset);
        return strJsonResp;
    }

    /**
     * A failure to close the stream is only logged, and disconnect still runs afterwards.
     */
    private void releaseConnection(InputStream in, HttpURLConnection con) {
        try {
            in.close();
        } catch (IOException e) {
            Log.e(TAG, "gotoGetWechatUserInfo,close inputstream fail");
        }
        con.disconnect();
    }

}
