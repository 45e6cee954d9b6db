/*
 * Integer status codes for a connection flow that mixes Bluetooth transfer, WiFi AP setup and
 * sockets: 0 is success and 1 to 5 name the step that failed.
 */
package com.tencent.tws.wifi.connect;

public class ConnectStatus {
    public final static int STATUS_SUCCESS = 0;        //成功
    public final static int STATUS_BT_SEND_FAIL = 1;    //Bluetoothのデータ送信失敗
    public final static int STATUS_BT_REV_FAIL = 2;        //Bluetoothのデータ受信失敗
    public final static int STATUS_BUILD_AP_FAIL = 3;    //WiFi APの作成に失敗
    public final static int STATUS_CONNECT_AP_FAIL = 4; //WiFi接続失敗
    public final static int STATUS_SOCKET_FAIL = 5;        //SOCKET通信失敗
}
