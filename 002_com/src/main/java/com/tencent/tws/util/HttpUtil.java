/*
 * Builds an HttpURLConnection and moves bytes over it. createUrlCon first redirects the API hosts
 * to a base URL taken from a system property, then sets the method, timeouts and input/output
 * flags. writeOnCon and readFromCon each open the connection's stream, transfer the whole content
 * and close that stream. Failures are logged and reported as null or false rather than thrown. A
 * caller creates the connection with NEED_OUTPUT before writing, then reads the response.
 */
package com.tencent.tws.util;

import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;

import org.apache.http.util.ByteArrayBuffer;

public class HttpUtil {

    private static final String TAG = HttpUtil.class.getName();

    /**
     * Bit flags combined with |. NEED_INPUT | NEED_OUTPUT (3) enables both directions.
     */
    public static final int NEED_INPUT  = 1;
    public static final int NEED_OUTPUT = 2;

    /** Setting: base URL (e.g. http://127.0.0.1:8080) that the WeChat API hosts are reached at. */
    public static final String WECHAT_API_URL_PROPERTY = "wechat.api.url";

    /** The URL with its WeChat API host (api. or file.api.weixin.qq.com) put at the setting's base. */
    public static String toApiHost(String strUrl) {
        String strBase = System.getProperty(WECHAT_API_URL_PROPERTY);
        if (strBase == null || strUrl == null) {
            return strUrl;
        }
        return strUrl.replaceFirst("^https://(file\\.)?api\\.weixin\\.qq\\.com", strBase);
    }

    public static HttpURLConnection createUrlCon(String strUrl, String strMethod,
            int nConnectTimeOut, int nReadTimeout, int nFlagNeedOutInput) {

        URL url = null;
        try {
            url = new URL(toApiHost(strUrl));
        } catch (MalformedURLException ex) {
            Log.e(TAG, "fail to create URL, the strUrl is " + strUrl);
            return null;
        }
        HttpURLConnection oCon = null;
        try {
            // openConnection does not connect yet; the connection happens on the first stream
            // access, which is why the settings below still take effect.
            oCon = (HttpURLConnection)url.openConnection();
        } catch (IOException ex) {
            Log.e(TAG, "fail to open connection, url is " + strUrl);
            return null;
        }
        try {
            oCon.setRequestMethod(strMethod);
        } catch (ProtocolException ex) {
            Log.e(TAG, "fail, cant set method " + strMethod);
            return null;
        }
        oCon.setConnectTimeout(nConnectTimeOut);
        oCon.setReadTimeout(nReadTimeout);

        // Without a flag the connection keeps its defaults, which are input on and output off.
        if( (nFlagNeedOutInput & NEED_INPUT ) != 0 ){
            oCon.setDoInput(true);
        }
        if( (nFlagNeedOutInput & NEED_OUTPUT ) != 0 ){
            oCon.setDoOutput(true);
        }
  
        return oCon;
    
    }

    public static boolean writeOnCon(HttpURLConnection oCon, String strContent) {

        boolean bRet = false;
        OutputStream oOut = null;
        try {
            oOut = oCon.getOutputStream();
            // getBytes uses the platform default charset. The stream is closed afterwards whether
            // or not the write succeeded.
            oOut.write(strContent.getBytes());
            oOut.flush();
            bRet = true;
        } catch (IOException ex) {
            Log.e(TAG, "Write Excepton," + ex.getMessage());
        }
        closeOutputStream(oOut);
        return bRet;
    }

    public static boolean writeOnOutStream(OutputStream out, byte[] oBytes) {
        return writeOnOutStream(out, oBytes, 0, oBytes.length);
    }

    public static boolean writeOnOutStream(OutputStream out, byte[] oBytes, int nOffset, int nCount) {
        try {
            // The stream is neither flushed nor closed; the caller owns it and closes it with
            // closeOutputStream.
            out.write(oBytes, nOffset, nCount);
        } catch (IOException ex) {
            Log.e(TAG, "WriteOnOutStream, fail");
            return false;
        }
        return true;
    }
    
    public static OutputStream getOutStream(HttpURLConnection oCon) {
        OutputStream out = null;
        try {
            // getOutputStream throws unless the connection was created with NEED_OUTPUT, and this
            // method then returns null.
            out = oCon.getOutputStream();
        } catch (IOException ex) {
            Log.e(TAG, "GetOutStream, fail");
            return null;
        }
        return out;
    }

    public static void closeOutputStream(OutputStream oOut) {
        if (oOut == null) {
            return;
        }
        try {
            oOut.close();
        } catch (IOException ex) {
            Log.e(TAG, "fail to close output stream, " + ex.getMessage());
        }
        return;
    }

    public static void closeInputStream(InputStream oIn) {
        if (oIn == null) {
            return;
        }
        try {
            oIn.close();
        } catch (IOException ex) {
            Log.e(TAG, "fail to close input stream, " + ex.getMessage());
        }
    }

    public static boolean readFromCon(HttpURLConnection oCon, ByteArrayBuffer oByteBuf) {

        boolean bRet = false;
        InputStream oIn = null;
        try {
            oIn = oCon.getInputStream();
            // The body is read in 1024-byte chunks, and only the count actually read is appended.
            // A 2500-byte body might arrive as 1024, 1024 and 452 before -1. The result is true
            // only if the end of the stream is reached; after a failure, data already read stays
            // in oByteBuf.
            int nBufSize = 1024;
            byte[] oBuf = new byte[nBufSize];
            while (true) {
                int nReadCnt = oIn.read(oBuf);
                if (nReadCnt == -1) {
                    // No more data
                    bRet = true;
                    break;
                }
                // Maybe its not full block of byte
                oByteBuf.append(oBuf, 0, nReadCnt);
            }
        } catch (IOException ex) {
            // getInputStream throws for an error status such as 404, so an HTTP error ends here
            // with false and an empty buffer.
            Log.e(TAG, "fail to get inputstream, exception is " + ex.getMessage());
        }
        closeInputStream(oIn);
        return bRet;

    }

}
