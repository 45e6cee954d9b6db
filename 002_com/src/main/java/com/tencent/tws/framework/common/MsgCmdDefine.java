/*
 * Defines integer command ids as public static final int constants. The class has no methods and
 * no instance state, so callers only read the values as MsgCmdDefine.CMD_* names, for example as
 * switch case labels. Because the constants are compile-time constants, Java copies their values
 * into each class that reads them, so a changed number reaches another class only after that class
 * is recompiled. Constants are grouped by feature, with gaps between the numbers, and source order
 * often differs from numeric order, so check the whole list before picking a number for a new
 * constant.
 */
package com.tencent.tws.framework.common;

public class MsgCmdDefine {

    /**
     * Zero is the lowest id. The feature blocks below leave many numbers unused, for example 2,
     * 24, 34 to 36 and 54 to 89.
     */
    public static final int CMD_UNSUPPORT_CMD = 0;
    public static final int CMD_GET_TOKEN = 1; 

    /**
     * The value 2 is skipped, so 3 directly follows CMD_GET_TOKEN (1).
     */
    public static final int CMD_TOKEN_ERR    = 3; 

    public static final int CMD_WECHATAPI_REG_RECV_MSG  = 4; 
    public static final int CMD_WECHATAPI_REG_RECV_MSG_RESULT  = 5;

    public static final int CMD_WECHATAPI_UNREG_RECV_MSG  = 6; 

    public static final int CMD_WECHATAPI_SEND_TEXTMSG  = 7; 

    public static final int CMD_WECHATAPI_MSGRECV_NOTIFY  = 8; 
    public static final int CMD_WECHATAPI_UNREG_RECV_MSG_RESULT  = 9; 
    
    public static final int CMD_POST_SMS_RECEIVED = 10;
    public static final int CMD_POST_INCOMING_CALL = 11;
    public static final int CMD_POST_MISSED_CALL = 12;
    public static final int CMD_POST_ALARM_ALERT = 13;
    public static final int CMD_POST_NOTIFY_MESSAGE = 14;
    public static final int CMD_POST_SEND_MESSAGE = 15;
    
    /**
     * This 200 to 210 block sits in the source between 15 and 16, so the low ids 0 to 23 are not
     * declared in numeric order.
     */
    public static final int CMD_CANCEL_SMS_NOTIFY = 200;
    public static final int CMD_SET_PHONE_SMS_HAS_READ = 201;
    public static final int CMD_CANCEL_MISSEDCALL_NOTIFY = 202;
    public static final int CMD_SET_PHONE_MISSED_CALL_HAS_READ = 203;
    public static final int CMD_POST_SCENSE_SMS = 210;
    
    /**
     * Numbering picks up again at 16, right after CMD_POST_SEND_MESSAGE (15) from the block above.
     */
    public static final int CMD_WECHATAPI_SEND_MSG_RESULT        = 16; 
    public static final int CMD_WECHATAPI_NOTIFY_USER_GETAUTH_ON_PHONE = 17;
    public static final int CMD_WECHATAPI_ACCOUNT_CHANGED = 18;
    public static final int CMD_WECHATAPI_SEND_VOICEMSG      = 19; 
    public static final int CMD_WECHATAPI_NOTIFY_MSG_RESULT = 20; 
    public static final int CMD_WECHATAPI_GET_HEAD_ICON  = 21; 
    public static final int CMD_WECHATAPI_GET_HEAD_ICON_RESULT  = 22; 
    public static final int CMD_CRASH_REPORT  = 23;                 //上报watch崩溃日志
    /**
     * 124 and 125 are declared among the 20s but lie outside that range; 24 itself is unused.
     */
    public static final int CMD_FIND_MY_DEV  = 124;                 //查找手表
    public static final int CMD_STOP_FIND_MY_DEV  = 125;            //停止查找手表
    
    /**
     * 25 continues the low sequence after CMD_CRASH_REPORT (23), skipping 24.
     */
    public static final int CMD_WECHATAPI_MSG_SET_READED        = 25; 
    
