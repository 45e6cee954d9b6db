/*
 * Groups run-time error codes as public static ints; they are not final, so any caller can
 * reassign them.
 */
package TRom;

public class ErrorCodeConstant {

	public static int ERROR_RUNNING_BROADCAST_FAIL = 2;

	/**
	 * 运行当前的模块的时候，应该在dm里面启动的模块，没启动
	 */
	public static int ERROR_RUNNING_DM_RUNNING_NOT_BINDER = 3;

	/**
	 * 插入数据库的行数返回-1 代表插入失败
	 */
	public static int ERROR_RUNNING_INSERT_DB_FAIL = 4;

}
