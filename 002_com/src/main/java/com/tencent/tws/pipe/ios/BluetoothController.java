/*
 * Decides when to turn the phone's Bluetooth off and back on, based on iOS connection events from
 * IosConnMgr and on Bluetooth and power-save broadcasts. Two persisted flags, need-open and
 * need-close, carry that decision between events. The iOS callbacks, the power-save receiver and
 * handleBTStateChanged all post their work to one HandlerThread, so flag reads and writes run one
 * at a time in arrival order. A typical cycle: a connection success sets need-close, and a later
 * reconnect failure closes Bluetooth and sets need-open. The STATE_OFF that follows reopens
 * Bluetooth after 500 ms, unless airplane mode or the power-save setting blocks it.
 */
package com.tencent.tws.pipe.ios;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.HandlerThread;
import android.provider.Settings;

import com.tencent.tws.framework.global.GlobalObj;
import com.tencent.tws.util.BluetoothUtil;

import qrom.component.log.QRomLog;

public class BluetoothController {

	private final String TAG = "BluetoothController";

	/**
	 * 外部只能通过全局唯一实例的类接口使用对象接口
	 */
	private static volatile BluetoothController instance = null;

	/**
	 * 类全局唯一实例的对象锁
	 */
	private static Object lockObject = new Object();

	/**
	 * Milliseconds between seeing STATE_OFF and running prepareToOpenBluetooth on the work thread.
	 */
	private final int DELAY_OPEN_BT = 500; // 打开蓝牙延迟时间

	/**
	 * Every flag update and Bluetooth open or close runs on this handler's single thread.
	 */
	private Handler mWorkHandler;
	private HandlerThread mHandlerThread;

	/**
	 * The flags live in a SharedPreferences file, so they keep their values across process
	 * restarts.
	 */
	private SharedPreferences sp;
	private final String SP_NAME = "bt_controller"; 		// SP文件名
	private final String SP_KEY_NEED_OPEN_BT = "key_need_open_bt"; 	// 是否需要打开蓝牙KEY
	private final String SP_KEY_NEED_CLOSE_BT = "key_need_close_bt"; 	// 是否需要关闭蓝牙KEY

	// 电池省电模块的action和extra定义
	private static final String SETTINGS_POWER_SAVE_MODE = "tws_power_save_mode";
	private static final String ACTION_POWER_SAVE_MODE_CHANGE = "tws.intent.action.POWER_SAVE_MODE_CHANGED";
	private static final String EXTRA_MODE = "mode";
	public static final int POWER_SAVE_MODE_NONE = 0;
	public static final int POWER_SAVE_MODE_SUPER = 1;

	/**
	 * 获取类唯一实例接口
	 */
	public static synchronized BluetoothController getInstance() {
		if (instance == null) {
			synchronized (lockObject) {
				if (instance == null) {
					instance = new BluetoothController();
				}
			}
		}
		return instance;
	}

	/**
	 * 构造函数为私有，不让外部new实例，只能通过单例模式使用
	 */
	private BluetoothController() {
        // GlobalObj.g_appContext must already be set before the first getInstance call.
        sp = GlobalObj.g_appContext.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        mHandlerThread = new HandlerThread("BluetoothController");
    	mHandlerThread.start();
    	mWorkHandler = new Handler(mHandlerThread.getLooper());
    	// The handler is created first because both the callback and the receiver post to
    	// mWorkHandler.
    	setOnIosConnResultCallback();
    	registerPowerSaveModeReceiver();
	}

