/*
 * Keeps the running user's profile and a setup flag in one private shared-preferences file. It
 * also reads the sports package's run settings and fetches or updates the profile through
 * UserInfoWupManager. Both save overloads write the same five keys with a blocking commit, and
 * getUserInfo(Context) reads them back with empty or zero defaults. loadUserInfo() clears the
 * static cache and refills it only when the manager's callback reports success, so getUserInfo()
 * returns null until then.
 */
package com.tencent.tws.phoneside.userInfo;

import TRom.RunUserSetting;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

public class UserInfoUtil {
	/**
	 * Name of the preferences file used by every method here, including the copy read through the
	 * sports package's context.
	 */
	private final static String PREFERENCE_NAME = "preferrence_sport";
	private final static String KEY_APP_VERSION = "version";
    private final static String ACCOUNT_NUMBER = "number";
    private final static String KEY_USERID = "userid";
    private final static String KEY_SEX = "sex";
    private final static String KEY_HEIGHT = "height";
    private final static String KEY_WEIGHT = "weight";
    private final static String KEY_BIRTHDAY = "birthday";
    private final static String KEY_DISTANCE = "distance";
    private final static String KEY_AUTO_STOP = "auto_stop";
    private final static String KEY_HEADSET = "headset";
    private final static String KEY_HEARTRATE = "heartrate";
    private final static String KEY_IS_SPEECH = "is_speech";
    private final static String KEY_QUA = "running_qua";
    private final static String KEY_LOCAL_VERSIONCODE = "versioncode";
    private final static String KEY_DM_DOWNLOAD_ID = "dm_download_id";
    private final static String KEY_FISRT_INSTALL = "first_install";
    private final static String KEY_AUTH_FLAG = "auth_flag";   
	private final static String KEY_KEY_FISRT_PULL_TRACK = "first_pull_track";
    private final static String KEY_RUN_APP_NEED_UPGRADE = "run_app_need_upgrade";
    private final static String KEY_MEDAL_IMAGE_PULL = "medal_images_has_pull";
    private final static String KEY_LAST_WATCH_DEVICE_ID = "last_watch_device_id";
    private final static String KEY_WAYPOINT_SERVER_PULL = "waypoint_server";
    private final static String KEY_USER_LOGIN_LAST_NAME = "user_last_login";
    private final static String KEY_SET_UP = "set_up"; 
    /**
     * Cache filled asynchronously by loadUserInfo() and reset by clearUserInfo. It stays null
     * until a fetch succeeds after the last reset.
     */
    private static UserInfo mUserInfo = null;

