package com.tencent.tws.pipe.ios.media;

import java.util.UUID;

/**
 * The phone's media service (Apple Media Service).
 */
public class AMSConstants {
	public static final UUID SERVICE_UUID = UUID.fromString("89D3502B-0F36-433A-8EF4-C502AD55F8DC");
}
