package com.tencent.tws.sdk;

import android.content.Context;
import android.media.AudioFormat;
import android.net.Uri;
import android.os.Bundle;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedList;

import qrom.component.log.QRomLog;

/**
 * Facade over the WeChat app's open API: a ContentProvider of the WeChat app, called with
 * ContentResolver.call(method, appId, args). Each answer is a Bundle whose "ret" is one of the
 * RET_ codes, with the method's data beside it.
 */
public class WeChatSdkApi {
	private static final String TAG = "WECHAT.PHONE_DM.WeChatSdkApi";

	public static final String AUTHORITY = "com.tencent.mm.plugin.openapi.provider";
	private static final Uri URI = Uri.parse("content://" + AUTHORITY);

	public static final int RET_OK = 1;
	public static final int RET_WRONG_ARGS = 2;
	public static final int RET_NOT_LOGIN = 3;
	public static final int RET_FAILED = 4;

	public static class SdkResult {
		public int code;
		public Object data;

		SdkResult(int code, Object data) {
			this.code = code;
			this.data = data;
		}
	}

	public static class SdkMsgItem {
		public String msgId;
		public String fromUserId;
		public String fromUserNickName;
		public int msgType;
		/** 1 text, 2 voice (content is then the voice file's path). */
		public int contentType;
		public String content;
		public int readState;
		public long createTime;
	}

	public static class SdkVoiceData {
		/** 1 pcm. */
		public int voiceType;
		public int sampleRateInHz;
		public int channelConfig;
		public int audioFormat;
		public String path;
	}

	/** Registers this app with WeChat; returns a RET_ code. */
	public static int registerApp(Context ctx, String appId) {
		return code(call(ctx, "registerApp", appId, new Bundle()));
	}

	/**
	 * action 1 subscribes this app to new-message broadcasts, any other value unsubscribes. On
	 * success data is the open id of the logged-in WeChat user for this app.
	 */
	public static SdkResult sendRecvMsgRequest(Context ctx, String appId, int action, int msgTypes,
			int contentTypes, int version) {
		Bundle args = new Bundle();
		args.putInt("action", action);
		args.putInt("msgTypes", msgTypes);
		args.putInt("contentTypes", contentTypes);
		args.putInt("version", version);
		Bundle ret = call(ctx, "regRecvMsg", appId, args);
		return new SdkResult(code(ret), ret == null ? null : ret.getString("openId"));
	}

	/** The last count messages from userName; data is a LinkedList of SdkMsgItem, null on error. */
	public static SdkResult getWeChatMsgs(Context ctx, String appId, int count, String userName) {
		Bundle args = new Bundle();
		args.putInt("count", count);
		args.putString("userName", userName);
		Bundle ret = call(ctx, "getMsgs", appId, args);
		int code = code(ret);
		if (code != RET_OK) {
			return new SdkResult(code, null);
		}
		LinkedList<SdkMsgItem> items = new LinkedList<SdkMsgItem>();
		ArrayList<Bundle> msgs = ret.getParcelableArrayList("msgs");
		if (msgs != null) {
			for (Bundle m : msgs) {
				SdkMsgItem item = new SdkMsgItem();
				item.msgId = m.getString("msgId");
				item.fromUserId = m.getString("fromUserId");
				item.fromUserNickName = m.getString("fromUserNickName");
				item.msgType = m.getInt("msgType");
				item.contentType = m.getInt("contentType");
				item.content = m.getString("content");
				item.readState = m.getInt("readState");
				item.createTime = m.getLong("createTime");
				items.add(item);
			}
		}
		return new SdkResult(code, items);
	}

	public static int msgSetReaded(Context ctx, String appId, String[] msgIds) {
		Bundle args = new Bundle();
		args.putStringArray("msgIds", msgIds);
		return code(call(ctx, "setReaded", appId, args));
	}

	/** WeChat decodes its voice files to PCM; data is a LinkedList of SdkVoiceData. */
	public static SdkResult convertVoiceToPcm(Context ctx, String appId, String[] paths) {
		Bundle args = new Bundle();
		args.putStringArray("paths", paths);
		Bundle ret = call(ctx, "voiceToPcm", appId, args);
		int code = code(ret);
		if (code != RET_OK) {
			return new SdkResult(code, null);
		}
		LinkedList<SdkVoiceData> voices = new LinkedList<SdkVoiceData>();
		ArrayList<Bundle> list = ret.getParcelableArrayList("voices");
		if (list != null) {
			for (Bundle b : list) {
				SdkVoiceData v = new SdkVoiceData();
				v.voiceType = b.getInt("voiceType");
				v.sampleRateInHz = b.getInt("sampleRateInHz");
				v.channelConfig = b.getInt("channelConfig");
				v.audioFormat = b.getInt("audioFormat");
				v.path = b.getString("path");
				voices.add(v);
			}
		}
		return new SdkResult(code, voices);
	}

	/** The head icon file of a contact; data is its path. */
	public static SdkResult getHeadIcon(Context ctx, String appId, String openId) {
		Bundle args = new Bundle();
		args.putString("openId", openId);
		Bundle ret = call(ctx, "getHeadIcon", appId, args);
		return new SdkResult(code(ret), ret == null ? null : ret.getString("path"));
	}

	public static boolean isAmrFile(String path) {
		byte[] head = new byte[5];
		FileInputStream in = null;
		try {
			in = new FileInputStream(path);
			return in.read(head) == head.length && "#!AMR".equals(new String(head, "US-ASCII"));
		} catch (IOException e) {
			return false;
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					// nothing left to do
				}
			}
		}
	}

	public static int getPcmDurationSeconds(int bytes, int sampleRateInHz, int channelConfig, int audioFormat) {
		int channels = channelConfig == AudioFormat.CHANNEL_IN_STEREO ? 2 : 1;
		int bytesPerSample = audioFormat == AudioFormat.ENCODING_PCM_8BIT ? 1 : 2;
		int bytesPerSecond = sampleRateInHz * channels * bytesPerSample;
		return bytesPerSecond <= 0 ? 0 : bytes / bytesPerSecond;
	}

	private static Bundle call(Context ctx, String method, String appId, Bundle args) {
		if (ctx == null) {
			return null;
		}
		try {
			return ctx.getContentResolver().call(URI, method, appId, args);
		} catch (Exception e) {
			QRomLog.e(TAG, method + " failed: " + e);
			return null;
		}
	}

	private static int code(Bundle ret) {
		return ret == null ? RET_FAILED : ret.getInt("ret", RET_FAILED);
	}
}