    // Reads the run settings stored by the sports package, falling back to defaults
    public static RunUserSetting getSettingInfo(Context context) {
        // If the package is not found, the exception leaves simpleContext null. The else branch
        // then applies the same defaults the preference lookups would use.
        Context simpleContext = null;
        try {
            simpleContext = context.createPackageContext("com.tencent.tws.devicemanager.sports", Context.CONTEXT_IGNORE_SECURITY);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        RunUserSetting userSetting = new RunUserSetting();
        if (simpleContext != null) {
            // MODE_MULTI_PROCESS makes the file be re-read, so values written by the other
            // package's process are seen.
            SharedPreferences preferences = simpleContext.getSharedPreferences(PREFERENCE_NAME,
                    Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS);
            userSetting.setIsAutostop(preferences.getBoolean(KEY_AUTO_STOP, true));
            // The stored flags are booleans but these setters take ints, so true maps to 1 and
            // false to 0.
            userSetting.setIHeadset(preferences.getBoolean(KEY_HEADSET, true) ? 1 : 0);
            userSetting.setIHeartrate(preferences.getBoolean(KEY_HEARTRATE, true) ? 1 : 0);
            userSetting.setIsSpeech(preferences.getBoolean(KEY_IS_SPEECH, true));
        } else {
            userSetting.setIsAutostop(true);
            userSetting.setIHeadset(1);
            userSetting.setIHeartrate(1);
            userSetting.setIsSpeech(true);
        }
        return userSetting;
    }
	
    /**
     * 保存用户信息
     * @param ctx
     * @param info
     */
    public static void saveUserInfo(Context ctx, RunUserInfo info) {
    	// commit blocks until the file is written. Both saveUserInfo overloads write the same five
    	// keys, so getUserInfo(Context) can read back either one.
    	SharedPreferences pref = ctx.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor et = pref.edit();
        et.putString(KEY_USERID, info.getSUserId());
        et.putInt(KEY_SEX, info.getIGender());
        et.putInt(KEY_HEIGHT, info.getIHeight());
        et.putInt(KEY_WEIGHT, info.getIWeight());
        et.putLong(KEY_BIRTHDAY, info.getLBirthday());
        et.commit();
	}

	/**
	 * 保存用户信息
	 *
	 * @param ctx
	 * @param info
	 */
	public static void saveUserInfo(Context ctx, UserInfo info) {
		SharedPreferences pref = ctx.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor et = pref.edit();
		et.putString(KEY_USERID, info.getUserId());
		et.putInt(KEY_SEX, info.getGender());
		et.putInt(KEY_HEIGHT, info.getHeight());
		et.putInt(KEY_WEIGHT, info.getWeight());
		et.putLong(KEY_BIRTHDAY, info.getBirthday());
		et.commit();
	}

	/**
	 * Always builds a new object. Missing keys give an empty id and zeros, so before any save the
	 * gender, height, weight and birthday are all 0.
	 */
	public static UserInfo getUserInfo(Context ctx) {
		SharedPreferences pref = ctx.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
		String useId = pref.getString(KEY_USERID, "");
		UserInfo info = new UserInfo();
		info.setUserId(useId);
		info.setGender(pref.getInt(KEY_SEX, 0));
		info.setHeight(pref.getInt(KEY_HEIGHT, 0));
		info.setWeight(pref.getInt(KEY_WEIGHT, 0));
		info.setBirthday(pref.getLong(KEY_BIRTHDAY, 0));
		return info;
	}

	/**
	 * Empties the whole file, including the setup flag, as well as the in-memory cache.
	 */
	public static void clearUserInfo(Context ctx) {
		mUserInfo = null;
		SharedPreferences pref = ctx.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
		pref.edit().clear().commit();
	}

	/**
	 * false until setHasSetUp stores true, and false again after clearUserInfo.
	 */
	public static boolean hasSetUp(Context ctx) {
		SharedPreferences pref = ctx.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
		return pref.getBoolean(KEY_SET_UP, false);
	}

	public static void setHasSetUp(Context ctx, boolean hasSetUp) {
		SharedPreferences pref = ctx.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
		pref.edit().putBoolean(KEY_SET_UP, hasSetUp).commit();
	}

	/**
	 * Returns the cache filled by loadUserInfo(), not the stored preferences.
	 */
	public static UserInfo getUserInfo() {
		return mUserInfo;
	}

	/**
	 * Resets the cache first, so callers see null while the fetch is pending and also after a
	 * failed one.
	 */
	public static void loadUserInfo() {
		mUserInfo = null;
		UserInfoWupManager.getInstance().getUserInfo(new UserInfoWupManager.UserInfoWupManagerCallBack() {

			@Override
			public void onUpdateMessageCallBack(int nWup, Object data) {

			}

			@Override
			public void onGetMessageCallBack(int nWup, int stateCode, Object baseObject) {
				// Only a callback with both values 0 and a non-null reply fills the cache;
				// anything else leaves it null.
				if(nWup == 0 && stateCode == 0){
					GetUserInfoRsp rsp = (GetUserInfoRsp) baseObject;
					if(rsp != null){
						mUserInfo = new UserInfo(rsp.getStRunUserInfo());
					}
				}
			}
		});
	}

	/**
	 * Hands the callback straight to the manager and leaves the static cache untouched.
	 */
	public static void loadUserInfo(UserInfoWupManager.UserInfoWupManagerCallBack callback) {
		UserInfoWupManager.getInstance().getUserInfo(callback);
	}

	/**
	 * Copies the five profile fields into a fresh RunUserInfo, so the update carries the same
	 * values saveUserInfo would store.
	 */
	public static void updateUserInfo(UserInfoWupManager.UserInfoWupManagerCallBack callback, final UserInfo info) {
		RunUserInfo userinfo = new RunUserInfo();
		userinfo.setSUserId(info.getUserId());
		userinfo.setIGender(info.getGender());
		userinfo.setIHeight(info.getHeight());
		userinfo.setIWeight(info.getWeight());
		userinfo.setLBirthday(info.getBirthday());
		UserInfoWupManager.getInstance().updateUserInfo(callback, userinfo);
	}

}
