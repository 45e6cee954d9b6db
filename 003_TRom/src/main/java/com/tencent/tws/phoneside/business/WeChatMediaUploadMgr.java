/*
 * Uploads media files to a remote media endpoint in the background and reports each result through
 * a callback. The singleton owns one HandlerThread. enqueueVoiceUpload puts a request on a FIFO
 * queue and posts one message, and handleMessage on the worker thread polls and runs one request
 * per message, so uploads run strictly one after another. Each request reuses an access token
 * cached on the manager. It fetches that token first when none is cached, and fetches a fresh one
 * once more when the server rejects it as expired, invalid or unknown. Callbacks run on the worker
 * thread and are identified by the sequence number that enqueueVoiceUpload returned.
 */
package com.tencent.tws.phoneside.business;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.tencent.tws.util.FileUtils;
import com.tencent.tws.util.HttpUtil;
import com.tencent.tws.util.SeqGenerator;
import com.tencent.tws.util.StreamUtil;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.apache.http.util.ByteArrayBuffer;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import qrom.component.log.QRomLog;

public class WeChatMediaUploadMgr implements Handler.Callback {
    private static final String logTag = "WECHAT.PHONE_DM.WeChatMediaUploadMgr";

    /**
     * A request that was queued and executed gets one onSuccess or one onError call. seq and
     * filePath echo the values the request was created with.
     */
    public interface UploadCallBack {
        /**
         * SUC is never passed to onError here; success is signalled only through onSuccess.
         */
        public enum UPLOAD_ERR_CODE {
            SUC, FAIL_WITH_GET_UPLOAD_ATOKEN_NETWORK, FAIL_WITH_GET_UPLOAD_ATOKEN_SECURITYREASON, FAIL_WITH_UPLOAD_FILE_ERROR, FAIL_WITH_UPLOAD_URL_ERROR, FAIL_WITH_UPLOAD_NETWORK_ERROR, FAIL_WITH_UPLOAD_NOTJSONRESP_ERROR, FAIL_WITH_UPLOAD_ATOKEN_EXPIRE, FAIL_WITH_UPLOAD_ATOKEN_INVALID, FAIL_WITH_UPLOAD_ATOKEN_UNKNOW, FAIL_WITH_UPLOAD_OTHER_ERROR
        };

        public void onSuccess(long seq, String filePath, String mediaId);

        public void onError(long seq, String filePath, UPLOAD_ERR_CODE errCode);
    }

