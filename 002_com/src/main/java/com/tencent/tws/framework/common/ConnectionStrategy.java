/*
 * Keeps one process-wide object that reconnects to the last connected Bluetooth device and reports
 * that device's pairing changes. The first getInstance call registers a receiver on
 * GlobalObj.g_appContext for screen-on, unlock, adapter-state and bond-state broadcasts, caches
 * the default adapter and creates the listener list. Screen-on, unlock (except on the "slave"
 * side), the adapter reaching STATE_ON and init all go through connectRemoteDeviceIfDisconnect.
 * That method runs a fixed chain of checks before handing the device to DevMgr and returns a
 * ConstantUtils code. Bond broadcasts for the last connected device's address are passed to
 * registered listeners, and isHighPriorityCmd tests command numbers against a fixed set.
 */
package com.tencent.tws.framework.common;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.tencent.tws.framework.global.GlobalObj;
import com.tencent.tws.util.AccountUtil;
import com.tencent.tws.util.BluetoothUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import qrom.component.log.QRomLog;

/**
 * 有关系统上蓝牙连接的相关策略
 */
public class ConnectionStrategy {
	private static final String TAG = "ConnectionStrategy";
	private static final Object lockObject = new Object();
	/**
	 * Volatile so that the double-checked read in getInstance sees a fully constructed object.
	 */
	private static volatile ConnectionStrategy instance;
	private BluetoothAdapter mBluetoothAdapter;
	/**
	 * Stays null until the first isHighPriorityCmd call builds it.
	 */
	private HashSet<Integer> cmdSet = null;
	private PhoneStateReceiver phoneStateReceiver;

	/**
	 * Guarded by synchronizing on the list itself in add, remove and notify, because broadcasts
	 * and callers may run on different threads.
	 */
	private List<ILastConnectedDevBondStateChangedListener> mBondStateChangedListeners;

	/**
	 * For each bond broadcast about the last connected device that carries a known bond state,
	 * exactly one of these methods is called on every listener.
	 */
	public interface ILastConnectedDevBondStateChangedListener {
		public void onLastConnectedDevBonded();

		public void onLastConnectedDevBondedNone();

		public void onLastConnectedDevBonding();
	}

	/**
	 * There is no duplicate check, so a listener added twice is notified twice for each broadcast.
	 */
	public void addBondStateChangedObserver(
			ILastConnectedDevBondStateChangedListener l) {
		synchronized (mBondStateChangedListeners) {
			mBondStateChangedListeners.add(l);
		}
	}

	/**
	 * ArrayList.remove drops only the first matching entry, so a listener added twice needs two
	 * removals.
	 */
	public void removeBondStateChangedObserver(
			ILastConnectedDevBondStateChangedListener l) {
		synchronized (mBondStateChangedListeners) {
			mBondStateChangedListeners.remove(l);
		}
	}

	/**
	 * The first call runs the constructor, which registers a receiver on GlobalObj.g_appContext,
	 * so that context must be set before anything asks for the instance.
	 */
	public synchronized static ConnectionStrategy getInstance() {
		if (null == instance) {
			synchronized (lockObject) {
				if (null == instance) {
					instance = new ConnectionStrategy();
				}
			}
		}
		return instance;
	}

	private ConnectionStrategy() {
		// 注册广播
		registerPhoneStateReceiver();

		// 初始化蓝牙适配器
		ensureAdapter();

		// 初始化监听器
		mBondStateChangedListeners = new ArrayList<ILastConnectedDevBondStateChangedListener>();

	}

	private void ensureAdapter() {
		if (mBluetoothAdapter == null) {
			mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
		}
	}

