package com.tencent.tws.pipe.ios.ancs;

import java.util.UUID;

/**
 * The phone's notification service (Apple Notification Center Service).
 */
public class ANCSConstants {
	public static final UUID SERVICE_UUID = UUID.fromString("7905F431-B5CE-4E99-A40F-4B1E122D00D0");
}
