/*
 * Scans for the BLE peer whose advertised name equals the server name held by BleInfoManager, and
 * passes a match to DiscoveryCallback.connectToDevice. start() stops any scan in progress, reloads
 * the target name and TargetDevice, then starts a low-power scan with no filters plus a 3-second
 * timer. If the timer fires, it connects directly to a known TargetDevice, else to the last saved
 * MAC address, else it reports failure to the command handler. Scanner failures stop scanning and
 * call onDiscoveryFailed, and stopScanning cancels the timer and drops the scanner.
 */
package com.tencent.tws.pipe.ios.client;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.os.Message;
import android.os.ParcelUuid;
import android.text.TextUtils;

import com.tencent.tws.pipe.ios.BleInfoManager;
import com.tencent.tws.pipe.ios.framework.TargetDevice;
import com.tencent.tws.pipe.utils.SharedPreferenceUtils;

import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import qrom.component.log.QRomLog;

public class DiscoveryHelper {
	private static final String TAG = DiscoveryHelper.class.getSimpleName();
	private DiscoveryCallback callback;
	private BluetoothAdapter bluetoothAdapter;
	private BluetoothManager bluetoothManager;
	/**
	 * True while a scan is running; the timer also sets it after a direct connect, without
	 * starting a scan.
	 */
	private boolean scanning;
	private String targetName;
	private BluetoothLeScanner scanner;
	private ScanSettings scanSettings;
	private TargetDevice targetDevice;
	private Context context;
	/**
	 * The pending 3-second fallback; null when none is pending, which lets startListenScan
	 * schedule a new one.
	 */
	private Timer startListenScanTimer;
	public DiscoveryHelper(Context context ,DiscoveryCallback callback) {
		this.callback = callback;
		this.context=context;
		bluetoothManager = (BluetoothManager) context
				.getSystemService(Context.BLUETOOTH_SERVICE);
		bluetoothAdapter = bluetoothManager.getAdapter();
	}
	public void close() {
		stopScanning();
	}

	/**
	 * Returns whether a scan started: false when the target name is empty, and false after
	 * stopping when starting the scan threw.
	 */
	public boolean start() {
		if (scanning && scanner!=null) {
			stopScanning();
		}

		isDeviceValid();

		targetName = BleInfoManager.getInstance().getServerName();
		targetDevice = BleInfoManager.getInstance().getTargetDevice();
		// 开始搜索
		try {
			scanning = startScanningDevice();
		} catch (Exception e) {
			e.printStackTrace();
			scanning = false;
			stopScanning();
		}
		return scanning;
	}

	private void isDeviceValid() {
		bluetoothAdapter.getBondedDevices();
	}

	private boolean is2ConnDevice(BluetoothDevice device) {
		if (null == targetDevice) {
			return false;
		}

		return targetDevice.is2ConnDevice(device);
	}

	public TargetDevice getTargetDevice() {
		return targetDevice;
	}


	/**
	 * Cancels the pending timer, clears the flag, and stops and drops the scanner; a stopScan
	 * exception is only logged, and the scanner is still dropped.
	 */
	public void stopScanning() {
		QRomLog.d(TAG,"stopScanning");
		if(startListenScanTimer!=null){
			startListenScanTimer.cancel();
			startListenScanTimer=null;
		}
		scanning=false;
		if (scanner!=null) {
			try {
				scanner.stopScan(mScanCallback);
			} catch (Exception e) {
				e.printStackTrace();
			}
			scanner = null;
			QRomLog.d(TAG,"Scanning stopped");
		}


	}

	/**
	 * Schedules the fallback only when none is pending; it runs once on the Timer's own thread
	 * 3000 ms later, unless stopScanning cancels it first.
	 */
	private void startListenScan(){
		if(startListenScanTimer==null){
			startListenScanTimer=new Timer();
			startListenScanTimer.schedule(new TimerTask() {
				@Override
				public void run() {
					QRomLog.e(TAG, "startListenScan timeout! send CONN_LOST");
					// A loaded TargetDevice that holds a device takes priority over the saved
					// address.
					if(targetDevice!=null && targetDevice.hasDevice()){
						QRomLog.e(TAG,"connect directly");
						callback.connectToDevice(targetDevice.getDevice());
						scanning=true;
						return;
					}
					String address=SharedPreferenceUtils.getIosBleConnectLastMac(context);
					QRomLog.d(TAG,"saved mac address:"+address);
					// With no saved address there is no device left to try, so failure is
					// reported.
					if(TextUtils.isEmpty(address)){
						onScanFailed();
					}else {
						//开始重连以前连接过的蓝牙
						callback.connectToDevice(bluetoothAdapter.getRemoteDevice(address));
					}

				}
			}, 3*1000);
		}
	}
	private void startTestScan(){
		if(startListenScanTimer==null){
			startListenScanTimer=new Timer();
			startListenScanTimer.schedule(new TimerTask() {
				@Override
				public void run() {
					QRomLog.e(TAG, "startListenScan timeout! send CONN_LOST");
					mScanCallback.onScanFailed(ScanCallback.SCAN_FAILED_ALREADY_STARTED);
				}
			}, 100);
		}
	}

