package qrom.component.push.protocol;

import com.qq.jce.wup.UniPacket;

import qrom.component.push.base.utils.LogUtil;

public final class PacketParser {
	/**
	 * The WUP reply in data, null when it is not one.
	 */
	public static UniPacket decode(byte[] data) {
		try {
			UniPacket packet = new UniPacket();
			packet.decode(data);
			return packet;
		} catch (Throwable e) {
			LogUtil.LogW("PacketParser", e);
			return null;
		}
	}

	/**
	 * The server's return code, carried under the empty name; 0 when there is none.
	 */
	public static int getResultCode(UniPacket packet) {
		if (packet == null) {
			return 0;
		}
		try {
			Integer ret = packet.getByClass("", Integer.valueOf(0));
			return ret == null ? 0 : ret.intValue();
		} catch (Throwable e) {
			LogUtil.LogW("PacketParser", e);
			return 0;
		}
	}
}
