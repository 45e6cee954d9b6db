/*
 * Handles two commands from a connected device: a received-message notification (cmd 8) and a
 * message-sync switch setting (cmd 9020). For received messages it decodes the notification and
 * converts each WeChatMsgInfo into a parcelable WeChatMsgReceived, writing voice payloads to files
 * under the external storage "voiceFile" folder. It then acknowledges the sender with cmd 20 and
 * broadcasts the converted list to each package the notification names. For the switch, it stores
 * the flag in system settings under "Wechat_Enable" and replies with cmd 9021. One shared instance
 * is handed out by getInstance.
 */
package com.tencent.tws.commonbusiness;

import android.content.Intent;
import android.os.Environment;
import android.provider.Settings;
import android.util.Log;

import com.tencent.tws.api.WeChatMsgReceived;
import com.tencent.tws.api.WeChatPcmVoiceData;
import com.tencent.tws.framework.common.Device;
import com.tencent.tws.framework.common.ICommandHandler;
import com.tencent.tws.framework.common.MsgSender;
import com.tencent.tws.framework.common.TwsMsg;
import com.tencent.tws.framework.global.GlobalObj;
import com.tencent.tws.proto.InternalRespondHead;
import com.tencent.tws.proto.NotifyMsgResult;
import com.tencent.tws.proto.PcmVoiceData;
import com.tencent.tws.proto.WeChatMsgInfo;
import com.tencent.tws.proto.WeChatMsgRecvNotify;
import com.tencent.tws.proto.WechatSwitcherData;
import com.tencent.tws.util.FileUtils;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import qrom.component.log.QRomLog;

/**
 * 功能描述：　  微信消息响应类
 */
public class WeChatMsgNotifier implements ICommandHandler {

    /**
     * Lazily created shared instance, assigned only inside getInstance while both the class
     * monitor and g_instancelock are held.
     */
    private static WeChatMsgNotifier g_instance = null;
    private static Object g_instancelock = new Object();

    private static final String TAG = WeChatMsgNotifier.class.getName();

    /**
     * The method is synchronized on the class, so the null check and the creation cannot
     * interleave between threads; the inner lock is taken on that same path.
     */
    public synchronized static WeChatMsgNotifier getInstance() {
        if(g_instance == null) {
            synchronized (g_instancelock) {
                g_instance = new WeChatMsgNotifier();
            }
        }

        return g_instance;
    }

    @Override
    public boolean doCommand(TwsMsg oMsg, Device oDeviceFrom) {
        // Only commands 8 and 9020 do any work, and the method returns false for every command,
        // including those two.
        switch (oMsg.cmd()) {
            case 8:
                notifyRecvMsg(oMsg, oDeviceFrom);
                break;
            // With no break, this case runs on into the empty default, which does nothing more.
            case 9020:
                notifySyncMsg(oMsg, oDeviceFrom);
            default:
        }
        return false;
    }

    /**
     * 通知同步消息开关是否开启.
     */
    private void notifySyncMsg(TwsMsg twsMsg, Device oDeviceFrom){
        WechatSwitcherData wechatSwitcherData = new WechatSwitcherData();
        wechatSwitcherData.readFrom(twsMsg.getInputStreamUTF8());
        // The incoming message id is echoed in the reply head so the peer can match the reply to
        // its request.
        long reqId = twsMsg.msgId();
        int wechatEnable = wechatSwitcherData.getWechatSdkEnable();
        QRomLog.d(TAG, "notifySyncMsg, reqId : " + reqId + ", wechatEnable :"+wechatEnable);

        /** 保存同步微信消息开关设置值 */
        QRomLog.i(TAG, "begin put wechat_enable data into setting...");
        // The raw enable value from the peer is written as-is; the reply below is built only after
        // this call returns.
        Settings.System.putInt(GlobalObj.g_appContext.getContentResolver(),"Wechat_Enable",wechatEnable);
        QRomLog.i(TAG,"end put wechat_enable data into setting...");

        /** 响应请求 */
        InternalRespondHead oInternalRespHead = new InternalRespondHead(reqId);
        // The reply code is always 0 whatever value was stored, and it goes back as cmd 9021 to
        // the device that sent the request.
        NotifyMsgResult notifyMsgResult = new NotifyMsgResult(oInternalRespHead, 0);
        MsgSender.getInstance().sendCmd(oDeviceFrom, 9021, notifyMsgResult, null);
    }

