/*
 * Receives result and notification commands from the peer device, decodes each payload into its
 * proto type, and turns it into an Android broadcast. doCommand routes each command number to one
 * handler, which builds an intent with a fixed action and usually a parcelable "Result" extra.
 * Replies to app requests target the package named in the response head, with proto error codes
 * folded into a smaller set. Cmds 20, 9021 and 9022 go to this app's own package, while 17 and 18
 * set no package at all. Every command, known or not, makes doCommand return true.
 */
package com.tencent.tws.commonbusiness;

import android.content.Intent;

import com.tencent.tws.api.RegRecvWeChatMsgResultInfo;
import com.tencent.tws.api.UnRegRecvWeChatMsgResultInfo;
import com.tencent.tws.api.WeChatCurrentAccount;
import com.tencent.tws.api.WeChatHeadIconResult;
import com.tencent.tws.api.WeChatMsgSendResultInfo;
import com.tencent.tws.api.WeChatSingleHeadIconResultInfo;
import com.tencent.tws.framework.common.Device;
import com.tencent.tws.framework.common.ICommandHandler;
import com.tencent.tws.framework.common.TwsMsg;
import com.tencent.tws.framework.global.GlobalObj;
import com.tencent.tws.proto.GetCurrentAccountResult;
import com.tencent.tws.proto.GetHeadIconResult;
import com.tencent.tws.proto.HeadIconInfo;
import com.tencent.tws.proto.NotifyMsgResult;
import com.tencent.tws.proto.NotifyUserGetWeChatAuthOnPhoneReq;
import com.tencent.tws.proto.NotifyWeChatAccountChanged;
import com.tencent.tws.proto.RegRecvMsgResult;
import com.tencent.tws.proto.SendMsgResult;
import com.tencent.tws.proto.UnRegRecvMsgResult;
import com.tencent.tws.proto.WechatNotificationIconSyncData;

import java.util.ArrayList;

import qrom.component.log.QRomLog;

/**
 * 功能描述：　  微信处理结果
 */
public class WeChatResultHandler implements ICommandHandler {

    private static final String TAG = "WeChatResultHandler";

    @Override
    public boolean doCommand(TwsMsg oMsg, Device oDeviceFrom) {
        // A command with no matching case skips the switch entirely and is still reported as
        // handled.
        switch (oMsg.cmd()) {
            case 16:
                notifySendMsgResult(oMsg);
                break;
            case 5:
                notifyRegRecvMsgResult(oMsg);
                break;
            case 9:
                notifyUnRegRecvMsgResult(oMsg);
                break;
            case 17:
                notifyUserGetAuthCodeOnPhone(oMsg);
                break;
            case 18:
                notifyAccountChanged(oMsg);
                break;
            case 20:
                notifyMsgResult(oMsg);
                break;
            case 22:
                notifyGetHeadIconResult(oMsg);
                break;
            case 27:
                notifyGetCurrentAccount(oMsg);
                break;
            case 9021:
                notifySyncSwitcherRsp(oMsg);
                break;
            case 9022:
                notifyNotificationIconSyncRsp(oMsg);
                break;
        }
        return true;
    }

    /**
     * 发送好友头像是否同步成功消息.
     */
    private void notifyNotificationIconSyncRsp(TwsMsg oMsg) {
        // Decodes the avatar-sync reply and broadcasts the contact nick name and sync status to
        // this app's own package only.
        WechatNotificationIconSyncData wechatNotificationIconSyncData = new WechatNotificationIconSyncData();
        wechatNotificationIconSyncData.readFrom(oMsg.getInputStreamUTF8());
        Intent intent = new Intent();
        intent.setAction("Action.tws.WechatNotificationIconSync");
        intent.setPackage(GlobalObj.g_appContext.getPackageName());
        intent.putExtra("NOTIFICATION_ICON_NICK_NAME",wechatNotificationIconSyncData.getContactNickName());
        intent.putExtra("NOTIFICATION_ICON_STATUS",wechatNotificationIconSyncData.getSyncStatus());
        GlobalObj.g_appContext.sendBroadcast(intent);
    }

