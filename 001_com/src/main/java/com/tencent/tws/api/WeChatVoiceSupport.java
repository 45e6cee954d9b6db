/*
 * Checks whether a file at a given path is a voice file of a type the WeChat notification
 * supports; type code 0 is the only one accepted. fileIsTheSupportType first validates the type
 * code with isValidSuppotType, then switches on it to isAmr. isAmr reads the first bytes of the
 * file and compares them with the AMR_NB_HEAD string. Every failure path, including a missing or
 * unreadable file, yields false instead of an exception. The class also holds a size limit and a
 * second, byte-by-byte header check.
 */
package com.tencent.tws.api;

import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;

public class WeChatVoiceSupport {
	
    /**
     * 目前微信通知栏支持的语音类型
     */
	public static final int WECHATVOICE_AMR_NB = 0;
	
	/**
	 * 目前微信通知栏语音文件的最大大小
	 */
	public static final int MAX_SIZE_OF_VOICE_FILE = 256*1000;
	
	/**
	 * amr文件头标识
	 */
	private static final byte[] AMR_NB_FILE_HEAD_BYTE = 
	{
        (byte)0x23,(byte)0x21,(byte)0x41,(byte)0x4d,
        (byte)0x52,(byte)0x0a
	};
	
	/**
	 * amr文件头长度
	 */
	private static final int AMR_NB_FILE_HEAD_SIZE = 6;
	
	private static final String TAG = WeChatVoiceSupport.class.getName();
	
	/**
	 * amr文件头字符串
	 */
	static final String AMR_NB_HEAD = "#!AMR\n";

	/**
	 * 目前支持的所有语音类型索引
	 */
	public static boolean isValidSuppotType(int nType)
	{
		// Any other int, including negatives, returns false.
		if( nType == WECHATVOICE_AMR_NB)
		{
			return true;
		}
		
		return false;
	}
	
	/**
	 * 必须是微信通知栏支持的语音文件
	 */
	public static boolean fileIsTheSupportType(String strFilePath , int nType)
	{
		// Unknown type codes are logged and rejected before the file is touched.
		if( ! isValidSuppotType(nType))
		{
			Log.e(TAG, "FileIsTheSupportType, return false, because the type is not support");
			return false;
		}
		
		switch (nType)
		{
		case WECHATVOICE_AMR_NB:
			return isAmr(strFilePath);
		default:
			return false;
		}
	} 
	
	private static boolean isAmr(String path) {
        RandomAccessFile file = null;
        try {
            file = new RandomAccessFile(path, "r");
            byte buffer[] = new byte[AMR_NB_HEAD.length()];
            int ret = file.read(buffer, 0, AMR_NB_HEAD.length());
            // A return of -1 means the file is empty. A shorter read leaves the rest of the buffer
            // as zero bytes, so endsWith fails and the method returns false.
            if (ret == -1) {
                return false;
            }
            String head = new String(buffer);
            // The buffer has exactly the header's length, so endsWith only matches when the
            // decoded text equals the header.
            if (head.endsWith(AMR_NB_HEAD)) {
                return true;
            } else {
                return false;
            }

        } catch (final Exception t) {
            t.printStackTrace();
            Log.w(TAG, "exception in isAmr " + t.getMessage());
        } finally {
        	// The file stays null if the constructor threw, so close runs only on a file that was
        	// opened.
        	if(file != null){
        		try {
        			file.close();
        		}catch (IOException e){
        			e.printStackTrace();
        		}
        	}
        }
        return false;
    }
	
	/**
	 * Amr Nb IS Support
	 */
	private static boolean fileIsAMRNB(String strFilePath)
	{
		File oFile = new File(strFilePath);
		FileInputStream oIn = null;
		try
		{
			oIn = new FileInputStream(oFile);
		}
		catch(FileNotFoundException ex)
		{
			Log.e(TAG, "FileIsAMRNB, file path is invalid");
			return false;
		}
		
		byte[] bufFileHead = new byte[AMR_NB_FILE_HEAD_SIZE];
		int nReadLen = 0;
		
		try
		{
			nReadLen = oIn.read(bufFileHead, 0, AMR_NB_FILE_HEAD_SIZE);
		}
		catch(IOException ex)
		{
			Log.e(TAG, "FileIsAMRNB, cant read amr head bytes");
			closeInputStream(oIn);
			return false;
		}
		
		// A read of -1 (empty file) or of fewer than 6 bytes rejects the file.
		if( nReadLen != AMR_NB_FILE_HEAD_SIZE)
		{
			Log.i(TAG, "FileIsAMRNB, file is to short, invalid");
			closeInputStream(oIn);
			return false;
		}
		
		boolean bIs = true;
		// Compares each of the 6 bytes with the constant table and stops at the first mismatch.
		for(int nIndex = 0 ; nIndex < AMR_NB_FILE_HEAD_SIZE ; nIndex++)
		{
			if(bufFileHead[nIndex] != AMR_NB_FILE_HEAD_BYTE[nIndex] )
			{
				Log.i(TAG, "FileIsAMRNB, is not amr nb");
				closeInputStream(oIn);
				bIs = false;
				break;
			}
		}
		
		closeInputStream(oIn);
		return bIs;
	}
	
	/**
	 * close InputStream 
	 */
	private static void closeInputStream(InputStream oIn)
	{
		try
		{
			// Close errors are swallowed so the caller still returns its own result.
			oIn.close();
		}
		catch(Exception ex)
		{
			
		}
	}
	
}
