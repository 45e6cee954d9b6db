package com.tencent.tws.healthkit;

/**
 * Names of the tws_healthkit database, its tables and columns, plus broadcast actions and extra
 * keys. The table and column strings are what the database stores, so renaming one stops matching
 * a database created under the old name. ID through DELIVERY_STATUS are shared health-data
 * columns, and HEALTH_TYPE is the column named "type". STEP_GOAL through STEP_GOLDFOOTPRINITS are
 * step-table columns. Each PERIOD_* value equals the number of days it names, from 1 up to
 * PERIOD_ONE_WEEK as 7. ACTION_TRIGGER_HEARTRATE_CONTROL carries its settings under
 * EXTRA_HEARTRATE_CONTROL_TYPE and EXTRA_HEARTRATE_CONTROL_VALUE.
 */
public class HealthKitConstants {

    /**
     * @Prompt HealthKit 数据库名称
     */
    public static final String HEALTHKIT_DATABASE_NAME = "tws_healthkit";

    /**
     * @Prompt 计步数据表
     */
    public static final String STEP_COUNT_TABLE = "step_counter";

    /**
     * @Prompt 心率数据表
     */
    public static final String HEART_RATE_TABLE = "heart_rate";

    /**
     * @Prompt 计算公里、卡路里等与步数的实时数据表
     */
    public static final String STEP_INFO_TABLE = "step_info";

    /**
     * @Prompt 健康数据表项：自增ID
     */
    public static final String ID = "id";

    /**
     * @Prompt 健康数据表项：设备ID
     */
    public static final String DEIVICE_ID = "deviceid";

    /**
     * @Prompt 健康数据表项：健康指标类型
     */
    public static final String HEALTH_TYPE = "type";

    /**
     * @Prompt 健康数据表项：运动类型
     */
    public static final String MOTION_TYPE = "motionType";

    /**
     * @Prompt 健康数据表项：定位信息
     */
    public static final String LOCATION = "location";

    /**
     * @Prompt 健康数据表项：健康数据值
     */
    public static final String HEALTH_VALUE = "value";

    /**
     * @Prompt 健康数据表项：时间戳
     */
    public static final String TIME_STAMP = "timestamp";

    /**
     * @Prompt 健康数据表项：数据的上传递送状态
     */
    public static final String DELIVERY_STATUS = "deliverystatus";

    /**
     * @Prompt 计步数据表项：每日步长目标
     */
    public static final String STEP_GOAL = "goal";

    /**
     * @Prompt 计步数据表项：KM里程
     */
    public static final String STEP_KM = "km";

    /**
     * @Prompt 计步数据表项：卡路里
     */
    public static final String STEP_CALORIE = "calorie";

    /**
     * @Prompt 计步数据表项：金脚印
     */
    public static final String STEP_GOLDFOOTPRINITS = "goldfootprints";

    /**
     * @define 一天
     */
    public static final int PERIOD_ONE_DAY = 1;

    /**
     * @define 两天
     */
    public static final int PERIOD_TWO_DAY = 2;

    /**
     * @define 三天
     */
    public static final int PERIOD_THERE_DAY = 3;

    /**
     * @define 四天
     */
    public static final int PERIOD_FOUR_DAY = 4;

    /**
     * @define 五天
     */
    public static final int PERIOD_FIVE_DAY = 5;

    /**
     * @define 六天
     */
    public static final int PERIOD_SIX_DAY = 6;

    /**
     * @define 一周
     */
    public static final int PERIOD_ONE_WEEK = 7;

    /**
     * @define HealthKit响应的Action
     */
    public static final String HEALTHKIT_RESPONSE_ACTION = "Action.response.healthkit";

    /**
     * @define HealthKit响应的Response Key
     */
    public static final String HEALTHKIT_RESPONSE = "healthKitResponse";

    /**
     * @Prompt 触发心率控制的Action
     */
    public static final String ACTION_TRIGGER_HEARTRATE_CONTROL = "action.heartrate.control";

    /**
     * @Prompt ACTION_TRIGGER_HEARTRATE_CONTROL中传递的控制类型参数key
     */
    public static final String EXTRA_HEARTRATE_CONTROL_TYPE = "controlType";

    /**
     * @Prompt ACTION_TRIGGER_HEARTRATE_CONTROL中传递的控制参数value
     */
    public static final String EXTRA_HEARTRATE_CONTROL_VALUE = "controlValue";

    /**
     * @Prompt 最新的心率值
     */
    public static final String LATEST_HEARTRATE_VALUE = "latest_heartrate_value";

    /**
     * @Prompt 最新的测量时间
     */
    public static final String LATEST_HEARTRATE_TIME = "latest_heartrate_time";

    /**
     * @Prompt 通知tws心率的watchface是否处于激活状态的action
     */
    public final static String ACTION_HEARTRATE_WATCHFACE_ACTIVE = "tencent.action.tws.HEART_RATE_ACTIVE";

}
