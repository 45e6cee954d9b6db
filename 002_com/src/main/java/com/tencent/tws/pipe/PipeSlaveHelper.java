/*
 * Slave-side pipe facade that routes every IPipeHelperInterface call to either the Android
 * Bluetooth helper or the iOS connection manager. Routing depends on a working platform type: 0
 * means unknown, 1 Android, 2 iOS. While the type is unknown, initPipe starts both helpers and
 * installs accept and connect-result callbacks; the first accept claims the type and shuts the
 * other side down, and a failed connect brings it back. Observers are kept in sets of their own so
 * they can be replayed into a restarted helper. A "device_connected" broadcast then persists the
 * type, and after that later starts use only one helper.
 */
package com.tencent.tws.pipe;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.PowerManager;
import android.provider.Settings;

import com.tencent.tws.framework.global.GlobalObj;
import com.tencent.tws.pipe.android.BluetoothPipeSlaveHelper;
import com.tencent.tws.pipe.ios.IosConnMgr;
import com.tencent.tws.pipe.utils.SharedPreferenceUtils;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import qrom.component.log.QRomLog;

/**
 * Pipe slave helper distinguishes iOS and Android connections.
 * Until a platform type is known, it instantiates both the iOS and the Android helper;
 * the first side accepted broadcasts Action.Tws.device_accepted and the other side is terminated.
 * Platform types: 0 = unknown, 1 = Android, 2 = iOS.
 */
public class PipeSlaveHelper implements IPipeHelperInterface
{
    private final String TAG = "PipeSlaveHelper";

    /**
     * Android helper. It is set by initPipe (types 1 and 0) and by reinitAndroidConnect, and set
     * back to null once the iOS link reports success.
     */
    private BluetoothPipeSlaveHelper mAndroidPipeSlaveHelper;

    /**
     * iOS manager. It is set by initPipe (types 2 and 0) and by reinitIosConnect, and set back to
     * null once the Android link reports success.
     */
    private IosConnMgr mIosConnMgr;

    /**
     * Every observer registered and not yet removed, kept apart from the helpers so a reinit can
     * hand all of them to a freshly started helper. Copy-on-write sets let the replay loops
     * iterate while another thread registers, and adding the same Handler twice keeps only one
     * entry.
     */
    private Set<Handler> mConnectHandlerSet = new CopyOnWriteArraySet<Handler>();
    private Set<Handler> mCommandHandlerSet = new CopyOnWriteArraySet<Handler>();
    private Set<Handler> mDataHandlerSet = new CopyOnWriteArraySet<Handler>();

    /**
     * Working platform type, seeded from preferences in initPipe and changed by the accept and
     * connect-result callbacks. Unlike the persisted value, it moves during negotiation, and all
     * routing below reads it.
     */
    private int mTempPlatformType;

    /**
     * Shared by singleton creation and by both accept callbacks, so the first-accept decision is
     * made under one lock.
     */
    private static Object lockObject = new Object();
    /**
     * volatile so the double-checked read in getInstance sees a fully constructed object.
     */
    private static volatile PipeSlaveHelper instance = null;

    private PipeSlaveHelper()
    {
        
    }

    /**
     * Double-checked locking: the unsynchronized null test skips the lock once the instance
     * exists, and the second test inside the lock stops two threads from each creating one.
     */
    public static PipeSlaveHelper getInstance()
    {
        if ( instance == null )
        {
            synchronized ( lockObject )
            {
                if ( instance == null )
                    instance = new PipeSlaveHelper();
            }
        }
        return instance;
    }


    @Override
    public boolean registerConnectionObserver(Handler observer)
    {
        // The observer is recorded before forwarding, so it survives a later reinit even when no
        // helper exists yet.
        mConnectHandlerSet.add(observer);

        if (mTempPlatformType == 1)
        {
            if (mAndroidPipeSlaveHelper != null)
            {
                mAndroidPipeSlaveHelper.registerConnectionObserver(observer);
            }
        } else if (mTempPlatformType == 2)
        {
            if (mIosConnMgr != null)
            {
                mIosConnMgr.registerConnectionObserver(observer);
            }
        } else
        {
            // While the type is unknown, the observer is forwarded only when both helpers exist.
            // Before initPipe both are null, so the observer is only recorded.
            if (mAndroidPipeSlaveHelper != null && mIosConnMgr != null)
            {
                mAndroidPipeSlaveHelper.registerConnectionObserver(observer);
                mIosConnMgr.registerConnectionObserver(observer);
            }
        }

        return true;
    }

