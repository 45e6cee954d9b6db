/*
 * Keeps the phone's WeChat login in one private preferences file, with a single worker thread for
 * network work. saveAccessTokenToFile stores a login's token under its open id, stamps the
 * refresh-token start time and fetches the profile and head image on the worker. accessToken later
 * hands the token out while its expires_in window lasts, and asyncGetAccessToken refreshes it on
 * the worker. Observers hear of refresh outcomes, a newly usable account, the head image and
 * device connections. The open id that messages arrive for must be saved before any token can be
 * read.
 */
package com.tencent.tws.phoneside.business;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.tencent.tws.framework.global.GlobalObj;
import com.tencent.tws.sdk.WeChatSdkApi;
import com.tencent.tws.util.FileUtils;
import com.tencent.tws.util.HttpUtil;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.net.HttpURLConnection;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

import org.apache.http.util.ByteArrayBuffer;
import org.json.JSONException;
import org.json.JSONObject;

import TRom.E_ROM_ACCOUNT_TYPE;
import TRom.RomAccountInfo;
import qrom.component.log.QRomLog;

/**
 * The phone's WeChat login: the app's registration with WeChat, the user's access token (kept per
 * open id in the app's preferences and refreshed with its refresh token), the open id messages
 * arrive for, the user's profile and head image, and the notices shown about them.
 */
public class AccountManager {
	private static final String TAG = "WECHAT.PHONE_DM.AccountManager";

	/** The phone app's registration at the WeChat open platform. */
	private static final String WECHAT_APP_ID = "wx_tws_devicemanager";
	private static final String WECHAT_APP_SECRET = "tws_devicemanager_secret";

	/**
	 * One day in milliseconds, 86,400,000; it sets the 25- and 30-day bounds on the refresh
	 * token's age.
	 */
	private static final long DAY_MS = 24L * 3600 * 1000;
	/**
	 * These timeouts apply to every HTTP request this class makes: the token refresh and the head
	 * image download.
	 */
	private static final int CONNECT_TIMEOUT_MS = 10000;
	private static final int READ_TIMEOUT_MS = 20000;

	private static final String PREFS = "wechat_account";
	/**
	 * Both token keys get the open id appended, so each account keeps its own token JSON and save
	 * time. The other keys hold one value for the whole app.
	 */
	private static final String KEY_TOKEN = "token_";
	private static final String KEY_TOKEN_TIME = "token_time_";
	private static final String KEY_RECV_MSG_OPEN_ID = "recv_msg_open_id";
	private static final String KEY_LOGIN_OPEN_ID = "login_open_id";
	private static final String KEY_PAY_OPEN_ID = "pay_open_id";
	/**
	 * Marks when the current login's refresh token began. It is set on login or by
	 * setRefreshTokenTimeToCurrentTime; token refreshes do not move it.
	 */
	private static final String KEY_RTOKEN_TIME = "rtoken_time";
	/**
	 * Set when the refresh token or the WeChat account no longer serves the login, and cleared
	 * only by setWXMsgRTokenNotExpire.
	 */
	private static final String KEY_RTOKEN_EXPIRED = "rtoken_expired";
	private static final String KEY_NICKNAME = "nickname";
	private static final String KEY_HEAD_IMG_PATH = "head_img_path";
	private static final String KEY_PUSH_HEAD_IMG_OK = "push_head_img_ok";

	/**
	 * The outcome of accessToken: a usable token, no valid token stored, or a refresh still
	 * running.
	 */
	public enum ENUM_GET_ATOKEN_RESULT {
		GET_ATOKEN_SUC, GET_ATOKEN_FAIL_WITH_NOTGETED, GET_ATOKEN_FAIL_WITH_AGETTING
	}

	/**
	 * Callbacks run on the thread that raised them: refresh outcomes on the worker, and new
	 * accounts on the thread that called saveAccessTokenToFile.
	 */
	public interface IAccessTokenObserver {
		void onCanGetATokenWithNewAccount(String openId);

