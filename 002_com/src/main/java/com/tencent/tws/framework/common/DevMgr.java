/*
 * Keeps one process-wide record of the link to a Bluetooth peer and of its handshake state in
 * m_nStatus. init starts a worker HandlerThread and registers its Handler with the pipe helper.
 * handleMessage then runs pipe events on that thread: it starts handshakes, or resets state on
 * failure, loss or a watch bound to another phone. Handshake results come back through
 * onShakeHandSuc and onShakeHandFail. Results are announced by app broadcasts, and the last peer
 * address is kept in SharedPreferences. GlobalObj.g_appContext must be set before init, and
 * setShakeHandsLogic must be called before any pipe event arrives.
 */
package com.tencent.tws.framework.common;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;

import com.tencent.tws.framework.global.GlobalObj;
import com.tencent.tws.pipe.PipeHelperFactory;
import com.tencent.tws.pipe.android.ConnectLostPack;
import com.tencent.tws.pipe.ios.BluetoothController;
import com.tencent.tws.pipe.ios.IosTimeoutMgr;

import qrom.component.log.QRomLog;

public class DevMgr implements Handler.Callback, IShakeHandResultCallBack
{
    private final  String TAG       = this.getClass().getSimpleName();

    private Device m_oConnectedDev          = null;
    private Device m_oLastConnectedDev      = null;
    private Device m_oShakeHandDev          = null;

    /**
     * volatile so the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    private static volatile DevMgr g_instance     = null;
    private static Object g_lock         = new Object();

    private HandlerThread m_oWorkerThread;
    
    private Handler m_oHandler; // work handler

    private final String WORKER_THREAD  = "DevMgrWorkerThread";
    private final String LAST_CON_DEV   = "LastConDev";
    private final String ADDRESS        = "Address";
    private final String ADDRESS_VALUE  = "";
    
    /**
     * Transitions: UNCONNECTED goes to SHAKEHANDING in shakeHands, then to CONNECTED or
     * SHAKEHANDFAIL through the callbacks. Any of them returns to UNCONNECTED on fail, loss,
     * another phone or a timeout that finds no connection.
     */
    private final int STATUS_UNCONNECTED        = 0;
    private final int STATUS_SHAKEHANDING       = 1;
    private final int STATUS_CONNECTED          = 2;
    private final int STATUS_SHAKEHANDFAIL      = 3;
    
    private int       m_nStatus                 = STATUS_UNCONNECTED; // 链接状态

    private IShakeHandsLogic m_oShakeHandsLogic = null;
    
    /**
     * Holds only the id of the most recently armed timeout, so arming a new one makes the earlier
     * id unreachable for setTimeoutWaiterInactive.
     */
    private int nowTimeoutWaiterId ;

    public static final String ACTION_WATCH_IS_CONNECTED_WITH_ANOTHER_PHONE = "action_watch_is_connected_with_another_phone";

    public static DevMgr getInstance()
    {
        if( null == g_instance )
        {
            synchronized( g_lock )
            {
                if( null == g_instance )
                {
                    g_instance= new DevMgr();
                }
            }
        }
        
        return g_instance;
    }

    public Device connectedDev()
    {
        return m_oConnectedDev;
    }

    public Device lastConnectedDev()
    {
        return m_oLastConnectedDev;
    }

    /**
     * Call once; a second call would start another thread and register a second handler. The
     * handler must exist before registration because the pipe delivers events straight to it.
     */
    public void init()
    {        
        // do initialization
        m_oWorkerThread = new HandlerThread( WORKER_THREAD );
        m_oWorkerThread.start();
        
        m_oHandler = new Handler( m_oWorkerThread.getLooper(), this );

        // register connection status listener
        PipeHelperFactory.getInstance().registerConnectionObserver( m_oHandler );
        loadLastConnectedDev();
        setStatus(STATUS_UNCONNECTED);
    }

    public HandlerThread getConnectStatusHandlerThread()
    {
        assert( m_oWorkerThread  != null );

        return m_oWorkerThread;
    }

   
    
