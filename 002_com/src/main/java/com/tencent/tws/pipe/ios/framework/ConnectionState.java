package com.tencent.tws.pipe.ios.framework;

/**
 * States of the BLE link to the phone.
 */
public enum ConnectionState {
	Scanning, Connecting, Ready, Disconnected
}
