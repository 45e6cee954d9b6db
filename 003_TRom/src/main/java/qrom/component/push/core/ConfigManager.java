/*
 * Fetches a device GUID and then a server IP list over HTTP POST, runs the exchange as a small
 * state machine, and passes the results to a ConfigListener and to broadcast waiters.
 * startGetConfig enters GUID mode. runMode then either skips to IP-list mode when a GUID is
 * already stored, or posts a request and waits in CONFIG_STEP_RECV with a timer running.
 * onResponse or ConfigTimeoutHandler sets the next step and calls dispatchStep, which chains GUID
 * mode into IP-list mode on success and resets mode to CONFIG_MODE_NONE on every terminal outcome.
 * host and port are static, so all instances share the endpoint chosen by resolveHost.
 */
package qrom.component.push.core;

import TRom.common.IPListRsp;
import TRom.common.JoinIPInfo;
import TRom.common.LoginRsp;

import android.os.Bundle;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;

import qrom.component.push.base.timer.HandlerTimer;
import qrom.component.push.base.utils.AppContext;
import qrom.component.push.base.utils.DebugLog;
import qrom.component.push.base.utils.LogUtil;
import qrom.component.push.base.utils.NetworkUtil;
import qrom.component.push.base.utils.TextUtil;
import qrom.component.push.common.storage.UserInfo;
import qrom.component.push.net.NetClient;
import qrom.component.push.net.ShortConnListener;
import qrom.component.push.protocol.PacketCodec;

public class ConfigManager implements ScListener, ShortConnListener {
	private final static String TAG = ConfigManager.class.getSimpleName();

	private static final int CONFIG_MODE_NONE = 0;
	private static final int CONFIG_MODE_GUID = 1;
	private static final int CONFIG_MODE_IPLIST = 2;

	/**
	 * Steps record the outcome of the current mode; the package-private ones are also read or set
	 * by ConfigTimeoutHandler.
	 */
	private static final int CONFIG_STEP_IDLE = 0;
	static final int CONFIG_STEP_RECV = 1;
	static final int CONFIG_STEP_NONET = 2;
	private static final int CONFIG_STEP_ERROR = 3;
	private static final int CONFIG_STEP_IPLIST = 4;
	private static final int CONFIG_STEP_GUID_IP = 5;
	static final int CONFIG_STEP_TIMEOUT = 6;
	private static final int CONFIG_STEP_GETGUID_RESPEMTY = 7;

	/**
	 * Response wait in seconds; runMode multiplies it by 1000, giving the timer 30000 ms.
	 */
	private static final int CONFIG_TIMEOUT = 30;

	/**
	 * Any value other than CONFIG_MODE_NONE makes startGetConfig return at once, so a second start
	 * cannot overlap a running exchange.
	 */
	private int mode = CONFIG_MODE_NONE;
	/**
	 * Package-private so ConfigTimeoutHandler can check that it is still CONFIG_STEP_RECV and
	 * overwrite it; onResponse likewise ignores data unless step is CONFIG_STEP_RECV.
	 */
	int step = CONFIG_STEP_IDLE;
	private NetClient netClient = null;
	private ConfigListener listener = null;
	private HandlerTimer timeout;
	private static String defaultHost = "203.0.113.10";
	private static int defaultPort = 8080;
	/**
	 * These start with the defaults and change only in resolveHost; runMode reads them for every
	 * request.
	 */
	private static String host = defaultHost;
	private static int port = defaultPort;

	public ConfigManager(NetClient client, ConfigListener listener) {
		// The timer calls back into this instance through ConfigTimeoutHandler, which reads and
		// changes step.
		timeout = new HandlerTimer(new ConfigTimeoutHandler(this), false);
		netClient = client;
		this.listener = listener;
	}