    /**
     * 调用手机是否同步微信消息设置接口，发送广播，通知界面,设置是否成功.
     */
    private void notifySyncSwitcherRsp(TwsMsg oMsg) {
        // Cmd 9021 is the reply that WeChatMsgNotifier.notifySyncMsg sends for a 9020 switch
        // request, so this is the other end of that exchange.
        NotifyMsgResult notifyMsgResult = new NotifyMsgResult();
        notifyMsgResult.readFrom(oMsg.getInputStreamUTF8());
        Intent intent = new Intent();
        intent.setAction("Action.tws.wechatSwticherSyncRsp");
        intent.setPackage(GlobalObj.g_appContext.getPackageName());
        QRomLog.d(TAG, "weChatNotifyMsgResult.getReqIdRespondsTo() : " + notifyMsgResult.getOInternalRespondHead());
        // The "Result" extra carries the head's cmdIdRespondTo value, not the error code of the
        // NotifyMsgResult.
        intent.putExtra("Result",notifyMsgResult.getOInternalRespondHead().getCmdIdRespondTo());
        QRomLog.i(TAG, "notifyMsgResult.getOInternalRespondHead().getCmdIdRespondTo() :"+notifyMsgResult.getOInternalRespondHead().getCmdIdRespondTo());
        GlobalObj.g_appContext.sendBroadcast(intent);
    }

    private void notifyGetCurrentAccount(TwsMsg oMsg) {
        GetCurrentAccountResult getCurrentAccountResult = new GetCurrentAccountResult();
        getCurrentAccountResult.readFrom(oMsg.getInputStreamUTF8());
        Intent intent = createGetCurrentAccountIntent(getCurrentAccountResult);
        GlobalObj.g_appContext.sendBroadcast(intent);
    }

    private Intent createGetCurrentAccountIntent(GetCurrentAccountResult getCurrentAccountResult) {
        Intent oIntent = new Intent();
        oIntent.setAction("Action_Tws.WeChatGetCurrentAccount");
        // The target package comes from the response head, so only the app named there receives
        // the current account.
        oIntent.setPackage(getCurrentAccountResult.getORespondHead().getStrPkgNameRespondTo());
        WeChatCurrentAccount weChatCurrentAccount = new WeChatCurrentAccount
                (getCurrentAccountResult.getORespondHead().getCmdIdRespondTo(),
                        createWeChatCurrentAccountErrCodeFromProtoToParcel(getCurrentAccountResult.getEnumErrCode()),
                        getCurrentAccountResult.getStrCurrentAccount());
        oIntent.putExtra("Result", weChatCurrentAccount);
        return oIntent;
    }

    /**
     * Proto codes 0 and 1 pass through unchanged, and any other value becomes 2; for example 7
     * becomes 2.
     */
    private int createWeChatCurrentAccountErrCodeFromProtoToParcel(int errCode) {
        switch (errCode) {
            case 0:
                return 0;
            case 1:
                return 1;
            default:
                return 2;
        }
    }

    private void notifyGetHeadIconResult(TwsMsg oMsg) {
        GetHeadIconResult getHeadIconResult = new GetHeadIconResult();
        getHeadIconResult.readFrom(oMsg.getInputStreamUTF8());
        Intent oIntent = createGetHeadIconResultIntent(getHeadIconResult);

        GlobalObj.g_appContext.sendBroadcast(oIntent);
    }

    private Intent createGetHeadIconResultIntent(GetHeadIconResult result) {
        Intent intent = new Intent();
        intent.setAction("Action.Tws.GetHeadIconResult");
        // Limited to the package named in the response head, as with the other replies to app
        // requests.
        intent.setPackage(result.getORespondHead().getStrPkgNameRespondTo());
        ArrayList<HeadIconInfo> headInfos = result.getVecHeadIconInfo();
        // A null or empty icon list still produces a result, holding a zero-length array, so
        // receivers always get an array rather than null.
        if( headInfos != null && headInfos.size() > 0) {
            int cnt = headInfos.size();
            // Each slot i is filled from list entry i, so results keep the order the peer sent
            // them in.
            WeChatSingleHeadIconResultInfo[] singleHeadIconResultInfos = new WeChatSingleHeadIconResultInfo[cnt];
            for(int i=0;i<cnt;i++) {
                HeadIconInfo headIconInfo = headInfos.get(i);
                String contactId = headIconInfo.getStrContactOpenId();
                String headIconPath = headIconInfo.getStrHeadIconPath();
                int errCode = headIconInfo.getEnumErrCode();
                WeChatSingleHeadIconResultInfo weChatSingleHeadIconResultInfo = new WeChatSingleHeadIconResultInfo(contactId,headIconPath,errCode);
                singleHeadIconResultInfos[i] = weChatSingleHeadIconResultInfo;
            }

            // The result pairs the head's request id and the self open id with the per-contact
            // entries built above.
            WeChatHeadIconResult weChatHeadIconResult = new WeChatHeadIconResult(result.getORespondHead().CmdIdRespondTo,
                    result.getStrSelfOpenId(),singleHeadIconResultInfos);
            intent.putExtra("Result",weChatHeadIconResult);
            return intent;
        }else {
            WeChatHeadIconResult weChatHeadIconResult =
                    new WeChatHeadIconResult(result.getORespondHead().CmdIdRespondTo,result.getStrSelfOpenId(),new WeChatSingleHeadIconResultInfo[0]);
            intent.putExtra("Result",weChatHeadIconResult);
            return intent;
        }
    }

