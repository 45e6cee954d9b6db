/*
 * Bound service that exposes connection queries and control to other processes through an
 * IConnectService binder. Each binder method delegates to DevMgr or ConnectionStrategy and returns
 * addresses or ConstantUtils codes. Connect requests whose package name or calling uid differs
 * from this app's may only target the last connected device's address. Any other address is
 * refused with STATE_NO_PAIRED_DEVICE.
 */
package com.tencent.tws.framework.common;

import android.app.Service;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.Process;
import android.os.RemoteException;
import android.text.TextUtils;

import com.tencent.tws.api.IConnectService;
import com.tencent.tws.util.BluetoothUtil;

import java.util.ArrayList;
import java.util.List;

import qrom.component.log.QRomLog;

/**
 * 设备连接服务
 * 非本应用进程可以通过该服务来获取接口
 */
public class DevConnectService extends Service {
	private final String TAG = "DevConnectService";
	
	public static final String SERVICE_NAME = "com.tencent.tws.framework.common.DevConnectService";
	@Override
	public IBinder onBind(Intent intent) 
	{
		// Every bind receives the same stub instance held in m_oBinder.
		return m_oBinder;
	}
	/**
	 * Remote calls reach these methods on binder threads, not the main thread, so all state they
	 * read is fetched through DevMgr each time.
	 */
	public IConnectService.Stub m_oBinder = new IConnectService.Stub()
	{
		/* 获取当前状态为连接的蓝牙设备
		 * @Param strPkg 应用调用当前接口的包名，用来区分手机与其他应用
		 * @return  返回一个String数组，数组中的值为连接上的蓝牙设备地址
		 */
		@Override
		public List<String> getConnectedBtDevs(String strPkg) throws RemoteException {
			// Returns null, not an empty list, when nothing is connected or the connected device
			// is not Bluetooth; otherwise the list has exactly one address.
			Device oDev = DevMgr.getInstance().connectedDev();
			if (oDev != null && oDev.deviceType() == Device.enumDeviceType.DEVICE_BLUETOOTH) {
				ArrayList<String> oArr = new ArrayList<String>();
				
				BluetoothDevice oBtDev = (BluetoothDevice)oDev.deviceObj();
				oArr.add(oBtDev.getAddress());
				return oArr;
			}
			return null;
		}
		/*异步连接蓝牙设备
		 * @Param strAddress 要连接的蓝牙设备的地址
		 * @Param strPkg 应用调用当前接口的包名，用来区分手机与其他应用
		 * @return 返回 ConstantUtils.xxx 类型中的一个
		 */
		@Override
		public int asyncStartConnectBtDev(String strAddress, String strPkg) throws RemoteException {

			int nRet = ConstantUtils.STATE_DICONNECTED;
			// An empty or null address is reported as STATE_NO_PAIRED_DEVICE instead of throwing
			// an exception.
			if (TextUtils.isEmpty(strAddress)) {
				QRomLog.e(TAG, "strAddress is empty");
				nRet = ConstantUtils.STATE_NO_PAIRED_DEVICE;
				return nRet;
			}
			
			// The caller counts as this app only if the package name is non-null, equals this
			// app's package and the calling uid equals this process's uid. A failure of any one
			// condition applies the restriction below.
			QRomLog.d(TAG,"packageName is :"+strPkg);
			// 调用方不是本应用时，只允许连接最近一次连接上的设备
			if (strPkg == null || !strPkg.equals(getPackageName())
					|| Binder.getCallingUid() != Process.myUid()) {
				//最近一次连接上的设备
				Device lastDev = DevMgr.getInstance().lastConnectedDev();
				if(lastDev == null)
				{
					QRomLog.e(TAG, "lastConnectedDev is null");
					nRet = ConstantUtils.STATE_NO_PAIRED_DEVICE;
					return nRet;
				}
				else if(! ((BluetoothDevice)lastDev.deviceObj()).getAddress().equalsIgnoreCase(strAddress) ){
					QRomLog.e(TAG, "lastConnectedDev does not match dev address!");
					nRet = ConstantUtils.STATE_NO_PAIRED_DEVICE;
					return nRet;
				}
			}
			// The address must belong to a currently bonded device. A new wrapper is built from
			// the bonded entry instead of reusing lastDev.
			BluetoothDevice oBtDev = getBtDevWithAddr(strAddress);
			if (oBtDev != null) {
				BluetoothDeviceWraper oDev = new BluetoothDeviceWraper(oBtDev);
				nRet = DevMgr.getInstance().asyncConnectDev(oDev);
			}
			else {
				nRet = ConstantUtils.STATE_NO_PAIRED_DEVICE;
			}
			return nRet;
		}
		
		/*异步断开蓝牙设备
		 * @Param strBtDevName 要断开的蓝牙设备的地址
		 * @Param strPkg 应用调用当前接口的包名，用来区分手机与其他应用
		 * @return 返回 ConstantUtils.xxx 类型中的一个
		 */
		@Override
		public int asyncDisConnecteBtDev(String strBtDevName, String strPkg) throws RemoteException {

			// Both parameters are ignored, and whatever device DevMgr currently holds is
			// disconnected.
			int nRet = ConstantUtils.STATE_DICONNECTED;
			nRet = DevMgr.getInstance().asyncDisconnectDev();
			return nRet;
		}
		
		/*获取上次链接的设备的蓝牙地址
		 * @Param strPkg 应用调用当前接口的包名，用来区分手机与其他应用
		 * @return 返回上次连接上的设备的蓝牙地址
		 */
		@Override
		public String getLastConnectedBtDevs(String strPkg) throws RemoteException {
			// Returns null when there is no last device or it is not a Bluetooth device.
			Device oDev = DevMgr.getInstance().lastConnectedDev();
			if (oDev != null && oDev.deviceType() == Device.enumDeviceType.DEVICE_BLUETOOTH) {
				BluetoothDevice oBtDev = (BluetoothDevice) oDev.deviceObj();
				return oBtDev.getAddress();
			}
			return null;
		}

		/* 判断当前是否有设备处于连接中
		 * @Param strPkg 应用调用当前接口的包名，用来区分手机与其他应用
		 * @return 如果有连接，则返回true,否则返回false
		 */
		@Override
		public boolean isDevConnected(String strPkg) throws RemoteException {
			return ConnectionStrategy.getInstance().isConnected();
		}

	};
	

	/**
	 * 根据远程蓝牙设备地址地址(MAC), 获取本地已配对的蓝牙设备信息对象
	 * 
	 * @param strAddr
	 *            远程蓝牙设备的MAC地址
	 * @return 返回一个BluetoothDevice对象
	 */
	private BluetoothDevice getBtDevWithAddr(String strAddr) {
		// Case-insensitive, first-match scan of BluetoothUtil's bonded list; returns null when no
		// address matches.
		BluetoothDevice oTheBluetoothDev = null;

		ArrayList<BluetoothDevice> oArr = BluetoothUtil.getBondedDevices();
		int nDevCnt = oArr.size();
		int nIndex = 0;
		for (nIndex = 0; nIndex < nDevCnt; nIndex++) {
			BluetoothDevice oBluetoothDev = (BluetoothDevice) oArr.get(nIndex);

			if (strAddr.equalsIgnoreCase(oBluetoothDev.getAddress())) {
				oTheBluetoothDev = oBluetoothDev;
				break;
			}
		}

		return oTheBluetoothDev;
	}
}