    public static final int CMD_WECHATAPI_GET_CURRENT_ACCOUNT        = 26; 
    public static final int CMD_WECHATAPI_GET_CURRENT_ACCOUNT_RESULT        = 27; 
    
    
    public static final int CMD_SYNC_TIME        = 28; 
    public static final int CMD_SYNC_TIME_RESULT        = 29; 
    public static final int CMD_SYNC_LANGUAGE        = 30;
    public static final int CMD_SYNC_LANGUAGE_RESULT        = 31; 
    
    /**
     * 32 and 33 are followed by 37 to 41, so 34 to 36 are free.
     */
    public static final int CMD_MUSIC_RECV = 32;    // 传输音频数据
    public static final int CMD_MUSIC_VOLUME = 33;  // 同步音量
    public static final int CMD_MUSIC_SEND_SONG = 37;  // 发歌名到watch
    public static final int CMD_MUSIC_SEND_PATH = 38;  // 发音乐路径到watch
    public static final int CMD_MUSIC_SEND_COMMAND = 39;  // 同步音乐播放状态
    public static final int CMD_MUSIC_SEND_TRACKINFO = 40;  // 发歌曲信息到watch
    public static final int CMD_MUSIC_SEND_ALBUM = 41;  // 发专辑信息到watch
    /**
     * These music ids 229 to 234 run straight into the WiFi block 235 to 239, which leaves no free
     * number between the two groups.
     */
    public static final int CMD_MUSIC_REFRESH_SONGS = 229;
    public static final int CMD_MUSIC_MOVE_SONG = 230;
    public static final int CMD_MUSIC_RECEIVE_SONG = 231;
    public static final int CMD_MUSIC_GET_SONGS = 232;
    public static final int CMD_MUSIC_DELETE_SONG = 233;
    public static final int CMD_MUSIC_GET_AVAILABLE_SPACE = 234;

    // WiFi
    public static final int CMD_WIFI_BUILD_AP = 235;
    /**
     * Each WiFi response is its request plus one: 235 to 236 and 237 to 238.
     */
    public static final int CMD_WIFI_BUILD_AP_RSP = 236;
    public static final int CMD_WIFI_CONNECT_AP = 237;
    public static final int CMD_WIFI_CONNECT_AP_RSP = 238;
    public static final int CMD_WIFI_CANCEL_CONNECTION = 239;
	
	// 表盘
	public static final int CMD_GET_ALL_WATCHFACES_REQ = 42;		//获取全部表盘
	public static final int CMD_GET_ALL_WATCHFACES_RSP = 43;		//获取全部表盘回复
	public static final int CMD_REPLACE_WATCHFACE_REQ = 44;		//更换表盘
	public static final int CMD_REPLACE_WATCHFACE_RSP = 45;		//更换表盘回复
	public static final int CMD_DELETE_WATCHFACES_REQ = 46;		//删除表盘
	public static final int CMD_DELETE_WATCHFACES_RSP = 47;		//删除表盘回复
	public static final int CMD_GET_SPECIFIED_PKG_WATCHFACES_REQ = 48;			//获取表盘
	public static final int CMD_GET_SPECIFIED_PKG_WATCHFACES_RSP = 49;		//获取表盘回复
	public static final int CMD_INSTALL_WATCHFACE_REQ = 50;		//安装表盘
	public static final int CMD_INSTALL_WATCHFACE_RSP = 51;		//安装表盘回复
	public static final int CMD_SEND_HEALTH_DATA = 52;		//发送健康计步数据， 请求健康／运动数据
	/**
	 * 53 is the last id in the 42 to 53 run; 54 to 89 are unused before CMD_RPC_PIPE (90) at the
	 * end of the class.
	 */
	public static final int CMD_WATCH_NOTIFY_PHONE_TO_GET_WATCHFACES = 53;		//手表请求 手机端下载表盘
    
    
    // QQ
    public static final int CMD_QQ_NEW_MESSAGE_REQ = 100;		// watch向phone请求消息
    public static final int CMD_QQ_SEND_NEW_MSG_REQ = 101;		// phone向watch发送消息响应
    public static final int CMD_QQ_SEND_GET_FACE_REQ = 102;	// watch向phone请求头像
    public static final int CMD_QQ_SEND_GET_FACE_RES = 103;	// phone向watch发送头像响应
    public static final int CMD_QQ_SET_MSG_READ = 104;			// watch向phone请求设置未读消息
    public static final int CMD_QQ_SEND_NEW_MSG_RES = 105;		// watch发送回复文本消息
    public static final int CMD_QQ_OPEN_AIO = 106;				// watch打开聊天窗口并高亮自己点的聊天对象
    public static final int CMD_QQ_MSG_READED_RES = 107;		// watch发送回复文本消息
    public static final int CMD_QQ_BLOCK_UIN = 108;							// 屏蔽uin
    public static final int CMD_QQ_BLOCK_QQ_NOTITICATION = 109;   // 屏蔽QQ提醒
    public static final int CMD_QQ_MSG_SENDED = 110;		// watch发送回复文本消息, 记录到最近聊天
    public static final int CMD_QQ_CHANGE_UIN = 111;		// 切换uin, 同时开关qq和qqsports
    public static final int CMD_QQ_EXCHANGE_UIN = 112;	// 互换uin, 不开关qq和qqsports
    /**
     * By name, 113 is the response to CMD_QQ_OPEN_AIO (106), seven numbers apart.
     */
    public static final int CMD_QQ_OPEN_AIO_RESPONSE = 113;		// phone回复, watch可以打开聊天窗口并高亮自己点的聊天对象
	
