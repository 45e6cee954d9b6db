/*
 * Estimates a PCM file's length in whole seconds from its byte count. For example, 64000 bytes at
 * 16000 Hz gives 4, then 2 for channelConfig 3, then 1 for audioFormat 2.
 */
package com.tencent.utils;

public class PcmUtils {
	/**
	 * 获取原始音频文件-PCM文件的时间长度
	 */
	public static int getPcmVoiceLen(int fileLength, int sampleRateInHz,
			int channelConfig, int audioFormat) {
		int voiceTimeLen = fileLength / sampleRateInHz; // 得到音频时长（秒）
		if (channelConfig == 3) 
			voiceTimeLen = voiceTimeLen / 2; // 2声道
		if (audioFormat == 2)
			voiceTimeLen = voiceTimeLen / 2; // 一个短整型数是2个字节
		return voiceTimeLen;
	}
}