	private void registerPowerSaveModeReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction(ACTION_POWER_SAVE_MODE_CHANGE);
		GlobalObj.g_appContext.registerReceiver(mReceiver, filter);
	}
	
	/**
	 * Field initializers run before the constructor body, so mReceiver is already non-null when
	 * registerPowerSaveModeReceiver registers it.
	 */
	private BroadcastReceiver mReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, final Intent intent) {
			String action = intent.getAction();
			// onReceive runs on the main thread, so the handling is moved to the work thread.
			if (action.equals(ACTION_POWER_SAVE_MODE_CHANGE)) {
				mWorkHandler.post(new Runnable() {
					@Override
					public void run() {
						handlePowerSaveModeChange(intent);						
					}
				});
			}
		}
	};
	
	/**
	 * Each callback posts its work to the work thread, whatever thread IosConnMgr calls it on.
	 */
	private void setOnIosConnResultCallback() {
		QRomLog.d(TAG, "setOnIosConnResultCallback");
		IosConnMgr.IIosConnResultCallback callback = new IosConnMgr.IIosConnResultCallback() {
			@Override
			public void onIosReconncetFail() {
				QRomLog.i(TAG, "onIosReconncetFail");
				handleIosReconncetFail();
			}

			@Override
			public void onIosConnSuc() {
				QRomLog.i(TAG, "onIosConnSuc");
				handleIosConnSuc();
			}

			@Override
			public void onIosUnbind() {
				QRomLog.i(TAG, "onIosUnbind");
				handleIosUnbind();
			}
			
			@Override
			public void onSessionCloseWhenDevDisconn() {
				QRomLog.i(TAG, "onSessionCloseWhenDevDisconn");
				handleIosSessionCloseWhenDevDisconn();
			}
		};
		IosConnMgr.getInstance().setOnIosConnResultCallback(callback);
	}

	private void handlePowerSaveModeChange(Intent intent) {
		// A missing extra reads as 0, the same value as POWER_SAVE_MODE_NONE, so nothing is
		// opened.
		int mode = intent.getIntExtra(EXTRA_MODE, 0);
		QRomLog.e(TAG, "handlePowerSaveModeChange, mode = " + mode + ", getNeedOpenBt = " + getNeedOpenBt());
		// Bluetooth is opened only when entering super mode while need-open is false, and never
		// while airplane mode is on.
		if (mode == POWER_SAVE_MODE_SUPER && getNeedOpenBt() == false) {
			QRomLog.d(TAG, "handlePowerSaveModeChange, mode is POWER_SAVE_MODE_SUPER and getNeedOpenBt is true");
			if (Settings.Global.getInt(GlobalObj.g_appContext.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0) == 1) {
				QRomLog.e(TAG, "handlePowerSaveModeChange, is in airplane_mode, ignore");
				return;		
			} else {
				QRomLog.d(TAG, "handlePowerSaveModeChange, not in airplane_mode, to open bt!");
				BluetoothUtil.openBluetooth();
			}
		}
	}

	/**
	 * Closing with need-open set to true makes the resulting STATE_OFF, passed in through
	 * handleBTStateChanged, reopen Bluetooth after DELAY_OPEN_BT.
	 */
	public void restartBt() {
		mWorkHandler.post(new Runnable() {
			@Override
			public void run() {
				QRomLog.i(TAG, "restartBt");
				BluetoothUtil.closeBluetooth();
		    	setNeedCloseBt(false);
		    	setNeedOpenBt(true);
			}	
		});
	}

	/**
	 * Has the same effect as restartBt: Bluetooth goes off and is reopened on the following
	 * STATE_OFF.
	 */
	private void handleIosUnbind() {
		mWorkHandler.post(new Runnable() {
			@Override
			public void run() {
				QRomLog.i(TAG, "handleIosUnbind, setNeedCloseBt to false, setNeedOpenBt to true and close bluetooth!");				
				BluetoothUtil.closeBluetooth();
				setNeedCloseBt(false);
				setNeedOpenBt(true);
			}
		});
	}
	
	private void handleIosSessionCloseWhenDevDisconn() {
		mWorkHandler.post(new Runnable() {
			@Override
			public void run() {
				QRomLog.i(TAG, "handleIosSessionCloseWhenDevDisconn, setNeedCloseBt to false, setNeedOpenBt to true and close bluetooth!");				
				BluetoothUtil.closeBluetooth();
				setNeedCloseBt(false);
				setNeedOpenBt(true);
			}
		});		
	}

	private void handleIosConnSuc() {
		mWorkHandler.post(new Runnable() {
			@Override
			public void run() {
				QRomLog.i(TAG, "handleIosConnSuc, setNeedCloseBt to true, setNeedOpenBt to false");
				// need-close set to true arms handleIosReconncetFail to close Bluetooth on a later
				// reconnect failure.
				setNeedCloseBt(true);
				setNeedOpenBt(false);
			}
		});		
	}

	private void handleIosReconncetFail() {
		mWorkHandler.post(new Runnable() {
			@Override
			public void run() {
				QRomLog.i(TAG, "handleIosReconncetFail, getNeedCloseBt = " + getNeedCloseBt());		
				// Acts only if a connection success armed need-close and nothing has cleared it
				// since. For example, a success followed by a failure closes Bluetooth and sets
				// need-open, so the next STATE_OFF reopens it.
				if (getNeedCloseBt() == true) {
					QRomLog.d(TAG, "handleIosReconncetFail, getNeedCloseBt is true, close bt! then setNeedCloseBt to false and setNeedOpenBt to true");
					BluetoothUtil.closeBluetooth();
					setNeedCloseBt(false);
					setNeedOpenBt(true);
				}
			}
		});
	}

	/**
	 * Expects a BluetoothAdapter state-change intent from the caller. A missing extra defaults to
	 * 0, which is neither STATE_ON nor STATE_OFF, so the turning-on and turning-off states are
	 * ignored too.
	 */
	public void handleBTStateChanged(final Intent intent) {
		final int blueState = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0);
		QRomLog.i(TAG, "handleBTStateChanged, blueState = " + blueState);				
		if (blueState == BluetoothAdapter.STATE_ON) {
			// 蓝牙开机后设置标志位为对应值
			mWorkHandler.post(new Runnable() {
				@Override
				public void run() {
					QRomLog.i(TAG, "bt is on, setNeedCloseBt to false, setNeedOpenBt to false");
					// Once Bluetooth is on, both flags are cleared so later events start from a
					// neutral state.
					setNeedCloseBt(false);
					setNeedOpenBt(false);
				}

			});


		} else if (blueState == BluetoothAdapter.STATE_OFF) {			
			mWorkHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					prepareToOpenBluetooth();
				}

			}, DELAY_OPEN_BT);
		}
	}

	/**
	 * Checks run in order: the need-open flag, then airplane mode, then the power-save setting.
	 * Any one of them failing leaves the flag set and Bluetooth off.
	 */
	private void prepareToOpenBluetooth() {
		QRomLog.i(TAG, "prepareToOpenBluetooth");      
		if (getNeedOpenBt() == false) {
			QRomLog.e(TAG, "prepareToOpenBluetooth, getNeedOpenBt is flase, ignore");
		} else if (Settings.Global.getInt(GlobalObj.g_appContext.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0) == 1) {
			QRomLog.e(TAG, "prepareToOpenBluetooth, is in airplane_mode, ignore");
		} else if (Settings.Global.getInt(GlobalObj.g_appContext.getContentResolver(), SETTINGS_POWER_SAVE_MODE, 0) == 1) {
			QRomLog.e(TAG, "prepareToOpenBluetooth, is in power_save_mode_super, ignore");								
		} else {
			QRomLog.d(TAG, "prepareToOpenBluetooth, setNeedOpenBt to false and openBluetooth...");		
			// The flag is cleared before opening so a later STATE_OFF does not reopen again unless
			// another event sets it.
			setNeedOpenBt(false);				
			BluetoothUtil.openBluetooth();
		}
	}

	private void setNeedOpenBt(boolean needOpenBt) {
		SharedPreferences.Editor editor = sp.edit();
		editor.putBoolean(SP_KEY_NEED_OPEN_BT, needOpenBt);
		// commit writes synchronously; that is acceptable here because callers are on the work
		// thread.
		editor.commit();
	}

	private boolean getNeedOpenBt() {
		// A missing key reads as false, so Bluetooth is not reopened.
		return sp.getBoolean(SP_KEY_NEED_OPEN_BT, false);// 默认不打开蓝牙
	}
	
	private void setNeedCloseBt(boolean needCloseBt) {
		SharedPreferences.Editor editor = sp.edit();
		editor.putBoolean(SP_KEY_NEED_CLOSE_BT, needCloseBt);
		editor.commit();
	}

	private boolean getNeedCloseBt() {
		return sp.getBoolean(SP_KEY_NEED_CLOSE_BT, false);// 默认不关闭蓝牙
	}

}
