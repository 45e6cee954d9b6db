package com.tencent.utils;

/** Debug messages, written as remote file log lines (see RemoteFileLog). */
public final class FilesUtil {
    private static final String TAG = "FilesUtil";

    private FilesUtil() {
    }

    public static void appendDebugMsg(String msg) {
        RemoteFileLog.saveFileLog(TAG, msg);
    }

    public static void appendDebugMsg(String tag, String msg) {
        RemoteFileLog.saveFileLog(TAG, tag + ": " + msg);
    }
}