		void onGetAccessTokenResult(long reqId, boolean success);
	}

	/**
	 * onHeadimgGet runs on the worker once the image file is written; onDeviceConnceted runs on
	 * the main thread for each device-connected broadcast.
	 */
	public interface IHeadimgObserver {
		void onHeadimgGet(String headImgPath);

		void onDeviceConnceted();

		void onNeedRepushToWatch(String headImgPath);
	}

	/**
	 * Built lazily with double-checked locking; volatile so other threads see it only once it is
	 * fully built.
	 */
	private static volatile AccountManager sInstance;

	private final SharedPreferences mPrefs;
	private final Handler mWorker;
	/**
	 * Source of request ids; the first refresh gets id 1.
	 */
	private final AtomicLong mReqSeq = new AtomicLong(0);
	/**
	 * True from the moment a refresh is queued until it finishes; while it is set, accessToken
	 * declines with GET_ATOKEN_FAIL_WITH_AGETTING.
	 */
	private volatile boolean mGettingToken = false;
	/**
	 * Copy-on-write lists, so callbacks can loop over them while other threads add observers.
	 */
	private final CopyOnWriteArrayList<IAccessTokenObserver> mTokenObservers = new CopyOnWriteArrayList<IAccessTokenObserver>();
	private final CopyOnWriteArrayList<IHeadimgObserver> mHeadimgObservers = new CopyOnWriteArrayList<IHeadimgObserver>();

	public static AccountManager getInstance() {
		if (sInstance == null) {
			synchronized (AccountManager.class) {
				if (sInstance == null) {
					sInstance = new AccountManager();
				}
			}
		}
		return sInstance;
	}