    private void notifyRecvMsg(TwsMsg oMsg, Device devCaller) {
        WeChatMsgRecvNotify oNotify = new WeChatMsgRecvNotify();
        oNotify.readFrom(oMsg.getInputStreamUTF8());
        long reqId = oMsg.msgId();
        QRomLog.d(TAG, "notifyRecvMsg, reqId : " + reqId);

        ArrayList<String> oArrPkgName = oNotify.getVecPkgNameToNotify();
        // The conversion returns null when the notification carries no messages, and that null
        // list is still logged and broadcast as the extra below.
        ArrayList<WeChatMsgReceived> oArrMsgReceived = createArrOfMsgReceived(oNotify.getVecWeChatMsgRecved());
        printWeChatMsgReceived(oArrMsgReceived);
        QRomLog.i(TAG, "notify phone that watch recv msg");
        // The acknowledgement (cmd 20, code 0) is sent after voice files were written during
        // conversion but before any broadcast goes out.
        notifySendMsgResult(devCaller, reqId, 0);

        int nCntOfPkg = oArrPkgName.size();
        // One broadcast per listed package, each limited by setPackage to that package; an empty
        // list sends none, and a repeated name gets a repeated broadcast.
        for (int nIndex = 0; nIndex < nCntOfPkg; nIndex++) {
            Intent oIntent = new Intent();
            oIntent.setAction("Action.Tws.WeChatMsgReceived");
            oIntent.setPackage(oArrPkgName.get(nIndex));
            oIntent.putParcelableArrayListExtra("MsgReceivedArr", oArrMsgReceived);
            GlobalObj.g_appContext.sendBroadcast(oIntent);
        }
    }

    private void printWeChatMsgReceived(ArrayList<WeChatMsgReceived> oArr) {
        if (oArr == null || oArr.size() == 0) {
            QRomLog.w(TAG," WeChatMsgReceived,but null content , cause "
                    + ((oArr==null)? "is null " : "is empty"));
        } else {
            int nCnt = oArr.size();
            for (int nIndex = 0; nIndex < nCnt; nIndex++) {
                WeChatMsgReceived oMsg = oArr.get(nIndex);
                QRomLog.d(TAG, "WeChatMsgReceived: \n" + oMsg.msgDescription());
            }
        }
    }

    /**
     * Builds the reply head from the request id and sends it as cmd 20; WeChatResultHandler turns
     * cmd 20 into a WeChatNotifyMsgResultInfo broadcast.
     */
    private void notifySendMsgResult(Device devCaller, long reqId, int nErrCode) {
        InternalRespondHead oInternalRespHead = new InternalRespondHead(reqId);
        NotifyMsgResult notifyMsgResult = new NotifyMsgResult(oInternalRespHead, nErrCode);
        MsgSender.getInstance().sendCmd(devCaller, 20, notifyMsgResult, null);
    }

