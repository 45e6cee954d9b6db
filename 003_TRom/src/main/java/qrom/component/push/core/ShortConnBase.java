/*
 * Base for one-shot HTTP requests that walk a list of candidate proxy addresses until one answers.
 * prepareIpList builds the list and calls tryNextIp. tryNextIp pops one address, posts the
 * subclass's packet to it and starts a 10-second timer. A send failure or a timer expiry goes
 * through dispatchState, either back to tryNextIp or to onNetworkUnavailable, and an empty list
 * ends in onAllIpFailed. A response that arrives while waiting saves its address for next time and
 * reaches the subclass through onResponse2; the state field ties these steps to TimeoutHandler.
 */
package qrom.component.push.core;

import android.content.Context;

import com.qq.jce.wup.UniPacket;

import java.net.InetAddress;
import java.security.Security;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;

import qrom.component.push.base.timer.AlarmTimer;
import qrom.component.push.base.utils.AppContext;
import qrom.component.push.base.utils.IdUtil;
import qrom.component.push.base.utils.LogUtil;
import qrom.component.push.base.utils.NetworkUtil;
import qrom.component.push.base.utils.TextUtil;
import qrom.component.push.common.storage.NetSceneIpInfo;
import qrom.component.push.common.storage.NetSceneIpInfo.eNetSceneSvrType;
import qrom.component.push.common.storage.UserInfo;
import qrom.component.push.common.storage.UserInfo.eSvrType;
import qrom.component.push.net.NetClient;
import qrom.component.push.net.ShortConnListener;

/**
 * 短链接抽象类 (用于注册/反注册/二级配置短链接)
 */
public abstract class ShortConnBase implements ShortConnListener {
	private static final String TAG = ShortConnBase.class.getSimpleName();
	private final static eNetSceneSvrType SVRTYPE = eNetSceneSvrType.WUPPROXY_SC;
	/**
	 * Values: 0 while an address is being tried, 1 while waiting for a response, 2 network
	 * unavailable, 3 both sends failed, 4 response received, 6 timer expired (set by
	 * TimeoutHandler), 7 no addresses left.
	 */
	public int state = 0;

	private static String lastIp = null;
	private static String lastDomain = null;
	private static int port = 8080;
	private LinkedList ipList = new LinkedList();
	private String currentIp = null;
	private NetClient netEngine = null;
	/**
	 * The timer's callback reads and changes state on this object; the timer is started only after
	 * a send succeeds.
	 */
	private AlarmTimer timeoutTimer = new AlarmTimer(new TimeoutHandler(this),
			false);

	public ShortConnBase(NetClient netClient) {
		netEngine = netClient;
	}

	/**
	 * Order: last working address first, then stored list, then the domain entry. The non-normal
	 * environment replaces all of them with the test proxy of env.ini.
	 */
	protected final void prepareIpList() {
		try {
			boolean isNormalEnv = NetEnvManager.getInstance().isNormalEnv();
			// The address saved by onResponse after the last successful request of the same server
			// type.
			String lastIp = NetSceneIpInfo.getInstance().getIpPort(SVRTYPE);
			ArrayList ipArray = UserInfo.getInstance().getIpList(eSvrType.WUPPROXY);
			Iterator it;
			if (ipArray != null) {
				it = ipArray.iterator();
				while (it.hasNext()) {
					ipList.add((String) it.next());
				}
			}

			// The saved address goes first unless it is empty or is the domain entry, which the
			// normal environment appends at the end anyway.
			if (!TextUtil.isEmpty(lastIp) && !lastIp.contains("proxy.push.example")
					&& !lastIp.equals(this.lastIp)) {
				ipList.addFirst(lastIp);
			}

			if (isNormalEnv) {
				String ipport = "proxy.push.example:" + port;
				ipList.addLast(ipport);
			} else {
				// Outside the normal environment, the saved and stored addresses are dropped and
				// only the test proxy remains.
				ipList.clear();
				ipList.addLast(NetEnvManager.getInstance().getTestProxyAddr());
			}

			String string = null;
			it = ipList.iterator();
			while (it.hasNext()) {
				string = (String) it.next();
				LogUtil.LogD(TAG, "ShortConnBase mIpList ip=" + string);
			}
		} catch (Exception e) {
			LogUtil.LogE(TAG, e);
		}

		// Runs even if building the list threw, using whatever entries were added before the
		// exception.
		tryNextIp();
	}

	static boolean checkNetwork() {
		try {
			Context context = AppContext.getInstance().getContext();
			if (NetworkUtil.isNetworkAvailable(context)) {
				return true;
			} else {
				LogUtil.LogD(TAG,
						"ShortConnBase check sysNetModule is not work...");
				return false;
			}
		} catch (Throwable throwable) {
			// If the check itself throws, the network is treated as available, so the request is
			// still attempted.
			return true;
		}
	}