    private void notifyMsgResult(TwsMsg oMsg) {
        NotifyMsgResult notifyMsgResult = new NotifyMsgResult();
        notifyMsgResult.readFrom(oMsg.getInputStreamUTF8());

        Intent oIntent = createNotifyMsgResultIntent(notifyMsgResult);

        GlobalObj.g_appContext.sendBroadcast(oIntent);
    }

    /**
     * Cmd 20 is the acknowledgement sent by WeChatMsgNotifier.notifySendMsgResult; here it is
     * broadcast only to this app's own package.
     */
    private Intent createNotifyMsgResultIntent(NotifyMsgResult result) {
        Intent intent = new Intent();
        intent.setAction("Action.Tws.WeChatNotifyMsgResult");
        intent.setPackage(GlobalObj.g_appContext.getPackageName());

        WeChatNotifyMsgResultInfo weChatNotifyMsgResult =
                new WeChatNotifyMsgResultInfo(createNotifyMsgResultErrCode(result.getEnumErrCode()),
                        result.getOInternalRespondHead().getCmdIdRespondTo());
        QRomLog.d(TAG, "weChatNotifyMsgResult.getReqIdRespondsTo() : " + weChatNotifyMsgResult.getReqIdRespondsTo());
        intent.putExtra("Result", weChatNotifyMsgResult);
        return intent;
    }

    /**
     * Proto 0 becomes NOTIFY_MSG_SUC and 1 becomes FAIL_WITH_SAVE_MEDIA_FILE; anything else, such
     * as 5, becomes FAIL_WITH_UNKNOW_REASON.
     */
    private int createNotifyMsgResultErrCode(int errCode) {
        switch (errCode) {
            case 0:
                return WeChatNotifyMsgResultInfo.NOTIFY_MSG_SUC;
            case 1:
                return WeChatNotifyMsgResultInfo.FAIL_WITH_SAVE_MEDIA_FILE;
            default:
                return WeChatNotifyMsgResultInfo.FAIL_WITH_UNKNOW_REASON;
        }
    }

    private void notifyUserGetAuthCodeOnPhone(TwsMsg oMsg) {
        NotifyUserGetWeChatAuthOnPhoneReq oReq = new NotifyUserGetWeChatAuthOnPhoneReq();
        oReq.readFrom(oMsg.getInputStreamUTF8());

        // The broadcast carries only the action, with no extras and no target package.
        Intent oIntent = new Intent("Action.Tws.WechatGetAuthOnPhoneReq");

        GlobalObj.g_appContext.sendBroadcast(oIntent);
    }

    private void notifyAccountChanged(TwsMsg oMsg) {
        NotifyWeChatAccountChanged oReq = new NotifyWeChatAccountChanged();
        oReq.readFrom(oMsg.getInputStreamUTF8());

        Intent oIntent = new Intent();
        oIntent.setAction("Action.Tws.WeChatAccountChanged");
        // No target package is set here; the new account's open id is the only extra.
        oIntent.putExtra("OpenId", oReq.getStrAccountOpenId());

        GlobalObj.g_appContext.sendBroadcast(oIntent);
    }