	/**
	 * Picks the request endpoint by environment: the default host and port when NetEnvManager
	 * reports a normal environment, otherwise a fixed alternate host on port 55555.
	 */
	public final void resolveHost() {
		if (NetEnvManager.getInstance().isNormalEnv()) {
			// The name is looked up only when defaultHost is null; a failed lookup is logged and
			// leaves it null, so host becomes null and runMode settles on CONFIG_STEP_ERROR.
			if (defaultHost == null) {
				try {
					defaultHost = InetAddress.getByName("config.push.example")
							.getHostAddress();
				} catch (Exception e) {
					LogUtil.LogE(TAG, e);
				}
			}
			host = defaultHost;
			port = defaultPort;
		} else {
			host = "203.0.113.20";
			port = 55555;
		}
	}

	/**
	 * Only starts from CONFIG_MODE_NONE, and every run begins with the GUID stage even when only
	 * the IP list is still needed.
	 */
	public final void startGetConfig() {
		if (mode != CONFIG_MODE_NONE)
			return;
		DebugLog.log("entry configMgr startGetConfig....");
		LogUtil.LogD(TAG, "entry configMgr startGetConfig....");
		runMode(CONFIG_MODE_GUID);
	}

	/**
	 * Sets up a stage and either sends its request or settles the step at once. In GUID mode with
	 * a stored GUID, bConfig stays false and the step becomes CONFIG_STEP_GUID_IP, which
	 * dispatchStep turns into IP-list mode without a network call; IP-list mode always sends.
	 */
	private void runMode(int mode) {
		this.mode = mode;
		// Clears the step left by the previous stage, for example CONFIG_STEP_IPLIST from the GUID
		// stage, before this stage sets its own.
		step = CONFIG_STEP_IDLE;

		boolean bConfig = false;
		if (this.mode == CONFIG_MODE_GUID) {
			UserInfo userinfo = UserInfo.getInstance();
			String guid_value = userinfo.readGuid();
			if (guid_value == null) {
				bConfig = true;
			}
		} else if (this.mode == CONFIG_MODE_IPLIST) {
			bConfig = true;
		}
		if (bConfig == false) {
			step = CONFIG_STEP_GUID_IP;
			dispatchStep();
		} else if (isNetworkReady() == false) {
			step = CONFIG_STEP_NONET;
			dispatchStep();
		} else if (host == null) {
			step = CONFIG_STEP_ERROR;
			dispatchStep();
		} else if (sendConfigRequest(host, port) == true
				|| sendConfigRequest(host, port) == true) {
			// The timer starts only after a post was accepted; if no response arrives within it,
			// ConfigTimeoutHandler ends the stage.
			timeout.start(CONFIG_TIMEOUT * 1000);
			step = CONFIG_STEP_RECV;
			DebugLog.log("configMgr startGetConfig mCurMode=" + this.mode);
			LogUtil.LogD(TAG, "configMgr startGetConfig mCurMode=" + this.mode);
		} else if (isNetworkReady() == false) {
			step = CONFIG_STEP_NONET;
			dispatchStep();
		} else {
			step = CONFIG_STEP_ERROR;
			dispatchStep();
		}
	}

	/**
	 * Posts the encoded request for the current mode to a plain http URL, with this as the
	 * response listener. It returns true only when doPostReq returns 0; in CONFIG_MODE_NONE no
	 * body is encoded and it returns false without sending.
	 */
	private boolean sendConfigRequest(String a_host, int a_port) {
		String fullUrl = "http://" + a_host + ":" + a_port;
		byte[] sendData = null;
		if (mode == CONFIG_MODE_GUID) {
			sendData = PacketCodec.encodeLoginReq();
		} else if (mode == CONFIG_MODE_IPLIST) {
			sendData = PacketCodec.encodeIpListReq();
		}
		if (sendData == null)
			return false;
		if (netClient.doPostReq(fullUrl, sendData, sendData.length, this) == 0)
			return true;
		return false;
	}

	/**
	 * Returns false only when NetworkUtil says no network is available. If the check throws, the
	 * exception is swallowed and the network is treated as ready, so callers go on to send or time
	 * out.
	 */
	static boolean isNetworkReady() {
		try {
			boolean net = NetworkUtil.isNetworkAvailable(AppContext
					.getInstance().getContext());
			if (!net) {
				LogUtil.LogD(TAG,
						"ConfigManager check sysNetModule is not work...");
				return false;
			}
			return true;
		} catch (Throwable ex) {
		}
		return true;
	}

