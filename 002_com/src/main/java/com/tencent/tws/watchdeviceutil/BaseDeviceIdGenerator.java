/*
 * Builds a device id as a byte array whose first byte is the type given to the constructor and
 * whose remaining bytes a subclass writes, then caches both the bytes and their lowercase hex
 * text. getDeviceId does the work, and getDeviceIdString returns the cached text or calls
 * getDeviceId to fill it. A failed build leaves both caches null, so the next call tries again.
 */
package com.tencent.tws.watchdeviceutil;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import qrom.component.log.QRomLog;

abstract public class BaseDeviceIdGenerator
{
    private final String TAG = "BaseDeviceIdGenerator";
    protected byte   m_byteType             = 0;
    /**
     * Cached result, null until a build succeeds and reset to null on any failure; while it is
     * null, each getDeviceId call rebuilds from scratch.
     */
    protected byte[] m_bytesOfDeviceId   = null;
    protected String m_strDeviceId      = null;
    private String m_strTag  = BaseDeviceIdGenerator.class.getName();

    public BaseDeviceIdGenerator(byte byteType, String strTag)
    {
        m_byteType = byteType;
        m_strTag = strTag;
    }

    public byte[] getDeviceId()
    {
        if (m_bytesOfDeviceId != null)
            return m_bytesOfDeviceId;
        ByteArrayOutputStream outStream = new ByteArrayOutputStream();
        writeDeviceIdType(outStream); //写入设备Id类型
        if (writeDeviceIdContent(outStream)) //写入设备Id内容
        {
            m_bytesOfDeviceId = outStream.toByteArray();
            // Example: type byte 1 followed by content bytes AA BB CC DD EE FF gives the text
            // "01aabbccddeeff".
            m_strDeviceId = byteArrayToHexString(m_bytesOfDeviceId);
        }
        else
        {
            Log.e(m_strTag, "writeDeviceIdContent fail");
            m_bytesOfDeviceId = null;
            m_strDeviceId = null;
        }
        QRomLog.d(TAG, "getDeviceId, m_strDeviceId = " + m_strDeviceId);
        try
        {
            outStream.close();
        }
        catch (IOException e)
        {
            m_bytesOfDeviceId = null;
            m_strDeviceId = null;
        }
        return m_bytesOfDeviceId;
    }

    public String getDeviceIdString()
    {
        if (m_strDeviceId != null)
            return m_strDeviceId;
        getDeviceId();
        return m_strDeviceId;
    }

    abstract protected boolean writeDeviceIdContent(ByteArrayOutputStream outStream);

    private void writeDeviceIdType(ByteArrayOutputStream outStream)
    {
        outStream.write(m_byteType);
    }

    private String byteArrayToHexString(byte[] input)
    {
        int nLen = input.length;
        StringBuffer strBuf = new StringBuffer();
        for (int i = 0; i < nLen; i++)
        {
            strBuf.append(byteToHexString(input[i]));
        }
        return strBuf.toString();
    }

    private String byteToHexString(byte b)
    {
        // Masking with 0xFF stops sign extension, so byte -95 becomes 161 and prints as "a1"
        // rather than "ffffffa1". A single digit such as "5" is padded to "05", so each byte
        // yields two characters.
        String strTmp = Integer.toHexString(b & 0xFF);
        if (strTmp.length() == 1)
        {
            strTmp = "0" + strTmp;
        }
        return strTmp;
    }
}