    // LBS
    public static final int CMD_LBS_GET_LOCATION = 1000;        // 手表向手机请求获取地理位置
    public static final int CMD_LBS_GET_LOCATION_RESULT = 1001; // 发送地理位置给watch端 返回0成功
    public static final int CMD_LBS_GET_WEATHER  = 1002;        // 请求天气
    public static final int CMD_LBS_GET_WEATHER_RESULT = 1003;  // 发送天气给watch端 返回0成功
	
    // 通知功能	
    public static final int CMD_NOTIFICATION_POSTED = 1004;                 // 发送通知给watch
    public static final int CMD_NOTIFICATION_REMOVED = 1005;                // 从watch删除通知
    public static final int CMD_NOTIFICATION_REMOVED_ALL = 1006;            // 从watch删除所有通知
    public static final int CMD_NOTIFICATION_OPEN = 1007;                   // 打开app
    public static final int CMD_NOTIFICATION_BLOCK = 1008;                  // 屏蔽app通知

    public static final int CMD_QNOTIFICATION_POSTED = 1009;                // watch端 QNotification
    public static final int CMD_QNOTIFICATION_REMOVED = 1010;               // watch端 QNotification
    public static final int CMD_QNOTIFICATION_REMOVED_ALL = 1011;           // watch端 QNotification

    /**
     * The pair takes 1012 for REQ and 1013 for RSP, keeping the even request, odd reply pattern.
     */
    public static final int CMD_QNOTIFICATION_PKG_EXIST_REQ = 1012;         // 查询OS是否支持该app
    public static final int CMD_QNOTIFICATION_PKG_EXIST_RSP = 1013;         // 返回该OS是否支持对应的app
    public static final int CMD_QNOTIFICATION_SYNC_NOTIFY_REQ = 1014;       // 启动手机通知时，请求同步手机通知到手表上
    public static final int CMD_NOTIFICATION_OPEN_APP_FAIL_RSP = 1015;      // 手环端开启手机端app失败时返回这个指令
    public static final int CMD_NOTIFICATION_TRIGGER_ACTION = 1016;         // 手环端触发的动作通知给手机
    public static final int CMD_QNOTIFICATION_TRIGGER_ACTION = 1017;        // 手环端触发的动作通知给手机
    public static final int CMD_PHONE_NETWORK_STATUS_CHANGED = 1018;        // 手环端wifi改变
    public static final int CMD_PHONE_NETWORK_STATUS_REQUEST = 1019;        // 请求设备端wifi
	
    /**
     * 1150 to 1155 form three request/response pairs, each RSP being its REQ plus one.
     */
    public static final int CMD_DEVICE_APP_SEARCH_REQ = 1150;   //操作App请求
    public static final int CMD_DEVICE_APP_SEARCH_RSP = 1151;   //操作App响应
    
