package qrom.component.push.protocol;

import TRom.FeedBackInfo;
import TRom.PushReq;
import TRom.RegisteTokenReq;
import TRom.RegisteTokenRsp;
import TRom.UnregisteTokenReq;
import TRom.UnregisteTokenRsp;
import TRom.common.IPListRsp;
import TRom.common.LoginRsp;

import com.qq.jce.wup.UniPacket;
import com.qq.taf.jce.JceOutputStream;

import java.util.ArrayList;

import qrom.component.push.base.utils.AppContext;
import qrom.component.push.base.utils.IdUtil;
import qrom.component.push.base.utils.LogUtil;
import qrom.component.push.base.utils.NetworkUtil;
import qrom.component.push.common.storage.UserInfo;
import qrom.component.push.device.DeviceInfo;
import qrom.component.push.stat.StatProxy;

/**
 * The push protocol. Push frames (long and short connection): total length in one byte then the
 * cmd byte, or 0xff, the length in two bytes and the cmd byte; then the JCE body. Cmd 1 is a plain
 * PushReq, 2 a plain PushRsp, 4 a TEA-ciphered PushRsp. The one-byte frame 0x01 is the heartbeat,
 * echoed by the server. The GUID, IP-list, register and unregister calls are WUP packets to the
 * WUP proxy (the push core's WUPPROXY address): GUID and IP lists from the config servant "wup"
 * (the servant the WUP client's GUID call names), register and unregister from the push servant
 * "tcmproxy"; the request under "stReq", the reply under "stRsp" and the return code under "".
 */
public final class PacketCodec {
	public static final String SERVANT = "tcmproxy";
	public static final String CONFIG_SERVANT = "wup";
	public static final String FUNC_GET_GUID = "getGuid";
	public static final String FUNC_GET_IPLIST = "getIpList";
	public static final String FUNC_REGISTER = "registeToken";
	public static final String FUNC_UNREGISTER = "unregisteToken";
	public static final int CMD_PUSH_REQ = 1;

	private static int reqId = 0;

	// ---- push frames ----

	/**
	 * A PushReq frame with the given feedback (may be null); null when it cannot be built.
	 */
	public static byte[] encodePushReq(ArrayList feedBack) {
		try {
			PushReq req = new PushReq();
			req.vGuid = DeviceInfo.getGuidBytes();
			UserInfo userInfo = UserInfo.getInstance();
			if (userInfo != null && userInfo.isNeedQua()) {
				String qua = AppContext.getInstance().getQua();
				req.sQua = qua == null ? "" : qua;
			}
			req.iStatus = IdUtil.isScreenOff() ? 0 : 1;
			req.cNetType = (byte) netType();
			req.cReqFlag = (byte) (feedBack != null && feedBack.size() > 0 ? 4 : 0);
			req.vFeedBackInfo = feedBack;
			req.cReqId = (byte) nextReqId();
			String qimei = StatProxy.getQimei();
			req.sQimei = qimei == null ? "" : qimei;
			JceOutputStream os = new JceOutputStream();
			req.writeTo(os);
			return frame(CMD_PUSH_REQ, os.toByteArray());
		} catch (Throwable e) {
			LogUtil.LogW("PacketCodec", e);
			return null;
		}
	}

	public static byte[] buildPacket(ArrayList feedBack) {
		return encodePushReq(feedBack);
	}

	public static byte[] pack(ArrayList feedBack) {
		return encodePushReq(feedBack);
	}

	/**
	 * The heartbeat frame.
	 */
	public static byte[] buildPlainPacket() {
		return new byte[] { 1 };
	}

	public static byte[] frame(int cmd, byte[] body) {
		int len = body.length + 2;
		byte[] out;
		int head;
		if (len < 255) {
			out = new byte[len];
			out[0] = (byte) len;
			head = 1;
		} else {
			len = body.length + 4;
			out = new byte[len];
			out[0] = (byte) 255;
			out[1] = (byte) (len >> 8);
			out[2] = (byte) len;
			head = 3;
		}
		out[head] = (byte) cmd;
		System.arraycopy(body, 0, out, head + 1, body.length);
		return out;
	}

	private static synchronized int nextReqId() {
		reqId = (reqId + 1) % 100;
		return reqId;
	}

	/**
	 * PUSH_NET_TYPE: 1 wifi, 2 2G, 3 3G, 4 4G, 0 unknown.
	 */
	private static int netType() {
		switch (NetworkUtil.getNetworkType(AppContext.getInstance().getContext())) {
		case 4:
			return 1;
		case 8:
			return 2;
		case 16:
			return 3;
		case 17:
			return 4;
		default:
			return 0;
		}
	}

	// ---- WUP calls ----

	private static UniPacket request(String servant, String func) {
		UniPacket packet = new UniPacket();
		packet.setServantName(servant);
		packet.setFuncName(func);
		packet.setRequestId(IdUtil.nextReqId());
		return packet;
	}

	public static UniPacket createGetGuidRequest() {
		UniPacket packet = request(CONFIG_SERVANT, FUNC_GET_GUID);
		String qua = AppContext.getInstance().getQua();
		packet.put("qua", qua == null ? "" : qua);
		return packet;
	}

	public static UniPacket createGetIpListRequest(boolean needAll) {
		UniPacket packet = request(CONFIG_SERVANT, FUNC_GET_IPLIST);
		packet.put("guid", DeviceInfo.getGuidBytes());
		packet.put("needAll", Boolean.valueOf(needAll));
		return packet;
	}

	public static UniPacket buildRegisterReq(String appId, String qua) {
		RegisteTokenReq req = new RegisteTokenReq();
		req.vGuid = DeviceInfo.getGuidBytes();
		req.sQua = qua == null ? "" : qua;
		req.sAppId = appId;
		UniPacket packet = request(SERVANT, FUNC_REGISTER);
		packet.put("stReq", req);
		return packet;
	}

	public static UniPacket buildUnregisterReq(String appId, String token) {
		UnregisteTokenReq req = new UnregisteTokenReq();
		req.vGuid = DeviceInfo.getGuidBytes();
		String qua = AppContext.getInstance().getQua();
		req.sQua = qua == null ? "" : qua;
		req.sAppId = appId;
		req.sToken = token == null ? "" : token;
		UniPacket packet = request(SERVANT, FUNC_UNREGISTER);
		packet.put("stReq", req);
		return packet;
	}

	public static LoginRsp parseLoginRsp(byte[] data) {
		return rsp(PacketParser.decode(data), new LoginRsp());
	}

	public static IPListRsp parseIpListRsp(byte[] data) {
		return rsp(PacketParser.decode(data), new IPListRsp());
	}

	public static RegisteTokenRsp parseRegisterRsp(UniPacket packet) {
		return rsp(packet, new RegisteTokenRsp());
	}

	public static UnregisteTokenRsp parseUnregisterRsp(byte[] data) {
		return rsp(PacketParser.decode(data), new UnregisteTokenRsp());
	}

	private static <T> T rsp(UniPacket packet, T sample) {
		if (packet == null) {
			return null;
		}
		try {
			return packet.getByClass("stRsp", sample);
		} catch (Throwable e) {
			LogUtil.LogW("PacketCodec", e);
			return null;
		}
	}
}