    /**
     * Registers this object for handshake results. Later handlers dereference m_oShakeHandsLogic
     * without a null check, so this must run before the pipe sends any event.
     */
    public void setShakeHandsLogic( IShakeHandsLogic oShakeHandsLogic ) {
        m_oShakeHandsLogic = oShakeHandsLogic;
        
        // 设置握手回调
        m_oShakeHandsLogic.setShakeHandResultCallBack(this);
    }
    
    public void clearLastConnectedDev()
    {
        removeLastConnectedDev();
    }

    /**
     * Returns 2 when already connected, and 1 while a handshake is running or after it failed,
     * without touching the pipe. Otherwise it asks the pipe to connect, converts the pipe code and
     * arms the handshake timeout. For example, pipe code 4 yields 3.
     */
    public int asyncConnectDev( Device oDev )
    {
        synchronized (this) 
        {
            // check connect logic
            if( STATUS_CONNECTED ==  m_nStatus )
            {
                QRomLog.i(TAG,  "asyncConnectDev, status is " + STATUS_CONNECTED + "belong to connected, no need to connect again" );
                return 2;
            }
            else if( STATUS_SHAKEHANDFAIL == m_nStatus || STATUS_SHAKEHANDING == m_nStatus ) { // 握手不能断开连接
                QRomLog.i(TAG,  "asyncConnectDev, status is " + m_nStatus + ", belong to connecting, no need to connect again" );
                return 1;
            }
            
            // Asserts run only when enabled; a Device of another type would then fail with
            // ClassCastException at the cast below.
            assert( oDev  instanceof BluetoothDeviceWraper);

            BluetoothDeviceWraper oBtDev = ( BluetoothDeviceWraper )oDev;

            int nPipeConnectStatus =   PipeHelperFactory.getInstance().connectDevice( ( BluetoothDevice ) oBtDev.deviceObj() );
            int nConnectStatus =   convertPipeStatusToConnectStatus( nPipeConnectStatus );

            // Armed for every request that reaches the pipe, whatever the converted result, so a
            // later success, failure or loss must cancel it.
            setConnectTimeOut();
            return nConnectStatus;
        }
    }

    /**
     * Leaves m_nStatus and m_oConnectedDev as they are; those change only when the worker thread
     * handles a later pipe message.
     */
    public int asyncDisconnectDev()
    {
        synchronized (this) 
        {
            int nPipeConnectStatus =  PipeHelperFactory.getInstance().closeConnection();
            // translate AndroidPipeStatus to ConnectStatus
            int nConnectStatus =   convertPipeStatusToConnectStatus( nPipeConnectStatus );

            return nConnectStatus;
        }
    }

    @Override
    public boolean handleMessage( Message oMsg )
    {
        QRomLog.e(TAG, "handleMessage ::::::::::: " + oMsg.what);

        switch( oMsg.what )
        {
            case 2:
            {
                shakeHands( oMsg );
                return true;
            }
            // Codes 3 and 4 carry a ConnectLostPack in obj. The timeout is cancelled so it cannot
            // later act on an already reset link.
            case 3:
            {
                ConnectLostPack oPack = ( ConnectLostPack )oMsg.obj;
                handleConFail( oPack );
                setTimeoutWaiterInactive();
                return true;
            }
            case 4:
            {
                ConnectLostPack oConnectLostPack = ( ConnectLostPack )oMsg.obj;

                handleConLost( oConnectLostPack );
                setTimeoutWaiterInactive();
                return true;
            }
            case 6:
            {
            	handleWatchIsConnectedWithAnotherPhone( oMsg );
                setTimeoutWaiterInactive();
            	return true;
            }
            default:
                break;
        }

        return false;
    }

