/*
 * Base for Bluetooth pipe helpers. It keeps a set of registered Handlers and sends each connection
 * event to them as a Message with a numeric what code. The inner listener passes most pipe
 * callbacks to abstract handle methods that subclasses implement. The other-phone event is the
 * exception and goes straight to the handlers. Disconnect and connect-fail messages carry the
 * address of mBluetoothDevice, so that field must be set before they can go out.
 */
package com.tencent.tws.pipe.android;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.os.Handler;
import android.os.Message;

import com.tencent.tws.pipe.IPipeHelperInterface;
import com.tencent.tws.pipe.utils.IConnectionListener;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import qrom.component.log.QRomLog;

public abstract class BasicBluetoothPipeHelper implements IPipeHelperInterface {


    // 字节同步锁
    protected static byte[] g_SyncCode = new byte[0];
    protected final byte[] syncStatus = new byte[0];

    protected BluetoothAdapter mBluetoothAdapter = null;
    protected BluetoothDevice mBluetoothDevice = null;

    /**
     * The copy-on-write set lets the send loops iterate over a snapshot while handlers are added
     * or removed on other threads, with no ConcurrentModificationException.
     */
    protected Set<Handler> mConnectHandlerSet = new CopyOnWriteArraySet<Handler>();

    // 管道助手当前状态
    protected int mPipeHelperStatus = 0;

    // 管道主动关闭的标识
    protected boolean m_IsActiveDisConnect = false;

    // 另一管道关闭的间隔
    protected final int ANOTHER_PIPE_CLOSE_INTERVAL = 1000;

    public BasicBluetoothPipeHelper() {
        // getDefaultAdapter returns null on hardware without Bluetooth, so mBluetoothAdapter may
        // stay null.
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
    }

    /**
     * 向Pipe注册链接监听
     *
     * @param handler 注册的handle,在连接或者断开时通知结果
     * @return true 注册成功
     */
    @Override
    public boolean registerConnectionObserver(Handler handler) {

        // The set keeps each handler once, so registering twice still gives one message per
        // event.
        mConnectHandlerSet.add(handler);

        return true;
    }

    /**
     * 反注册链接监听
     *
     * @param handler 反注册的handle
     * @return true 反注册成功
     */
    @Override
    public boolean unregisterConnectionObserver(Handler handler) {

        // Removing a handler that was never registered does nothing and still returns true.
        mConnectHandlerSet.remove(handler);

        return true;
    }


    /**
     * 处理蓝牙连接丢失
     *
     * @param pipe   干掉的管道
     * @param status 状态
     */
    protected abstract void handleConnectLost(Object pipe, int status);


    /**
     * 处理蓝牙连接成功
     *
     * @param device   连接蓝牙设备
     * @param callback 存储信息
     */
    protected abstract void handleDeviceConnected(BluetoothDevice device, Object callback);

    protected abstract void handleConnectionAbort();

    /**
     * Adapts IConnectionListener to the abstract handlers. The pipe is passed on as the callback
     * object for a new connection, and it is dropped for an abort.
     */
    protected IConnectionListener mConnectionListener = new IConnectionListener() {

        @Override
        public void onConnectLost(BasicPipe pipe, int status) {
            handleConnectLost(pipe, status);
        }

        @Override
        public void onDeviceConnected(BluetoothDevice device, BasicPipe pipe) {
            handleDeviceConnected(device, pipe);
        }

        @Override
        public void onConnectionAbort(BasicPipe pipe) {
            handleConnectionAbort();
        }

        @Override
        public void onWatchIsConnectedWithAnotherPhone(BluetoothDevice device) {
            sendWatchIsConnectedWithAnotherPhone(device);
        }
    };

    private void sendWatchIsConnectedWithAnotherPhone(BluetoothDevice device) {
        for (Handler handler : mConnectHandlerSet) {
            if (handler != null) {
                // obtainMessage makes this handler the target, so sendMessage delivers it on that
                // handler's looper; what code 6 marks the other-phone event.
                Message msg = handler.obtainMessage(6);
                msg.obj = device;
                handler.sendMessage(msg);
            }
        }
    }


    public void sendConnectedCallback(BluetoothDevice device) {
        for (Handler handler : mConnectHandlerSet) {
            if (handler != null) {
                // Code 2 marks a connection, and the Message carries the BluetoothDevice itself
                // rather than a pack.
                Message msg = handler.obtainMessage(2);
                msg.obj = device;
                handler.sendMessage(msg);
            }
        }
    }

    public void sendDisconnectCallback(int status) {
        // Without a device there is no address to report, so no handler hears about this loss.
        if (mBluetoothDevice == null) {
            QRomLog.d("BasicBluetoothPipeHelper", "sendDisconnectCallback, mBluetoothDevice is null, return");
            return;
        }

        // A single pack is shared by the messages to every handler, so a change one handler makes
        // to it is seen by the rest.
        ConnectLostPack pack = new ConnectLostPack();
        pack.setDeviceAddress(mBluetoothDevice.getAddress());
        pack.setStatus(status);

        for (Handler handler : mConnectHandlerSet) {
            if (handler != null) {
                // Code 4 marks a disconnect.
                Message msg = handler.obtainMessage(4);
                msg.obj = pack;
                handler.sendMessage(msg);
            }
        }
    }

    public void sendConnectFailCallback(int status) {
        if (mBluetoothDevice == null) {
            QRomLog.d("BasicBluetoothPipeHelper", "sendConnectFailCallback, mBluetoothDevice is null, return");
            return;
        }

        ConnectLostPack pack = new ConnectLostPack();
        pack.setDeviceAddress(mBluetoothDevice.getAddress());
        pack.setStatus(status);

        for (Handler handler : mConnectHandlerSet) {
            if (handler != null) {
                // Code 3 marks a connect failure. Its payload is built the same way as a
                // disconnect's, so the what code is the only way to tell the two apart.
                Message msg = handler.obtainMessage(3);
                msg.obj = pack;
                handler.sendMessage(msg);
            }
        }
    }
}