	/**
	 * Re-reads the default adapter if none is cached; returns false both when the device has no
	 * adapter and when Bluetooth is off.
	 */
	private boolean isEnabledBluetoothAdapter() {
		ensureAdapter();
		if (mBluetoothAdapter != null && mBluetoothAdapter.isEnabled()) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 如果蓝牙是打开的，则连接最后一次连接上的设备
	 */
	public void init() {
		// With Bluetooth off nothing happens here; the STATE_ON broadcast later triggers the same
		// connect attempt through handleBTStateChanged.
		if (!isEnabledBluetoothAdapter()) {
			QRomLog.d(TAG, "mBluetoothAdapter is not enabled");
			return;
		}

		// 连接最后一次连上的设备
		connectRemoteDeviceIfDisconnect();

	}

	/**
	 * 注册屏幕与蓝牙状态广播
	 */
	private void registerPhoneStateReceiver() {
		phoneStateReceiver = new PhoneStateReceiver();
		IntentFilter filter = new IntentFilter();

		filter.addAction(Intent.ACTION_SCREEN_ON);
		filter.addAction(Intent.ACTION_USER_PRESENT);
		filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
		filter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
		GlobalObj.g_appContext.registerReceiver(phoneStateReceiver,
				filter);
	}

	private class PhoneStateReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();

			// Each action maps to one handler, and actions outside the registered filter are
			// ignored.
			if (action.equals(Intent.ACTION_SCREEN_ON)) {
				QRomLog.i(TAG, "screen on, prepare to connect last device");
				handleScreentOn();
			} else if (action.equals(Intent.ACTION_USER_PRESENT)) {
				handlePhoneUserPresent();
			} else if (action.equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
				handleBTStateChanged(intent);
			} else if (action.equals(BluetoothDevice.ACTION_BOND_STATE_CHANGED)) {
				handleBTDeviceBondStateChanged(intent);
			}
		}
	}

	/**
	 * 屏幕亮起
	 */
	private void handleScreentOn() {
		QRomLog.d(TAG, "handleScreentOn, this side = " + GlobalObj.CODE_SIDE
				+ ", to connect");
		connectRemoteDeviceIfDisconnect();
	}

	/***
	 * 未连接时，连接最后一次连上的设备
	 * 
	 * @return ConstantUtils 中的状态值
	 */

	public int connectRemoteDeviceIfDisconnect() {
		// This start value is replaced on every path: each failed check returns its own code, and
		// otherwise DevMgr's result is returned.
		int ret = ConstantUtils.STATE_CONNECTING;

		QRomLog.i(TAG, "this side is = " + GlobalObj.CODE_SIDE);

		// 已经连接上，不需要连接
		if (isConnected()) {
			QRomLog.d(TAG, "my watch is connected, ignore");
			ret = ConstantUtils.STATE_CONNECTED;
			return ret;
		}

		// 最后一次连接上的设备
		Device oDev = DevMgr.getInstance().lastConnectedDev();
		if (oDev == null) {
			ret = ConstantUtils.STATE_NO_PAIRED_DEVICE;
			QRomLog.e(TAG, "lastConnectedDev is null");
			return ret;
		} else {
			QRomLog.d(TAG, "lastConnectedDev address = " + getDevAddress(oDev));
		}

		// 蓝牙未打开
		if (!isEnabledBluetoothAdapter()) {
			ret = ConstantUtils.STATE_BT_DISABLE;
			QRomLog.d(TAG, "bt is disabled");
			return ret;
		}

		// 最后一次连接上的设备是否已被删除
		BluetoothDevice btDevice = convertDeviceToBTDevice(oDev);
		// Catches a device that was unpaired in system settings after its last connection; the
		// address comparison is case-sensitive.
		if (!isInBondedDevices(btDevice.getAddress())) {
			ret = ConstantUtils.STATE_NO_PAIRED_DEVICE;
			QRomLog.e(TAG,
					"connectRemoteDeviceIfDisconnect, last connected device is not bonded");
			return ret;
		}

		// 绑定手机上，需要验证帐号是否过期
		if (GlobalObj.CODE_SIDE.equals("master")) {
			if (AccountUtil.isLoginAccountExpire()) {
				QRomLog.d(TAG,
						"AccountExpireInfo.isAccountExpire is true, do not connect");
				ret = ConstantUtils.STATE_ACCOUNT_EXPIRE;
				return ret;
			}
		}

		ret = DevMgr.getInstance().asyncConnectDev(oDev);
		return ret;

	}

	/**
	 * Linear scan of the adapter's bonded list using exact, case-sensitive address matching.
	 */
	private boolean isInBondedDevices(String deviceAddress) {
		ArrayList<BluetoothDevice> arratList = getBondedDevices();
		for (BluetoothDevice bondedDevice : arratList) {
			if (deviceAddress.equals(bondedDevice.getAddress())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Copies the adapter's bonded set into a new list and returns an empty list when there is no
	 * cached adapter or nothing is bonded.
	 */
	public ArrayList<BluetoothDevice> getBondedDevices() {
		ArrayList<BluetoothDevice> arrayList = new ArrayList<BluetoothDevice>();

		if (mBluetoothAdapter != null) {
			Set<BluetoothDevice> pairedDevices = mBluetoothAdapter
					.getBondedDevices();
			if (pairedDevices != null && pairedDevices.size() > 0) {
				for (BluetoothDevice device : pairedDevices) {
					arrayList.add(device);
				}
			}
		}
		return arrayList;
	}

	/**
	 * 手机解锁：slave端忽略，其余情况连接最后一次连上的设备
	 */
	private void handlePhoneUserPresent() {
		if (GlobalObj.CODE_SIDE.equals("slave")) {
			QRomLog.d(TAG, "handlePhoneUserPresent, this side = "
					+ GlobalObj.CODE_SIDE + ", ignore");
			return;
		}

		QRomLog.d(TAG, "handlePhoneUserPresent, this side = "
				+ GlobalObj.CODE_SIDE + ", to connect");
		connectRemoteDeviceIfDisconnect();
	}

	/**
	 * 判断上一次连接上的设备是否已经配对
	 * 
	 * @param oDev
	 * @return
	 */
	private boolean isLastConnectedDeviceBonded(Device oDev) {
		// Only BOND_BONDED yields true. BOND_NONE, BOND_BONDING and any other value all give
		// false.
		if (oDev == null) {
			QRomLog.e(TAG, "isLastConnectedDeviceBonded, oDev is null");
			return false;
		}

		boolean isBonded = false;
		BluetoothDevice btDevice = convertDeviceToBTDevice(oDev);
		int bondState = btDevice.getBondState();
		QRomLog.d(TAG, "bondState = " + bondState);
		if (bondState == BluetoothDevice.BOND_NONE) {
			isBonded = false;
		} else if (bondState == BluetoothDevice.BOND_BONDED) {
			isBonded = true;
		} else if (bondState == BluetoothDevice.BOND_BONDING) {
			isBonded = false;
		}
		return isBonded;
	}

	private void handleBTDeviceBondStateChanged(Intent intent) {
		BluetoothDevice bondStateChangedDev = (BluetoothDevice) intent
				.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
		if (bondStateChangedDev == null) {
			QRomLog.i(TAG, "handleBTDeviceStateChanged device is null");
			return;
		}

		// 判断是否是上一次连接上的设备
		Device oDev = DevMgr.getInstance().lastConnectedDev();
		if (oDev == null) {
			QRomLog.d(TAG,
					"handleBTDeviceBondStateChanged, lastConnectedDev is null, ignore");
			return;
		}

		BluetoothDeviceWraper oBtDev = (BluetoothDeviceWraper) oDev;
		BluetoothDevice btLastConnectedBluetoothDevice = (BluetoothDevice) oBtDev
				.deviceObj();
		// Exact, case-sensitive address comparison, unlike the case-insensitive match in
		// getBtDevWithAddr.
		if (!btLastConnectedBluetoothDevice.getAddress().equals(
				bondStateChangedDev.getAddress())) {
			QRomLog.d(TAG,
					"bond state changed dev is not last connected dev, ignore");
			return;
		}

		// 判断配对状态
		int bondState = intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, 0);
		if (bondState == BluetoothDevice.BOND_NONE) {
			QRomLog.d(TAG,
					"bluetooth device bond none, device name = "
							+ bondStateChangedDev.getName() + ", address = "
							+ bondStateChangedDev.getAddress());
		}

		notifyObserverBondState(bondState);
	}

	/**
	 * Listeners run while the list lock is held. A listener that adds or removes observers from
	 * inside its callback would change the list during iteration.
	 */
	private void notifyObserverBondState(int bondState) {
		if (bondState == BluetoothDevice.BOND_NONE) {
			synchronized (mBondStateChangedListeners) {
				for (ILastConnectedDevBondStateChangedListener iBondStateChangedListener : mBondStateChangedListeners) {
					iBondStateChangedListener.onLastConnectedDevBondedNone();
				}
			}
		} else if (bondState == BluetoothDevice.BOND_BONDING) {
			synchronized (mBondStateChangedListeners) {
				for (ILastConnectedDevBondStateChangedListener iBondStateChangedListener : mBondStateChangedListeners) {
					iBondStateChangedListener.onLastConnectedDevBonding();
				}
			}
		} else if (bondState == BluetoothDevice.BOND_BONDED) {
			synchronized (mBondStateChangedListeners) {
				for (ILastConnectedDevBondStateChangedListener iBondStateChangedListener : mBondStateChangedListeners) {
					iBondStateChangedListener.onLastConnectedDevBonded();
				}
			}
		}

	}

	private void handleBTStateChanged(Intent intent) {
		// Only the transition to STATE_ON triggers a connect. Turning-on, turning-off and off
		// states, and the default 0 for a missing extra, are ignored.
		int btState = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0);
		if (btState == BluetoothAdapter.STATE_ON) {
			QRomLog.i(TAG,
					"bluetooth is on, to connect remote device --> tryToConnect");
			connectRemoteDeviceIfDisconnect();
		}
	}

	/**
	 * 是否已经连接
	 * 
	 * @return
	 */
	public boolean isConnected() {
		// Connection state is just whether DevMgr currently reports a connected device; the
		// Bluetooth adapter itself is not queried.
		boolean isConnected = false;
		Device oDev = DevMgr.getInstance().connectedDev();
		if (oDev != null) {
			isConnected = true;
		}
		return isConnected;
	}

	/**
	 * 根据远程蓝牙设备地址地址(MAC), 获取本地已配对的蓝牙设备信息对象
	 * 
	 * @param strAddr
	 *            远程蓝牙设备的MAC地址
	 * @return 返回一个BluetoothDevice对象
	 */
	public BluetoothDevice getBtDevWithAddr(String strAddr) {
		// Returns the first bonded device whose address matches, ignoring case, or null when the
		// list is null or nothing matches.
		BluetoothDevice oTheBluetoothDev = null;
		QRomLog.d(TAG, "getBtDevWithAddr = " + strAddr);
		ArrayList<BluetoothDevice> oArr = BluetoothUtil.getBondedDevices();
		if (oArr == null) {
			QRomLog.e(TAG, "bonded oArr is null");
			return null;
		}

		int nDevCnt = oArr.size();
		QRomLog.d(TAG, "bonded device size : " + nDevCnt + ", oArr : " + oArr);
		for (int nIndex = 0; nIndex < nDevCnt; nIndex++) {
			BluetoothDevice oBluetoothDev = oArr.get(nIndex);

			if (strAddr.equalsIgnoreCase(oBluetoothDev.getAddress())) {
				oTheBluetoothDev = oBluetoothDev;
				break;
			}
		}

		return oTheBluetoothDev;
	}

	private BluetoothDevice convertDeviceToBTDevice(Device oDev) {
		if (oDev == null) {
			QRomLog.e(TAG, "convertDeviceToBTDevice, oDev is null");
			return null;
		}

		// The cast assumes every Device handled here is a BluetoothDeviceWraper; any other subtype
		// throws ClassCastException.
		BluetoothDeviceWraper oBtDev = (BluetoothDeviceWraper) oDev;
		BluetoothDevice bluetoothDevice = (BluetoothDevice) oBtDev.deviceObj();
		return bluetoothDevice;
	}

	private String getDevAddress(Device oDev) {
		if (oDev == null) {
			QRomLog.e(TAG, "oDev = null");
			// Used only to build log text, so a null device just logs an empty address.
			return "";
		}

		BluetoothDeviceWraper oBtDev = (BluetoothDeviceWraper) oDev;
		BluetoothDevice bluetoothDevice = (BluetoothDevice) oBtDev.deviceObj();
		return bluetoothDevice.getAddress();
	}

	/**
	 * 是否是高优先级指令
	 * 
	 * @param nCmd
	 *            指令
	 * @return true, 为高优先级指令，false,为非高优先级指令
	 */
	public boolean isHighPriorityCmd(int nCmd) {
		// 由于cmd指令分布在不同的地方，所以用hashset模型hash
		if (cmdSet == null) {
			createCmdSet();
		}

		// For example, nCmd 5 is in the set and returns true, while nCmd 3 is not and returns
		// false.
		if (cmdSet.contains(nCmd)) {
			QRomLog.d(TAG, "cmd : " + nCmd + ", is high priority");
			return true;
		}

		return false;
	}

	/**
	 * 创建指令集
	 */
	private void createCmdSet() {
		// Holds 33 command numbers. The add order has no effect on lookups because membership is
		// all that is tested.
		cmdSet = new HashSet<Integer>();

		cmdSet.add(4);
		cmdSet.add(5);
		cmdSet.add(6);
		cmdSet.add(7);
		cmdSet.add(8);
		cmdSet.add(9);
		cmdSet.add(16);
		cmdSet.add(17);
		cmdSet.add(18);
		cmdSet.add(19);
		cmdSet.add(20);
		cmdSet.add(21);
		cmdSet.add(22);
		cmdSet.add(25);
		cmdSet.add(26);
		cmdSet.add(27);
		cmdSet.add(100);
		cmdSet.add(101);
		cmdSet.add(102);
		cmdSet.add(103);
		cmdSet.add(104);
		cmdSet.add(105);
		cmdSet.add(106);
		cmdSet.add(107);
		cmdSet.add(108);
		cmdSet.add(109);
		cmdSet.add(110);
		cmdSet.add(111);
		cmdSet.add(112);
		cmdSet.add(10);
		cmdSet.add(15);
		cmdSet.add(44);
		cmdSet.add(45);

	}

}
