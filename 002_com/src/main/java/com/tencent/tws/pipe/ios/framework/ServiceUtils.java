/*
 * Minimal interface for anything that accepts commands into a send queue.
 */
package com.tencent.tws.pipe.ios.framework;

public abstract interface ServiceUtils {
	
	void addCommandToQueue(Command command);		
}
