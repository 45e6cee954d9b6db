/*
 * Wraps a pass-through service behind a process-wide singleton so an app can send bytes to another
 * package and register or unregister itself as a data receiver. setContext must run before
 * connect. Each data call fetches the binder, converts it to IPassThroughService and passes the
 * caller's own package name.
 */
package com.tencent.tws.api;

import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;

public class PassThroughApi extends TwsApiConnector {
	private static final String PASS_THROUGH_SERVICE_ACTION = "com.tencent.tws.commonbusiness.PassThroughService";
	/**
	 * Volatile so the double-checked creation in setContext hands other threads a fully built
	 * instance.
	 */
	private static volatile PassThroughApi g_instance = null;
	private static Object g_oLock = new Object();
	
	/**
	 * Returns the service's long result unchanged; with no binder it throws
	 * TwsServiceUnbindedException instead of calling through, and RemoteException comes from the
	 * remote call.
	 */
	public long sendData(byte[] oData,String strTargetPkgName) throws RemoteException,TwsServiceUnbindedException{
		IBinder oBinder = getService();
		if (oBinder == null) {
			throw new TwsServiceUnbindedException("IPassThroughService is null");
		}
		IPassThroughService oService = IPassThroughService.Stub.asInterface(oBinder);
		long lRet = oService.sendData(m_oContext.getPackageName(), oData, strTargetPkgName);
		return lRet;
	}
	
	/**
	 * Registers this app's package name as a receiver, with the same null-binder rule as sendData.
	 */
	public boolean regDataRecver() throws RemoteException,TwsServiceUnbindedException {
		IBinder oBinder = getService();
		if (oBinder == null) {
			throw new TwsServiceUnbindedException("IPassThroughService is null");
		}
		IPassThroughService oService = IPassThroughService.Stub.asInterface(oBinder);
		boolean bSuc = oService.regDataRecver(m_oContext.getPackageName());
		return bSuc;
	}
	
	public boolean unRegDataRecver() throws RemoteException,TwsServiceUnbindedException{
		IBinder oBinder = getService();
		if (oBinder == null) {
			throw new TwsServiceUnbindedException("IPassThroughService is null");
		}
		IPassThroughService oService = IPassThroughService.Stub.asInterface(oBinder);
		boolean bSuc = oService.unRegDataRecver(m_oContext.getPackageName());
		return bSuc;
	}
	
	
	/**
	 * Creates the instance only once, but passes every new context to init, even when the instance
	 * already exists.
	 */
	public static void setContext(Context oContext){
		if(g_instance == null){
			synchronized (g_oLock) {
				if(g_instance== null){
					g_instance = new PassThroughApi();
				}
			}
		}
		
		g_instance.init(oContext);
		
	}
	
	/**
	 * Needs setContext first; the assert is only checked when assertions are enabled.
	 */
	public static boolean connect(ITwsApiConnectCallBack oCallBack){
		assert(g_instance != null);
		boolean bSuc = g_instance.connectApi(oCallBack);
		return bSuc;
	}

	/**
	 * Supplies the intent, built from the service action, that the connector binds with.
	 */
	@Override
	protected Intent getBindIntent() {
		return new Intent(PASS_THROUGH_SERVICE_ACTION);
	}

	@Override
	protected String getApiName() {
		return "tws_passthrough_api";
	}
	
}
