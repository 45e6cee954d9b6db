/*
 * Sends WeChat text and voice messages, plus bracelet step requests, to WeChat HTTP APIs on one
 * HandlerThread, and reports each outcome back to the requesting device. The public entry points
 * check the caller and the current account, build a SendTask, append it to pendingTasks and post
 * EVENT_SEND_MSG; handleMessage then drains the queue in processQueue on the worker thread. Each
 * pass reads the access token from AccountManager and sends the head task. On success or a final
 * failure the task is removed, notified and cleaned up; on a token error it stays at the head
 * while a new token is requested asynchronously. Token and account observer callbacks are turned
 * into handler events, so queue draining and result reporting all happen on the worker thread.
 */
package com.tencent.tws.phoneside.business;

import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.Log;
import android.util.Xml;

import com.qq.taf.jce.JceInputStream;
import com.tencent.tws.framework.common.Device;
import com.tencent.tws.framework.common.MsgSender;
import com.tencent.tws.framework.common.TwsMsg;
import com.tencent.tws.phoneside.framework.AuthenticateCenter;
import com.tencent.tws.proto.RespondHead;
import com.tencent.tws.proto.SendMsgResult;
import com.tencent.tws.proto.SendTextMsgReq;
import com.tencent.tws.proto.SendVoiceMsgReq;
import com.tencent.tws.proto.TokenErr;
import com.tencent.tws.proto.TwsCallerToken;
import com.tencent.tws.util.DateUtil;
import com.tencent.tws.util.FileUtils;
import com.tencent.tws.util.HttpUtil;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.StringWriter;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.LinkedList;

import org.apache.http.util.ByteArrayBuffer;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlSerializer;

import qrom.component.log.QRomLog;
import qrom.component.statistic.QStatExecutor;

/**
 * 该类主要实现消息发送功能，包括文本消息和语音消息，可以通过 手动触发 或者 AccessToken变化 两种方式来主动触发消息的发送。
 * <p>
 * 内部使用了HandlerThread进行逻辑运行，一般来说外部使用是线程安全的。
 * <p>
 * 在处理发送文本消息的核心逻辑时，会先获取AccessToken。当AccessToken缺失或失效时，会主动进行异步申请AccessToken。
 * <p>
 */