    /**
     * Pipe 0 gives 5, 1 gives 1, 4 gives 3, and any unlisted code gives 6. Pipe 3 depends on the
     * handshake state, as traced below.
     */
    private int convertPipeStatusToConnectStatus( int nPipeStatus )
    {
        int nConnectStatus;

        switch( nPipeStatus )
        {
            case 0:
                nConnectStatus = 5;
                break;
            case 1:
                nConnectStatus = 1;
                break;
            case 3:
                nConnectStatus = determineConnectStatusWhenPipeAtConnected();
                break;
            case 4:
                nConnectStatus = 3;
                break;
            default:
                nConnectStatus = 6;
                break;
        }

        return nConnectStatus;
    }
    /**
     * Reuses the values asyncConnectDev returns: 2 only after a successful handshake, otherwise 1.
     */
    private int determineConnectStatusWhenPipeAtConnected() {
    	if (m_nStatus == STATUS_CONNECTED) {
    		return 2;
    	} else {
    		return 1;
    	}
    }

    private boolean shakeHands( Message oMsg )
    {
        assert ( null != m_oShakeHandsLogic  );
        QRomLog.i(TAG, "shakeHands, begin cantShakeHand determine" );

        // check can shake hands or not
        if( cantShakeHand() )
        {
            return false;
        }

        // Set before handing off so a second code-2 message is refused by cantShakeHand, and
        // asyncConnectDev answers 1 until a result arrives.
        m_nStatus = STATUS_SHAKEHANDING;

        BluetoothDevice oDevice = (BluetoothDevice)oMsg.obj;  
        QRomLog.i( TAG, "shakeHands, begin shake hands, oDevice = " + oDevice );
        BluetoothDeviceWraper bluetoothDeviceWraper = new BluetoothDeviceWraper(oDevice);
        // The result arrives later through onShakeHandSuc or onShakeHandFail.
        m_oShakeHandsLogic.shakeHands(bluetoothDeviceWraper);
        
        return true;
    }
    
    /**
     * Allows a handshake only from UNCONNECTED or SHAKEHANDFAIL, so a retry after a failure is
     * accepted, while one during a handshake or an open connection is refused.
     */
    private boolean cantShakeHand() {
        QRomLog.d(TAG, "cantShakeHand");
        if( m_nStatus == STATUS_UNCONNECTED ) {
            return false;
        } else if( m_nStatus == STATUS_SHAKEHANDFAIL) {
            return false;
        } else {
            QRomLog.e( TAG, "err, m_nStatus is " + m_nStatus + " cant shakehands" );
           return true;
        }
    }

    /**
     * Saves the device in memory and in preferences before broadcasting, so receivers that read
     * lastConnectedDev already see it.
     */
    private void notifyCon( Device oDev )
    {
        m_oConnectedDev = oDev;
        recordLastConnectedDev();

        Intent oIntent =    new Intent( "Action.Tws.device_connected" );
        putDevInfoIntoIntent( m_oConnectedDev, oIntent );

        GlobalObj.g_appContext.sendBroadcast( oIntent );
        QRomLog.d(TAG, "send device connected broadcast, action is : " +  "Action.Tws.device_connected" );
    }

    /**
     * Only a BluetoothDeviceWraper adds extras; other Device types are broadcast with none.
     */
    private void putDevInfoIntoIntent( Device oDev, Intent oIntent )
    {
        if( oDev  instanceof BluetoothDeviceWraper ) {
            BluetoothDevice oBtDev = ( BluetoothDevice ) oDev.deviceObj();

            oIntent.putExtra( "DevType", "BT" );
            oIntent.putExtra( "DevAddress", oBtDev.getAddress() );
        }
    }

    /**
     * Pack status 2 sends the active broadcast and 3 the passive one, and both clear
     * m_oConnectedDev. Any other status still resets the state but keeps the device and sends
     * nothing.
     */
    private void handleConLost( ConnectLostPack oPack )
    {
        QRomLog.i(TAG, "handleConLost, dev is " + oPack.getDeviceAddress());
        setStatus(STATUS_UNCONNECTED);
        
        m_oShakeHandsLogic.reset();

        switch( oPack.getStatus() )
        {
            case 2:
                m_oConnectedDev = null;
                broadCastDisCon( "Action.Tws.device_active_disconnected", oPack  );
                break;
            case 3:
                m_oConnectedDev = null;
                broadCastDisCon( "Action.Tws.device_passive_disconnected", oPack );
                break;
            default:
                break;
        }
    }