	/**
	 * Returns true only when the network client accepts the request with code 0. An unresolved
	 * domain, a null encoded packet or any exception gives false.
	 */
	private boolean sendRequest(String ip, int port) {
		try {

			String domainUrl = null;
			HashMap map = new HashMap();
			// The domain entry is resolved to an address here, while the Host header keeps the
			// domain name for the server.
			if (!TextUtil.isEmpty(ip) && ip.contains("proxy.push.example")) {
				ip = null;

				// 关闭DNS缓存
				Security.setProperty("networkaddress.cache.ttl",
						String.valueOf(0));
				// Together with the call above, this sets both DNS cache lifetimes to zero. These
				// are JVM-wide security properties, so every later lookup in the process goes back
				// to DNS.
				Security.setProperty("networkaddress.cache.negative.ttl",
						String.valueOf(0));
				if (IdUtil.isWifi()) {
					try {
						ip = InetAddress.getByName("proxy.push.example")
								.getHostAddress();
						LogUtil.LogD(TAG,
								"wifi parse mDomain, tDomainIp=" + ip);
					} catch (Throwable e) {
						LogUtil.LogW(TAG, e);
					}
				} else {
					// On mobile, the address stored for WUPPROXY is used first. DNS is asked only
					// when nothing is stored, and any non-empty result is stored again.
					ip = UserInfo.getInstance().getCarrierString(eSvrType.WUPPROXY);
					LogUtil.LogD(TAG, "mobile from file, parse mDomain, tDomainIp=" + ip);
					if (TextUtil.isEmpty(ip)) {
						try {
							ip = InetAddress.getByName("proxy.push.example")
									.getHostAddress();
							LogUtil.LogD(TAG, "parse mDomain, tDomainIp=" + ip);
						} catch (Throwable e) {
							LogUtil.LogW(TAG, e);
						}
					}

					if(!TextUtil.isEmpty(ip)){
						UserInfo.getInstance().saveCarrierString(eSvrType.WUPPROXY, ip);
					}
				}

				map.put("Host", "proxy.push.example");
			}

			// Covers an empty address and a domain that could not be resolved on either path.
			if (TextUtil.isEmpty(ip)) {
				return false;
			}

			domainUrl = "http://" + ip + ":" + port;
			UniPacket uniPacket = buildPacket();
			byte[] sendData = uniPacket.encode();
			int errCode = -1;
			if (sendData == null) {
				LogUtil.LogD(TAG,
						"ShortConnBase please override getReq(), it return null...");
				return false;
			} else {
				errCode = netEngine.doPostReq(domainUrl, sendData,
						sendData.length, this, map);
				if (errCode == 0) {
					return true;
				}
			}
		} catch (Throwable e) {
			LogUtil.LogW(TAG, e);
		}
		return false;
	}

	/**
	 * Only states 2, 3 and 6 lead anywhere; any other value leaves the request where it is.
	 */
	void dispatchState() {
		switch (state) {
		case 2:
			onNetworkUnavailable();
			break;

		case 3:
		case 6:
			tryNextIp();
			break;
		}
	}

	private void tryNextIp() {
		LogUtil.LogD(TAG, "enter ShortConnBase tryNextIp");
		// An empty list ends the request with state 7, whether it started empty or each entry has
		// been used.
		if (ipList.size() <= 0) {
			state = 7;
			onAllIpFailed();
			return;
		}

		currentIp = (String) ipList.getFirst();
		// Example: "host:9000" gives ip "host" and port 9000. An entry with no colon, or with a
		// port that is not a number, keeps the default 8080 because the parse failure is caught.
		String domainIpPort[] = currentIp.split(":");
		String ip = domainIpPort[0];
		int port = 8080;
		boolean isSuccess = false;
		try {
			port = Integer.valueOf(domainIpPort[1]).intValue();
		} catch (Throwable e) {
		}

		// Removed before sending, so each list entry is used once and the next attempt moves on to
		// the following entry.
		ipList.removeFirst();
		LogUtil.LogD(TAG, "ShortConnBase try ip=" + ip);
		state = 0;
		if (!checkNetwork()) {
			state = 2;
			dispatchState();
			return;
		}

		// One immediate retry against the same address before giving up on it.
		isSuccess = sendRequest(ip, port);
		if (!isSuccess) {
			isSuccess = sendRequest(ip, port);
		}
		if (!isSuccess) {
			// After two failed sends, a dead network ends the request through
			// onNetworkUnavailable; otherwise the next address is tried.
			if (!checkNetwork()) {
				state = 2;
			} else {
				state = 3;
			}
			dispatchState();
			return;
		}

		// TimeoutHandler acts only while state is still 1, so an expiry that comes after a
		// response, when state is 4, has no effect.
		timeoutTimer.start(10000L, null);
		state = 1;
	}

	protected abstract UniPacket buildPacket();

	protected abstract void onResponse2(byte abyte0[], int i);

	protected abstract void onNetworkUnavailable();

	protected abstract void onAllIpFailed();

	/**
	 * Only the first response while waiting is used. State moves to 4 at once, so any later call
	 * is ignored, as is a response that arrives in any other state.
	 */
	public final void onResponse(byte abyte0[], int i) {
		if (state == 1) {
			try {
				// Saved so that the next prepareIpList puts this address at the head of the list.
				NetSceneIpInfo.getInstance().saveIpPort(SVRTYPE, currentIp);
			} catch (Exception ex) {
				LogUtil.LogE(TAG, ex);
			}
			state = 4;
			onResponse2(abyte0, i);
		}
	}

	/**
	 * These three callbacks do nothing; a missing response is caught by this class's own timer
	 * instead.
	 */
	public final void onTimeout() {
	}

	public final void onClose() {
	}

	public final void onException() {
	}

}