public class WeChatMsgSender implements Handler.Callback, AccountManager.IAccessTokenObserver,
        WeChatAccountMgr.IWeChatAccountObserver {

    private static final String LOG_TAG = "WECHAT.PHONE_DM.WeChatMsgSender";

    // 消息发送结果
    private enum SEND_RESULT {
        SEND_SUC,                                   // 发送消息成功
        SEND_FAIL_WITH_INVALID_ACCESSTOKEN,         // 因为Access Token非法失败
        SEND_FAIL_WITH_NETWORK_ERR,                 // 任务执行失败
        SEND_FAIL_WTIH_UPLOAD_MEDIAFILE,            //上传媒体文件（用于发送的）失败
        SEND_FAIL_WITH_CHANGING_ACCOUNT,            // 因为微信帐号切换失败

        // 因为其他原因失败
        SEND_FAIL_WITH_OTHER_REASON,
    }

    // 任务抽象接口
    private abstract class SendTask {
        private long msgId;
        private String toUser;
        private String msgType;
        private Device device;
        private String pkgName;
        /**
         * When true, notifyResult only logs the code and sends nothing to a device; HealthSendTask
         * is the only task built this way.
         */
        private boolean isLocal;

        // 记录最终的执行错误
        protected String resultCode;

        public SendTask(long msgId, String toUser, String msgType, Device dev, String pkgName, boolean isLocal) {
            this.msgId = msgId;
            this.toUser = toUser;
            this.msgType = msgType;
            this.device = dev;
            this.pkgName = pkgName;
            this.isLocal = isLocal;
        }


        public boolean isLocal() {
            return isLocal;
        }

        public String getToUser() {
            return toUser;
        }

        public String getMsgType() {
            return msgType;
        }

        public long getMsgId() {
            return msgId;
        }

        public Device getDevice() {
            return device;
        }

        public String getPkgName() {
            return pkgName;
        }

        public void cleanup() {
        }

        // 构造发送消息的body
        public abstract String buildBody();

        // 发送消息内容
        public abstract int sendMsg(String accessToken, String toUserOpenId);

        // 发送消息到到服务器
        protected int sendToServer(String accessToken) {

            String url = "https://api.weixin.qq.com/sns/authorize/message?access_token=" + accessToken +
                    "&openid=" + getToUser();
            // 只记录不含access_token的地址
            Log.i(LOG_TAG, "SendMsgToMsgServer, url is " + url.split("\\?")[0]);

            // The final argument 3 is passed to HttpUtil unchanged; what it controls is decided
            // inside HttpUtil.
            HttpURLConnection httpCon = HttpUtil.createUrlCon(url, METHOD_POST, CONNECT_TIMEOUT_MS,
                    READ_TIMEOUT_MS, 3);
            if (httpCon == null) {
                Log.e(LOG_TAG, "SendMsgToMsgServer, cant create con with post method");
                return ERR_NETWORK;
            }

            // 写数据
            String reqBody = buildBody();
            if (!HttpUtil.writeOnCon(httpCon, reqBody)) {
                Log.e(LOG_TAG, "SendMsgToMsgServer, cant write on the con");
                return ERR_NETWORK;
            }

            // 读取回复
            ByteArrayBuffer respBuff = new ByteArrayBuffer(1024);
            if (!HttpUtil.readFromCon(httpCon, respBuff)) {
                Log.e(LOG_TAG, "SendMsgToMsgServer, cant read from con");
                return ERR_NETWORK;
            }

            // 解析回复
            String json = new String(respBuff.toByteArray());
            Log.i(LOG_TAG, "SendMsgToMsgServer, recv json from server, json is " + json);
            // A null parse result is treated as ERR_OTHER, so processQueue drops the task and
            // reports it as a network error.
            WeChatApiResp oResp = WeChatApiResp.parse(json);
            if (oResp == null) {
                QRomLog.e(LOG_TAG, "MsgBase, oResp is null");
                return ERR_OTHER;
            }

            // 处理回复
            if (oResp.getErrCode() == WeChatApiResp.ERRCODE_OK) {
                Log.i(LOG_TAG, "SendMsgToMsgServer, suc");
                return ERR_NONE;
            } else if (oResp.getErrCode() == WeChatApiResp.ERRCODE_INVALID_ATOKEN) {
                Log.e(LOG_TAG, "SendMsgToMsgServer, fail with Access Token err, err code is "
                        + String.valueOf(oResp.getErrCode()));
                return ERR_ATOKEN_INVALID;
            } else if (oResp.getErrCode() == WeChatApiResp.ERRCODE_ATOKEN_EXPIRE) {
                Log.e(LOG_TAG, "SendMsgToMsgServer, fail with Access Token err, err code is "
                        + String.valueOf(oResp.getErrCode()));
                return ERR_ATOKEN_EXPIRE;
            } else if (oResp.getErrCode() == WeChatApiResp.ERRCODE_INVALID_CREDENTIAL) {
                Log.e(LOG_TAG, "SendMsgToMsgServer, fail with Access Token err, err code is "
                        + String.valueOf(oResp.getErrCode()));
                return ERR_ATOKEN_CREDENTIAL;
            } else {
                Log.e(LOG_TAG, "SendMsgToMsgServer, fail with other reason, resp err code is "
                        + String.valueOf(oResp.getErrCode()));
                return ERR_OTHER;
            }
        }

        /**
         * Non-local tasks answer the requesting device with command 16 carrying a SendMsgResult
         * keyed by msgId and package name, e.g. SEND_SUC gives code 0 and
         * SEND_FAIL_WITH_CHANGING_ACCOUNT gives code 3.
         */
        public void notifyResult(SEND_RESULT result) {
            int errorCode = toErrorCode(result);
            if (isLocal()) {
                Log.i(LOG_TAG, "notifyMsgSendResult = " + errorCode);
            } else {
                RespondHead head = new RespondHead(getMsgId(), getPkgName());
                SendMsgResult respond = new SendMsgResult(head, errorCode);
                MsgSender.getInstance().sendCmd(getDevice(), 16, respond, null);
            }
        }

        /**
         * Maps an ERR_ value to a statistics string. Anything not listed, such as ERR_NETWORK (4)
         * or ERR_UPLOAD_MEDIA (32), falls through to the network error string.
         */
        protected void setResultCode(int errCode) {
            if (errCode == ERR_NONE) {
                resultCode = "WECHAT_MSG_SEND_SUCCES";                      // 发送消息成功代码
            } else if (errCode == ERR_ATOKEN_INVALID) {
                resultCode = "WMS_F_ATOKEN_INVALID";
            } else if (errCode == ERR_ATOKEN_EXPIRE) {
                resultCode = "WMS_F_ATOKEN_EXPIRE";
            } else if (errCode == ERR_ATOKEN_CREDENTIAL) {
                resultCode = "WMS_F_ATOKEN_CREDENTIAL";
            } else if (errCode == ERR_OTHER) {
                resultCode = "WMS_F_OTHER_RESON";
            } else {
                resultCode = "WMS_F_NETWORK_ERROR";
            }
        }

        /**
         * Overrides resultCode only in two cases: a token failure on a task that never recorded a
         * failure of its own, and an account change. After that it bumps either the success
         * counter or the failure counter, with resultCode as the content.
         */
        protected void applyResult(SEND_RESULT errCode) {
            if (errCode == SEND_RESULT.SEND_FAIL_WITH_INVALID_ACCESSTOKEN
                    && "WECHAT_MSG_SEND_SUCCES".equals(resultCode)) {
                resultCode = "WMS_F_ATOKEN_INVALID";                        // Access Token非法
            } else if (errCode == SEND_RESULT.SEND_FAIL_WITH_CHANGING_ACCOUNT) {
                resultCode = "WMS_F_CHANGING_ACCOUNT";                      // 帐号切换
            }

            if (resultCode == "WECHAT_MSG_SEND_SUCCES") { // success
                QStatExecutor.triggerUserActionCntByWifi("TWS_DM_WIFI_COUNT_28");
            } else { // fail
                QStatExecutor.triggerCountContent("TWS_DM_WIFI_CNT_29", resultCode);
            }
        }

    }

    // 语音出发送任务
    private class VoiceSendTask extends SendTask implements WeChatMediaUploadMgr.UploadCallBack {
        private String filePath;
        private String mediaId = null;
        /**
         * Id of the upload this task is waiting on. Callbacks carrying any other reqid are
         * ignored, so a late reply from an earlier upload cannot wake or alter a newer wait.
         */
        private long uploadId = -1l;
        /**
         * Guarded by this task's monitor. It is set by wakeUploadWaiter and reset before each new
         * upload, so a wake-up from an earlier attempt cannot end a later wait.
         */
        private boolean uploadDone = false;

        public VoiceSendTask(long msgId, String strToUser, String strMediaId,
                             Device device, String strPkgName) {
            super(msgId, strToUser, "voice", device, strPkgName, false);
            // The third argument is stored as filePath; sendVoiceMsg passes the full path of the
            // voice file it just saved.
            this.filePath = strMediaId;
            this.resultCode = "WECHAT_MSG_SEND_SUCCES";
        }


        // 构造发送语音消息的内容
        @Override
        public String buildBody() {
            String voiceMsgToData = null;
            try {
                JSONObject oMsg = new JSONObject();
                oMsg.put("touser", getToUser());
                oMsg.put("msgtype", getMsgType());

                JSONObject oMediaInfo = new JSONObject();
                // mediaId is read here after sendMsg has confirmed it is non-null, so the body
                // refers to the upload that just finished.
                oMediaInfo.put("media_id", mediaId);
                oMsg.put("voice", oMediaInfo);
                voiceMsgToData = oMsg.toString();
                Log.i("VoiceMsg", "Send voice msg, msg json is " + voiceMsgToData);
            } catch (JSONException e) {
                Log.e("VoiceMsg", "ConvertToJson JSONException", e);
            }
            return voiceMsgToData;
        }

        // 发送语音消息，先上传语音文件，成功后发送到服务器
        @Override
        public int sendMsg(String accessToken, String toUserOpenId) {

            // The upload is queued while holding the task's monitor. Callbacks from another thread
            // also need this monitor, so they can only compare reqid once uploadId holds the new
            // id.
            synchronized (this) {
                uploadDone = false;
                uploadId = WeChatMediaUploadMgr.getInstance().enqueueVoiceUpload(filePath, this);
            }
            // -1 from enqueueVoiceUpload means the upload was not queued, so there is no callback
            // to wait for and the task fails at once.
            if (uploadId == -1l) {
                resultCode = "WMS_F_U_MEDIAFILE_INTERNAL_ERROR";
                return ERR_UPLOAD_MEDIA;
            }

            // 等待上传完成，如果失败也会被唤醒
            if (!waitUploadDone()) {
                resultCode = "WMS_F_U_MEDIAFILE_INTERNAL_ERROR";
                return ERR_UPLOAD_MEDIA;
            }

            // 看是否真的已经成功上传
            if (mediaId == null) {
                return ERR_UPLOAD_MEDIA;
            }

            Log.i(LOG_TAG,
                    "Send Voice Msg, upload voice file suc, media id is " + mediaId);

            // Token errors returned here keep the task at the queue head, so a later retry in
            // processQueue runs sendMsg again and uploads the file a second time.
            int result = sendToServer(accessToken);
            setResultCode(result);
            return result;
        }

        /**
         * Deletes the saved voice file. It runs once the task leaves the queue, whether the send
         * succeeded or failed.
         */
        @Override
        public void cleanup() {
            if (filePath != null) {
                FileUtils.deleteFile(filePath);
            }
        }

        // 上传成功回调
        public void onSuccess(long reqid, String filePath, String mediaId) {
            synchronized (this) {
                if (uploadId != reqid) {
                    return;
                }
                Log.d(LOG_TAG, "voice media file , onUploadSuc, strMediaId :" + mediaId);
                this.mediaId = mediaId;
                wakeUploadWaiter();
            }
        }

        public void onError(long reqid, String filePath,
                            WeChatMediaUploadMgr.UploadCallBack.UPLOAD_ERR_CODE oErrCode) {
            synchronized (this) {
                if (uploadId != reqid) {
                    return;
                }
                Log.e(LOG_TAG, "voice media file ,onUploadFail , oErrCode :" + oErrCode);
                mediaId = null;
                mapUploadError(oErrCode);
                wakeUploadWaiter();
            }
        }

        /**
         * Turns an upload error into a statistics string. Both null and any value not listed give
         * the generic "other" string.
         */
        private void mapUploadError(WeChatMediaUploadMgr.UploadCallBack.UPLOAD_ERR_CODE errCode) {
            if (errCode == null) {
                resultCode = "WMS_F_U_OTHER_ERROR";
                // 上传媒体文件，获取AccessToken失败，网络异常
            } else if (errCode == UPLOAD_ERR_CODE.FAIL_WITH_GET_UPLOAD_ATOKEN_NETWORK) {
                resultCode = "WMS_F_U_GET_ATOKEN_NETWORK_ERROR";
                // 上传媒体文件，获取AccessToken失败，微信验证失败
            } else if (errCode == UPLOAD_ERR_CODE.FAIL_WITH_GET_UPLOAD_ATOKEN_SECURITYREASON) {
                resultCode = "WMS_F_U_GET_ATOKEN_SECURITYREASON";
                // 上传媒体文件，AccessToken过期
            } else if (errCode == UPLOAD_ERR_CODE.FAIL_WITH_UPLOAD_ATOKEN_EXPIRE) {
                resultCode = "WMS_F_U_ATOKEN_EXPIRE";
            } else if (errCode == UPLOAD_ERR_CODE.FAIL_WITH_UPLOAD_ATOKEN_INVALID) {
                resultCode = "WMS_F_U_ATOKEN_INVALID";
            } else if (errCode == UPLOAD_ERR_CODE.FAIL_WITH_UPLOAD_ATOKEN_UNKNOW) {
                resultCode = "WMS_F_U_ATOKEN_UNKNOW";
            } else if (errCode == UPLOAD_ERR_CODE.FAIL_WITH_UPLOAD_FILE_ERROR) {
                resultCode = "WMS_F_U_FILE_ERROR";
            } else if (errCode == UPLOAD_ERR_CODE.FAIL_WITH_UPLOAD_NETWORK_ERROR) {
                resultCode = "WMS_F_U_NETWORK_ERROR";
            } else if (errCode == UPLOAD_ERR_CODE.FAIL_WITH_UPLOAD_NOTJSONRESP_ERROR) {
                resultCode = "WMS_F_U_NOTJSONRESP_ERROR";                           // 上传媒体文件，服务器回复非Json错误
            } else if (errCode == UPLOAD_ERR_CODE.FAIL_WITH_UPLOAD_OTHER_ERROR) {
                resultCode = "WMS_F_U_OTHER_ERROR";
            } else if (errCode == UPLOAD_ERR_CODE.FAIL_WITH_UPLOAD_URL_ERROR) {
                resultCode = "WMS_F_U_URL_ERROR";
            } else {
                resultCode = "WMS_F_U_OTHER_ERROR";
            }
        }

        // 在等待上传结果完成前阻塞
        private boolean waitUploadDone() {
            boolean result = false;
            synchronized (this) {
                try {
                    while (!uploadDone) {
                        this.wait();
                    }
                    result = true;
                } catch (InterruptedException e) {
                    Log.e("VoiceMsg", "WaitUploadReqFinish, wait interrupt");
                }
            }
            return result;
        }


        /**
         * Called from inside the callbacks' synchronized blocks; the lock is re-entrant, so taking
         * it again here is allowed.
         */
        private void wakeUploadWaiter() {
            synchronized (this) {
                uploadDone = true;
                // notify wakes one waiter, which is enough because only the worker thread running
                // sendMsg waits on this task.
                this.notify();
            }
        }

        /**
         * The device is answered first and the statistics are recorded afterwards, both from the
         * worker thread.
         */
        @Override
        public void notifyResult(SEND_RESULT result) {
            super.notifyResult(result);
            applyResult(result);
        }
    }

    // 文本消息发送任务
    private class TextSendTask extends SendTask {
        private String text;

        public TextSendTask(long msgId, String toUser, String text, Device device, String pkgName) {
            super(msgId, toUser, "text", device, pkgName, false);
            this.text = text;
            // Starts at the success string so applyResult's token-failure override can tell that
            // no failure was recorded yet.
            this.resultCode = "WECHAT_MSG_SEND_SUCCES";
        }

        // 构造发送文本消息的内容
        @Override
        public String buildBody() {
            String textMsgToData = null;
            try {
                JSONObject oMsg = new JSONObject();

                oMsg.put("touser", getToUser());
                oMsg.put("msgtype", getMsgType());

                JSONObject oContent = new JSONObject();
                oContent.put("content", text);
                oMsg.put("text", oContent);

                textMsgToData = oMsg.toString();
            } catch (JSONException e) {
                Log.e("TxtMsg", "ConvertToJson JSONException", e);
            }
            return textMsgToData;
        }

        // 发送文本消息，直接发送到服务器即可
        @Override
        public int sendMsg(String accessToken, String toUserOpenId) {
            int result = sendToServer(accessToken);
            setResultCode(result);
            return result;
        }


        @Override
        public void notifyResult(SEND_RESULT result) {
            super.notifyResult(result);
            applyResult(result);
        }
    }

    /**
     * Local bracelet request against the WeChat hardware API. reqType chooses the endpoint and
     * query parameters; only TYPE_BATCH_SET_STEP uses POST with an XML body. It does not override
     * notifyResult, so its result is only logged and no statistics are recorded.
     */
    private class HealthSendTask extends SendTask {


        public static final int TYPE_GET_STEP = 1;//获取openid的当天的步数
        public static final int TYPE_SET_STEP = 2;//设置openid的当天的步数
        public static final int TYPE_GET_TOTAL_STEP = 3;//获取当前openid的当天总的运动数据和cmd的排名
        public static final int TYPE_GET_OTHER_TOTAL_STEP = 4;//获取当前openid的好友的当天总的运动数据和cmd的排名
        public static final int TYPE_BATCH_SET_STEP = 5;//批量设置微信好友当天的步数
        public static final int TYPE_SNS_GET_STEP = 6;//点赞功能 //获取openid的当天的步数

        /**
         * Defaults to TYPE_GET_STEP. requestSnsStep is the only caller shown, and it sets
         * TYPE_SNS_GET_STEP.
         */
        private int reqType = TYPE_GET_STEP;

        public HealthSendTask() {
            // msgId 0, null user, type, device and package, with isLocal true, so notifyResult
            // never reads the null device or package name.
            super(0, null, null, null, null, true);
        }

        public void setReqType(int type) {
            this.reqType = type;
        }

        @Override
        public int sendMsg(String accessToken, String toUserOpenId) {

            StringBuilder url = new StringBuilder();

            String method = METHOD_GET;
            url.append("https://api.weixin.qq.com/hardware/bracelet/");
            long curTimestamp = DateUtil.getCurrentTimestamp(); //current timestamp in java
            switch (reqType) {
                case TYPE_GET_STEP:
                    url.append("getstep");
                    url.append("?access_token=" + accessToken);
                    url.append("&openid=" + toUserOpenId);
                    url.append("&timestamp=" + curTimestamp);
                    break;
                case TYPE_SET_STEP:
                    url.append("setstep");
                    url.append("?access_token=" + accessToken);
                    url.append("&openid=" + toUserOpenId);
                    url.append("&timestamp=" + curTimestamp);
                    // The step count sent by this branch is the fixed value 50.
                    url.append("&step=50");
                    break;
                case TYPE_GET_TOTAL_STEP:
                    url.append("gettotalstep");
                    url.append("?access_token=" + accessToken);
                    url.append("&openid=" + toUserOpenId);
                    break;
                case TYPE_GET_OTHER_TOTAL_STEP:
                    //getothertotalstep
                    url.append("getothertotalstep");
                    url.append("?access_token=" + accessToken);
                    break;
                case TYPE_BATCH_SET_STEP:
                    //batchsetstep
                    method = METHOD_POST;
                    url.append("batchsetstep");
                    url.append("?access_token=" + accessToken);
                    break;
                case TYPE_SNS_GET_STEP:
                    // Replaces the builder so this branch uses the snstransfer base path instead
                    // of the bracelet path appended above.
                    url = new StringBuilder();
                    url.append("https://api.weixin.qq.com/hardware/snstransfer/bracelet/");
                    url.append("snsgetstep");
                    url.append("?access_token=" + accessToken);
                    // This branch alone divides the timestamp by 1000; the other timestamped
                    // branches send the raw DateUtil value.
                    url.append("&timestamp=" + curTimestamp / 1000);

                    break;
                default:
                    // An unknown reqType becomes ERR_OTHER, which processQueue treats as final:
                    // the task is removed and reported as a network error.
                    return ERR_OTHER;
            }


            String url1 = url.toString();
            // 只记录不含access_token的地址
            Log.i(LOG_TAG, "SendMsgToMsgServer, url is " + url1.split("\\?")[0]);

            HttpURLConnection httpCon = HttpUtil.createUrlCon(url1, method, CONNECT_TIMEOUT_MS,
                    READ_TIMEOUT_MS, 3);
            if (httpCon == null) {
                Log.e(LOG_TAG, "SendMsgToMsgServer, cant create con with post method");
                return ERR_NETWORK;
            }

            // 写数据
            if (METHOD_POST.equals(method)) {
                String reqBody = buildBody();
                if (!HttpUtil.writeOnCon(httpCon, reqBody)) {
                    Log.e(LOG_TAG, "SendMsgToMsgServer, cant write on the con");
                    return ERR_NETWORK;
                }
            }

            // 读取回复
            ByteArrayBuffer respBuff = new ByteArrayBuffer(1024);
            if (!HttpUtil.readFromCon(httpCon, respBuff)) {
                Log.e(LOG_TAG, "SendMsgToMsgServer, cant read from con");
                return ERR_NETWORK;
            }

            // 解析回复
            String json = new String(respBuff.toByteArray());
            Log.i(LOG_TAG, "SendMsgToMsgServer, recv json from server, reqType = " + reqType
                            + ",json is " + json
            );
            WeChatApiResp oResp = WeChatApiResp.parse(json);
            if (oResp == null) {
                QRomLog.e(LOG_TAG, "HealthMsg, oResp is null");
                return ERR_OTHER;
            }

            // 处理回复
            if (oResp.getErrCode() == WeChatApiResp.ERRCODE_OK) {
                Log.i(LOG_TAG, "SendMsgToMsgServer, suc");
                return ERR_NONE;
            } else if (oResp.getErrCode() == WeChatApiResp.ERRCODE_INVALID_ATOKEN
                    || oResp.getErrCode() == WeChatApiResp.ERRCODE_ATOKEN_EXPIRE
                    || oResp.getErrCode() == WeChatApiResp.ERRCODE_INVALID_CREDENTIAL) {
                Log.e(LOG_TAG, "SendMsgToMsgServer, fail with Access Token err, err code is "
                        + String.valueOf(oResp.getErrCode()));
                return ERR_ATOKEN_INVALID;
            } else {
                Log.e(LOG_TAG, "SendMsgToMsgServer, fail with other reason, resp err code is "
                        + String.valueOf(oResp.getErrCode()));
                return ERR_OTHER;
            }
        }

        /**
         * 构造批量设置步数的内容
         * <xml>
         * <users>
         * <openid> openid string </ openid>
         * <appid> appid string </appid>
         * <step> step number </step>
         * <timestamp> timestamp number </timestamp>
         * </users>
         * </xml>
         */
        @Override
        public String buildBody() {
            // Builds the batch body with fixed openid, appid and a step of 115, plus the current
            // timestamp. Any exception is printed and null is returned.
            String xmlStr = null;
            //创建xml
            try {
                XmlSerializer xmlSerializer = Xml.newSerializer();
                StringWriter out = new StringWriter();
                xmlSerializer.setOutput(out);
                //写入xml头
                xmlSerializer.startTag(null, "xml");

                //写入users标签
                xmlSerializer.startTag(null, "users");
                    //写入openid标签
                    xmlSerializer.startTag(null, "openid");
                    xmlSerializer.text("openid_test");
                    xmlSerializer.endTag(null, "openid");
                    //写入appid标签
                    xmlSerializer.startTag(null, "appid");
                    xmlSerializer.text("appid test");
                    xmlSerializer.endTag(null, "appid");
                    //写入step标签
                    xmlSerializer.startTag(null, "step");
                    xmlSerializer.text(String.valueOf(115));
                    xmlSerializer.endTag(null, "step");
                    //写入timestamp标签
                    xmlSerializer.startTag(null, "timestamp");
                    xmlSerializer.text(String.valueOf(DateUtil.getCurrentTimestamp()));
                    xmlSerializer.endTag(null, "timestamp");
                xmlSerializer.endTag(null, "users");

                xmlSerializer.endTag(null, "xml");
                xmlSerializer.flush();
                xmlStr = out.toString();
                Log.i(LOG_TAG, "SendMsgToMsgServer, Send batch set steps msg, msg json is " + xmlStr);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return xmlStr;
        }
    }


    // 事件
    private final int EVENT_SEND_MSG = 0;
    private final int EVENT_TOKEN_OK = 1;
    private final int EVENT_TOKEN_FAIL = 2;
    private final int EVENT_ACCOUNT_CHANGING = 4;
    private final int EVENT_NEW_ACCOUNT_TOKEN = 8;

    // 各类错误
    protected final int ERR_NETWORK = 4;
    protected final int ERR_ATOKEN_INVALID = 8;
    protected final int ERR_ATOKEN_EXPIRE = 9;
    protected final int ERR_ATOKEN_CREDENTIAL = 10;
    protected final int ERR_OTHER = 16;
    protected final int ERR_UPLOAD_MEDIA = 32;
    private final int ERR_NONE = 0;			// 无错误

    /**
     * Both timeouts are 20 seconds, passed to HttpUtil.createUrlCon for every request.
     */
    private final int CONNECT_TIMEOUT_MS = 20000;
    private final int READ_TIMEOUT_MS = 20000;

    private final String METHOD_POST = "POST";
    private final String METHOD_GET = "GET";

    // 后台线程名称
    private final String THREAD_NAME = "WeChatMsgSenderThread";

    // 后台逻辑线程和处理事件的Handler
    private HandlerThread workerThread;
    /**
     * Bound to workerThread's looper with this class as its Callback, so handleMessage runs only
     * on that thread.
     */
    private Handler handler;

    // 当前等待的请求 AccessToken此时的分配的请求Id
    private long asyncTokenReqId = -1;

    // 任务队列
    private LinkedList<SendTask> pendingTasks;

    public WeChatMsgSender() {
        // The thread must be started before getLooper is called, and the Handler needs that
        // looper, so this order is required.
        workerThread = new HandlerThread(THREAD_NAME);
        workerThread.start();

        handler = new Handler(workerThread.getLooper(), this);
        pendingTasks = new LinkedList<SendTask>();

        // 观察AccessToken和AccountMgr的变化
        AccountManager.getInstance().addAccessTokenObserver(this);
        WeChatAccountMgr.getInstace().addAccountObserver(this);
    }

    public void requestSnsStep() {
        // Without a current account, the request is dropped with only a log entry; no result is
        // reported, since the task is local.
        String openId = WeChatAccountMgr.getInstace().curAccountOpenId();
        if (openId == null) {
            Log.e(LOG_TAG, "SendTextMsg, Cur Account Open id is null, SendAccChangingErrForSendTxtMsgResult");
            return;
        }
        HealthSendTask task = new HealthSendTask();
        task.setReqType(HealthSendTask.TYPE_SNS_GET_STEP);
        enqueueTask(task);
    }

    // 发送文本消息
    public void sendTextMsg(TwsMsg oMsg, Device device) {
        JceInputStream jis = oMsg.getInputStreamUTF8();
        SendTextMsgReq oReq = new SendTextMsgReq();
        oReq.readFrom(jis);

        TwsCallerToken oToken = oReq.getOToken();
        if (!AuthenticateCenter.getInstance().callerValid(oToken.getStrPkgName(), oToken.getStrPkgSignature())) {
            Log.e(LOG_TAG, "SendTextMsg, Caller invalid, fail, SendTokenErrResult");
            sendTokenErr(oMsg, device);
            return;
        }

        String openId = WeChatAccountMgr.getInstace().curAccountOpenId();
        if (openId == null) {
            Log.e(LOG_TAG, "SendTextMsg, Cur Account Open id is null, SendAccChangingErrForSendTxtMsgResult");
            sendAccountChangingErr(oMsg, device, oToken.getStrPkgName());
            return;
        }

        enqueueTextMsg(oMsg.msgId(), oReq.getStrToUserId(),
                oReq.getStrMsgContent(), device,
                oToken.getStrPkgName());
    }

    // 发送语音消息
    public void sendVoiceMsg(TwsMsg oMsg, Device dev) {
        JceInputStream jis = oMsg.getInputStreamUTF8();
        SendVoiceMsgReq oReq = new SendVoiceMsgReq();
        oReq.readFrom(jis);

        TwsCallerToken oToken = oReq.getOToken();
        if (!AuthenticateCenter.getInstance().callerValid(oToken.getStrPkgName(), oToken.getStrPkgSignature())) {
            Log.e(LOG_TAG, "SendVoiceMsg, Caller invalid, fail, SendTokenErrResult");
            sendTokenErr(oMsg, dev);
            return;
        }

        String openId = WeChatAccountMgr.getInstace().curAccountOpenId();
        if (openId == null) {
            Log.e(LOG_TAG, "SendVoiceMsg, Cur Account Open id is null, SendAccChangingErrForSendVoiceMsgResult");
            sendAccountChangingErr(oMsg, dev, oToken.getStrPkgName());
            return;
        }

        // 先把语音数据保存到sdcard
        StringBuffer strFullPath = new StringBuffer();
        String suffix = getVoiceSuffix(oReq.getNVoiceFormat());
        if (!saveVoiceFile(oReq.getByteVoice(), oMsg.msgId(), strFullPath, suffix)) {
            sendSaveFileErr(oMsg, dev, oToken.getStrPkgName());
            Log.e(LOG_TAG, "SendVoiceMsg, fail, cant save the voice file");
            return;
        }

        // 入队语音消息发送请求
        enqueueTask(new VoiceSendTask(oMsg.msgId(), oReq.getStrToUserId(),
                strFullPath.toString(), dev, oToken.getStrPkgName()));
    }

    // 保存语音文件到sdcard，返回全路径
    private boolean saveVoiceFile(byte[] byteMsg, long nMsgId,
                                  StringBuffer strFullPath, String suffix) {

        // -1 counts as an invalid message id because it could not give a usable file name.
        if (byteMsg == null || nMsgId == -1 || strFullPath == null) {
            Log.e(LOG_TAG, "SaveBytesWithId fail, invalid input");
            return false;
        }

        // The name comes from the message id, e.g. msgId 42 with format 0 gives "<external
        // storage>/voiceFile_42.amr". Two requests with the same id write to the same file.
        String strFullPathName = Environment.getExternalStorageDirectory().getAbsolutePath()
                + '/' + "voiceFile_" + String.valueOf(nMsgId);
        // A format other than 0 gives a null suffix, so the file has no extension.
        if (suffix != null) {
            strFullPathName += suffix;
        }

        ByteArrayInputStream byteIs = new ByteArrayInputStream(byteMsg);
        // The final false argument is passed through to FileUtils.writeFile.
        boolean result = FileUtils.writeFile(strFullPathName, byteIs, false);

        if (!result) {
            Log.e(LOG_TAG, "SaveBytesWithId, write file fail, file " +
                    "fullpath name is " + strFullPathName);
        } else {
            // The buffer is cleared before appending so the caller gets exactly the path that was
            // written.
            strFullPath.setLength(0);
            strFullPath.append(strFullPathName);
        }

        return result;
    }

    // 语音文件格式->后缀名，扩展用
    private String getVoiceSuffix(int nSuffixType) {
        String strRet = null;
        switch (nSuffixType) {
            case 0:
                strRet = ".amr";
                break;
        }
        return strRet;
    }

    // 构造帐号正在切换的错误
    private void sendAccountChangingErr(TwsMsg oMsg, Device dev, String pkgName) {
        QRomLog.d(LOG_TAG + ".sendAccChangingErrForSendMsgResult()",
                "into sendAccChangingErrForSendMsgResult");

        RespondHead respHead = new RespondHead(oMsg.msgId(), pkgName);
        // Code 3 is the same code toErrorCode gives SEND_FAIL_WITH_CHANGING_ACCOUNT, so callers
        // see the same value whether the account was missing on arrival or changed while queued.
        SendMsgResult respMsgResult = new SendMsgResult(respHead, 3);
        QStatExecutor.triggerCountContent("TWS_DM_WIFI_CNT_29", "WMS_F_CHANGING_ACCOUNT");

        MsgSender.getInstance().sendCmd(dev, 16, respMsgResult, null);
    }

    // 构造保存文件失败错误
    private void sendSaveFileErr(TwsMsg oMsg, Device dev, String pkgName) {
        RespondHead respHead = new RespondHead(oMsg.msgId(), pkgName);
        // Code 5 is not produced by toErrorCode; it is used only for a failed voice file save.
        SendMsgResult respMsgResult = new SendMsgResult(respHead, 5);
        QStatExecutor.triggerCountContent("TWS_DM_WIFI_CNT_29", "WMS_F_SAVE_MEDIAFILE_ERROR");
        MsgSender.getInstance().sendCmd(dev, 16, respMsgResult, null);
    }

    // 构造caller token错误
    private long sendTokenErr(TwsMsg oMsg, Device dev) {
        RespondHead respHead = new RespondHead(oMsg.msgId(), "Invalid Pkg Name");
        TokenErr tokenErr = new TokenErr(respHead, 0);
        Log.e(LOG_TAG, "Token Invalid, MsgId is " + String.valueOf(oMsg.msgId()));
        QStatExecutor.triggerCountContent("TWS_DM_WIFI_CNT_29", "WMS_F_CALLER_INVALID");
        return MsgSender.getInstance().sendCmd(dev, 3, tokenErr, null);
    }

    // 入队文本消息发送请求
    private boolean enqueueTextMsg(long msgId, String toUser, String text,
                                   Device dev, String pkgName) {
        enqueueTask(new TextSendTask(msgId, toUser, text, dev, pkgName));
        return true;
    }

    // 入队消息发送任务
    private void enqueueTask(SendTask task) {
        synchronized (pendingTasks) {
            pendingTasks.add(task);
        }
        handler.sendEmptyMessage(EVENT_SEND_MSG);
    }

    // 事件处理，在这里出队任务
    public boolean handleMessage(Message msg) {

        switch (msg.what) {
            case EVENT_SEND_MSG:
            case EVENT_TOKEN_OK:
            case EVENT_NEW_ACCOUNT_TOKEN:
                Log.i(LOG_TAG, "event " + String.valueOf(msg.what) + " call HandleSendMsg");
                processQueue();
                break;
            case EVENT_TOKEN_FAIL:
                Log.e(LOG_TAG, "event EVENT_ACCESSTOKEN_GET_FAIL, " +
                        "call NotifyAlldWaitingMsgSendResult");
                notifyAllResults(SEND_RESULT.SEND_FAIL_WITH_INVALID_ACCESSTOKEN);
                break;
            case EVENT_ACCOUNT_CHANGING:
                notifyAllResults(SEND_RESULT.SEND_FAIL_WITH_CHANGING_ACCOUNT);
                QRomLog.d(LOG_TAG + ".handleMessage()", "send msg failed EVENT_ACCOUNT_CHANGING");
                // After failing the queued tasks on an account change, it also tells
                // WeChatApiModule to register for received messages with a null argument and 2.
                WeChatApiModule.getInstance().registerRecvMsgToWechat(null, 2);
                break;
        }
        return false;
    }

    /**
     * Used when every queued task must fail at once: a failed token fetch or an account change.
     * This covers tasks that were never attempted, not just the head.
     */
    private void notifyAllResults(SEND_RESULT result) {
        // Tasks are copied and the queue cleared under the lock, and results are sent outside it,
        // so notifyResult never runs while holding pendingTasks. Each task is cleaned up after
        // its result is sent.
        ArrayList<SendTask> results = new ArrayList<SendTask>();
        synchronized (pendingTasks) {
            for (SendTask task : pendingTasks) {
                results.add(task);
            }
            pendingTasks.clear();
        }
        for (SendTask task : results) {
            task.notifyResult(result);
            task.cleanup();
        }
    }

    /**
     * Loops until the queue is empty or the token is unavailable. Tasks run strictly in order, so
     * a task waiting for a token blocks all the tasks behind it.
     */
    private void processQueue() {

        while (true) {
            SendTask task = peekTask();
            if (task == null) {
                return;
            }

            // 在处理请求前先判断Access Token是否准备好了和是否会
            // 过期，当时会过期的话则会提前申请，只要Access Token还
            // 没有过期，就算这里的判断失误也是可用的
            WeChatApiModule.getInstance().advanceRemindGetNewRefreshToken();

            StringBuffer bufAccessToken = new StringBuffer();
            StringBuffer bufDesc = new StringBuffer();
            // accessToken fills bufAccessToken; any result other than the two checked below is
            // treated as usable and the send goes ahead.
            AccountManager.ENUM_GET_ATOKEN_RESULT result = AccountManager.getInstance()
                    .accessToken(bufAccessToken, bufDesc);
            String openId = WeChatAccountMgr.getInstace().curAccountOpenId();

            // 第一个类型的错误表示AccessToken没有获取，则异步申请并等待回复事件
            // 后的表示有后台正在申请
            if (result == AccountManager.ENUM_GET_ATOKEN_RESULT.GET_ATOKEN_FAIL_WITH_NOTGETED) {
                Log.i(LOG_TAG, "HandleSendMsg, AccessToken no getted, "
                        + "so AsyncGetAccessToken and return");
                // Leaves the task queued. EVENT_TOKEN_OK or EVENT_TOKEN_FAIL from
                // onGetAccessTokenResult later resumes or fails the queue.
                requestAccessToken();
                return;
            } else if (result == AccountManager.ENUM_GET_ATOKEN_RESULT.GET_ATOKEN_FAIL_WITH_AGETTING) {
                Log.i(LOG_TAG, "HandleSendMsg, return when AsyncGetting AccessToken");
                return;
            }


            // Blocks the worker thread for the whole HTTP exchange, and for voice tasks also for
            // the upload wait.
            int ret = task.sendMsg(bufAccessToken.toString(), openId);
            switch (ret) {
                case ERR_NONE:
                    Log.d(LOG_TAG, "HandleSendMsg, SendMsgImpl SUC");
                    // The task is removed before notifyResult, so cleanup (deleting a voice file)
                    // runs before the device is answered.
                    removeHead();
                    task.notifyResult(SEND_RESULT.SEND_SUC);
                    break;

                case ERR_ATOKEN_EXPIRE:
                case ERR_ATOKEN_CREDENTIAL:
                case ERR_ATOKEN_INVALID:
                    Log.e(LOG_TAG, "HandleSendMsg, SendMsgImpl fail with "
                            + "INVALID_TOKEN | EXPIRE_TOKEN | CREDENTIAL_TOKEN, "
                            + "so AsyncGetAccessToken !");
                    // The task stays at the head and the loop runs again. The next pass sends
                    // again only if accessToken reports neither not-fetched nor fetching.
                    requestAccessToken();
                    break;
                case ERR_OTHER:
                    Log.e(LOG_TAG, "HandleSendMsg, SendMsgImpl fail with FAIL_WITH_OTHER_RESON !");
                    removeHead();
                    // ERR_OTHER is reported to the device as SEND_FAIL_WITH_NETWORK_ERR (code 1),
                    // not as SEND_FAIL_WITH_OTHER_REASON.
                    task.notifyResult(SEND_RESULT.SEND_FAIL_WITH_NETWORK_ERR);
                    break;
                case ERR_UPLOAD_MEDIA:
                    Log.e(LOG_TAG, "HandleSendMsg, SendMsgImpl fail with FAIL_WITH_UPLOAD_MEDIAFILE !");
                    removeHead();
                    task.notifyResult(SEND_RESULT.SEND_FAIL_WTIH_UPLOAD_MEDIAFILE);
                    break;
                default:
                    // Reached by ERR_NETWORK (4) and any other unlisted value, and reported as a
                    // network failure.
                    Log.e(LOG_TAG, "HandleSendMsg, SendMsgImpl fail with default !");
                    removeHead();
                    task.notifyResult(SEND_RESULT.SEND_FAIL_WITH_NETWORK_ERR);
                    break;
            }
        }
    }

    /**
     * Numeric result codes sent in SendMsgResult: success 0, network 1, token 2, account change 3,
     * upload 4. Any other value, including SEND_FAIL_WITH_OTHER_REASON, leaves the initial 0.
     */
    private int toErrorCode(SEND_RESULT result) {
        int code = 0;
        if (result == SEND_RESULT.SEND_SUC) {
            code = 0;
        } else if (result == SEND_RESULT.SEND_FAIL_WITH_INVALID_ACCESSTOKEN) {
            code = 2;

        } else if (result == SEND_RESULT.SEND_FAIL_WITH_NETWORK_ERR) {
            code = 1;
        } else if (result == SEND_RESULT.SEND_FAIL_WITH_CHANGING_ACCOUNT) {
            code = 3;
        } else if (result == SEND_RESULT.SEND_FAIL_WTIH_UPLOAD_MEDIAFILE) {
            code = 4;
        }
        return code;

    }

    // 异步申请AccessToken
    private void requestAccessToken() {
        // Stores the new request id so earlier replies can be told apart in
        // onGetAccessTokenResult. The argument 2 is passed straight to AccountManager.
        asyncTokenReqId = AccountManager.getInstance().asyncGetAccessToken(2);
    }

    // 取出任务队列头部任务
    private SendTask peekTask() {
        synchronized (pendingTasks) {
            if (pendingTasks.size() == 0)
                return null;
            else
                return pendingTasks.getFirst();
        }
    }

    // 移除任务四队头
    private void removeHead() {
        synchronized (pendingTasks) {
            if (pendingTasks.size() == 0)
                return;

            pendingTasks.removeFirst().cleanup();
        }
    }

    // AccountMgr回调OpenId改变
    @Override
    public void onAccountChangeSuc(String openId) {
    }

    //异步回调,accessToken可以使用
    @Override
    public void onCanGetATokenWithNewAccount(String openId) {
        // A token for the new account is ready, so queued tasks are resumed on the worker thread.
        handler.sendEmptyMessage(EVENT_NEW_ACCOUNT_TOKEN);
    }

    // AccountMgr回调OpenId开始改变
    @Override
    public void onAccountBeginChange(String openId) {
        // Posting the event, not failing the tasks here, keeps all queue draining on the worker
        // thread.
        handler.sendEmptyMessage(EVENT_ACCOUNT_CHANGING);
    }

    // 获取AccessToken结果
    @Override
    public void onGetAccessTokenResult(long reqId, boolean success) {
        // Replies to superseded requests are dropped, e.g. with asyncTokenReqId at 5 a reply for
        // id 4 is ignored, while 5 or any higher id is accepted.
        if (reqId < asyncTokenReqId) {
            Log.e(LOG_TAG, "recv Get Access Token Result not belong the self req, ignore");
            return;
        }
        if (success) {
            handler.sendEmptyMessage(EVENT_TOKEN_OK);
        } else {
            handler.sendEmptyMessage(EVENT_TOKEN_FAIL);
        }
    }
}
