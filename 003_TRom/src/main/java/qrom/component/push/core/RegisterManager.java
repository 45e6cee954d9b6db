/*
 * Starts registration and unregistration requests and tracks the ones in flight. Each map goes
 * from appId to an inner map from request id to the running task. A task is added before it
 * starts; the task removes itself when it finishes or fails, and it drops an appId entry once that
 * entry is empty. A second call with the same appId and request id is ignored while the first one
 * is still tracked.
 */
package qrom.component.push.core;

import android.os.Messenger;

import java.util.Hashtable;
import java.util.Map;

import qrom.component.push.base.utils.ReportLog;
import qrom.component.push.common.storage.UserInfo;
import qrom.component.push.net.NetClient;

/**
 * 注册/反注册管理类
 */
public class RegisterManager {
	static final String TAG = RegisterManager.class.getSimpleName();
	private NetClient netEngine = null;
	/**
	 * These are Hashtables, so a null appId makes get throw NullPointerException. The tasks lock
	 * these same map objects when they remove themselves.
	 */
	Map registerMap = new Hashtable();
	Map unregisterMap = new Hashtable();

	public RegisterManager(NetClient netClient) {
		netEngine = netClient;
	}

	// 注册
	public final void register(int reqId, String appId, String appName,
			Messenger messenger) {
		synchronized (registerMap) {
			Map map = (Map) registerMap.get(appId);
			if (map == null) {
				map = new Hashtable();
				registerMap.put(appId, map);
			}
			if (map != null && !map.containsKey(reqId)) {
				ReportLog.info((new StringBuilder("RegisterImpl app ")).append(appId)
						.append(" 开始注册, guid=").append(UserInfo.getInstance().getGuidInfo())
						.append(" reqid=").append(reqId).toString());
				RegisterTask registerTask = new RegisterTask(
						this, reqId, netEngine, appId, appName, messenger);
				// Stored before prepareIpList because that call can fail synchronously and call
				// removeRequest, which must find the entry. Java locks are reentrant, so that
				// removal on the same thread does not block on the lock held here.
				map.put(reqId, registerTask);
				registerTask.prepareIpList();
			}
		}
	}

	// 反注册
	public final void unregister(int reqId, String appId, String appName,
			Messenger messenger) {
		synchronized (unregisterMap) {
			Map map = (Map) unregisterMap.get(appId);
			if (map == null) {
				map = new Hashtable();
				unregisterMap.put(appId, map);
			}
			if (map != null && !map.containsKey(reqId)) {
				ReportLog.info((new StringBuilder("UnRegisterImpl app ")).append(appId)
						.append(" 开始反注册, guid=").append(UserInfo.getInstance().getGuidInfo())
						.append(" reqid=").append(reqId).toString());
				UnregisterTask unregisterTask = new UnregisterTask(
						this, reqId, netEngine, appId, appName, messenger);
				// Same order as in register: the task is stored first and started second, for the
				// same reason.
				map.put(reqId, unregisterTask);
				unregisterTask.prepareIpList();
			}
		}
	}
}