    public static final int CMD_DEVICE_APP_OPEN_REQ = 1152;   //打开App请求
    public static final int CMD_DEVICE_APP_OPEN_RSP = 1153;   //打开App响应
    
    public static final int CMD_DEVICE_APP_OPEN_CM_REQ = 1154;   //启动Watch CMProxy请求
    public static final int CMD_DEVICE_APP_OPEN_CM_RSP = 1155;   //启动Watch CMProxy响应
	
    // 透传
    public static final int CMD_PASSTHROUGH_DATA = 2000;				// 透传数据
    public static final int CMD_PASSTHROUGH_DATA_RESULT = 2001;			// 透传结果

    // 授权
    public static final int CMD_TWSAUTH_REGAPP = 2100;					// 注册的APP授权
    public static final int CMD_TWSAUTH_REGAPP_RESULT = 2101;			// 应用注册结果

    // 电话
    public static final int CMD_PHONE_CALL_BACK = 2200;				// 回电话
    public static final int CMD_PHONE_CALL_ANSWER = 2201;				// 接电话
    public static final int CMD_PHONE_CALL_HANG_UP = 2202;				// 挂电话
    public static final int CMD_PHONE_CALL_RINGING = 2203;				// 响铃提醒
    public static final int CMD_PHONE_CALL_MUTE = 2204;				// 静音
    public static final int CMD_PHONE_CALL_GET_PHOTO = 2205;				// 获取头像
    public static final int CMD_PHONE_CALL_OPEN_CONTACTS = 2206;				// 打开联系人
    public static final int CMD_PHONE_CALL_DIAL = 2207;				// 拨打电话
    public static final int CMD_PHONE_CALL_STATE_CHANGE = 2270;				// 电话状态改变
	
    /**
     * 2300 to 2304 are contiguous even though they carry two different name prefixes.
     */
    public static final int CMD_ANIMA_BATTERY = 2300;                        // 发送手机电池电量
    public static final int CMD_ANIMA_ALARM = 2301;                          // 发送／删除闹钟
    public static final int CMD_ANIMA_TABLES = 2302;                         // 发送第二表盘
    public static final int CMD_ANIMA_SCHEDULE = 2303;                       // 发送日程
    public static final int CMD_GET_WATCH_POWER = 2304;                      // 手机向手表请求watch电池电量

//  自定义短语
    public static final int CMD_MSG_REPLAY_TEMPLATE_ADD = 2400;             // 添加自定义短语
    public static final int CMD_MSG_REPLAY_TEMPLATE_REMOVE = 2401;           // 删除自定义短语
    public static final int CMD_MSG_REPLAY_TEMPLATE_REORDER = 2402;          // 自定义短语排序
    
    
    // app 安装/卸载 手环app管理
    public static final int CMD_APP_INSTALL_REQ = 3000;						// 应用安装请求
    public static final int CMD_APP_INSTALL_RSP = 3001;						// 应用安装回包
    public static final int CMD_APP_MGR_REQ = 3002;							// 应用启用／停用 请求
    public static final int CMD_APP_MRG_RSP = 3003;							// 应用启用／停用 回包
    public static final int CMD_APP_FETCH_APP_REQ = 3004;					// 获取应用列表
    public static final int CMD_APP_FETCH_APP_RSP = 3005;					// 获取应用列表回包
	
	//watch上报统计数据
    public static final int CMD_COMM_STAT = 3006;
    public static final int CMD_CRASH_STAT = 3007;

    // 手表解绑
    public static final int CMD_SHAKEHAND_PHONE_REQ = 3100;                // 手机发起通讯
    public static final int CMD_SHAKEHAND_WATCH_RSP = 3101;                // 手表回应
    public static final int CMD_SHAKEHAND_ACK = 3102;                      // 工厂信息

    // 截屏更新开关命令
    public static final int CMD_SCREEN_SHOT_REQ = 4000;						// 手机请求手环信号开关 true 开; false 关
    public static final int CMD_SCREEN_SHOT_RSP = 4001;
    public static final int CMD_PUSH_ACCOUNT_HEADIMG = 4002;				// 发送微信或qq头像
    public static final int CMD_RECV_ACCOUNT_HEADIMG_RESULT = 4003; 		// 是否接受手机头像

