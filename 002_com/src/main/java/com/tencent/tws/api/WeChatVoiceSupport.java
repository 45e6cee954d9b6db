/*
 * Checks whether a voice file matches a supported format before it is sent. fileIsTheSupportType
 * first accepts the type code, and only WECHATVOICE_AMR_NB is valid; for that type it then
 * inspects the file's first bytes in isAmr. fileIsAMRNB does a byte-by-byte header comparison and
 * closes its stream through closeInputStream.
 */
package com.tencent.tws.api;

import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;

import qrom.component.log.QRomLog;

public class WeChatVoiceSupport 
{
    public final static int WECHATVOICE_AMR_NB = 0;
	public static final int MAX_SIZE_OF_VOICE_FILE = 256000;  //语音文件的最大size
    
	//amr的文件头部，用于检验文件
	private static final byte[] AMR_NB_FILE_HEAD_BYTE = new byte[] {0x23, 0x21, 0x41, 0x4D, 0x52, 0x0A};
	
	private static final int AMR_NB_FILE_HEAD_SIZE = 6;

	private static final String TAG = WeChatVoiceSupport.class.getName();
	
	static final String AMR_NB_HEAD = "#!AMR\n";
	
	public static boolean isValidSuppotType(int nType)
	{
		if (nType == WECHATVOICE_AMR_NB)
		{
			return true;
		}
		else
		{
			return false;
		}
	}

	public static boolean fileIsTheSupportType(String strFilePath, int nType)
	{
		if (!isValidSuppotType(nType))
		{
			Log.e(TAG, "FileIsTheSupportType, return false, because the type is not support");
			return false;
		}
		// Once isValidSuppotType has passed, the default branch cannot be reached; it only keeps
		// the switch complete.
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
			// Any failure to open or read, such as a missing file, lands in the catch and the
			// method returns false; the finally block closes the file on every path.
			file = new RandomAccessFile(path, "r");
			byte[] buffer = new byte[AMR_NB_HEAD.length()];
			// Reads up to six bytes. An empty file returns -1 and fails at once, and a shorter
			// file leaves zeros at the end of the buffer, so the header check below fails.
			int ret = file.read(buffer, 0, AMR_NB_HEAD.length());
			
			if(ret == -1)
			{
				QRomLog.w(TAG + ".isAmr()", "ret is -1 , terrible issue . ");
				return false;
			}
			
			// Decodes with the platform default charset; a file starting with #!AMR and a newline
			// produces exactly AMR_NB_HEAD and passes.
			String head = new String(buffer);
			if (head.endsWith(AMR_NB_HEAD)) {
				return true;
			}
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
			Log.w(TAG, "exception in isAmr " + e.getMessage());
		} 
		finally 
		{
			if (file != null) {
				try {
					file.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		
		QRomLog.w(TAG + ".isAmr()", "return false , terrible issue . ");
		return false;
	}
	
	
	//看看该文件是不是amr的语音文件
	private static boolean fileIsAMRNB(String strFilePath)
	{
		// 先读取文件头部，再判断是否合法

		File oFile = new File(strFilePath);

		InputStream oIn = null;

		try {
			oIn = new FileInputStream(oFile);
		} catch (FileNotFoundException ex) {
			Log.e(TAG, "FileIsAMRNB, file path is invalid");
			return false;
		}
		
		byte bufFileHead[] = new byte[AMR_NB_FILE_HEAD_SIZE];
		
		int nReadLen = 0;

		try {
			nReadLen = oIn.read(bufFileHead, 0, AMR_NB_FILE_HEAD_SIZE);
		} catch (IOException ex) {
			Log.e(TAG, "FileIsAMRNB, cant read amr head bytes");
			closeInputStream(oIn);
			return false;
		}

		// A read of fewer than six bytes means the header is incomplete, so the file is rejected.
		if (nReadLen != AMR_NB_FILE_HEAD_SIZE) {
			Log.i(TAG, "FileIsAMRNB, file is to short, invalid");
			closeInputStream(oIn);
			return false;
		}

		boolean bIs = true;

		// Stops at the first byte that differs from AMR_NB_FILE_HEAD_BYTE, and the method then
		// returns false.
		for (int nIndex = 0; nIndex < AMR_NB_FILE_HEAD_SIZE; nIndex++) {
			if (bufFileHead[nIndex] != AMR_NB_FILE_HEAD_BYTE[nIndex])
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
	 * Swallows any exception from close, since the result has already been decided.
	 */
	private static void closeInputStream(InputStream oIn)
	{
		try
		{
			oIn.close();
		}
		catch(Exception ex)
		{}
		
	}

}
