package com.tencent.utils;

import qrom.component.log.QRomLog;

public class RemoteFileLog {

    /**
     * 通知信息相关日志过滤内容
     */
    public static final String FILE_LOG_FILTER = "[remote_file]";

    /**
     * 默认通知相关日志文件名
     */
    public static final String DEFAULT_FILE_NAME = "testNotifLog.log";

    /**
     * 保存TraceLog
     * 
     * @param logLevel
     * @param logTag
     * @param logContent
     */
    public static void saveTraceLog(int logLevel, String logTag, String logContent) {
        // logLevel is ignored, and the message is always written at debug level.
        saveFileLog(logTag, logContent);
    }

    /**
     * 保存TraceLog
     * 
     * @param logLevel
     * @param logTag
     * @param t
     */
    public static void saveTraceLog(int logLevel, String logTag, Throwable t) {
        // logLevel is ignored, and the throwable is always logged at error level.
        saveFileLog(logTag, t);
    }

    /**
     * 输出带过滤标记的日志
     * 
     * @param tag
     * @param content
     */
    public static void saveFileLog(String tag, String content) {
        // The prefix lets these lines be picked out of the shared log by filtering on
        // FILE_LOG_FILTER.
        QRomLog.d(tag, FILE_LOG_FILTER + content);
    }

    /**
     * 输出异常日志
     * 
     * @param tag
     * @param t
     */
    public static void saveFileLog(String tag, Throwable t) {
        QRomLog.e(tag, t);
    }

}
