/*
 * Lets a handler queue commands on the BLE module; DmHander sends every write through
 * addDmCommandToQueue.
 */
package com.tencent.tws.pipe.ios.framework;

/**
 * 客户端service相关接口
 * 
 */
public interface IBaseBleModule {

	void addCommandToQueue(Command command);

	void addDmCommandToQueue(Command command);

	
	void addCharacteristicReadRequest(CharacteristicReadIdentifier request);

}
