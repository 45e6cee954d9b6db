/*
 * Contract for a pipe helper. Callers register Handler observers for connection, command and
 * big-data events, call initPipe to start the link, and then send commands or bulk data. Each send
 * carries a Handler and a long userData value alongside the payload.
 */
package com.tencent.tws.pipe;

import android.bluetooth.BluetoothDevice;
import android.os.Handler;

public interface IPipeHelperInterface 
{
    public boolean registerConnectionObserver(Handler observer);
    public boolean unregisterConnectionObserver(Handler observer);
    public boolean registerMsgCommandObserver(Handler observer);
    public boolean unRegisterMsgCommandObserver(Handler observer);
    public boolean registerMsgBigDataObserver(Handler observer);
    public boolean unRegisterMsgBigDataObserver(Handler observer);
    public void initPipe();
    public BluetoothDevice getConnectedDevice();
    public int connectDevice(BluetoothDevice device);
    public void sendCommand(byte[] cmdData, Handler handler, long userData);
    public void sendData(byte[] bigData, Handler handler, long userData);
    /**
     * PipeSlaveHelper returns -1 from getPipeState, connectDevice and closeConnection while no
     * platform has been chosen.
     */
    public int getPipeState();
    public int closeConnection();

}