    /**
     * Returns null, not an empty list, for null or empty input; otherwise one WeChatMsgReceived
     * per entry, in input order.
     */
    private ArrayList<WeChatMsgReceived> createArrOfMsgReceived(ArrayList<WeChatMsgInfo> oArrMsgInfo) {
        // Java assertions are normally disabled at run time, so the explicit null check below is
        // what actually handles a null list.
        assert (oArrMsgInfo != null);
        if (oArrMsgInfo == null) {
            Log.e(TAG, "CreateArrOfMsgReceived, param oArrMsgInfo is null, err ");
            return null;
        }

        int nCnt = oArrMsgInfo.size();
        if (nCnt <= 0) {
            Log.e(TAG, "CreateArrOfMsgReceived, param oArrMsgInfo size is 0, err");
            return null;
        }

        ArrayList<WeChatMsgReceived> oArrMsgReceived = new ArrayList<WeChatMsgReceived>();
        for (int nIndex = 0; nIndex < nCnt; nIndex++) {
            WeChatMsgInfo oMsgFromProto = oArrMsgInfo.get(nIndex);
            WeChatMsgReceived oMsgRecved = new WeChatMsgReceived(oMsgFromProto.getStrMsgId(),
                    oMsgFromProto.getStrFromUserId(),
                    oMsgFromProto.getStrFromUserNickName(),
                    oMsgFromProto.getNMsgType(),
                    oMsgFromProto.getNContentType(),
                    oMsgFromProto.getStrContent(),
                    oMsgFromProto.getNReadState(),
                    oMsgFromProto.getLCreateTime(),
                    oMsgFromProto.getStrSelfOpenId(),
                    oMsgFromProto.getNAlarmType(),
                    oMsgFromProto.getNMsgFromType(),
                    oMsgFromProto.getNPrivacyStatus(),
                    oMsgFromProto.getNMsgSenderType(),
                    oMsgFromProto.getNMsgSenderIconBytes());

            // Only content type 2 gets voice handling; every other type keeps the text content
            // copied in the constructor above.
            int contentType = oMsgFromProto.getNContentType();
            // voice message: save the audio bytes to a file and use its path as content
            if( contentType == 2 ) {
                // The path is <external storage>/voiceFile/<msgId> plus an extension; for example
                // msgId "abc" with voice type 1 gives .../voiceFile/abc.arm.
                String voiceFileName = Environment.getExternalStorageDirectory().getAbsolutePath()+
                        File.separator+"voiceFile"+File.separator+oMsgRecved.msgId();
                int voiceType = oMsgFromProto.getNVoiceType();
                oMsgRecved.setVoiceType(voiceType);
                // Voice type 1 gets ".arm" and no PCM parameters; any other type is treated as
                // PCM, with its sample rate, channel config and audio format copied from the
                // proto's PcmVoiceData.
                if(voiceType == 1) {
                    voiceFileName = voiceFileName+".arm";
                }else {
                    voiceFileName = voiceFileName+".pcm";
                    PcmVoiceData pcmVoiceData = oMsgFromProto.getOPcmVoiceData();
                    WeChatPcmVoiceData weChatPcmVoiceData = new WeChatPcmVoiceData(pcmVoiceData.getSampleRateInHz(),pcmVoiceData.getChannelConfig(),pcmVoiceData.getAudioFormat());
                    oMsgRecved.setmWeChatPcmVoiceData(weChatPcmVoiceData);
                }
                File oFile = new File(voiceFileName);
                try {
                    // The msgId comes from the incoming message, so the resolved file must still
                    // lie inside voiceFile; a msgId such as "../x" resolves outside it and is
                    // rejected through the IOException path.
                    if (!isInVoiceDir(oFile)) {
                        throw new IOException("voice file path is outside the voiceFile folder");
                    }
                    FileUtils.writeFile(oFile,new ByteArrayInputStream(oMsgFromProto.getVecContentBytes()));
                    // On success the message content becomes the file path, so receivers read the
                    // audio from that file rather than from the bytes.
                    oMsgRecved.setM_strContent(voiceFileName);
                }catch (Exception e ) {
                    e.printStackTrace();
                    QRomLog.i(TAG, "save voice message file failed , set voice file path blank .");
                    oMsgRecved.setM_strContent("");
                }
            }
            oArrMsgReceived.add(oMsgRecved);
        }
        return oArrMsgReceived;
    }

    /**
     * Canonical paths resolve "." and "..", and the trailing separator on the prefix stops a
     * sibling folder such as "voiceFile2" from matching "voiceFile".
     */
    private static boolean isInVoiceDir(File file) throws IOException {
        String dir = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), "voiceFile").getCanonicalPath();
        return file.getCanonicalPath().startsWith(dir + File.separator);
    }

}
