package com.tencent.tws.phoneside.storage;

//通知信息数据库表
public final class NotificationTable{

	/**
	 * 存储应用信息数据的表
	 */
	public static final String TABLE_NAME = "notification";
	
	/**
	 * 存储包名信息的列
	 */
	public static final String PACKAGE_NAME = "package_name";	

    /**
     * 存储应用名称的列
     */
    public static final String LABEL = "label";

    /**
	 * 存储开关状态信息的列
	 */
	public static final String SWITCH_STATUSE ="switch_status";
	
	/**
	 * 存储签名信息的列
	 */
	public static final String SIGNATURE ="signature";
	
	/**
	 * 存储手机端app包名和手表端app包名对应信息的列;
	 */
	public static final String MAPPPING_WATCH_APP_PACKAGENAME = "mappping_watch_app_packagename";
	
	/**
	 * 存储uin信息的列
	 */
	public static final String UIN  = "uin";
	
	/**
	 * 表明该app是否含有腾讯手表APP包名
	 */
	public static final String IS_TWS_WATCH_APP = "is_tws_watch_app";
	
	/**
	 * 表明该app是否被允许发送通知到手表
	 */
	public static final String HAS_TWS_NOTIFICATION_PERMISSION = "has_tws_notification_permission";

	/**
	 * 表明该app的是手表端，还是原生态或者其他可被手表接受的类型
	 */
	public static final String APP_PLATFORM_TYPE = "app_platform_type";

	/**
	 * 存储同步命令类型的列
	 */
	public static final String SYNC_COMMAND_TYPE = "sync_command_type";
}
