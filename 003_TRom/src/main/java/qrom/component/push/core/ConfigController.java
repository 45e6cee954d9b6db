/*
 * Singleton that starts the configuration fetch. It owns a short-connection network client and a
 * ConfigManager built on that client, and it passes itself to that manager as the listener.
 * requestConfig records the caller's guidIp as a customer of type TYPE_GUIDIP_USER and then asks
 * the manager to start fetching. The three listener callbacks only log.
 */
package qrom.component.push.core;

import qrom.component.push.base.utils.LogUtil;
import qrom.component.push.net.NetClient;
import qrom.component.push.net.cnet.ShortConnMgr;

/**
 * 短链接分发 & 二级配置下发 的总控制类(单例)
 */
public class ConfigController implements ConfigListener
{
	/**
	 * Volatile, so the double-checked locking in getInstance hands other threads a fully built
	 * instance.
	 */
	private static volatile ConfigController instance = null;
	private NetClient netEngine = null;
	private ConfigManager connHandler = null;
	
	/** 单例模式 **/
	public static ConfigController getInstance()
	{
		if (null == instance)
		{
			synchronized (ConfigController.class)
			{
				if (null == instance)
				{
					instance = new ConfigController();
				}				
			}
		}
		
		return instance;
	}
	
	private ConfigController()
	{
		netEngine = new ShortConnMgr();
		// The manager is given this controller as its ConfigListener, so this controller's
		// onConfigComplete and failure callbacks are the ones the manager holds.
		connHandler = new ConfigManager(netEngine,this);
	}
	
	private static final String TAG = ConfigController.class.getSimpleName();
	
	/**
	 * 发送分发协议
	 */
	public final void requestConfig(String guidIp) {
		CustomersManager.getInstance().addCustomer(guidIp,
				CustomersManager.eCustomerType.TYPE_GUIDIP_USER);
		
		connHandler.startGetConfig();
	}

	public final void onFindSysNetProblem() {
		LogUtil.LogD(TAG, "ConfigController onFindSysNetProblem");
	}

	public final void onCanntConnectAnySvr() {
		LogUtil.LogD(TAG, "ConfigController onCanntConnectAnySvr");
	}

	public final void onConfigComplete() {
		LogUtil.LogD(TAG, "ConfigController onConfigComplete");
	}
}
