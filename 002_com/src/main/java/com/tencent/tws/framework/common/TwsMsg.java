package com.tencent.tws.framework.common;

import com.qq.taf.jce.JceInputStream;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

/**
 * One framework message as MsgSender writes it: an 8-byte big-endian msgId, a 4-byte cmd, then the
 * JCE payload. parse() reads the header; the payload is read through getInputStreamUTF8().
 */
public class TwsMsg {
	private static final int HEADER_LENGTH = 12;
	protected byte[] m_oBytesOfMsg;
	protected long m_lMsgId;
	protected int m_nCmd;

	public TwsMsg(byte[] oBytesOfMsg) {
		m_oBytesOfMsg = oBytesOfMsg;
	}

	public void parse() throws IOException {
		if (m_oBytesOfMsg == null || m_oBytesOfMsg.length < HEADER_LENGTH) {
			throw new IOException("msg shorter than its header");
		}
		DataInputStream oIn = new DataInputStream(new ByteArrayInputStream(m_oBytesOfMsg));
		m_lMsgId = oIn.readLong();
		m_nCmd = oIn.readInt();
	}

	public int cmd() {
		return m_nCmd;
	}

	public long msgId() {
		return m_lMsgId;
	}

	public byte[] msgByte() {
		return m_oBytesOfMsg;
	}

	public int startPosOfContent() {
		return HEADER_LENGTH;
	}

	public JceInputStream getInputStreamUTF8() {
		JceInputStream oIn = getInputStream();
		oIn.setServerEncoding("UTF-8");
		return oIn;
	}

	public JceInputStream getInputStream() {
		return new JceInputStream(m_oBytesOfMsg, startPosOfContent());
	}
}