	/**
	 * IDLE and RECV do nothing. In GUID mode, CONFIG_STEP_IPLIST (GUID just stored) and
	 * CONFIG_STEP_GUID_IP (GUID already stored) both start IP-list mode; in IP-list mode they
	 * report onIpListReady. Every failure step calls onFail, resets mode to CONFIG_MODE_NONE and
	 * broadcasts an error code to waiting users: 103 for no network, 104 otherwise.
	 */
	final void dispatchStep() {
		switch (mode) {
		case CONFIG_MODE_NONE:
			break;
		case CONFIG_MODE_GUID:
			switch (step) {
			case CONFIG_STEP_IDLE:
				break;
			case CONFIG_STEP_RECV:
				break;
			case CONFIG_STEP_NONET:
				if (listener != null) {
					listener.onFail();
				}
				mode = CONFIG_MODE_NONE;
				notifyGuidIpResult(103);
				break;
			case CONFIG_STEP_ERROR:
				if (listener != null) {
					listener.onFail();
				}
				mode = CONFIG_MODE_NONE;
				// 通知外部获取guid失败
				notifyGuidIpResult(104);
				break;
			case CONFIG_STEP_IPLIST:
				runMode(CONFIG_MODE_IPLIST);
				break;
			case CONFIG_STEP_GUID_IP:
				runMode(CONFIG_MODE_IPLIST);
				break;
			case CONFIG_STEP_TIMEOUT:
				LogUtil.LogD(TAG, "configMgr getguid timeout....");
				if (listener != null) {
					listener.onFail();
				}
				mode = CONFIG_MODE_NONE;
				// 通知外部获取guid失败
				notifyGuidIpResult(104);
				break;
			case CONFIG_STEP_GETGUID_RESPEMTY:
				LogUtil.LogD(TAG, "configMgr get guid result null....");
				if (listener != null) {
					listener.onFail();
				}
				mode = CONFIG_MODE_NONE;
				// 通知外部获取guid失败
				notifyGuidIpResult(104);
				break;
			}
			break;
		case CONFIG_MODE_IPLIST:
			switch (step) {
			case CONFIG_STEP_IDLE:
				break;
			case CONFIG_STEP_RECV:
				break;
			case CONFIG_STEP_NONET:
				mode = CONFIG_MODE_NONE;
				if (listener != null) {
					listener.onFail();
				}
				notifyGuidIpResult(103);
				break;
			case CONFIG_STEP_ERROR:
				mode = CONFIG_MODE_NONE;
				if (listener != null) {
					listener.onFail();
				}
				notifyGuidIpResult(104);
				break;
			case CONFIG_STEP_IPLIST:
				mode = CONFIG_MODE_NONE;
				if (listener != null) {
					listener.onIpListReady();
				}
				break;
			case CONFIG_STEP_GUID_IP:
				mode = CONFIG_MODE_NONE;
				if (listener != null) {
					listener.onIpListReady();
				}
				break;
			case CONFIG_STEP_TIMEOUT:
				LogUtil.LogD(TAG, "configMgr getiplist timeout....");
				mode = CONFIG_MODE_NONE;
				if (listener != null) {
					listener.onFail();
				}
				notifyGuidIpResult(104);
				break;
			case CONFIG_STEP_GETGUID_RESPEMTY:
				LogUtil.LogD(TAG, "configMgr getiplist result null....");
				if (listener != null) {
					listener.onFail();
				}
				mode = CONFIG_MODE_NONE;
				notifyGuidIpResult(104);
				break;
			}
			break;
		}
	}

	@Override
	public final void onException() {
		LogUtil.LogD(TAG, "configMgr.onScException");
	}