    private void notifyUnRegRecvMsgResult(TwsMsg oMsg) {
        UnRegRecvMsgResult oResult = new UnRegRecvMsgResult();
        oResult.readFrom(oMsg.getInputStreamUTF8());

        Intent oIntent = createUnRegRecvMsgResultIntent(oResult);

        GlobalObj.g_appContext.sendBroadcast(oIntent);
    }

    private Intent createUnRegRecvMsgResultIntent(UnRegRecvMsgResult result) {
        Intent intent = new Intent();
        intent.setAction("Action.Tws.WeChatUnRegRecvMsgResult");
        // The package comes from the response head of the unregister reply.
        intent.setPackage(result.getORespondHead().getStrPkgNameRespondTo());
        UnRegRecvWeChatMsgResultInfo unRegRecvWeChatMsgResultInfo =
                new UnRegRecvWeChatMsgResultInfo(result.getORespondHead().getCmdIdRespondTo(),
                        createUnRegRecvWeChatMsgErrCodeFromProtoToParcel(result.getEnumErrCode()));

        intent.putExtra("Result", unRegRecvWeChatMsgResultInfo);
        return intent;
    }

    /**
     * Only two outcomes: 0 stays 0, and every other proto code becomes 1.
     */
    private int createUnRegRecvWeChatMsgErrCodeFromProtoToParcel(int errCode) {
        switch (errCode) {
            case 0:
                return 0;
            default:
                return 1;
        }
    }

    private void notifyRegRecvMsgResult(TwsMsg oMsg) {
        RegRecvMsgResult oResult = new RegRecvMsgResult();
        oResult.readFrom(oMsg.getInputStreamUTF8());

        Intent oIntent = createRegRecvMsgResultIntent(oResult);

        GlobalObj.g_appContext.sendBroadcast(oIntent);
    }

    private Intent createRegRecvMsgResultIntent(RegRecvMsgResult result) {
        Intent intent = new Intent();
        intent.setAction("Action.Tws.WeChatRegRecvMsgResult");
        // The package comes from the response head of the register reply.
        intent.setPackage(result.getORespondHead().getStrPkgNameRespondTo());
        RegRecvWeChatMsgResultInfo recvWeChatMsgResultInfo =
                new RegRecvWeChatMsgResultInfo(result.getORespondHead().getCmdIdRespondTo(),
                        createRegRecvMsgResultInfoErrCodeFromProtoToParcel(result.getEnumErrCode()));

        intent.putExtra("Result", recvWeChatMsgResultInfo);
        return intent;
    }

    /**
     * Same folding as the current-account codes: 0 and 1 pass through, anything else becomes 2.
     */
    private int createRegRecvMsgResultInfoErrCodeFromProtoToParcel(int errCode) {
        switch (errCode) {
            case 0:
                return 0;
            case 1:
                return 1;
            default:
                return 2;
        }
    }

    private void notifySendMsgResult(TwsMsg oMsg) {
        SendMsgResult oResult = new SendMsgResult();
        oResult.readFrom(oMsg.getInputStreamUTF8());

        Intent oIntent = createSendMsgResultIntent(oResult);

        GlobalObj.g_appContext.sendBroadcast(oIntent);
    }

    private Intent createSendMsgResultIntent(SendMsgResult result) {
        Intent intent = new Intent();
        intent.setAction("Action.Tws.WeChatSendMsgResult");
        // The package comes from the response head of the send-message reply.
        intent.setPackage(result.getORespondHead().getStrPkgNameRespondTo());
        WeChatMsgSendResultInfo weChatMsgSendResultInfo =
                new WeChatMsgSendResultInfo(result.getORespondHead().getCmdIdRespondTo(),
                        createSendMsgResultErrCode(result.getEnumErrCode()));

        intent.putExtra("Result", weChatMsgSendResultInfo);
        return intent;
    }

    /**
     * Many-to-one mapping: proto 1 and 4 both become 1, 2 and 3 keep their values, 5 shifts down
     * to 4, and any other value becomes 5; for example proto 4 becomes 1 and proto 9 becomes 5.
     */
    private int createSendMsgResultErrCode(int errCode) {
        switch (errCode) {
            case 0:
                return 0;
            case 1:
            case 4:
                return 1;
            case 2:
                return 2;
            case 3:
                return 3;
            case 5:
                return 4;
            default:
                return 5;
        }
    }

}