	// 手环log控制
    public static final int CMD_LOG_SWITCH = 5000;
    public static final int CMD_LOG_DELETE = 5001;
    public static final int CMD_LOG_CAT = 5002;
    public static final int CMD_LOG_SHARE = 5003;
	
	// OTA升级
    public static final int CMD_OTA_GET_WATCH_INFO = 7000;					// 获取手表产品信息
    public static final int CMD_OTA_BEGIN_UPGRADE = 7001;
    public static final int CMD_OTA_CLEAR_ROM_PACKAGE = 7002;
    public static final int CMD_OTA_VER_REQ = 7003;
    public static final int CMD_OTA_VER_RSP = 7004;


	//BlueTooth
    public static final int CMD_BLUEPHONE_CMD = 7050;
    public static final int CMD_BLUEPHONE_REMOTE_INVOKE = 7051;
	
	// 手机app信息
    public static final int CMD_PHONE_READ_WATCHINFO =7052;
	
	// 手表app界面信息
    public static final int CMD_WATCH_INFO_FEEDBACK =7053;
	
	 // 睡眠心率数据
    public static final int CMD_SEND_GOAL_PEDOMETER_GOAL = 7200;
    public static final int CMD_SEND_HEALTH_HEARTRATE_DATA = 7201;
    public static final int CMD_SEND_HEALTH_HEARTRATE_CONTROL = 7202;

    // 滴滴打车
    public static final int CMD_DIDI_OPR_REQ = 7301;
    public static final int CMD_DIDI_OPR_RSP = 7302;

    // 健康界面
    public static final int CMD_SEND_UPDATE_HEALTH_DATA_WATCH = 7501;
    public static final int CMD_SEND_UPDATE_HEALTH_DATA_PHONE = 7502;

    // 左右手模式
    public static final int CMD_SET_LEFT_OR_RIGHT_HAND = 7600;
    public static final int CMD_SET_LEFT_OR_RIGHT_HAND_RESULT = 7601;
	
    // 插件测试
    public static final int CMD_PLUGIN_TEST = 8001;

	
    /**
     * 9001 to 9004 form two pairs with odd requests and even replies.
     */
    public static final int CMD_OBTAIN_WATCH_APPINFO_REQ = 9001;			// 手机获取手表上安装的app信息
    public static final int CMD_OBTAIN_WATCH_APPINFO_RSP = 9002;			// 手表回复给手机，手机可以使用/不能使用的app信息

    public static final int CMD_FILE_OPERATE_REQ = 9003;					// 客户端获取文件操作请求
    public static final int CMD_FILE_OPERATE_RSP = 9004;					// 服务器端文件操作回复

    /**
     * 9010 to 9019 hold five pairs, each reply being its request plus one.
     */
    public static final int CMD_MODE_CHANGE_PUSH_REQ = 9010;					// 锁屏模式变化命令，在锁屏。拍照，计步模式下消息来了手机端推送，包括模式的类型，id，content
    public static final int CMD_MODE_CHANGE_RECV_RSP = 9011;						// 手表端把接收到的内容回复给手机。

    public static final int CMD_MODIFY_PARAMS_REQ = 9012;				//手机端通知watch params有变化 及modify 类型
    public static final int CMD_MODIFY_PARAMS_RSP = 9013;				//watch端通知手机params是否更新成功

    public static final int CMD_TEST_NOFITY_WATCH_SEND_MSG_REQ = 9014;  // debug通知手表发送指定条数msg
    public static final int CMD_TEST_NOFITY_WATCH_SEND_MSG_RSP = 9015;
    public static final int CMD_TEST_WACKLOCK_REQ = 9016;               // 测试步数变化时是否会唤醒手机
    public static final int CMD_TEST_WACKLOCK_RSP = 9017;
    public static final int CMD_TEST_CUSTOM_MSG_REQ = 9018;             // 是否支持某个版本号及发送自定义消息
    public static final int CMD_TEST_CUSTOM_MSG_RSP = 9019;

	//微信开关
    public static final int CMD_WECHAT_SWITCHER_SYNC_REQ = 9020;				//角标个数变化
    public static final int CMD_WECHAT_SWITCHER_SYNC_RSP = 9021;				//微信开关状态
	