	@Override
	public final void onResponse(byte[] data, int length) {
		LogUtil.LogD(TAG, "configMgr.onScResponse");
		if (step == CONFIG_STEP_RECV) {
			final int curMode = mode;
			LogUtil.LogD(TAG, "recvData length=" + length);
			LogUtil.printHexString("java recvData=", data);
			if (curMode == CONFIG_MODE_GUID) {
				try {
					LoginRsp rsp = PacketCodec.decodeLoginRsp(data);
					String guid = TextUtil.formatGuid(rsp.getVGUID());
					LogUtil.printHexString("1 configMgr recv guid=",
							rsp.getVGUID());
					LogUtil.LogD(TAG, "2 configMgr recv guid=" + guid);
					if (guid == null) {
						step = CONFIG_STEP_GETGUID_RESPEMTY;
						dispatchStep();
						return;
					}
					UserInfo.getInstance().setGuid(guid);
				} catch (Exception e) {
					LogUtil.LogE(TAG, e);
					step = CONFIG_STEP_GETGUID_RESPEMTY;
					dispatchStep();
					return;
				}
			} else if (curMode == CONFIG_MODE_IPLIST) {
				IPListRsp rsp = PacketCodec.decodeIpListRsp(data);
				if (rsp == null) {
					step = CONFIG_STEP_GETGUID_RESPEMTY;
					dispatchStep();
					return;
				}
				saveIpList(rsp);
			}
			// Reached only after a GUID was stored or an IP list was saved. In GUID mode this
			// chains into the IP-list request; in IP-list mode it ends with onIpListReady.
			step = CONFIG_STEP_IPLIST;
			dispatchStep();
		}
	}

	@Override
	public final void onTimeout() {
		LogUtil.LogD(TAG, "configMgr.onScTimeout");
	}

	@Override
	public final void onClose() {
		LogUtil.LogD(TAG, "configMgr.onScClose");
	}

	/***************************************************************************
	 * notifyGuidIpResult: 通知外部已经获取IP或guid成功或失败
	 **************************************************************************/
	private static void notifyGuidIpResult(int errCode) {
		String target = null;
		// Each registered GUID/IP waiter gets one broadcast carrying errCode. The waiter list is
		// then cleared, so the same users are not sent a later result.
		List<String> guidIpUsers = CustomersManager.getInstance().getCustomers(
				CustomersManager.eCustomerType.TYPE_GUIDIP_USER);
		if (guidIpUsers != null && guidIpUsers.size() > 0) {
			for (int i = 0; i < guidIpUsers.size(); i++) {
				target = guidIpUsers.get(i);
				Bundle bundle = new Bundle();
				bundle.putString("reqMethod", "getGuidIp");
				bundle.putInt("errCode", errCode);
				TcmBroadcastProtocol.sendTcmBroadcast("qrom.compoent.tcm.action.resp",
						target, "Key_Bundle", bundle);
			}
			CustomersManager.getInstance().clearCustomers(
					CustomersManager.eCustomerType.TYPE_GUIDIP_USER);
		}
	}