    /**
     * Returns the sequence number that later identifies this request in the callbacks, or -1 when
     * the request could not be queued; in that case the callback is never called. The upload
     * itself happens later on the worker thread, so this call does not wait on the network.
     */
    public long enqueueVoiceUpload(String filePath, UploadCallBack callback) {
        long seq = SeqGenerator.getInstance().genSeq();

        if (!enqueueRequest(new VoiceUploadRequest(seq, filePath, callback)))
            seq = -1;

        return seq;
    }
    
    
    /**
     * Runs on the worker thread's looper. Returning false lets the Handler go on to its own
     * handleMessage, which does nothing because a plain Handler is used.
     */
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
        case msgProcessNext:
            processNextRequest();
            break;
        default:
            break;
        }
        return false;
    }

    /**
     * The worker thread is started before the Handler is created because getLooper waits until
     * that thread's looper is ready.
     */
    private WeChatMediaUploadMgr() {
        workerThread = new HandlerThread(workerThreadName);
        workerThread.start();
        handler = new Handler(workerThread.getLooper(), this);
        requestQueue = new LinkedBlockingQueue<UploadRequest>();
    }

    /**
     * Double-checked locking. The volatile field lets the unlocked first check see only a fully
     * constructed instance, and the second check under the lock stops two threads from each
     * creating one.
     */
    public static WeChatMediaUploadMgr getInstance() {
        if (instance == null) {
            synchronized (instanceLock) {
                if (instance == null)
                    instance = new WeChatMediaUploadMgr();
            }
        }

        return instance;
    }

    /**
     * Each enqueue posts one message, so each message takes at most one request, in FIFO order.
     * execute runs the whole upload, including any token refresh and retry, synchronously on the
     * worker thread before the next message is handled.
     */
    private void processNextRequest() {
        UploadRequest request = requestQueue.poll();
        if (request == null) {
            QRomLog.i(logTag, "cant get UploadReq, some thing may be wrong");
            return;
        }

        request.execute();
    }

    private boolean enqueueRequest(UploadRequest request) {
        boolean bRes = true;
        try {
            // The queue is unbounded, so put never waits for space. It throws InterruptedException
            // if the calling thread is interrupted, and that is reported as false.
            requestQueue.put(request);
        } catch (Exception e) {
            QRomLog.e(logTag, "PostReq fail with exception " + e.toString());
            bRes = false;
        }

        handler.sendEmptyMessage(msgProcessNext);

        return bRes;
    }

    /**
     * Fetches an app-level access token and, on success, replaces the cached one; on failure the
     * cached token, possibly null, is left as it was. Returns statusNetworkError when the
     * connection cannot be made or read, and statusSecurityError for any reply that is not a
     * token. Only upload calls it, on the worker thread, which is why accessToken needs no lock.
     */
    private int refreshAccessToken() {
        HttpURLConnection con = HttpUtil.createUrlCon(accessTokenUrl, "GET", connectTimeout, readTimeout, 3);
        if(con == null)
        {
            QRomLog.e(logTag, "UpdateAccessToken fail, because cant create connection");
            return statusNetworkError;
        }
        
        try {
            con.connect();
        } catch (IOException e) {
            QRomLog.e(logTag, "UpdateAccessToken fail, con connect exception", e);
            return statusNetworkError;
        }
        
        ByteArrayBuffer respBuffer = new ByteArrayBuffer(1024);
        boolean bRes = HttpUtil.readFromCon(con, respBuffer);
        if(!bRes)
        {
            QRomLog.e(logTag, "UpdateAccessToken fail, read from con fail");
            return statusNetworkError;
        }
        
        String strJsonResp = new String(respBuffer.buffer());
        AccessToken atoken = new AccessToken();
        // A reply with an access_token field wins. Only otherwise is the reply read as an error
        // response, and then just for logging, because both remaining outcomes return
        // statusSecurityError.
        if(atoken.parseAccessToken(strJsonResp))
        {
            this.accessToken = atoken;
            return statusOk;
        }
        
        WeChatOpenPlatformErrRsp errRsp = WeChatOpenPlatformErrRsp.parseFrom(strJsonResp);
        if(null != errRsp)
        {
            QRomLog.e(logTag, "UpdateAccessToken fail, err msg is " + errRsp.errMsg());
            return statusSecurityError;
        }
        
        QRomLog.e(logTag, "UpdateAccessToken fail, rsp not compatible with AToken info or ErrRsp");
        return statusSecurityError;
    }
    
    /**
     * Holds one token string parsed from a JSON reply. A new instance is built for each fetch and
     * installed only after parsing succeeds, so the cached token is never half-filled.
     */
    private class AccessToken {
        private String token;

        public boolean parseAccessToken(String strJson) {
            if (null == strJson) {
                QRomLog.e(logTag, "GetATokenFromJsonRsp fail with strJson is null");
                return false;
            }

            // nextValue returns a JSONArray, string or number for a reply that is not an object,
            // e.g. "[1]", and the cast then throws ClassCastException. Unparsable text, including
            // an empty reply, throws JSONException. Both cases give false.
            JSONTokener jsonTokener = new JSONTokener(strJson);
            JSONObject jsonRsp = null;
            try {
                jsonRsp = (JSONObject) jsonTokener.nextValue();
            } catch (JSONException e) {
                QRomLog.e(logTag, "parse resp to json fail");
                return false;
            } catch (ClassCastException e) {
                QRomLog.e(logTag, "parse resp to json fail");
                return false;
            }

            try {
                // A reply without access_token, such as an error object, makes getString throw and
                // yields false.
                token = jsonRsp.getString("access_token");
                return true;
            } catch (JSONException e) {
                QRomLog.e(logTag, "The json not compatible with the media upload token struct");
                return false;
            }
        }

        public String getToken() {
            return token;
        }
    }

    /**
     * Base for one queued upload. It carries seq, file path and callback, and subclasses supply
     * only the endpoint URL and the multipart field name. It reads the manager's shared
     * accessToken without locking, which works because every request runs on the single worker
     * thread.
     */
    private abstract class UploadRequest {
        public UploadRequest(long seq, String filePath, UploadCallBack callback) {
            this.seq = seq;
            this.filePath = filePath;
            this.callback = callback;
        }

        protected abstract String getMediaType();

        protected abstract String buildUploadUrl(String accessToken);

        /**
         * Refreshes first only when no token is cached yet. The first attempt always allows one
         * retry after a token rejection.
         */
        public void execute() {
            boolean bNeedAToken = (null == accessToken);
            boolean bCanRetryWhenATokenInvalid = true;
            upload(bNeedAToken, bCanRetryWhenATokenInvalid);
        }

        /**
         * Every path ends in one onSuccess or onError call, or in one recursive retry. The retry
         * runs with bCanRetryWhenATokenInvalid false, so a request is attempted at most twice.
         * Example: the cached token has expired and the server answers 42001. handleUploadFailure
         * calls upload(true, false), the token is fetched again, and the second upload succeeds
         * with a single onSuccess.
         */
        private void upload(boolean bNeedUpdatAToken,
                boolean bCanRetryWhenATokenInvalid) {
            QRomLog.d("WECHAT.PHONE_DM.WeChatMediaUploadMgr.uploadImpl()",
                    "bNeedUpdatAToken:" + bNeedUpdatAToken + "|"
                            + "bCanRetryWhenATokenInvalid:"
                            + bCanRetryWhenATokenInvalid);
            {
                if (bNeedUpdatAToken) {
                    // statusOk falls through to the upload, using the newly cached token.
                    int nStatus = refreshAccessToken();
                    if (statusNetworkError == nStatus) {
                        notifyError(UploadCallBack.UPLOAD_ERR_CODE.FAIL_WITH_GET_UPLOAD_ATOKEN_NETWORK);
                        return;
                    } else if (statusSecurityError == nStatus) {
                        notifyError(UploadCallBack.UPLOAD_ERR_CODE.FAIL_WITH_GET_UPLOAD_ATOKEN_SECURITYREASON);
                        return;
                    }
                }
            }

            {
                StringBuffer strMediaId = new StringBuffer();
                // strMediaId is an out-parameter that is filled only when the result is resultOk.
                int nUploadStatus = uploadFileToServer(accessToken, filePath, strMediaId);
                if (resultOk == nUploadStatus) {
                    notifySuccess(strMediaId.toString());
                    return;
                } 

                if (resultFileError == nUploadStatus) {
                    notifyError(UploadCallBack.UPLOAD_ERR_CODE.FAIL_WITH_UPLOAD_FILE_ERROR);
                    return;
                }

                if (resultUrlError == nUploadStatus) {
                    notifyError(UploadCallBack.UPLOAD_ERR_CODE.FAIL_WITH_UPLOAD_URL_ERROR);
                    return;
                }

                if (resultNetworkError == nUploadStatus) {
                    notifyError(UploadCallBack.UPLOAD_ERR_CODE.FAIL_WITH_UPLOAD_NETWORK_ERROR);
                    return;
                }

                if (resultNotJson == nUploadStatus) {
                    notifyError(UploadCallBack.UPLOAD_ERR_CODE.FAIL_WITH_UPLOAD_NOTJSONRESP_ERROR);
                    return;
                }

                // Only these three token-related results lead to a retry; every other failure is
                // reported at once.
                if (resultTokenInvalid == nUploadStatus) {
                    handleUploadFailure(bCanRetryWhenATokenInvalid,
                            UploadCallBack.UPLOAD_ERR_CODE.FAIL_WITH_UPLOAD_ATOKEN_INVALID);
                    return;
                }

                if (resultTokenExpired == nUploadStatus) {
                    handleUploadFailure(bCanRetryWhenATokenInvalid,
                            UploadCallBack.UPLOAD_ERR_CODE.FAIL_WITH_UPLOAD_ATOKEN_EXPIRE);
                    return;
                }

                if (resultTokenUnknown == nUploadStatus) {
                    handleUploadFailure(bCanRetryWhenATokenInvalid,
                            UploadCallBack.UPLOAD_ERR_CODE.FAIL_WITH_UPLOAD_ATOKEN_UNKNOW);
                    return;
                }

                // Reached for resultOtherError, which has no branch of its own, and for any code
                // not matched above.
                notifyError(UploadCallBack.UPLOAD_ERR_CODE.FAIL_WITH_UPLOAD_OTHER_ERROR);
            }
        }

        // token problems: retry once with a freshly fetched token, then report the error
        private void handleUploadFailure(boolean bCanRetryWhenATokenInvalid,
                UploadCallBack.UPLOAD_ERR_CODE errcode) {
            QRomLog.d(
                    "WECHAT.PHONE_DM.WeChatMediaUploadMgr.handleUploadWhenATokenInvalid()",
                    "bCanRetryWhenATokenInvalid:"
                            + bCanRetryWhenATokenInvalid);
            if (bCanRetryWhenATokenInvalid) {
                upload(true, false);
            } else {
                notifyError(errcode != null ? errcode
                        : UploadCallBack.UPLOAD_ERR_CODE.FAIL_WITH_UPLOAD_OTHER_ERROR);
            }
        }

        private void notifyError(UploadCallBack.UPLOAD_ERR_CODE errcode) {
            callback.onError(seq, filePath, errcode);
        }

        private void notifySuccess(String strMediaId) {
            callback.onSuccess(seq, filePath, strMediaId);
        }

        

        /**
         * Used in the Content-type header. The delimiter lines written into the body are separate
         * literals, so changing this value means changing those lines too.
         */
        private static final String BOUNDARY = "-----------------------TWS-c2f9499c-9aba-4893-a162-0fcb5bbf6882";

        

        /**
         * Upload outcomes returned by uploadFileToServer and compared only with ==. Their values
         * just need to differ from each other and are unrelated to the manager's status codes.
         */
        private final int resultOk = 0;
        private final int resultUrlError = 10;
        private final int resultNetworkError = 11;
        private final int resultFileError = 13;
        private final int resultNotJson = 14;
        private final int resultOtherError = 15;
        private final int resultTokenInvalid = 16;
        private final int resultTokenExpired = 17;
        private final int resultTokenUnknown = 18;

        private long seq;
        private String filePath;
        private UploadCallBack callback;

        /**
         * Returns null for a null File, a missing file, a directory or any other non-regular file,
         * and when FileUtils cannot open it. The caller owns a returned stream and must close it.
         */
        private InputStream openMediaStream(File oFile) {
            InputStream in = null;
            if (oFile == null || !oFile.exists() || !oFile.isFile()) {
                QRomLog.e(
                        logTag,
                        "getInputStreamFromMediaFile, fail because file err with path "
                                + (oFile == null ? "oFile is null" : oFile
                                        .getAbsolutePath()));
                return null;
            }

            in = FileUtils.getInputStream(oFile);
            if (in == null) {
                QRomLog.e(logTag,
                        "getInputStreamFromMediaFile, fail with cant get inputstream of file");
                return null;
            }

            return in;
        }

        /**
         * Sends one multipart POST: a part header naming getMediaType() as the field, with the
         * file name and length, then the raw file bytes, then CRLF and the closing delimiter.
         * Example: a 2500-byte file named v1 uploaded as voice gets a header with
         * name="voice";filename="v1";filelength="2500", and its bytes go out as 1024, 1024 and
         * 452. Once opened, the input stream is closed on every path before the response is read.
         */
        private int uploadFileToServer(AccessToken accessToken, String filePath,
                StringBuffer strMediaId) {
            File oFile = new File(filePath);
            InputStream in = openMediaStream(oFile);
            if (in == null) {
                QRomLog.e(logTag,
                        "uploadMediaFileToServer, fail with cant get inputstream of file");
                return resultFileError;
            }

            // accessToken is non-null here, because upload reaches this call only after a token
            // was already cached or a refresh succeeded.
            String strUrl = buildUploadUrl(accessToken.getToken());
            HttpURLConnection con = HttpUtil.createUrlCon(strUrl,
                     "POST", connectTimeout, readTimeout, 3);
            if (null == con) {
                QRomLog.e(logTag,
                        "uploadMediaFileToServer, fail because can create con with url");
                StreamUtil.closeInputStream(in);
                return resultUrlError;
            }
            
            con.setRequestProperty("Connection", "keep-alive");
            con.setRequestProperty("Charsert", "UTF-8");
            con.setRequestProperty("Content-type", "multipart/form-data;" + "boundary="+BOUNDARY);

            StringBuffer cameraFormBuf = new StringBuffer();
            // getBytes encodes this header with the platform default charset, which is UTF-8 on
            // Android, so a non-ASCII file name is sent as UTF-8.
            cameraFormBuf.append("-------------------------TWS-c2f9499c-9aba-4893-a162-0fcb5bbf6882\r\n");
            cameraFormBuf.append("Content-Disposition:form-data;" + "name=\"" + getMediaType() + "\";"
                    + "filename=\"" + oFile.getName() + "\";"
                    + "filelength=\"" + oFile.length() + "\"\r\n");
            cameraFormBuf
                    .append("Content-type:application/octet-stream; \r\n\r\n");

            OutputStream out;
            out = HttpUtil.getOutStream(con);
            if(out == null)
            {
                QRomLog.e(logTag, "uploadMediaFileToServer, fail with cant get outputstream");
                StreamUtil.closeInputStream(in);
                return resultNetworkError;
            }
            
            boolean blWriteOnCon = HttpUtil.writeOnOutStream(out, cameraFormBuf.toString().getBytes());
            if(!blWriteOnCon)
            {
                QRomLog.e(logTag, "uploadMediaFileToServer, fail with cant write");
                StreamUtil.closeInputStream(in);
                StreamUtil.closeOutputStream(out);
                return resultNetworkError;
            }
            
            
            int bytes = 0;
            byte[] bufferOut = new byte[1024];
            try {
                // read returns -1 at end of file. Only the count actually read is written, so the
                // last partial chunk is not padded.
                while ((bytes = in.read(bufferOut)) != -1) {
                    blWriteOnCon = HttpUtil.writeOnOutStream(out, bufferOut, 0, bytes);
                    if(!blWriteOnCon)
                    {
                        QRomLog.e(logTag, "uploadMediaFileToServer, fail with write on con");
                        StreamUtil.closeInputStream(in);
                        StreamUtil.closeOutputStream(out);
                        return resultNetworkError;
                    }
                }
            }
            catch (IOException e)
            {
                QRomLog.e(logTag, "uploadMediaFileToServer, fail with read file");
                StreamUtil.closeInputStream(in);
                StreamUtil.closeOutputStream(out);
                return resultFileError;
            }
            StreamUtil.closeInputStream(in);

            // The same StringBuffer is reused for the trailer, and setLength(0) first drops the
            // part header.
            cameraFormBuf.setLength(0);
            cameraFormBuf.append("\r\n");
            cameraFormBuf.append("-------------------------TWS-c2f9499c-9aba-4893-a162-0fcb5bbf6882--\r\n");
            
            blWriteOnCon = HttpUtil.writeOnOutStream(out, cameraFormBuf.toString().getBytes());
            if(!blWriteOnCon)
            {
                QRomLog.e(logTag, "uploadMediaFileToServer, fail with write on con");
                StreamUtil.closeOutputStream(out);;
                return resultNetworkError;
            }
            
            try {
                // Flushing and then closing sends every buffered body byte before the response is
                // read.
                out.flush();
                out.close();
            } catch (IOException e) {
                QRomLog.e(logTag, "uploadMediaFileToServer, fail with output stream flush");
                StreamUtil.closeOutputStream(out);
                return resultNetworkError;
            }

            ByteArrayBuffer respBuffer = new ByteArrayBuffer(1024);
            boolean bRes = HttpUtil.readFromCon(con, respBuffer);
            if(!bRes)
            {
                QRomLog.e(logTag, "uploadMediaFileToServer, fail with read resp from con");
                StreamUtil.closeOutputStream(out);
                return resultNetworkError;
            }
            String strJsonResp = new String(respBuffer.buffer());

            // A body that is not a JSON object gives null here and maps to resultNotJson.
            JSONObject jsonRsp = parseJsonResponse(strJsonResp);
            if (null == jsonRsp) {
                QRomLog.e(logTag, "uploadMediaFileToServer, fail with no json rsp");
                StreamUtil.closeOutputStream(out);
                return resultNotJson;
            }

            // A reply containing media_id counts as success without checking any error fields.
            String strMediaIdTmp = extractMediaId(jsonRsp);
            if (null != strMediaIdTmp) {
                strMediaId.append(strMediaIdTmp);
                StreamUtil.closeOutputStream(out);
                return resultOk;
            }

            // platform error codes: 42001 token expired, 40014 token invalid, 40001 token unknown
            WeChatOpenPlatformErrRsp pFlatFormErr = WeChatOpenPlatformErrRsp
                    .parseFrom(strJsonResp);
            if (null == pFlatFormErr) {
                QRomLog.e(logTag, "uploadMediaFileToServer, fail with other reason");
                StreamUtil.closeOutputStream(out);
                return resultOtherError;
            } else if (pFlatFormErr.errCode() == 42001) {
                QRomLog.e(logTag + "uploadMediaFileToServer", "-fail with atoken expire");
                StreamUtil.closeOutputStream(out);
                return resultTokenExpired;
            } else if (pFlatFormErr.errCode() == 40014) {
                QRomLog.e(logTag + "uploadMediaFileToServer", "-fail with atoken invalid");
                StreamUtil.closeOutputStream(out);
                return resultTokenInvalid;
            } else if (pFlatFormErr.errCode() == 40001) {
                QRomLog.e(logTag + "uploadMediaFileToServer", "-fail with atoken unknow");
                StreamUtil.closeOutputStream(out);
                return resultTokenUnknown;
            } else {
                StreamUtil.closeOutputStream(out);
                QRomLog.e(logTag, "uploadMediaFileToServer, fail with platform err, err code is "
                                + pFlatFormErr.errCode());
                return resultOtherError;
            }
        }

        /**
         * Follows the same rule as parseAccessToken: a cast failure on JSON that is not an object
         * and unparsable text both return null.
         */
        private JSONObject parseJsonResponse(String strJson) {
            JSONTokener jsonTokener = new JSONTokener(strJson);
            JSONObject jsonRsp = null;
            try {
                jsonRsp = (JSONObject) jsonTokener.nextValue();
            } catch (JSONException e) {
                QRomLog.e(logTag,
                        "GetMediaIdFromResp, fail with rsp is not json");
                return null;
            } catch (ClassCastException e) {
                QRomLog.e(logTag,
                        "GetMediaIdFromResp, fail with rsp is not json");
                return null;
            }

            return jsonRsp;
        }

        /**
         * Returns null when media_id is absent, which is how an error reply is told apart from a
         * success.
         */
        private String extractMediaId(JSONObject jsonRsp) {
            String strMediaId = null;
            try {
                strMediaId = jsonRsp.getString("media_id");
            } catch (JSONException e) {
                QRomLog.i(logTag,
                        "GetMediaIdFromJson, resp contains err, no media_id");
                return null;
            }

            return strMediaId;
        }
    }

    /**
     * The one concrete request type in the manager; enqueueVoiceUpload is what creates it.
     */
    private class VoiceUploadRequest extends UploadRequest {
        public VoiceUploadRequest(long seq, String filePath,
                UploadCallBack callback) {
            super(seq, filePath, callback);
        }

        @Override
        protected String buildUploadUrl(String accessToken) {
            // The token goes into the query string without URL encoding.
            String strUrl = String.format("https://file.api.weixin.qq.com/cgi-bin/media/upload?access_token=%s&type=voice",
                    accessToken);
            return strUrl;
        }

        @Override
        protected String getMediaType() {
            // Used as the name of the multipart form field in the part header.
            return "voice";
        }
    }
    
    
    /**
     * The code handleMessage dispatches on; enqueueRequest sends it once per request.
     */
    private final int msgProcessNext = 1;

    /**
     * Results of refreshAccessToken, kept separate from the per-request result codes.
     */
    private final int statusOk = 0;
    private final int statusNetworkError = 1;
    private final int statusSecurityError = 2;

    /**
     * Built once when the singleton is constructed, so the app id and secret are read from
     * AccountManager at that moment and not again.
     */
    private final String accessTokenUrl = "https://api.weixin.qq.com/cgi-bin/token?grant_type=client_credential&"
            + "appid="
            + AccountManager.getInstance().getWeChatAppId()
            + "&secret="
            + AccountManager.getInstance().getWeChatAppSecret();
    /**
     * Both values are in milliseconds and are shared by the token fetch and the upload connection.
     */
    private final int connectTimeout = 10 * 1000;
    private final int readTimeout = 20 * 1000;

    private static volatile WeChatMediaUploadMgr instance = null;
    private static Object instanceLock = new Object();

    private static final String workerThreadName = "WeChatMediaUploadMgr_WorkerThread";

    private HandlerThread workerThread;
    private Handler handler;
    private BlockingQueue<UploadRequest> requestQueue;

    /**
     * Shared by all requests and replaced only by a successful refreshAccessToken. It stays null
     * until the first successful fetch.
     */
    private AccessToken accessToken = null;
}
