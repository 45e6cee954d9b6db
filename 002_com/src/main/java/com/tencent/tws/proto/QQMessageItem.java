/*
 * Represents one chat message as a Jce struct of seventeen fields at tags 0 to 16, covering the
 * conversation id, message and media details, sender display data and timing. Only uin at tag 0
 * and uinType at tag 1 are required on read. Every other tag is optional, so shorter messages
 * still decode and leave those fields at their current values. writeTo emits all seventeen tags
 * every time.
 */
package com.tencent.tws.proto;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public class QQMessageItem extends JceStruct {
	private static final long serialVersionUID = 4706006909235690142L;
	/**
	 * Values for voiceType (AMR 1, PCM 2) and privacyStatus (normal 0, private 1); the fields
	 * themselves are plain ints and are not checked against these values.
	 */
	public static final int VOICE_TYPE_AMR = 1;
	public static final int VOICE_TYPE_PCM = 2;
	public static final int PRIVACY_NORMAL = 0;
	public static final int PRIVACY_PRIVATE = 1;

	/**
	 * 会话的id
	 */
	public String uin = "";

	public int uinType;

	public int msgType;
	public String msgId = "";

	/**
	 * 保留位 0代表不是发自本地 1代表是发自本地
	 */
	public int isSendFromLocal;

	/**
	 * 文本信息或者音频url或者图片url
	 */
	public String msgContent = "";

	/**
	 * 图片音频本地路径
	 */
	public String mediaPath = "";

	/**
	 * 昵称，发给wear显示用
	 */
	public String nickname = "";

	/**
	 * 头像本地路径
	 */
	public String facePath = "";

	/**
	 * 接受文件是否成功的标志位
	 */
	public int mediaStatus;

	/**
	 * 客户端的notificationId , 不赋值就是0，赋值就是> 0
	 */
	public int notificationId;

	/**
	 * 自增长型ID
	 */
	public long id;

	/**
	 * 语音的格式类型,或者说编码类型, 见 VOICE_TYPE_AMR 等
	 */
	public int voiceType;
	
	/**
	 * ownerUin 用来标识自己的QQ号
	 */
	public String ownerUin = "";
	
	/**
	 * Amr encode parameter audio sample rate
	 */
	public int sampleRate = 0;
	
	/**
	 * message send and receive time
	 */
	public long time;
	
	/**
	 * message privacy status
	 */
	public int privacyStatus;

	/**
	 * Each read passes the field's current value, which stays in place when an optional tag is
	 * absent, so a fresh object keeps its declared defaults.
	 */
	@Override
	public void readFrom(JceInputStream is) {
		uin = is.read(uin, 0, true);
		uinType = is.read(uinType, 1, true);
		msgType = is.read(msgType, 2, false);
		msgId = is.read(msgId, 3, false);
		isSendFromLocal = is.read(isSendFromLocal, 4, false);
		msgContent = is.read(msgContent, 5, false);
		mediaPath = is.read(mediaPath, 6, false);
		nickname = is.read(nickname, 7, false);
		facePath = is.read(facePath, 8, false);
		mediaStatus = is.read(mediaStatus, 9, false);
		// Here the tag order differs from the field declaration order: voiceType is tag 10,
		// notificationId is tag 11 and id is tag 12, matching writeTo.
		voiceType = is.read(voiceType, 10, false);
		notificationId = is.read(notificationId, 11, false);
		id = is.read(id, 12, false);
		ownerUin = is.read(ownerUin, 13, false);
		sampleRate = is.read(sampleRate, 14, false);
		time = is.read(time, 15, false);
		privacyStatus = is.read(privacyStatus, 16, false);
	}

	@Override
	public void writeTo(JceOutputStream os) {
		os.write(uin, 0);
		os.write(uinType, 1);
		os.write(msgType, 2);
		os.write(msgId, 3);
		os.write(isSendFromLocal, 4);
		os.write(msgContent, 5);
		os.write(mediaPath, 6);
		os.write(nickname, 7);
		os.write(facePath, 8);
		os.write(mediaStatus, 9);
		os.write(voiceType, 10);
		os.write(notificationId, 11);
		os.write(id, 12);
		os.write(ownerUin, 13);
		os.write(sampleRate, 14);
		os.write(time, 15);
		os.write(privacyStatus, 16);
	}

	@Override
	public Object clone() {
		Object o = null;
		try {
			o = super.clone();
		} catch (CloneNotSupportedException ex) {
			assert false;
		}
		return o;
	}

	@Override
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(uin, "uin");
		_ds.display(uinType, "uinType");
		_ds.display(msgType, "msgType");
		_ds.display(msgId, "msgId");
		_ds.display(isSendFromLocal, "isSendFromLocal");
		_ds.display(msgContent, "msgContent");
		_ds.display(mediaPath, "mediaPath");
		_ds.display(nickname, "nickname");
		_ds.display(facePath, "facePath");
		_ds.display(mediaStatus, "mediaStatus");
		_ds.display(voiceType, "voiceType");
		_ds.display(notificationId, "notificationId");
		_ds.display(id, "id");
		_ds.display(ownerUin, "ownerUin");
		_ds.display(sampleRate, "sampleRate");
		_ds.display(time, "time");
		_ds.display(privacyStatus, "privacyStatus");
	}

}