    /**
     * Always broadcasts, and broadcasts before clearing m_oConnectedDev.
     */
    private void handleConFail( ConnectLostPack oPack )
    {
        QRomLog.i(TAG, "handleConFail, dev is " + oPack.getDeviceAddress());
        setStatus(STATUS_UNCONNECTED);
        setTimeoutWaiterInactive();
        m_oShakeHandsLogic.reset();
            
        broadCastDisCon( "Action.Tws.device_connect_fail", oPack );
        m_oConnectedDev = null;
    }

    private void broadCastDisCon( String strDisConAction, ConnectLostPack oPack )
    {
        Intent oIntent =    new Intent( strDisConAction );
        oIntent.putExtra( "DevType", "BT" );
        oIntent.putExtra( "DevAddress", oPack.getDeviceAddress() );

        GlobalObj.g_appContext.sendBroadcast( oIntent );
    }
    /**
     * obj may be null; the broadcast then carries an empty address.
     */
    private void handleWatchIsConnectedWithAnotherPhone(Message msg) {
    	QRomLog.d(TAG, "handleWatchIsConnectedWithAnotherPhone");
    	setStatus(STATUS_UNCONNECTED);
    	m_oShakeHandsLogic.reset();

    	m_oConnectedDev = null;

    	BluetoothDevice device = (BluetoothDevice) msg.obj;
    	broadCastWatchIsConnectedWithAnotherPhone(device);
	}
    private void broadCastWatchIsConnectedWithAnotherPhone( BluetoothDevice device )
    {
    	QRomLog.d(TAG, "broadCastWatchIsConnectedWithAnotherPhone");
    	String devAdrress = "";
    	if (device != null) {
    		devAdrress = device.getAddress();
    		
    	}
    	QRomLog.d(TAG, "broadCastWatchIsConnectedWithAnotherPhone, devAddress = " + devAdrress);

        Intent oIntent =    new Intent( ACTION_WATCH_IS_CONNECTED_WITH_ANOTHER_PHONE);
        oIntent.putExtra( "DevType", "BT" );
        oIntent.putExtra( "DevAddress", devAdrress );

        GlobalObj.g_appContext.sendBroadcast( oIntent );
    }

    /**
     * Only Bluetooth devices are written to preferences, but m_oLastConnectedDev is updated for
     * any device type.
     */
    private void recordLastConnectedDev()
    {
        QRomLog.d( TAG, "recordLastConnectedDev" );

        if( null == m_oConnectedDev )
        {
            return;
        }

        if( m_oConnectedDev.deviceType() == Device.enumDeviceType.DEVICE_BLUETOOTH )
        {
            BluetoothDevice oDevice = ( BluetoothDevice )m_oConnectedDev.deviceObj();

            SharedPreferences oPreference =  GlobalObj.g_appContext.getSharedPreferences( LAST_CON_DEV, Context.MODE_PRIVATE );
            SharedPreferences.Editor oEditor = oPreference.edit();
            oEditor.putString( ADDRESS, oDevice.getAddress() );
            // commit writes synchronously on the worker thread; its boolean result is ignored.
            oEditor.commit();
        }
        
        m_oLastConnectedDev = m_oConnectedDev;
    }

