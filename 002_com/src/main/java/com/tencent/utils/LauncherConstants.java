package com.tencent.utils;

public final class LauncherConstants {
    /** The watch launcher's package (as BluePhoneConstants.PACKET_LAUNCHER and MusicConstant.LauncherPackage). */
    public static final String PACKAGE_NAME = "com.tencent.tws.launcher";

    private LauncherConstants() {
    }
}