    @Override
    public boolean unregisterConnectionObserver(Handler observer)
    {
        // Removing it from the set as well means a later reinit will not hand it back to a helper.
        mConnectHandlerSet.remove(observer);

        if (mTempPlatformType == 1)
        {
            if (mAndroidPipeSlaveHelper != null)
            {
                mAndroidPipeSlaveHelper.unregisterConnectionObserver(observer);
            }
        } else if (mTempPlatformType == 2)
        {
            if (mIosConnMgr != null)
            {
                mIosConnMgr.unregisterConnectionObserver(observer);
            }
        } else
        {
            if (mAndroidPipeSlaveHelper != null && mIosConnMgr != null)
            {
                mAndroidPipeSlaveHelper.unregisterConnectionObserver(observer);
                mIosConnMgr.unregisterConnectionObserver(observer);
            }
        }

        return true;
    }

    /**
     * Same record-then-forward pattern as registerConnectionObserver, for command-message
     * observers.
     */
    @Override
    public boolean registerMsgCommandObserver(Handler observer)
    {
        mCommandHandlerSet.add(observer);

        if (mTempPlatformType == 1)
        {
            if (mAndroidPipeSlaveHelper != null)
            {
                mAndroidPipeSlaveHelper.registerMsgCommandObserver(observer);
            }
        } else if (mTempPlatformType == 2)
        {
            if (mIosConnMgr != null)
            {
                mIosConnMgr.registerMsgCommandObserver(observer);
            }
        } else
        {
            if (mAndroidPipeSlaveHelper != null && mIosConnMgr != null)
            {
                mAndroidPipeSlaveHelper.registerMsgCommandObserver(observer);
                mIosConnMgr.registerMsgCommandObserver(observer);
            }
        }

        return true;
    }

    @Override
    public boolean unRegisterMsgCommandObserver(Handler observer)
    {
        mCommandHandlerSet.remove(observer);

        if (mTempPlatformType == 1)
        {
            if (mAndroidPipeSlaveHelper != null)
            {
                mAndroidPipeSlaveHelper.unRegisterMsgCommandObserver(observer);
            }
        } else if (mTempPlatformType == 2)
        {
            if (mIosConnMgr != null)
            {
                mIosConnMgr.unRegisterMsgCommandObserver(observer);
            }
        } else
        {
            if (mAndroidPipeSlaveHelper != null && mIosConnMgr != null)
            {
                mAndroidPipeSlaveHelper.unRegisterMsgCommandObserver(observer);
                mIosConnMgr.unRegisterMsgCommandObserver(observer);
            }
        }

        return true;
    }

    /**
     * Same record-then-forward pattern, for big-data observers.
     */
    @Override
    public boolean registerMsgBigDataObserver(Handler observer)
    {
        mDataHandlerSet.add(observer);

        if (mTempPlatformType == 1)
        {
            if (mAndroidPipeSlaveHelper != null)
            {
                mAndroidPipeSlaveHelper.registerMsgBigDataObserver(observer);
            }
        } else if (mTempPlatformType == 2)
        {
            if (mIosConnMgr != null)
            {
                mIosConnMgr.registerMsgBigDataObserver(observer);
            }
        } else
        {
            if (mAndroidPipeSlaveHelper != null && mIosConnMgr != null)
            {
                mAndroidPipeSlaveHelper.registerMsgBigDataObserver(observer);
                mIosConnMgr.registerMsgBigDataObserver(observer);
            }
        }

        return true;
    }

