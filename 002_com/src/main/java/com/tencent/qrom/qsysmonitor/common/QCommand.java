/*
 * Fixed integer codes naming monitor commands, numbered 1 through 9 with no gaps and grouped as
 * memory, performance and exception monitors. Each value is distinct, so one code identifies
 * exactly one monitor.
 */
package com.tencent.qrom.qsysmonitor.common;

/**
 * 监控命令定义类, 命令编号从1开始.
 *
 */
public final class QCommand {
    public static final int COMMAND_MEMORY_LOWMEM = 1;
    public static final int COMMAND_MEMORY_APPMEM = 2;
    public static final int COMMAND_MEMORY_SYSMEM = 3;
    public static final int COMMAND_MEMORY_APPGC = 4;
    public static final int COMMAND_PERFORMANCE_FPS_AND_GFXINFO = 5;
    public static final int COMMAND_PERFORMANCE_APP_STARTUP_TIME = 6;
    public static final int COMMAND_EXCEPTION_OOM = 7;
    public static final int COMMAND_EXCEPTION_APP_DIED = 8;
    public static final int COMMAND_EXCEPTION_RESTART = 9;
}
