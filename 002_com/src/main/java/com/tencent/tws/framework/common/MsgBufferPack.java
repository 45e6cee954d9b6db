/*
 * Bundles one message's target Device, its long message id, its int command id, a JceStruct
 * business payload, the MsgSender.MsgSendCallBack tied to it and an int custom id. The constructor
 * sets all six fields at once, and each getter/setter pair reads or replaces one field, so an
 * instance stays mutable after creation.
 */
package com.tencent.tws.framework.common;

import com.qq.taf.jce.JceStruct;

/**
 * 信息缓存包装类
 */
public class MsgBufferPack {

	/**
	 * 手环设备信息
	 */
	private Device oDevice;

	/**
	 * 信息包唯一id
	 */
	private long lMsgId;

	/**
	 * 当前命令id
	 */
	private int nCmdId;

	/**
	 * 业务内容
	 */
	private JceStruct oBusinessConent;

	/**
	 * 收到回复和失败的回调
	 */
	private MsgSender.MsgSendCallBack oMsgSendCallBack;
	
	/**
	 * 自定义id
	 */
	private int nCustomId;
	
	/**
	 * Stores every argument exactly as passed, with no null or range checks. Object arguments are
	 * kept by reference, so later changes to the given JceStruct are seen through
	 * getoBusinessConent.
	 */
	public MsgBufferPack(Device oDevice, long lMsgId, int nCmdId,
			JceStruct oBusinessConent, MsgSender.MsgSendCallBack oMsgSendCallBack,
			int nCustomId) {
		super();
		this.oDevice = oDevice;
		this.lMsgId = lMsgId;
		this.nCmdId = nCmdId;
		this.oBusinessConent = oBusinessConent;
		this.oMsgSendCallBack = oMsgSendCallBack;
		this.nCustomId = nCustomId;
	}

	public Device getoDevice() {
		return oDevice;
	}

	public long getlMsgId() {
		return lMsgId;
	}

	public int getnCmdId() {
		return nCmdId;
	}

	public JceStruct getoBusinessConent() {
		return oBusinessConent;
	}

	public MsgSender.MsgSendCallBack getoMsgSendCallBack() {
		return oMsgSendCallBack;
	}

	public int getnCustomId() {
		return nCustomId;
	}

	public void setoDevice(Device oDevice) {
		this.oDevice = oDevice;
	}

	public void setlMsgId(long lMsgId) {
		this.lMsgId = lMsgId;
	}

	public void setnCmdId(int nCmdId) {
		this.nCmdId = nCmdId;
	}

	public void setoBusinessConent(JceStruct oBusinessConent) {
		this.oBusinessConent = oBusinessConent;
	}

	public void setoMsgSendCallBack(MsgSender.MsgSendCallBack oMsgSendCallBack) {
		this.oMsgSendCallBack = oMsgSendCallBack;
	}

	public void setnCustomId(int nCustomId) {
		this.nCustomId = nCustomId;
	}

}