	/**
	 * Sends what 91 with arg1 9 to the command handler, then stops scanning; unlike the scanner's
	 * own failure path, it does not call onDiscoveryFailed.
	 */
	private void onScanFailed(){
		Message message=new Message();
		message.what=91;
		message.arg1=9;
		BleInfoManager.getInstance().getCommandHandler().sendMessage(message);
		stopScanning();
	}

	/**
	 * Builds the settings and scanner once and reuses them; while scanning is already true it does
	 * nothing and returns false, and a startScan exception is rethrown so start() can reset.
	 */
	private boolean startScanningDevice() throws Exception {
		boolean result = false;
		QRomLog.d(TAG,"startScanning:"+targetName);
		if(TextUtils.isEmpty(targetName)){
			QRomLog.d(TAG,"startScanning targetName:null");
			return false;
		}
		if (!scanning) {
			if(scanSettings==null){
				scanSettings = new ScanSettings.Builder()
				.setScanMode(ScanSettings.SCAN_MODE_LOW_POWER)
				.build();
			}
			if(scanner==null){
				scanner = bluetoothAdapter.getBluetoothLeScanner();
			}
			try {
				// With a null filter list every nearby advertiser is reported, so matching happens
				// by name in onScanResult.
				scanner.startScan(null, scanSettings, mScanCallback);
				startListenScan();
			} catch (Exception e) {
				e.printStackTrace();
				throw e;
			}
			QRomLog.d(TAG,"Scanning started");
			result = true;
		}
		return result;
	}

	/**
	 * Exact, case-sensitive comparison with targetName; a null or empty advertised name never
	 * matches.
	 */
	private boolean checkResultName(String deviceName){
		if(TextUtils.isEmpty(deviceName)){
			return false;
		}

		if(deviceName.equals(targetName)){
			return true;
		}

		return false;
	}
	/**
	 * Forgets the target both here and in BleInfoManager, so the timer fallback skips the direct
	 * connect and uses the saved MAC address.
	 */
	public void clearDevice(){
		targetDevice=null;
		BleInfoManager.getInstance().clearTargetDevice();
	}
	/**
	 * A matching name triggers connectToDevice before the service data is logged; advertisements
	 * that do not match are ignored, and scanning does not stop here.
	 */
	private final ScanCallback mScanCallback = new ScanCallback() {
		@Override
		public void onScanResult(int callbackType, ScanResult result) {
			QRomLog.d(TAG,"Scan Result: " + result.toString());
			BluetoothDevice device = result.getDevice();
			String deviceName=result.getScanRecord().getDeviceName();
			QRomLog.d(TAG,"onScanResult deviceName:"+deviceName);
			if (checkResultName(deviceName)) {
				callback.connectToDevice(device);
				ScanRecord scanRecord = result.getScanRecord();
				Map<ParcelUuid, byte[]> map= scanRecord.getServiceData();

				for (ParcelUuid parcelUuid : map.keySet()) {
					QRomLog.d(TAG,"Key = " + parcelUuid +","+map.get(parcelUuid));
				}
				for (byte[] values1 : map.values()) {
					QRomLog.d(TAG,"Value = " + values1);
				}

				return;
			}
		}

		@Override
		public void onBatchScanResults(List<ScanResult> results) {
			QRomLog.i(TAG,"Batch Scan Results: " + results.toString());
		}

		// Stops scanning and reports the failure through onDiscoveryFailed.
		@Override
		public void onScanFailed(int errorCode) {
			super.onScanFailed(errorCode);
			QRomLog.d(TAG,"Scan Failed: " + errorCode);
			stopScanning();
			callback.onDiscoveryFailed();
		}
	};

	/**
	 * connectToDevice is called from the scan callback or from the Timer's thread, so an
	 * implementation must not assume it runs on one thread.
	 */
	public interface DiscoveryCallback {
		void onDiscoveryFailed();
		void connectToDevice(BluetoothDevice device);
	}

}