    public static final int CMD_WECHAT_NOTIFICATION_ICON_SYNC = 9022;

	/**
	 * The running ids fill 9030 to 9039, all declared in numeric order.
	 */
	public static final int CMD_PHONE_SEND_SPORTS_APP_EXIST = 9030;			//手机通知watch健康跑程序是否存在

	public static final int CMD_PHONE_SEND_RUNNING_RECORD = 9031;		        //发送跑步记录到手表

	public static final int CMD_PHONE_GET_RUNNING_DATA = 9032;					//手表取跑步数据

	public static final int CMD_WATCH_SET_RUNNINT_DATA = 9033;					//手表发送跑步数据	

	public static final int CMD_WATCH_SEND_RUNNINT_DATA_SUCCESS = 9034;			//手表发送跑步数据完成	

	public static final int CMD_WATCH_SEND_RUNNINT_DATA_FAIL = 9035;			//手表发送跑步数据失败	

	public static final int CMD_WATCH_ACTIVE_GET_RUNNING_RECORD = 9036;			//手表主动取跑步数据
	
	public static final int CMD_PHONE_SEND_RUNNING_SETTING = 9037;			//手机发送跑步设置信息
	
	public static final int CMD_WATCH_ACTIVE_GET_RUNNING_TRACKS = 9038;					//手表取跑步详细数据

	public static final int CMD_PHONE_SEND_RUNNING_TRACKS = 9039;					//手机发送跑步详细数据成功

    /**
     * Phone side and watch side take adjacent numbers 9050 and 9051.
     */
    public static final int CMD_PAYCODE_PHONE_SIDE = 9050;
	public static final int CMD_PAYCODE_WATCH_SIDE = 9051;
	
	/**
	 * The NFC block 9090 to 9095 is declared before the calendar pair 9060/9061, so source order
	 * differs from numeric order here.
	 */
	public static final int CMD_NFC_REQ_FROM_PHONE = 9090;
	public static final int CMD_NFC_RSP_TO_PHONE = 9091;	
	public static final int CMD_NFC_WALLET_MSG_FROM_PHONE = 9092;
	public static final int CMD_NFC_WALLET_MSG_FROM_WATCH = 9093;
	public static final int CMD_NFC_WALLET_WECHAT_MSG_FROM_PHONE = 9094;
	public static final int CMD_NFC_WALLET_WECHAT_MSG_FROM_WATCH = 9095;

	public static final int CMD_CALENDAR_PHONE_SIDE = 9060;
	public static final int CMD_CALENDAR_WATCH_SIDE = 9061;
	
	/**
	 * 9100 to 9103 alternate watch and phone variants, and 9104 follows them directly.
	 */
	public static final int CMD_SEND_BYTE_WITHOUT_AUTH_WATCH = 9100;
	public static final int CMD_SEND_BYTE_WITHOUT_AUTH_PHONE = 9101;

	public static final int CMD_SEND_BYTE_SGLOCATION_WATCH = 9102;
    public static final int CMD_SEND_BYTE_SGLOCATION_PHONE = 9103;

	//watch -> phone 穿戴设备发送UJinfo,饮食秤用
    public static final int CMD_SEND_BYTE_FROM_WATCH_TO_PHONE = 9104;  
	
    /**
     * These three are declared in descending order, 9109, 9108, 9107; 9105 and 9106 are unused.
     */
    public static final int CMD_WEATHER_SUBSCRICITY_FROM_WATCH = 9109;
    public static final int CMD_WEATHER_UNSUBSCRICITY_FROM_WATCH = 9108;
    public static final int CMD_WEATHER_FROM_PHONE = 9107;
    	
	/**
	 * 9080 to 9086 are declared after 9107 even though they are numerically lower.
	 */
	public static final int CMD_QSYSMON_STOP_MONITOR = 9080;
	public static final int CMD_QSYSMON_START_MONITOR = 9081;
	public static final int CMD_QSYSMON_CHECK_MONITOR = 9082;	
	public static final int CMD_QSYSMON_FILE_TX = 9083;		
	public static final int CMD_QSYSMON_SYNC_DB = 9084;		
	public static final int CMD_QSYSMON_UTILCMD = 9085;	
	public static final int CMD_QSYSMON_CALLBACK = 9086;	

