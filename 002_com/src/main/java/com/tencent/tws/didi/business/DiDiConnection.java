/*
 * Runs one form-encoded HTTP POST to a remote order API as an AsyncTask and hands the parsed JSON
 * reply to a listener. A subclass supplies the interface name appended to the base URL, the Result
 * subclass to fill, extra form fields through prepare, and the parsing of its own fields in
 * doExtraInBackground. The constructor turns a JSON params string into form fields. doInBackground
 * then posts them, reads the whole reply and copies errno and errmsg into the result, and
 * onPostExecute passes that result to the listener on the main thread.
 */
package com.tencent.tws.didi.business;

import android.os.AsyncTask;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class DiDiConnection extends AsyncTask<Void, Void, DiDiConnection.Result> {
    public static final String TAG = "DiDiConnection";
    
    /**
     * Outcome of one call, with errno starting at ERRNO_PARSE_ERROR, so any early exit that leaves
     * it unset reports -1. ERRNO_PREPARE_FAILED and ERRNO_CONNECTION_ERROR are set locally, and
     * after a parsed reply the value is the reply's own errno.
     */
    public static class Result {
        public static final int ERRNO_PARSE_ERROR = -1;
        public static final int ERRNO_PREPARE_FAILED = -2;
        public static final int ERRNO_CONNECTION_ERROR = -3;
        public static final int ERRNO_SUCCEED = 0;
        
        private int     mErrNo = ERRNO_PARSE_ERROR;
        private String  mErrMsg = "";
        
        private JSONObject jsonObject;
        
        public final int getErrno() {
            return mErrNo;
        }
        
        public final String getErrMsg() {
            return mErrMsg;
        }

		public void setResultJsonObject(JSONObject result) {
			jsonObject = result;
		}
        
		public final JSONObject getResultJsonObject() {
			return jsonObject;
		}
    }
    
    /**
     * Called at most once per task on the main thread: onFinished with the result, or onCanceled
     * if the task was cancelled.
     */
    public static interface ResultListener {
        void onFinished(final DiDiConnection.Result resultData);
        
        void onCanceled();
    }
    
    protected String getTag(){
        return TAG;
    }
    
    public DiDiConnection(){
        super();
    }
    
    /**
     * Each top-level key becomes one form field, with its value read through getString, and a key
     * whose value getString rejects is skipped. If the text is not a JSON object, the stack trace
     * is printed and the task keeps no fields. parmas must not be null, since trim is called on
     * it.
     */
    public DiDiConnection(String parmas) {
        super();
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(parmas.trim());
        } catch (JSONException e1) {
            e1.printStackTrace();
            return;
        }
        Iterator iterator = jsonObject.keys();
        while(iterator.hasNext()){
            String jsonKey = (String) iterator.next();
            String jsonValue = null;
            try {
                jsonValue = jsonObject.getString(jsonKey);
            } catch (JSONException e) {
                e.printStackTrace();
                continue;
            }
            addPostForm(jsonKey, jsonValue);
        }
        
    }
    
    /**
     * Appends rather than replaces, so adding an existing key sends it twice. It must run before
     * doInBackground encodes the list, for example from the constructor or from prepare.
     */
    protected final boolean addPostForm(final String key, final String value) {
        return mNameValuePairs.add(new BasicNameValuePair(key, value));
    }
    
    /**
     * Runs on the worker thread before the request is built; returning false ends the task with
     * ERRNO_PREPARE_FAILED.
     */
    protected boolean prepare() {
        return true;
    }
    
    /**
     * Appended to the base URL to form the endpoint, so the default empty name posts to the base
     * URL itself.
     */
    protected String getInterfaceName() {
        return "";
    }
    
    @Override
    protected final Result doInBackground(Void... params) {
        Log.d(getTag(), "doInBackground");
        
        // The subclass's Result is created first, so every exit returns this same object with
        // whatever errno has been set so far.
        final Result result = getResult();
        
        if (!prepare()) {
            result.mErrNo = Result.ERRNO_PREPARE_FAILED;
            return result;
        }

        //发送POST请求
        // The setting "didi.api.url" replaces the OpenAPI's base URL (runs and tests: a loopback stand-in).
        HttpPost oHttpPost = new HttpPost(System.getProperty("didi.api.url", sDiDiAPIURL) + getInterfaceName());
        oHttpPost.setHeader("Content-Type",
                "application/x-www-form-urlencoded; charset=utf-8");

        {
            HttpParams oHttpParams = oHttpPost.getParams();
            // A connect that takes longer than 9000 ms fails in execute and reports
            // ERRNO_CONNECTION_ERROR. A body read stalled past 6000 ms fails in the read loop and
            // reports ERRNO_PARSE_ERROR.
            HttpConnectionParams.setConnectionTimeout(oHttpParams,
                    sConnectionTimeout);
            HttpConnectionParams.setSoTimeout(oHttpParams, sSoTimeout);
        }

        {
            try {
                HttpEntity oHttpEntity;
                oHttpEntity = new UrlEncodedFormEntity(mNameValuePairs, "UTF-8");
                oHttpPost.setEntity(oHttpEntity);
            } catch (UnsupportedEncodingException e1) {
                e1.printStackTrace();
                return result;
            }
        }

        // A new client is made for each task, and its connection manager is shut down in each
        // error branch and after reading.
        HttpClient oHttpClient = new DefaultHttpClient();

        HttpResponse oHttpResp = null;
        try {
            oHttpResp = oHttpClient.execute(oHttpPost);
        } catch (IOException e1) {
            e1.printStackTrace();
            result.mErrNo = Result.ERRNO_CONNECTION_ERROR;
            oHttpClient.getConnectionManager().shutdown();
            return result;
        }

        //读取返回对象
        InputStream oInputStream = null;
        {
            try {
                oInputStream = oHttpResp.getEntity().getContent();
            } catch (IllegalStateException e) {
                e.printStackTrace();
                oHttpClient.getConnectionManager().shutdown();
                return result;
            } catch (IOException e) {
                e.printStackTrace();
                oHttpClient.getConnectionManager().shutdown();
                return result;
            }
        }

        // The body is gathered in a buffer that starts at 512 bytes and doubles when the next
        // chunk would overflow it. For example, reads of 512 and 300 bytes total 812, which is
        // more than 512, so the first 512 bytes are copied into a 1024-byte buffer before the 300
        // are added. A chunk is at most 512 bytes and the capacity is never below 512, so one
        // doubling always makes room.
        ByteBuffer oBuffer = ByteBuffer.allocate(512);
        {
            final byte arrayBytes[] = new byte[512];
            int nLength = -1;
            int nCumulateLen = 0;
            try {
                while (true) {
                    nLength = oInputStream.read(arrayBytes);

                    // read returns -1 at the end of the stream, and 0 is treated as the end as
                    // well.
                    if (nLength <= 0) {
                        break;
                    }

                    nCumulateLen += nLength;

                    if (nCumulateLen > oBuffer.capacity()) {
                        final ByteBuffer tempByteBuffer = ByteBuffer
                                .allocate(oBuffer.capacity() * 2);
                        tempByteBuffer.put(oBuffer.array(), 0,
                                oBuffer.position());
                        oBuffer = tempByteBuffer;
                    }

                    oBuffer.put(arrayBytes, 0, nLength);
                }
            } catch (IOException e) {
                e.printStackTrace();
                return result;
            } finally {
                try {
                    oInputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                oHttpClient.getConnectionManager().shutdown();
            }
        }
        Log.d(TAG, new String(oBuffer.array(), 0, oBuffer.position()));
        
        JSONObject jsonObject = null;
        try {
            // Only the filled part of the backing array, up to position, is decoded.
            jsonObject = new JSONObject(new String(oBuffer.array(), 0, oBuffer.position()));
        } catch (JSONException e) {
            e.printStackTrace();
            result.mErrNo = Result.ERRNO_PARSE_ERROR;
            return result;
        }

        
        result.setResultJsonObject(jsonObject);
        // A reply that parses but has no errno key still reports ERRNO_PARSE_ERROR; an empty
        // object, for example, gives -1 and an empty message.
        result.mErrNo = jsonObject.optInt("errno", Result.ERRNO_PARSE_ERROR);
        result.mErrMsg = jsonObject.optString("errmsg", "");

        Log.d(getTag(), "result.mErrNo " + result.mErrNo);
        Log.d(getTag(), "result.mErrMsg " + result.mErrMsg);
        
        // Runs for every parsed reply whatever its errno, so subclass fields can be filled even
        // when the call failed.
        doExtraInBackground(jsonObject, result);
        
        return result;
    }
    
    protected abstract Result getResult();
    protected abstract boolean doExtraInBackground(final JSONObject jsonObject, final Result result);
    
    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
    }
    
    @Override
    protected final void onProgressUpdate(Void... values) {
        super.onProgressUpdate(values);
    }
    
    @Override
    protected final void onCancelled(Result result) {
        super.onCancelled(result);
    }
    
    /**
     * AsyncTask's default onCancelled(Result) ends in this no-argument form, which tells the
     * listener of the cancel and then drops it.
     */
    protected final void onCancelled() {
        if (mResultListener != null) {
            mResultListener.onCanceled();
            mResultListener = null;
        }
    }
    
    @Override
    protected final void onPostExecute(Result result) {
        super.onPostExecute(result);
        
        Log.d(getTag(), "onPostExecute");
        
        // The listener is cleared after use, so a result is delivered at most once.
        if (mResultListener != null) {
            mResultListener.onFinished(result);
            mResultListener = null;
        }
    }
    
    /**
     * Returns this for chaining, as in new GetNearby(params).setResultListener(l).execute(); a
     * listener set after delivery is never called.
     */
    public final DiDiConnection setResultListener(final ResultListener listener) {
        mResultListener = listener;
        return this;
    }
    
    private static final String sDiDiAPIURL = "http://api.diditaxi.com.cn/api/v2/openApi/";
    private static final int sConnectionTimeout = 9000;
    private static final int sSoTimeout = 6000;
    
    private static final Random sRandom = new Random(System.currentTimeMillis());
    
    /**
     * Form fields in insertion order, filled by the constructor and prepare and read once when the
     * POST body is encoded.
     */
    private final List<NameValuePair>   mNameValuePairs = new ArrayList<NameValuePair>();
    private ResultListener              mResultListener = null;
    
}
