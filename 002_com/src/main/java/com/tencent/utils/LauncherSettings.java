/*
 * Holds the column-name strings for a set of database tables, along with the integer codes that
 * some of those columns store. The tables cover launcher items, classification, time and log
 * statistics, crashes, bitmap analysis, surveys, wallpapers, weather, operations, feedback, a
 * memory whitelist and a system app whitelist. Each nested class contains only constants, so
 * nothing here runs. Most of the classes implement BaseColumns and restate "_id" as ID.
 * CrashColumns and BitmapAnalyzedResultColumns use "id" instead. Three classes do not implement
 * BaseColumns at all.
 */
package com.tencent.utils;

import android.provider.BaseColumns;

public class LauncherSettings {

	/**
	 * Launcher item rows carry a type code, a container, a screen, a cell position and span, and
	 * app, badge and state fields.
	 */
	public static final class LauncherItemColumns implements BaseColumns {
		public static final String ID = "_id";
		
		public static final String TITLE = "title";
		public static final String INNER_TITLE = "innerTitle";
		public static final String INTENT = "intent";
		public static final String URI = "uri";

		public static final String ITEM_TYPE = "itemType";
		/**
		 * Codes stored in the itemType column run from 0 through 9 with no gaps. Codes 2 and 3 are
		 * deprecated but still hold their numbers, so a new type that reused either one would make
		 * existing rows with that value read as the new type.
		 */
		public static final int ITEM_TYPE_APPLICATION = 0;
		public static final int ITEM_TYPE_SHORTCUT = 1;
		@Deprecated
		public static final int ITEM_TYPE_WEBAPP = 2;
		@Deprecated
		public static final int ITEM_TYPE_BOOKMARK = 3;
		public static final int ITEM_TYPE_FOLDER = 4;
		public static final int ITEM_TYPE_APPWIDGET = 5;
		public static final int ITEM_TYPE_LAUNCHERWIDGET = 6;
		public static final int ITEM_TYPE_FASTLINK = 7;
		public static final int ITEM_TYPE_PRIVATE_FOLDER = 8;
        public static final int ITEM_TYPE_WXGROUP_FOLDER = 9;

		public static final String ICON_TYPE = "iconType";
		/**
		 * Values for the iconType column: 0 for none, 1 for a bitmap.
		 */
		public static final int ICON_TYPE_NONE = 0;
		public static final int ICON_TYPE_BITMAP = 1;

		public static final String ICON = "icon";
		public static final String TAGS = "tags";

		public static final String PACKAGE_NAME = "packageName";
		public static final String CLASS_NAME = "className";

		public static final String CONTAINER = "container";
		/**
		 * Container codes are longs. 0 marks an invalid container, and the special containers run
		 * from -100 down to -103, so a new one needs an unused negative value.
		 */
		static public final long CONTAINER_INVAILD = 0;
		static public final long CONTAINER_DESKTOP = -100;
		static public final long CONTAINER_HOTSEAT = -101;
		static public final long CONTAINER_THUMBNAIL = -102;
		static public final long CONTAINER_EDITSPACE = -103; //全屏编辑态
		
		public static final String SCREEN = "screen";
		
		/**
		 * A position on the screen grid is split across four separate columns, two for the cell
		 * and two for the span.
		 */
		public static final String CELLX = "cellX";
		public static final String CELLY = "cellY";
		public static final String SPANX = "spanX";
		public static final String SPANY = "spanY";

		static public final String APPWIDGET_ID = "appWidgetId";
		
		public static final String IS_DEFAULT = "isDefault";
		/**
		 * 备注：该字段对APP/SHORTCUT/FASTLINK无效
		 * 这三中类型的东西，一律unableRemove都是false
		 */
		public static final String UNABLE_REMOVE = "unableRemove";

		// 用于记录type=webapp的app在webapptable里面是哪一条数据
		public static final String WEBAPP_ID = "webappId";