    @Override
    public boolean unRegisterMsgBigDataObserver(Handler observer)
    {
        mDataHandlerSet.remove(observer);

        if (mTempPlatformType == 1)
        {
            if (mAndroidPipeSlaveHelper != null)
            {
                mAndroidPipeSlaveHelper.unRegisterMsgBigDataObserver(observer);
            }
        } else if (mTempPlatformType == 2)
        {
            if (mIosConnMgr != null)
            {
                mIosConnMgr.unRegisterMsgBigDataObserver(observer);
            }
        } else
        {
            if (mAndroidPipeSlaveHelper != null && mIosConnMgr != null)
            {
                mAndroidPipeSlaveHelper.unRegisterMsgBigDataObserver(observer);
                mIosConnMgr.unRegisterMsgBigDataObserver(observer);
            }
        }

        return true;
    }

    @Override
    public void initPipe()
    {
        // Defaults to 0 when nothing is persisted. Only handleDevConnected stores a value.
        mTempPlatformType = SharedPreferenceUtils.getPlatformType(GlobalObj.g_appContext, 0);
        QRomLog.d(TAG, "initPipe, mTempPlatformType = " + mTempPlatformType);

        if (mTempPlatformType == 1)
        {
            mAndroidPipeSlaveHelper = BluetoothPipeSlaveHelper.getInstance();
            mAndroidPipeSlaveHelper.initPipe();
        } else if (mTempPlatformType == 2)
        {
            mIosConnMgr = IosConnMgr.getInstance();
            mIosConnMgr.initPipe();
        } else
        {
            // Unknown platform: both sides start listening, each with callbacks, so whichever
            // phone type is accepted first decides.
            mAndroidPipeSlaveHelper = BluetoothPipeSlaveHelper.getInstance();
            mAndroidPipeSlaveHelper.initPipe();
            setAndroidServerAcceptCallback();
            setAndroidConnectResultCallback();

            mIosConnMgr = IosConnMgr.getInstance();
            mIosConnMgr.initPipe();
            setIosServerAcceptCallback();
            setIosConnectResultCallback();
        }

        // Runs on every path. handleBTStateChanged uses mWakeLock, so initPipe must run first.
        // Observers recorded before this call are not forwarded here; they reach a helper only
        // through a later reinit.
        registerBluetoothBroadcast();
        PowerManager pManager = (PowerManager) GlobalObj.g_appContext.getSystemService(Context.POWER_SERVICE);
        // A partial wake lock keeps the CPU running while the screen may stay off.
        mWakeLock = pManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "PipeSlaveHelper");
    }

    private void registerBluetoothBroadcast()
    {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("Action.Tws.device_connected");
        intentFilter.addAction("Action.Tws.device_passive_disconnected");
        intentFilter.addAction("Action.Tws.device_active_disconnected");
        intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        GlobalObj.g_appContext.registerReceiver(btReceiver, intentFilter);
    }

    private BroadcastReceiver btReceiver = new BroadcastReceiver()
    {
        public void onReceive(Context context, Intent intent)
        {
            // The three branches cover connect, passive disconnect and adapter state. Any other
            // action does nothing.
            if (intent.getAction().equals("Action.Tws.device_connected"))
            {
                handleDevConnected();
            } else if (intent.getAction().equals("Action.Tws.device_passive_disconnected"))
            {
                handleDevDisconnected();
            } else if (intent.getAction().equals(BluetoothAdapter.ACTION_STATE_CHANGED))
            {
                handleBTStateChanged(intent);
            }
        }


    };

    /**
     * Timeout in milliseconds for the timed acquire below. The lock releases itself after this, so
     * no release call is needed.
     */
    private static final int WACKLOCK_TIME = 2000;
    private PowerManager.WakeLock mWakeLock;

    // handle bluetooth state changing, forwarded to the helper(s) of the saved platform type
    private void handleBTStateChanged(Intent intent)
    {
        // Holds the CPU awake for up to 2000 ms while the helpers react to the state change.
        mWakeLock.acquire(WACKLOCK_TIME);
        // Used only for logging. It reads 0 if the extra is absent.
        int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0);
        // Reads the persisted type, not mTempPlatformType. During negotiation (persisted 0), any
        // helper still referenced receives the event, including one already terminated after
        // losing the accept race.
        int platFormType = SharedPreferenceUtils.getPlatformType(GlobalObj.g_appContext, 0);
        QRomLog.d(TAG, "handleBTStateChanged, bt state changed : " + state + " , platformType = " + platFormType);
        if (platFormType == 1)
        {
            if (mAndroidPipeSlaveHelper != null)
                mAndroidPipeSlaveHelper.handleBTStateChanged(intent);
        } else if (platFormType == 2)
        {
            if (mIosConnMgr != null)
                mIosConnMgr.handleBTStateChanged(intent);
        } else
        {
            if (mAndroidPipeSlaveHelper != null)
                mAndroidPipeSlaveHelper.handleBTStateChanged(intent);
            if (mIosConnMgr != null)
                mIosConnMgr.handleBTStateChanged(intent);
        }
    }

    /**
     * Reacts to a passive disconnect only while no platform type is persisted. It restarts the
     * side that is not the current working type, and clears the system setting.
     */
    private void handleDevDisconnected()
    {
        QRomLog.i(TAG, "handleDevDisconnected");
        if (SharedPreferenceUtils.getPlatformType(GlobalObj.g_appContext, 0) != 0) {
            QRomLog.i(TAG, "handleDevDisconnected, SharedPreference had saved platform type, not need to reinit again, so ignore!");
            return;
        } else {
            // Only 1 takes this branch; 0 and 2 both fall to the Android reinit below.
            if (mTempPlatformType == 1) {
                QRomLog.d(TAG, "handleDevDisconnected, SharedPreference not save platform type, mTempPlatformType is android, so reinitIosConnect and clear DM_PLATFORM_TYPE in Settings.System");
                Settings.System.putInt(GlobalObj.g_appContext.getContentResolver(), "phone_platform_type", 0);
                // Brings back the iOS side that was shut down when Android won, with all recorded
                // observers and callbacks. mTempPlatformType itself is left unchanged here.
                reinitIosConnect();
            } else {
                QRomLog.d(TAG, "handleDevDisconnected, SharedPreference not save platform type, mTempPlatformType is ios, so reinitAndroidConnect and clear DM_PLATFORM_TYPE in Settings.System");
                Settings.System.putInt(GlobalObj.g_appContext.getContentResolver(), "phone_platform_type", 0);
                reinitAndroidConnect();
            }
        }
    }

    /**
     * Installs the iOS accept callback, which tries to claim the platform for iOS.
     */
    private void setIosServerAcceptCallback()
    {
        mIosConnMgr.setOnServerAcceptSucCallback(new IServerAcceptSucCallback()
        {
            @Override
            public void onServerAcceptSuc()
            {
                // Both accept callbacks take this lock, so only the first one sees 0. For example,
                // iOS accepts and sets the type to 2, and a later Android accept sees 2 and does
                // nothing.
                synchronized (lockObject) {
                    QRomLog.d(TAG, "setIosServerAcceptCallback, onServerAcceptSucCallback mTempPlatformType = " + mTempPlatformType);
                    if (mTempPlatformType == 0) {
                        mTempPlatformType = 2;
                        broadDeviceAccepted(2); //iPhone
                        // Runs after the broadcast and still under the lock, so the Android side
                        // loses its observers and callbacks before any other accept can be
                        // examined.
                        terminateAndroidConnect();
                    }
                }
            }
        });
    }

    private void setAndroidServerAcceptCallback()
    {
        mAndroidPipeSlaveHelper.setOnServerAcceptSucCallback(new IServerAcceptSucCallback()
        {
            @Override
            public void onServerAcceptSuc()
            {
                synchronized (lockObject) {
                    QRomLog.d(TAG, "setAndroidServerAcceptCallback, onServerAcceptSucCallback mTempPlatformType = " + mTempPlatformType);
                    if (mTempPlatformType == 0) {
                        mTempPlatformType = 1;
                        broadDeviceAccepted(1); //Android
                        terminateIosConnect();
                    }
                }
            }
        });
    }

    /**
     * Announces the winning side in extra "key_platform_type": 1 for Android, 2 for iOS.
     */
    private void broadDeviceAccepted(int platformType) {
        QRomLog.i(TAG, "broadDeviceAccepted = Action.Tws.device_accepted, platform type = " + platformType);
        Intent deviceAcceptIntent = new Intent();
        deviceAcceptIntent.setAction("Action.Tws.device_accepted");
        deviceAcceptIntent.putExtra("key_platform_type", platformType);
        GlobalObj.g_appContext.sendBroadcast(deviceAcceptIntent);
    }

    /**
     * Forwards the iOS link outcome to handleIosConnectResult.
     */
    private void setIosConnectResultCallback()
    {
        mIosConnMgr.setOnConnectResultCallback(new IConnectResultCallback()
        {
            @Override
            public void onConnectResult(boolean result)
            {
                handleIosConnectResult(result);
            }
        });
    }

    private void setAndroidConnectResultCallback()
    {
        mAndroidPipeSlaveHelper.setOnConnectResultCallback(new IConnectResultCallback()
        {
            @Override
            public void onConnectResult(boolean result)
            {
                handleAndroidConnectResult(result);
            }
        });
    }

    /**
     * Passing null detaches this class from the helper's connect results.
     */
    private void clearAndroidConnectResultCallback()
    {
        mAndroidPipeSlaveHelper.setOnConnectResultCallback(null);
    }

    private void clearIosConnectResultCallback()
    {
        mIosConnMgr.setOnConnectResultCallback(null);
    }

    /**
     * Persists mTempPlatformType the first time a device connects. Once stored, both this handler
     * and handleDevDisconnected ignore later events, and the next initPipe starts only one helper.
     * With mTempPlatformType 0 nothing is stored.
     */
    private void handleDevConnected()
    {
        QRomLog.i(TAG, "handleDevConnected, mTempPlatformType = " + mTempPlatformType);
        if (SharedPreferenceUtils.getPlatformType(GlobalObj.g_appContext, 0) != 0) {
            QRomLog.i(TAG, "handleDevConnected, SharedPreference had saved platform type, not need to save again, so ignore!");
            return;
        } else {
            if (mTempPlatformType == 1) {
                // The winner's callbacks are cleared so that later accepts or results can no
                // longer change the type. The loser's callbacks were already cleared at
                // termination.
                clearAndroidConnectResultCallback();
                clearAndroidServerAcceptCallback();
                SharedPreferenceUtils.setPlatformType(GlobalObj.g_appContext, 1);
            } else if (mTempPlatformType == 2) {
                clearIosConnectResultCallback();
                clearIosServerAcceptCallback();
                SharedPreferenceUtils.setPlatformType(GlobalObj.g_appContext, 2);
            }
        }
    }

    /**
     * Commits or rolls back the Android claim. Success fixes the type at 1 and drops the iOS
     * reference. Failure clears the setting, may reset the type to 0, and restarts iOS.
     */
    private void handleAndroidConnectResult(boolean result)
    {
        QRomLog.d(TAG, "handleAndroidConnectResult, result is : " + result);

        if (result)
        {
            mTempPlatformType = 1;
            Settings.System.putInt(GlobalObj.g_appContext.getContentResolver(), "phone_platform_type",
                    mTempPlatformType);

            // From here on, type-2 routing and the unknown-type registration paths skip iOS until
            // reinitIosConnect sets it again.
            mIosConnMgr = null;
        } else
        {
            Settings.System.putInt(GlobalObj.g_appContext.getContentResolver(), "phone_platform_type", 0);
            // the accept's claim is taken back only while the link never came up
            if (mIosConnMgr != null) {
                mTempPlatformType = 0;
            }
            // Restarts iOS with every recorded observer, so an iPhone can still connect after the
            // Android link failed.
            reinitIosConnect();
        }
    }

    /**
     * Counterpart of terminateIosConnect. It re-fetches the singleton, starts it, replays the
     * three observer sets and reinstalls both callbacks, so the side can claim the platform again
     * if the type is 0.
     */
    private void reinitIosConnect()
    {
        QRomLog.d(TAG, "reinitIosConnect");
        mIosConnMgr = IosConnMgr.getInstance();
        mIosConnMgr.initPipe();

        for (Handler handler : mConnectHandlerSet)
        {
            mIosConnMgr.registerConnectionObserver(handler);
        }

        for (Handler handler : mCommandHandlerSet)
        {
            mIosConnMgr.registerMsgCommandObserver(handler);
        }

        for (Handler handler : mDataHandlerSet)
        {
            mIosConnMgr.registerMsgBigDataObserver(handler);
        }

        setIosServerAcceptCallback();
        setIosConnectResultCallback();
    }

    /**
     * Mirror of handleAndroidConnectResult for iOS: success fixes the type at 2 and drops the
     * Android reference, and failure restarts Android.
     */
    private void handleIosConnectResult(boolean result)
    {
        QRomLog.d(TAG, "handleIosConnectResult, result is : " + result);
        if (result)
        {
            mTempPlatformType = 2;
            Settings.System.putInt(GlobalObj.g_appContext.getContentResolver(), "phone_platform_type",
            mTempPlatformType);

            // Android-side routing is skipped from here on until reinitAndroidConnect sets this
            // again.
            mAndroidPipeSlaveHelper = null;
        } else
        {
            Settings.System.putInt(GlobalObj.g_appContext.getContentResolver(), "phone_platform_type", 0);
            // the accept's claim is taken back only while the link never came up
            if (mAndroidPipeSlaveHelper != null) {
                mTempPlatformType = 0;
            }
            reinitAndroidConnect();
        }
    }

    /**
     * Counterpart of terminateAndroidConnect. It restarts the Android helper, replays all recorded
     * observers and reinstalls both callbacks.
     */
    private void reinitAndroidConnect()
    {
        QRomLog.d(TAG, "reinitAndroidConnect");
        mAndroidPipeSlaveHelper = BluetoothPipeSlaveHelper.getInstance();
        mAndroidPipeSlaveHelper.initPipe();

        for (Handler handler : mConnectHandlerSet)
        {
            mAndroidPipeSlaveHelper.registerConnectionObserver(handler);
        }

        for (Handler handler : mCommandHandlerSet)
        {
            mAndroidPipeSlaveHelper.registerMsgCommandObserver(handler);
        }

        for (Handler handler : mDataHandlerSet)
        {
            mAndroidPipeSlaveHelper.registerMsgBigDataObserver(handler);
        }

        setAndroidConnectResultCallback();
        setAndroidServerAcceptCallback();
    }

    private void clearAndroidServerAcceptCallback()
    {
        mAndroidPipeSlaveHelper.setOnServerAcceptSucCallback(null);
    }

    private void clearIosServerAcceptCallback()
    {
        mIosConnMgr.setOnServerAcceptSucCallback(null);
    }

    /**
     * Detaches the losing iOS side. It unregisters every recorded observer and clears both
     * callbacks, so the side can neither claim a later accept nor report connect results, and then
     * asks it to stop. The reference stays non-null, which the connect-result handlers test.
     */
    private void terminateIosConnect()
    {
        QRomLog.d(TAG, "terminateIosConnect");

        for (Handler handler : mConnectHandlerSet)
        {
            mIosConnMgr.unregisterConnectionObserver(handler);
        }

        for (Handler handler : mCommandHandlerSet)
        {
            mIosConnMgr.unRegisterMsgCommandObserver(handler);
        }

        for (Handler handler : mDataHandlerSet)
        {
            mIosConnMgr.unRegisterMsgBigDataObserver(handler);
        }

        clearIosConnectResultCallback();
        clearIosServerAcceptCallback();

        // Called last, after observers and callbacks are detached.
        mIosConnMgr.terminateConnectStepsBaseOnServerAccept();
    }

    /**
     * Same detach-then-stop sequence for the losing Android side. The reference likewise stays
     * non-null.
     */
    private void terminateAndroidConnect()
    {
        QRomLog.d(TAG, "terminateAndroidConnect");

        for (Handler handler : mConnectHandlerSet)
        {
            mAndroidPipeSlaveHelper.unregisterConnectionObserver(handler);
        }

        for (Handler handler : mCommandHandlerSet)
        {
            mAndroidPipeSlaveHelper.unRegisterMsgCommandObserver(handler);
        }

        for (Handler handler : mDataHandlerSet)
        {
            mAndroidPipeSlaveHelper.unRegisterMsgBigDataObserver(handler);
        }

        clearAndroidServerAcceptCallback();
        clearAndroidConnectResultCallback();

        mAndroidPipeSlaveHelper.terminateConnectStepsBaseOnServerAccept();
    }

    /**
     * Routed by the working type. With type 0 there is no chosen side, and null is returned.
     */
    @Override
    public BluetoothDevice getConnectedDevice()
    {
        QRomLog.d(TAG, "getConnectedDevice, mTempPlatformType = " + mTempPlatformType);
        if (mTempPlatformType == 1)
        {
            return mAndroidPipeSlaveHelper.getConnectedDevice();
        } else if (mTempPlatformType == 2)
        {
            return mIosConnMgr.getConnectedDevice();
        }

        return null;
    }

    @Override
    public int connectDevice(BluetoothDevice device)
    {
        // -1 is returned when no platform has been chosen (type 0).
        int ret = -1;
        
        if (mTempPlatformType == 1)
        {
            ret = mAndroidPipeSlaveHelper.connectDevice(device);
        } else if (mTempPlatformType == 2)
        {
            ret = mIosConnMgr.connectDevice(device);
        }
        
        return ret;
    }

    @Override
    public void sendCommand(byte[] cmdData, Handler handler, long userData)
    {
        // While the type is 0, the payload is not sent anywhere and this class does not touch the
        // handler.
        QRomLog.d(TAG, "sendCommand, mTempPlatformType = " + mTempPlatformType);
        if (mTempPlatformType == 1)
        {
            mAndroidPipeSlaveHelper.sendCommand(cmdData, handler, userData);
        } else if (mTempPlatformType == 2)
        {
            mIosConnMgr.sendCommand(cmdData, handler, userData);
        }
    }

    @Override
    public void sendData(byte[] bigData, Handler handler, long userData)
    {
        // Same routing as sendCommand: with type 0 the data is dropped.
        QRomLog.d(TAG, "sendData, mTempPlatformType = " + mTempPlatformType);
        if (mTempPlatformType == 1)
        {
            mAndroidPipeSlaveHelper.sendData(bigData, handler, userData);
        } else if (mTempPlatformType == 2)
        {
            mIosConnMgr.sendData(bigData, handler, userData);
        }
    }
    @Override
    public int getPipeState()
    {
        // -1 means no platform has been chosen.
        int ret = -1;
        if (mTempPlatformType == 1)
        {
            ret = mAndroidPipeSlaveHelper.getPipeState();
        } else if (mTempPlatformType == 2)
        {
            ret = mIosConnMgr.getPipeState();
        }

        return ret;
    }

    @Override
    public int closeConnection()
    {
        // With type 0 nothing is closed and -1 is returned.
        int ret = -1;
        
        if (mTempPlatformType == 1)
        {
            ret = mAndroidPipeSlaveHelper.closeConnection();
        } else if (mTempPlatformType == 2)
        {
            ret = mIosConnMgr.closeConnection();
        }
        
        return ret;
    }

    /**
     * A helper invokes this when its server side accepts a phone; PipeSlaveHelper uses it to claim
     * the platform type.
     */
    public interface IServerAcceptSucCallback
    {
        void onServerAcceptSuc();
    }

    /**
     * true means the link came up and the claim is committed; false rolls it back.
     */
    public interface IConnectResultCallback
    {
        void onConnectResult(boolean result);
    }

    /**
     * Returns the persisted type, not mTempPlatformType. It stays 0 during negotiation, even after
     * an accept, until handleDevConnected stores the value.
     */
    public int getPlatformType()
    {
        return SharedPreferenceUtils.getPlatformType(GlobalObj.g_appContext, 0);
    }
}
