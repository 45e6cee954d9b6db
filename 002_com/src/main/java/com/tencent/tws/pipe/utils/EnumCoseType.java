package com.tencent.tws.pipe.utils;

/**
 * How a pipe is being closed: ACTIVE by this side, INACTIVE when the link is lost.
 */
public enum EnumCoseType {
	ACTIVE, INACTIVE
}