		public static final String APP_TYPE = "appType";
		/**
		 * Codes for the appType column: 0 for system, 1 for downloaded, 2 for an updated system
		 * app.
		 */
		public static final int APP_TYPE_SYSTEM = 0;
		public static final int APP_TYPE_DOWNLOADED = 1;
		public static final int APP_TYPE_UPDATED_SYSTEM = 2;
		
		public static final String APP_VERSION = "appVersion"; 
		public static final String ENABLED = "enabled"; // Indicates whether the item is enabled or not
		
		public static final String START_TIMES = "startTimes";
		public static final String LAST_START_TIME = "lastStartTime";
		
		public static final String IS_PUSH_PROMPTED = "isPushPrompted";  // 是否被ITEM角标提示过
		public static final String PUSH_MESSAGE = "pushMessage";  // 角标消息的内容
		public static final String PUSH_ITEM_ID = "pushItemId"; //角标对应的目标对象的ID
		public static final String PUSH_ITEM_OWNER_ID = "pushItemOwnerId";// 角标对应的目标对象的owner item
		public static final String PUSH_ITEM_SOURCE = "pushItemSource";// 角标对应的目标对象的source
		public static final String PUSH_ITEM_TYPE = "pushItemType";// 角标对应的目标对象的类型

		public static final String IS_NEW_INSTALL = "isNewInstall";// 是否新安装需要显示新安装标记
		public static final String IS_OPERATING = "isOperating";// 是否运营位item
		public static final String EXCLUDE_CLASSIFICATION = "excludeClassification";// 要不要分类
	}
	
	public static final class LauncherClassificationColumns implements BaseColumns {
		public static final String ID = "_id";
		public static final String TITLE = "title";
		public static final String TAGS = "tags";
		public static final String PACKAGE = "package";
	}
	
	
	/**
	 * Time statistic rows. The TYPE codes start at 1, so a stored 0 matches none of them.
	 */
	public static final class TimeStatisticColumns implements BaseColumns {
		public static final String ID = "_id";
		public static final String TYPE = "type";
		public static final int TYPE_FRONT_TIME = 1;
		public static final int TYPE_FIRST_CLASSIFY = 2;
		public static final int TYPE_FIRST_LOAD = 3;

		public static final String DATE = "date";
		public static final String TIME = "time";
	}
	
	/**
	 * Generic log rows hold a type, a date, a key and up to three values, value0 to value2.
	 */
	public static final class LogStatisticColumns implements BaseColumns {
		public static final String ID = "_id";
		public static final String TYPE = "type";
		public static final String DATE = "date";
		public static final String KEY = "key";
		public static final String VALUE0 = "value0";
		public static final String VALUE1 = "value1";
		public static final String VALUE2 = "value2";
	}

	/**
	 * Crash records. ID here is "id", so it names a different column than BaseColumns._ID, which
	 * is "_id".
	 */
	public static final class CrashColumns implements BaseColumns {
		public static final String DATETIME = "datetime";
		/**
		 * Several constants differ from their column strings: CRASH_TYPE is "type", CRASH_MESSAGE
		 * is "message" and CRASH_STATE is "state". Queries should go through these constants.
		 */
		public static final String CRASH_TYPE = "type";
		public static final String CRASH_MESSAGE = "message";
		public static final String COUNT = "count";
		public static final String EXTRA = "extra"; //扩展字段
		public static final String MODEL_TYPE = "model_type";
		public static final String CRASH_STATE = "state";
		public static final String VERSION_INFO = "version_info";
		