	/**
	 * Needs GlobalObj.g_appContext to be set before the first getInstance. The worker thread is
	 * never stopped by this class, and it runs refreshes and profile fetches one after another.
	 */
	private AccountManager() {
		Context ctx = GlobalObj.g_appContext;
		mPrefs = ctx.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
		HandlerThread thread = new HandlerThread("AccountManager_worker");
		thread.start();
		mWorker = new Handler(thread.getLooper());
		ctx.registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				for (IHeadimgObserver ob : mHeadimgObservers) {
					ob.onDeviceConnceted();
				}
			}
		}, new IntentFilter("Action.Tws.device_connected"));
	}

	public String getWeChatAppId() {
		return WECHAT_APP_ID;
	}

	public String getWeChatAppSecret() {
		return WECHAT_APP_SECRET;
	}

	/** Registers the app with the WeChat app; false when WeChat lacks the open API or refuses. */
	public boolean registerWeChatApp() {
		// Checks WeChat's provider first, so registerApp is never called on a phone without a
		// usable WeChat.
		if (!WeChatSupport.isSupportWeChat()) {
			QRomLog.e(TAG, "registerWeChatApp, wechat not installed or too old");
			return false;
		}
		return WeChatSdkApi.registerApp(GlobalObj.g_appContext, WECHAT_APP_ID) == WeChatSdkApi.RET_OK;
	}

	// ---- access token of the account messages are relayed for

	public ENUM_GET_ATOKEN_RESULT accessToken(StringBuffer token, StringBuffer desc) {
		if (mGettingToken) {
			desc.append("refreshing");
			return ENUM_GET_ATOKEN_RESULT.GET_ATOKEN_FAIL_WITH_AGETTING;
		}
		// Looks up the token of the message-receiving open id. With no id saved, loadToken returns
		// null and the result is GET_ATOKEN_FAIL_WITH_NOTGETED.
		String openId = getRecvMsgIdOfActual();
		WeChatAccessTokenInfo info = loadToken(openId);
		if (info == null) {
			desc.append("no token for ").append(openId);
			return ENUM_GET_ATOKEN_RESULT.GET_ATOKEN_FAIL_WITH_NOTGETED;
		}
		long savedAt = mPrefs.getLong(KEY_TOKEN_TIME + openId, 0);
		// The token is valid until its save time plus expires_in seconds: saved at T with
		// expires_in 7200, it serves until T + 7,200,000 ms. With no save time stored, savedAt is
		// 0 and the token counts as long expired.
		if (System.currentTimeMillis() >= savedAt + info.expireIn() * 1000L) {
			desc.append("token expired");
			return ENUM_GET_ATOKEN_RESULT.GET_ATOKEN_FAIL_WITH_NOTGETED;
		}
		// The token goes into the caller's buffer; desc is left untouched on success.
		token.append(info.accessToken());
		return ENUM_GET_ATOKEN_RESULT.GET_ATOKEN_SUC;
	}

	/**
	 * Refreshes the access token with the saved refresh token on the worker thread; observers get
	 * the returned id with the outcome.
	 */
	public long asyncGetAccessToken(final int type) {
		// The id is taken before posting, so the caller can match it against the later
		// onGetAccessTokenResult.
		final long reqId = mReqSeq.incrementAndGet();
		// Set here rather than on the worker, so an accessToken call made right after this already
		// sees the refresh as running.
		mGettingToken = true;
		mWorker.post(new Runnable() {
			@Override
			public void run() {
				boolean ok = refreshAccessToken();
				QRomLog.i(TAG, "asyncGetAccessToken, type " + type + ", req " + reqId + ", ok " + ok);
				// Cleared before observers run, so an observer that calls accessToken from its
				// callback is not turned away.
				mGettingToken = false;
				for (IAccessTokenObserver ob : mTokenObservers) {
					ob.onGetAccessTokenResult(reqId, ok);
				}
			}
		});
		return reqId;
	}

	/**
	 * Uses the stored refresh token of the message-receiving open id. On success it overwrites
	 * that id's token and save time, which restarts accessToken's expiry window.
	 */
	private boolean refreshAccessToken() {
		String openId = getRecvMsgIdOfActual();
		WeChatAccessTokenInfo info = loadToken(openId);
		if (info == null) {
			QRomLog.e(TAG, "refreshAccessToken, no refresh token for " + openId);
			return false;
		}
		String json = get("https://api.weixin.qq.com/sns/oauth2/refresh_token?appid=" + WECHAT_APP_ID
				+ "&grant_type=refresh_token&refresh_token=" + info.refreshToken());
		// When there is no body, or no token can be parsed from it, the body is read as an error
		// reply, only to log it and to spot an expired refresh token.
		WeChatAccessTokenInfo newInfo = json == null ? null : WeChatAccessTokenInfo.parseFrom(json);
		if (newInfo == null) {
			WeChatOpenPlatformErrRsp err = WeChatOpenPlatformErrRsp.parseFrom(json);
			QRomLog.e(TAG, "refreshAccessToken fail, " + (err == null ? json : err.errCode() + " " + err.errMsg()));
			if (err != null && err.errCode() == 42002) { // refresh token expired: the user must log in again
				mPrefs.edit().putBoolean(KEY_RTOKEN_EXPIRED, true).apply();
			}
			return false;
		}
		saveToken(openId, newInfo);
		return true;
	}

	public void addAccessTokenObserver(IAccessTokenObserver ob) {
		mTokenObservers.addIfAbsent(ob);
	}

	/**
	 * Keeps the token of a WeChat login (its refresh token starts its 30 days now), then fetches
	 * the user's profile and head image.
	 */
	public void saveAccessTokenToFile(String openId, final WeChatAccessTokenInfo info) {
		// With an empty open id or null info, nothing is stored and no observer is told.
		if (TextUtils.isEmpty(openId) || info == null) {
			return;
		}
		saveToken(openId, info);
		// Marks this open id as the login for getLoginAccountIdInfo and sets the time that
		// isMoreThan25DaysLessThan30Days measures from.
		mPrefs.edit().putString(KEY_LOGIN_OPEN_ID, openId).putLong(KEY_RTOKEN_TIME, System.currentTimeMillis()).apply();
		// accessToken can use this token only when the login matches the open id that messages
		// arrive for, so observers are told only then.
		if (openId.equals(getRecvMsgIdOfActual())) {
			for (IAccessTokenObserver ob : mTokenObservers) {
				ob.onCanGetATokenWithNewAccount(openId);
			}
		}
		// The profile and image downloads are queued on the worker, after any refresh already
		// queued there.
		mWorker.post(new Runnable() {
			@Override
			public void run() {
				fetchUserProfile(info);
			}
		});
	}

	/**
	 * Stores the token as JSON so loadToken can parse it back with
	 * WeChatAccessTokenInfo.parseFrom. Scopes are joined with commas, and null scopes are stored
	 * as an empty string.
	 */
	private void saveToken(String openId, WeChatAccessTokenInfo info) {
		JSONObject json = new JSONObject();
		try {
			json.put("access_token", info.accessToken());
			json.put("expires_in", info.expireIn());
			json.put("refresh_token", info.refreshToken());
			json.put("openid", info.openId());
			json.put("scope", info.arrOfScope() == null ? "" : TextUtils.join(",", info.arrOfScope()));
		} catch (JSONException e) {
			QRomLog.e(TAG, "saveToken: " + e);
			return;
		}
		// The token and its save time go in one edit, so they are applied together.
		mPrefs.edit().putString(KEY_TOKEN + openId, json.toString())
				.putLong(KEY_TOKEN_TIME + openId, System.currentTimeMillis()).apply();
	}

	private WeChatAccessTokenInfo loadToken(String openId) {
		// A null or empty open id, as happens before any id is saved, yields no token.
		if (TextUtils.isEmpty(openId)) {
			return null;
		}
		String json = mPrefs.getString(KEY_TOKEN + openId, null);
		return json == null ? null : WeChatAccessTokenInfo.parseFrom(json);
	}

	public void setWXMsgRTokenNotExpire() {
		mPrefs.edit().putBoolean(KEY_RTOKEN_EXPIRED, false).apply();
	}

	/** The refresh token (valid 30 days) is 25 to 30 days old: time to remind the user. */
	public boolean isMoreThan25DaysLessThan30Days() {
		// Zero means no login time is stored yet, so there is no reminder.
		long since = mPrefs.getLong(KEY_RTOKEN_TIME, 0);
		if (since == 0) {
			return false;
		}
		long age = System.currentTimeMillis() - since;
		// For a login at T, this is true from T + 2,160,000,000 ms (25 days) up to but not
		// including T + 2,592,000,000 ms (30 days), and false before or after.
		return age >= 25 * DAY_MS && age < 30 * DAY_MS;
	}

	public void setRefreshTokenTimeToCurrentTime() {
		mPrefs.edit().putLong(KEY_RTOKEN_TIME, System.currentTimeMillis()).apply();
	}

	// ---- the open id messages arrive for

	public String getRecvMsgIdOfActual() {
		// Null until saveRecvMsgOpenIdOfActual runs; every token lookup in this class keys on this
		// id.
		return mPrefs.getString(KEY_RECV_MSG_OPEN_ID, null);
	}

	public void saveRecvMsgOpenIdOfActual(String openId) {
		mPrefs.edit().putString(KEY_RECV_MSG_OPEN_ID, openId).apply();
	}

	public void saveWechatOpenIdForPay(String openId) {
		mPrefs.edit().putString(KEY_PAY_OPEN_ID, openId).apply();
	}

	// ---- notices

	/** WeChat now runs another account: the login's message token no longer serves it. */
	public void notifyWXAccountChanged() {
		QRomLog.w(TAG, "notifyWXAccountChanged");
		// Raises the same flag that an expired refresh token sets.
		mPrefs.edit().putBoolean(KEY_RTOKEN_EXPIRED, true).apply();
	}

	public void notifyWXRevMsgNotSupport() {
		QRomLog.w(TAG, "notifyWXRevMsgNotSupport, the installed wechat cannot relay messages");
	}

	/**
	 * Auto-cancel removes the notice when it is tapped; a later call with the same notifyId
	 * replaces it.
	 */
	public void showNotification(int strResId, int notifyId) {
		Context ctx = GlobalObj.g_appContext;
		Notification notification = new Notification.Builder(ctx)
				.setSmallIcon(android.R.drawable.stat_notify_chat)
				.setContentText(ctx.getString(strResId))
				.setAutoCancel(true)
				.build();
		((NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE)).notify(notifyId, notification);
	}

	// ---- login and head image

	/** The WeChat login, or null when nobody has logged in. */
	public RomAccountInfo getLoginAccountIdInfo() {
		// The login is known only from the open id saved by saveAccessTokenToFile, and its type is
		// always WeChat.
		String openId = mPrefs.getString(KEY_LOGIN_OPEN_ID, null);
		if (openId == null) {
			return null;
		}
		RomAccountInfo info = new RomAccountInfo();
		info.sAccount = openId;
		info.eRomAccountType = E_ROM_ACCOUNT_TYPE._E_ROM_ACCOUNT_TYPE_WEIXIN;
		return info;
	}

	public int getLoginAccountType() {
		return E_ROM_ACCOUNT_TYPE._E_ROM_ACCOUNT_TYPE_WEIXIN;
	}

	public String getHeadImgPath() {
		return mPrefs.getString(KEY_HEAD_IMG_PATH, null);
	}

	public void addHeadimgObserver(IHeadimgObserver ob) {
		mHeadimgObservers.addIfAbsent(ob);
	}

	public void savePushHeadImgToWatchResult(boolean ok) {
		mPrefs.edit().putBoolean(KEY_PUSH_HEAD_IMG_OK, ok).apply();
	}

	/**
	 * Runs on the worker. If there is no profile, the image download fails or the file write
	 * fails, it stops without touching the saved path or the observers.
	 */
	private void fetchUserProfile(WeChatAccessTokenInfo info) {
		WeChatUserInfo user = new WeChatGetUserInfo().getWeChatUserInfo(info);
		if (user == null) {
			QRomLog.e(TAG, "fetchUserProfile, no profile for " + info.openId());
			return;
		}
		// The nickname is kept even when the image download fails afterwards.
		mPrefs.edit().putString(KEY_NICKNAME, user.nickName).apply();
		HttpURLConnection con = HttpUtil.createUrlCon(user.headimgurl, "GET", CONNECT_TIMEOUT_MS, READ_TIMEOUT_MS, 1);
		ByteArrayBuffer img = new ByteArrayBuffer(4096);
		if (con == null || !HttpUtil.readFromCon(con, img)) {
			QRomLog.e(TAG, "fetchUserProfile, cant get head image " + user.headimgurl);
			return;
		}
		// The file name carries the profile's open id, so each account's image has its own file in
		// the app's files directory.
		String path = new File(GlobalObj.g_appContext.getFilesDir(), "wechat_headimg_" + user.openId).getAbsolutePath();
		if (!FileUtils.writeFile(path, new ByteArrayInputStream(img.toByteArray()), false)) {
			return;
		}
		// The path is saved before observers are told, so getHeadImgPath already returns it inside
		// onHeadimgGet.
		mPrefs.edit().putString(KEY_HEAD_IMG_PATH, path).apply();
		for (IHeadimgObserver ob : mHeadimgObservers) {
			ob.onHeadimgGet(path);
		}
	}

	/**
	 * Returns null when there is no connection or the read fails. The body is decoded with the
	 * platform's default charset.
	 */
	private static String get(String url) {
		HttpURLConnection con = HttpUtil.createUrlCon(url, "GET", CONNECT_TIMEOUT_MS, READ_TIMEOUT_MS, 1);
		ByteArrayBuffer buf = new ByteArrayBuffer(1024);
		if (con == null || !HttpUtil.readFromCon(con, buf)) {
			return null;
		}
		return new String(buf.toByteArray());
	}
}