	/**
	 * 保存一份IP请求数据
	 */
	private static void saveIpList(IPListRsp rsp) {
		// Works in two passes. First every waiting user is sent the GUID and the whole list
		// converted to IpListItem, one list built per user, and the waiters are cleared; unlike
		// notifyGuidIpResult, this broadcast carries no errCode. Then each entry is persisted.
		ArrayList<JoinIPInfo> ipInfos = rsp.getVJoinIPInfo();
		String target = null;
		List<String> guidIpUsers = CustomersManager.getInstance().getCustomers(
				CustomersManager.eCustomerType.TYPE_GUIDIP_USER);
		if (guidIpUsers != null && guidIpUsers.size() > 0) {
			for (int i = 0; i < guidIpUsers.size(); i++) {
				target = guidIpUsers.get(i);
				ArrayList<IpListItem> list = new ArrayList<IpListItem>();
				for (JoinIPInfo ip : ipInfos) {
					IpListItem item = new IpListItem();
					item.mIpType = ip.eIPType;
					item.mApnType = ip.eApnType;
					item.mNetType = ip.eNetType;
					item.mIpList = ip.vIPList;
					list.add(item);
				}
				Bundle bundle = new Bundle();
				String guid = UserInfo.getInstance().getGuidValue();
				bundle.putString("reqMethod", "getGuidIp");
				bundle.putString("guid", guid);
				bundle.putParcelableArrayList("IpList", list);
				TcmBroadcastProtocol.sendTcmBroadcast("qrom.compoent.tcm.action.resp",
						target, "Key_Bundle", bundle);
			}
			CustomersManager.getInstance().clearCustomers(
					CustomersManager.eCustomerType.TYPE_GUIDIP_USER);
		}
		DebugLog.logInfo("configManager success saveIpList...");
		LogUtil.LogD(TAG, "configManager success saveIpList...");
		// eIPType 1 goes to the IPv4 setters and 2 to the IPv6 setters; other types are ignored.
		// With eNetType 1 the list is stored under the current network key, and dropped when that
		// key is empty. Otherwise eApnType picks the slot: 1 writes both default and fallback, 2
		// only fallback, 3 to 8 their own slots, and any other value the 'other' slot. For
		// example, eIPType 2, eNetType 0, eApnType 1 is written to both the IPv6 default and
		// fallback lists.
		for (JoinIPInfo ip : ipInfos) {
			if (ip.eIPType == 1) {
				List<String> ips = ip.vIPList;
				// A null IPv4 list is skipped before any setter runs.
				if (ips == null)
					continue;
				if (ip.eNetType == 1) {
					// 按当前网络保存的IP
					String key = NetworkUtil.getNetworkKey(AppContext
							.getInstance().getContext());
					if (!TextUtil.isEmpty(key)) {
						UserInfo.getInstance().setNetIpv4Ips(key, ips);
					}
				} else {
					switch (ip.eApnType) {
					case 1:
						UserInfo.getInstance().setIpv4DefaultIps(ips);
						UserInfo.getInstance().setIpv4FallbackIps(ips);
						break;
					case 2:
						UserInfo.getInstance().setIpv4FallbackIps(ips);
						break;
					case 3:
						UserInfo.getInstance().setIpv4Apn3Ips(ips);
						break;
					case 4:
						UserInfo.getInstance().setIpv4Apn4Ips(ips);
						break;
					case 5:
						UserInfo.getInstance().setIpv4Apn5Ips(ips);
						break;
					case 6:
						UserInfo.getInstance().setIpv4Apn6Ips(ips);
						break;
					case 7:
						UserInfo.getInstance().setIpv4Apn7Ips(ips);
						break;
					case 8:
						UserInfo.getInstance().setIpv4Apn8Ips(ips);
						break;
					default:
						UserInfo.getInstance().setIpv4OtherIps(ips);
						break;
					}
				}
			} else if (ip.eIPType == 2) {
				List<String> ips = ip.vIPList;
				if (ip.eNetType == 1) {
					// 按当前网络保存的IP
					String key = NetworkUtil.getNetworkKey(AppContext
							.getInstance().getContext());
					if (!TextUtil.isEmpty(key)) {
						UserInfo.getInstance().setNetIpv6Ips(key, ips);
					}
					// Skips the APN switch, so a per-network IPv6 list is not also written to an
					// APN slot.
					continue;
				}
				switch (ip.eApnType) {
				case 1:
					UserInfo.getInstance().setIpv6DefaultIps(ips);
					UserInfo.getInstance().setIpv6FallbackIps(ips);
					break;
				case 2:
					UserInfo.getInstance().setIpv6FallbackIps(ips);
					break;
				case 3:
					UserInfo.getInstance().setIpv6Apn3Ips(ips);
					break;
				case 4:
					UserInfo.getInstance().setIpv6Apn4Ips(ips);
					break;
				case 5:
					UserInfo.getInstance().setIpv6Apn5Ips(ips);
					break;
				case 6:
					UserInfo.getInstance().setIpv6Apn6Ips(ips);
					break;
				case 7:
					UserInfo.getInstance().setIpv6Apn7Ips(ips);
					break;
				case 8:
					UserInfo.getInstance().setIpv6Apn8Ips(ips);
					break;
				default:
					UserInfo.getInstance().setIpv6OtherIps(ips);
					break;
				}
			}
		}
	}
}