		public static final String ID = "id";
		
		
		/**
		 * Codes for the model_type column run from 0 through 10 with no gaps, so a new code takes
		 * 11.
		 */
		public static final int MODEL_TYPE_LAUNCHER = 0;
		public static final int MODEL_TYPE_BROWSER = 1;
		public static final int MODEL_TYPE_YIYA = 2;
		public static final int MODEL_TYPE_REMOTE = 3; 
		public static final int MODEL_TYPE_WALLPAPER = 4; 
		public static final int MODEL_TYPE_LOCKSCREEN = 5; 
		public static final int MODEL_TYPE_WALLPAPER_THUMBNAIL = 6; 
		public static final int MODEL_TYPE_THEME = 7; 
		public static final int MODEL_TYPE_WALLPAPER_CROP = 8; //wallpaper crop 再publish前的camera处理模块
		public static final int MODEL_TYPE_APPSTORE = 9;
		public static final int MODEL_TYPE_CLOUD = 10;
	}
	
	/**
	 * Bitmap analysis results keyed by itemKey: a left/top/right/bottom rectangle, a square flag
	 * and a background index. ID is "id" here too.
	 */
	public static final class BitmapAnalyzedResultColumns implements BaseColumns {

		public final static String ID = "id";
		
		public final static String ITEM_KEY = "itemKey";
		public final static String LEFT = "left";
		public final static String TOP = "top";
		public final static String RIGHT = "right";
		public final static String BOTTOM = "bottom";
		public final static String IS_SQUARE = "isSquare";
		public final static String BG_INDEX = "bgIndex";
	}
	

    /**
     * Survey rows hold a question, options, a picture, success and failure tips with picture URLs
     * and links, and checked and picture-ready flags. CHOICE_TYPE maps to the column "optionType".
     */
    public static final class UserCeSurvyColumns implements BaseColumns {
        public static final String ID = "_id";
        public static final String SURVY_ID = "survyId";
        public static final String SURVY_TYPE = "survyType";
        public static final String SURVY_VERSION = "survyVersion";
        public static final String QUESTION = "question";
        public static final String PIC_URL = "picUrl"; 
        public static final String OPTIONS = "options";
        public static final String CHOICE_TYPE = "optionType";
        public static final String ADVICE_TIPS = "adviceTips";
        public static final String ADVICE_MSG = "adviceMsg";
        public static final String TAIL_SUCC_TIPS = "tailSuccTips";
        public static final String TAIL_SUCC_PICURL = "tailSuccPicurl";
        public static final String TAIL_SUCC_URL = "tailSuccUrl";
        public static final String TAIL_FAIL_TIPS = "tailFailTips";
        public static final String TAIL_FAIL_PICURL = "tailFailPicurl";
        public static final String TAIL_FAIL_URL = "tailFailUrl";
        public static final String HAS_CHECKED = "hasChecked";
        public static final String PICTURE_READY = "picReady";
    }
    
    /**
     * Wallpaper rows whose constant names differ from their column strings; for example, WP_ID is
     * "iId" and WP_NAME is "sName".
     */
    public static final class WallPaperColumns implements BaseColumns {
    	public static final String ID = "_id";
        public static final String WP_ID = "iId";
        public static final String WP_NAME = "sName";
        public static final String WP_SIZE = "iSize";
        public static final String WP_AUTHOR = "sAuthor";
        public static final String WP_THUMBNAILSURL = "sThumbnailsUrl";
        public static final String WP_PROTOURL = "sProtoUrl";
        public static final String WP_ADAPTEDCOLOR = "eAdaptedColor";
        public static final String WP_IS_PROCESSED = "isProcessed";//表示该壁纸是否处理过（即是否二维化）
        public static final String WP_IS_LOCKSCREEN = "isLockScreen"; //仅标记当前是锁屏壁纸还是桌面壁纸
        public static final String WP_THEME_ID = "theme_id";
        public static final String WP_PREVIEWURL = "sPreviewUrl";//表示内置壁纸的预览图地址

    }
    