    private void removeLastConnectedDev()
    {
        QRomLog.v(TAG, "-----RemoveLastConnectedDev--------" );

        SharedPreferences oPreference =  GlobalObj.g_appContext.getSharedPreferences( LAST_CON_DEV, Context.MODE_PRIVATE );
        SharedPreferences.Editor oEditor = oPreference.edit();
        oEditor.remove( ADDRESS );
        oEditor.commit();

        m_oLastConnectedDev = null;
    }
    /**
     * Rebuilds only an in-memory wrapper from the saved address; if the stored address is empty,
     * m_oLastConnectedDev keeps its current value.
     */
    private void loadLastConnectedDev()
    {
        QRomLog.v(TAG, "----LoadLastConnectedDev-------" );

        SharedPreferences oPreference =  GlobalObj.g_appContext.getSharedPreferences( LAST_CON_DEV, Context.MODE_PRIVATE );
        String strAddress = oPreference.getString( ADDRESS, ADDRESS_VALUE  );

        if(  TextUtils.isEmpty( strAddress ) )
        {
            QRomLog.e( TAG, "strAddress is empty" );
            return;
        }

        BluetoothDevice oBluetoothDev = BluetoothAdapter.getDefaultAdapter().getRemoteDevice( strAddress );
        
        m_oLastConnectedDev = new BluetoothDeviceWraper(oBluetoothDev);
    }

    /**
     * Locks the same monitor as asyncConnectDev and the timeout, so status changes made through it
     * never interleave with those checks.
     */
    private synchronized void setStatus(int nStatus) {
        this.m_nStatus = nStatus;
    }
    /**
     * The runnable is handed to IosTimeoutMgr with 40000L. The id it returns is stored so success,
     * failure or loss can deactivate it.
     */
    private void setConnectTimeOut(){
        QRomLog.d(TAG, "setShakeHandsTimeOut");

        setNowTimeoutWaiterId(IosTimeoutMgr.getInstance().setTimeoutListen(40000L, new Runnable() {
            
            @Override
            public void run() {
                QRomLog.e(TAG, "ShakeHands timeout!");
                // status before the reset below decides whether the link is restarted
                int nStatusAtTimeout;
                // Read and reset in one locked step, so a status of CONNECTED set by a handshake
                // success is never overwritten by a late timeout.
                synchronized (DevMgr.this) {
                    nStatusAtTimeout = m_nStatus;
                    if (nStatusAtTimeout != STATUS_CONNECTED) {
                        setStatus(STATUS_UNCONNECTED);
                    }
                }
                if("slave".equals(GlobalObj.CODE_SIDE)){//如果当前端为手表端
                    QRomLog.e(TAG, "ShakeHands timeout now state:"+m_nStatus);
                    // Uses the captured value because m_nStatus was just set to UNCONNECTED.
                    if(nStatusAtTimeout ==DevMgr.this.STATUS_SHAKEHANDING){//如果握手超时
                        BluetoothController.getInstance().restartBt();//重启链路
                    }
                }
            }
        }));
    }
    public void setTimeoutWaiterInactive(){
        QRomLog.d(TAG,"setTimeoutWaiterInactive:nowTimeoutWaiterId= "+nowTimeoutWaiterId);
        IosTimeoutMgr.getInstance().setInactive(nowTimeoutWaiterId);
    }
    synchronized public  void setNowTimeoutWaiterId(Integer nowTimeoutWaiterId){
        QRomLog.d(TAG,"setNowTimeoutWaiterId:nowTimeoutWaiterId= "+nowTimeoutWaiterId);
        this.nowTimeoutWaiterId = nowTimeoutWaiterId;
    }
    @Override
    public void onShakeHandSuc( Device oDev ) {
        QRomLog.d(TAG, "onShakeHandSuc");
        assert ( m_oShakeHandDev == oDev );
        setTimeoutWaiterInactive();
        setStatus(STATUS_CONNECTED);    // 握手成功则改变连接连接
        
        notifyCon( oDev );        
    }
    @Override
    public void onShakeHandFail( boolean bNeedCloseConnection ) {
        QRomLog.d(TAG, "onShakeHandFail:" + bNeedCloseConnection);
        setStatus(STATUS_SHAKEHANDFAIL);// 握手失败
        setTimeoutWaiterInactive();
        if ( bNeedCloseConnection ) {
            PipeHelperFactory.getInstance().closeConnection();
        }
    }
}
