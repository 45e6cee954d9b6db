/*
 * Holds shared notification constants: integer type codes grouped in blocks of a thousand by
 * source (alarm, call, SMS and two chat apps), and string keys that name the extra fields a
 * notification can carry. A second key set with a different prefix names wearable stream extras
 * for icons, pictures, voice and colours. The class has no state or methods, so a sender and a
 * receiver only agree on a field or a type when both use these same constant values.
 */
package com.tencent.tws.api.notification;

public class NotificationDef {

	/**
	 * TYPE is the class's simple name written as a literal, so renaming the class would not change
	 * this value.
	 */
	public static final String TYPE = "NotificationDef";
	
	/**
	 * Zero lies below every grouped block, so it never collides with the codes from 1000 upward.
	 */
	public static final int TYPE_APPLICATION = 0;

	/**
	 * All codes of one category share their thousands digit, so integer division by 1000 gives one
	 * result per category: for example, 2000, 2001 and 2002 all give 2.
	 */
	public static final int TYPE_ALARM_ALERT = 1000; // 闹钟提醒
	public static final int TYPE_ALARM_DONE = 1001;  // 闹钟完成

	public static final int TYPE_CALL_INCOMING = 2000; // 来电提醒
	public static final int TYPE_CALL_MISSED   = 2001; // 未接来电
	public static final int TYPE_CALL_ANSWERING = 2002;

	public static final int TYPE_MSG_RECEIVE = 3000; // 短信提醒

	public static final int TYPE_WECHAT_TEXT  = 4000; // 微信文本消息
	public static final int TYPE_WECHAT_PICTURE  = 4001; // 微信图片消息

	public static final int TYPE_QQ_TEXT  = 5000; // QQ文本消息
	public static final int TYPE_QQ_PICTURE  = 5001; // QQ图片消息
	
	// 标题
	public static final String KEY_TITLE_INFO = "com.tencent.tws.notification.title.info";
	// 内容
	public static final String KEY_MAIN_INFO = "com.tencent.tws.notification.main.info";
	// 分隔线的右下方内容
	public static final String KEY_SECONDARY_INFO = "com.tencent.tws.notification.secondary.info";
	public static final String KEY_THIRD_INFO = "com.tencent.tws.notification.third.info";
	public static final String KEY_CONTENT_PICTURE_BITMAP = "com.tencent.tws.notification.content.picture.bitmap"; //图片封装成的Bitmap
	public static final String KEY_CONTENT_PICTURE_URL = "com.tencent.tws.notification.content.picture.url"; //图片的URL，如果要显示的是本地图片，则创建Bitmap，如果要显示的是远程图片，则使用URL
	public static final String KEY_CONTENT_LARGE_TEXT = "com.tencent.tws.notification.content.large.text"; //判断显示是否是大内容
	public static final String KEY_CONTENT_PRIVATE_MODE = "com.tencent.tws.notification.content.private.mode";  //判断是否是隐私模式
    public static final String KEY_TITLE_BOLD_INFO = "com.tencent.tws.notification.title.bold.info";  //标题是否加粗
    //消息详情传递到卡片上，红包收到等，需要显示的内容，消息类型
    public static final String KEY_GROUP_CHAT_NOTIFICATION = "com.tencent.tws.notification.group.chat.notification";//是否是群聊消息
    public static final String KEY_CHAT_CONTENT_TYPE = "com.tencent.tws.notification.chat.content.type";//群聊、单聊等
	
	// 以下是用于消息顶底消息的扩展字段：
	public static final String CHECK_CONNECTED = 	"com.google.android.wearable.CHECK_CONNECTED";
	/**
	 * From here the keys use a different prefix from the KEY_ constants above, so a value stored
	 * under one prefix is not found by a lookup using the other.
	 */
	public static final String ACTION_ICON_BITMAP		= "com.google.android.wearable.stream.ACTION_ICON_BITMAP"; // int(uri)（也可以是byte（数组））
    public static final String CONTENT_ICON_BMP			= "com.google.android.wearable.stream.CONTENT_ICON_BMP"; // 应用icon byte[]
    public static final String CONTENT_PICTURE_BMP 		= "com.google.android.wearable.stream.CONTENT_PICTURE_BMP"; // 中间图片内容 byte[]
    public static final String ACTION_PACKAGE_NAME		= "com.google.android.wearable.stream.ACTION_PACKAGE_NAME";// String （包名，点击使用）
    public static final String ACTION_SUB_TITLE			= "com.google.android.wearable.stream.ACTION_SUB_TITLE"; // String （副标题）
    /**
     * The three PCM keys that follow are named for the PCM case, value 0.
     */
    public static final String ACTION_VOICE_TYPE		= "com.google.android.wearable.stream.ACTION_VOICE_TYPE" ; // int， 0：pcm，1：text
    public static final String ACTION_PCM_SAMPLE_RATE_IN_HZ =  "com.google.android.wearable.stream.ACTION_PCM_SAMPLE_RATE_IN_HZ";//int
    public static final String ACTION_PCM_CHANNEL_CONFIG 	=  "com.google.android.wearable.stream.ACTION_PCM_CHANNEL_CONFIG"; // int 
    public static final String ACTION_PCM_AUDIO_FORMAT 		=  "com.google.android.wearable.stream.ACTION_PCM_AUDIO_FORMAT"; // int
    public static final String ACTION_VOICE_ADDRESS 		= "com.google.android.wearable.stream.ACTION_VOICE_ADDRESS";// String 
    public static final String ACTION_HEAD_IMG_ADDRESS 		= "com.google.android.wearable.stream.ACTION_HEAD_IMG_ADDRESS";// String 
    /**
     * The colour keys take String values, not int colours, per the comments beside them.
     */
    public static final String ACTION_TITLE_TEXT_COLOR 		= "com.google.android.wearable.stream.ACTION_TITLE_TEXT_COLOR"; // String （主标题文字颜色）
    public static final String ACTION_SUB_TITLE_TEXT_COLOR 	= "com.google.android.wearable.stream.ACTION_SUB_TITLE_TEXT_COLOR"; // String （副标题文字颜色）
    public static final String ACTION_VOICE_BUBBLE_DARK_COLOR = "com.google.android.wearable.stream.ACTION_VOICE_BUBBLE_DARK_COLOR"; // String （语音方框边框颜色）
    public static final String ACTION_VOICE_BUBBLE_LIGHT_COLOR= "com.google.android.wearable.stream.ACTION_VOICE_BUBBLE_LIGHT_COLOR"; // String （语音方框填充颜色）
}