    public static final class RepeatWallPaperColumns implements BaseColumns {
        public static final String ID = "_id";
        public static final String FILEPATH = "file_path";
        public static final String FILESOURCE = "file_source";
    }
    /**
     * Weather rows. INDEX maps to "day_index", while AQIDES and AQI keep mixed-case strings,
     * unlike the snake_case names around them.
     */
    public static final class WeatherInfoColumns implements BaseColumns {
        public static final String ID = "_id";
        public static final String QUERY_TIME = "query_time";
        public static final String INDEX = "day_index";
        
        public static final String CITY_NAME = "city_name";
        public static final String MAX_T = "max_t";
        public static final String MIN_T = "min_t";
        public static final String WEATHER_INDEX = "weather_index";
        public static final String WEATHER_TEXT = "weather_text";
        public static final String DAY = "day";
        public static final String WEEK = "week";
        public static final String LUNAR_YEAR = "lunar_year";
        public static final String AQIDES = "AQIDes";
        public static final String AQI = "AQI";
    }
	/**
	 * Operation entries. Some names repeat constants from LauncherItemColumns with different
	 * strings: IS_DEFAULT is "is_default" here and "isDefault" there, and APP_VERSION is
	 * "app_version" here and "appVersion" there. Importing the wrong class therefore names the
	 * wrong column.
	 */
	public static final class OperationColums  implements BaseColumns {
		public static final String ID = "_id";
		public static final String CHANNEL = "channel";
		public static final String TITLE = "title";
		public static final String PACKAGE_NAME = "packageName";
		public static final String CLASS_NAME = "className";
		public static final String STATUS = "status";
		/**
		 * Codes for the status column: 0 for operating, 1 for downloaded, 2 for deleted.
		 */
		public static final int STATUS_OPERATING = 0;
		public static final int STATUS_DOWNLOADED = 1;
		public static final int STATUS_DELETED = 2;
		public static final String DOWNLOAD_MSG = "download_msg";
		public static final String DOWNLOAD_TITLE = "download_title";
		public static final String ICON_URL = "icon_url";
		public static final String APP_URL = "app_url";
		public static final String APP_VERSION = "app_version";
		public static final String PACKAGE_ID = "package_id";
		public static final String IS_DEFAULT = "is_default";
		/**
		 * A separate code set from 0 through 3 that is tied to no column string here. It shares
		 * the values 0 to 2 with the STATUS codes, so the two sets are easy to mix up.
		 */
		public static final int RECOMMEND_APP_SHOW=0;
		public static final int RECOMMEND_APP_HIDE=1;
		public static final int RECOMMEND_APP_MOVE_DESK=2;
		public static final int RECOMMEND_APP_NEW=3;
	}
	
	/**
	 * Feedback rows. The class does not implement BaseColumns, so it has no _ID, only its own ID.
	 */
	public static final class UserProblemFeedColums {		
		public static final String ID = "_id";
		public static final String CONTENT = "content";
		public static final String DATETIME = "datetime"; 
		public static final String QQNUM = "qqnum";  
		public static final String SEND_BY = "sendby";   
		public static final String STATUS = "infostatus";  
		public static final String REMARK1 = "remark1";
		public static final String REMARK2 = "remark2";

		
		/**
		 * Codes for the sendby column: 0 for user, 1 for owner. The infostatus column below uses 0
		 * for not read and 1 for read.
		 */
		public static final int SEND_BY_USER = 0;
		public static final int SEND_BY_OWNER = 1;

		public static final int STATUS_NOT_READ = 0;
		public static final int STATUS_READ = 1;
		
		public static final int LIMIT = 100;
	}
	
	/**
	 * Memory whitelist rows, also outside BaseColumns. The mixed-case field names PackageName and
	 * IsCanKill map to lowercase column strings.
	 */
	public static final class MemoryWhiteAppColums {		
		public static final String ID = "_id";  
		public static final String PackageName = "packagename";  
		public static final String IsCanKill = "iscankill";  
	}
	
    public static final class SysAppWhiteListColumns{
        public static final String ID = "_id";
        public static final String TITLE = "title";
        public static final String TAGS = "tags";
    }
	
}
