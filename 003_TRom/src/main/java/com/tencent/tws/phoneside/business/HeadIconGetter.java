/*
 * Answers the watch's head-icon request. handleRequest reads the GetHeadIconReq from the message
 * and checks the caller's package name and signature with AuthenticateCenter. It then asks WeChat
 * for each open id's icon and sends all the results in one cmd 22 reply to the same device.
 */
package com.tencent.tws.phoneside.business;

import com.tencent.tws.framework.common.Device;
import com.tencent.tws.framework.common.MsgSender;
import com.tencent.tws.framework.common.TwsMsg;
import com.tencent.tws.framework.global.GlobalObj;
import com.tencent.tws.phoneside.framework.AuthenticateCenter;
import com.tencent.tws.proto.GetHeadIconReq;
import com.tencent.tws.proto.GetHeadIconResult;
import com.tencent.tws.proto.HeadIconInfo;
import com.tencent.tws.proto.RespondHead;
import com.tencent.tws.proto.TokenErr;
import com.tencent.tws.proto.TwsCallerToken;
import com.tencent.tws.sdk.WeChatSdkApi;

import java.util.ArrayList;

import qrom.component.log.QRomLog;

/**
 * Cmd 21: the watch asks for the head icons of WeChat contacts; WeChat gives each icon's file and
 * cmd 22 answers with them (error code 0, or WeChat's failure code for that contact).
 */
public class HeadIconGetter {
	private static final String TAG = "WECHAT.PHONE_DM.HeadIconGetter";
	/**
	 * The app id passed to WeChat with every icon query.
	 */
	private final String m_strAppId;

	public HeadIconGetter(String strAppId) {
		m_strAppId = strAppId;
	}

	public void handleRequest(TwsMsg oMsg, Device oDevice) {
		GetHeadIconReq oReq = new GetHeadIconReq();
		oReq.readFrom(oMsg.getInputStreamUTF8());
		TwsCallerToken oToken = oReq.oToken;
		// A caller that fails the check gets a cmd 3 TokenErr carrying the request's message id,
		// and WeChat is not queried.
		if (!AuthenticateCenter.getInstance().callerValid(oToken.getStrPkgName(), oToken.getStrPkgSignature())) {
			QRomLog.e(TAG, "handleRequest, caller invalid");
			MsgSender.getInstance().sendCmd(oDevice, 3, new TokenErr(new RespondHead(oMsg.msgId(), "Invalid Pkg Name"), 0), null);
			return;
		}
		ArrayList<HeadIconInfo> vecInfo = new ArrayList<HeadIconInfo>();
		// With no open ids there is still a reply, with an empty list.
		if (oReq.vecOpenIds != null) {
			for (String strOpenId : oReq.vecOpenIds) {
				WeChatSdkApi.SdkResult oRet = WeChatSdkApi.getHeadIcon(GlobalObj.g_appContext, m_strAppId, strOpenId);
				// An entry succeeds only with RET_OK and data present. RET_OK with null data gives
				// an empty path whose error code is RET_OK's own value.
				boolean bOk = oRet.code == WeChatSdkApi.RET_OK && oRet.data != null;
				vecInfo.add(new HeadIconInfo(strOpenId, bOk ? (String) oRet.data : "", bOk ? 0 : oRet.code));
			}
		}
		// The reply echoes the request's message id and caller package, and returns the caller's
		// own open id unchanged.
		GetHeadIconResult oResult = new GetHeadIconResult(new RespondHead(oMsg.msgId(), oToken.getStrPkgName()),
				oReq.strSelfOpenId, vecInfo);
		MsgSender.getInstance().sendCmd(oDevice, 22, oResult, null);
	}
}