	//同步步数计划数据
    public static final int CMD_SEND_STEP_GOAL_INFO = 9110;
    /**
     * Each of these pairs uses even for REQ and odd for RSP: 9120/9121, 9130/9131.
     */
    public static final int CMD_SEND_CONNECT_ANCS_REQ = 9120;
    public static final int CMD_SEND_CONNECT_ANCS_RSP = 9121;
    
    public static final int CMD_GPS_GET_SNTP_REQ = 9130;
    public static final int CMD_GPS_GET_SNTP_RSP = 9131;
    
    /**
     * 9150 is declared before 9140, and 9140 sits just below the 9141 to 9145 block that follows.
     */
    public static final int CMD_IOS_PERMISSION = 9150;
    public static final int CMD_LTO_PERMISSION = 9140;
    //增加watch定义的宏
    public static final int CMD_SPORTS_RUNNINGS_OUTER				 = 9141;
    public static final int CMD_SPORTS_REQUESET_SEND_DATA_RESPONSE   = 9142; 				//手表开始或者终止发送步行数据
	public static final int CMD_SPORTS_RUNNINGS_OUTER_REQUEST_STATUS = 9143;				//手表请求戴起的状态  
	public static final int CMD_SPORTS_RUNNINGS_OUTER_RESPONSE_STATUS= 9144;				//手机回复该手表佩戴起的状态
	public static final int CMD_PHONE_SEND_RUNNING_MEDAL			 = 9145;				//手机通知该手表一个徽章
	
    /**
     * 9041 and 9049 fall in the free range between the running block (9030 to 9039) and 9050.
     */
    public static final int CMD_TTS_REMOTE_MSG = 9041;
    public static final int CMD_SMART_SYNC = 9049;
    /**
     * 9170 to 9173 are contiguous and declared in numeric order.
     */
    public static final int CMD_SEND_HEARTRATE_TRAIN_DATA		= 9170; // watch 发送开始训练心率数据的开始。
    public static final int CMD_SEND_HEARTRATE_TRAIN_DATA_SUSCESS		= 9171;// watch 收到手机发送开始训练心率数据的成功。
    public static final int CMD_SEND_HEARTRATE_TRAIN_DATA_FAIL 		= 9172;// watch 收到手机发送开始训练心率数据的失败。
    public static final int CMD_UPDATE_HEARTRATE_TRAIN_DATA 			= 9173; // 发送给手机的训练心率数据。
    
    /**
     * Request and reply use 9180 and 9181.
     */
    public static final int CMD_STOCK_REQ = 9180;	//手表请求
    public static final int CMD_STOCK_RSP = 9181;	//手机返回数据
    
    /**
     * Three storage pairs fill 9190 to 9195, each with an even REQ and an odd RSP.
     */
    public static final int CMD_STORAGE_CLEAR_CACHE_REQ = 9190;
    public static final int CMD_STORAGE_CLEAR_CACHE_RSP = 9191;
    public static final int CMD_STORAGE_TOTAL_MEASURE_REQ = 9192;
    public static final int CMD_STORAGE_TOTAL_MEASURE_RSP = 9193;
    public static final int CMD_STORAGE_DETAIL_MEASURE_REQ = 9194;
    public static final int CMD_STORAGE_DETAIL_MEASURE_RSP = 9195;
    
    //运营中心消息相关
    public static final int CMD_OPERATION_MSG_REQ = 9200;
    public static final int CMD_OPERATION_MSG_RSP = 9201;
    
    
    /**
     * 9300 stands alone, with no neighbouring ids declared.
     */
    public static final int CMD_POST_IOS_SMS_RECEIVED = 9300;

    /**
     * 9999 is the largest id in the class.
     */
    public static final int CMD_BT_TEST = 9999;

    /**
     * Although declared last, 90 and 91 are among the lowest ids and lie in the 54 to 99 range
     * that is otherwise unused.
     */
    public static final int CMD_RPC_PIPE         = 90;  
    public static final int CMD_RPC_PIPE_RETURN  = 91; 


}
