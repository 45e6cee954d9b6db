/*
 * A single eager instance holds all state, so every caller shares it. init must run first, because
 * getContext, getQua and the NetworkUtil lookups read the stored context. The TCM mode is resolved
 * through TcmBroadcastProtocol on first use and then cached. Callbacks are stored by addCallback,
 * read by the get methods, and dropped by the remove and clear methods.
 */
package qrom.component.push.base.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;

import java.util.Hashtable;
import java.util.Map;

import qrom.component.push.TCMRegisterCallback;
import qrom.component.push.TCMUnRegisterCallback;
import qrom.component.push.core.TcmBroadcastProtocol;

/**
 * Process-wide state of the push SDK: the application context, the elected TCM mode, the screen
 * state and the register/unregister callbacks waiting for their answer, keyed by request id.
 * Request id 0 is the default slot.
 */
public final class AppContext {
	private static final AppContext instance = new AppContext();

	private Context context;
	private volatile TmsConstant.eTCMMode tcmMode;
	/**
	 * Starts at 1. IdUtil.isScreenOff treats only 0 as screen off, so the screen counts as on
	 * until setScreenState says otherwise.
	 */
	private volatile int screenState = 1;
	/**
	 * Hashtable rejects null values, which is why addCallback puts only non-null callbacks here.
	 * Keys are the boxed request ids.
	 */
	private final Map registerCallbacks = new Hashtable();
	private final Map unRegisterCallbacks = new Hashtable();
	private TCMRegisterCallback defaultRegisterCallback;
	private TCMUnRegisterCallback defaultUnRegisterCallback;

	public static AppContext getInstance() {
		return instance;
	}

	public void init(Context ctx) {
		ArgChecker.check(ctx);
		Context app = ctx.getApplicationContext();
		// Keeps the application context when there is one; otherwise it falls back to the context
		// passed in.
		context = app != null ? app : ctx;
	}

	public Context getContext() {
		return context;
	}

	/**
	 * The QUA the push server knows the app by: package, app version, device model and Android
	 * version.
	 */
	public String getQua() {
		try {
			// Any failure, including a null context before init, is caught below and gives null.
			PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			return "PR=" + context.getPackageName() + "&VN=" + info.versionName + "&MO=" + Build.MODEL + "&OS="
					+ Build.VERSION.RELEASE;
		} catch (Throwable e) {
			LogUtil.LogW("AppContext", e);
			return null;
		}
	}

	public TmsConstant.eTCMMode getTcmMode() {
		// Resolved on first use and cached afterwards. refreshTcmMode forces a new resolution.
		if (tcmMode == null) {
			return refreshTcmMode();
		}
		return tcmMode;
	}

	public TmsConstant.eTCMMode refreshTcmMode() {
		tcmMode = TcmBroadcastProtocol.resolveTcmMode();
		return tcmMode;
	}

	public TmsConstant.eTCMMode getSdkMode() {
		// Unlike getTcmMode, this never resolves the mode, so it reports UnKnown until something
		// has resolved it.
		return tcmMode == null ? TmsConstant.eTCMMode.UnKnown : tcmMode;
	}

	public void setScreenState(int state) {
		screenState = state;
	}

	public int getScreenState() {
		return screenState;
	}

	public void addCallback(int reqId, TCMRegisterCallback callback) {
		// Id 0 always overwrites the single default slot, even with null, which clears it. Other
		// ids ignore a null callback.
		if (reqId == 0) {
			defaultRegisterCallback = callback;
		} else if (callback != null) {
			registerCallbacks.put(reqId, callback);
		}
	}

	public void addCallback(int reqId, TCMUnRegisterCallback callback) {
		if (reqId == 0) {
			defaultUnRegisterCallback = callback;
		} else if (callback != null) {
			unRegisterCallbacks.put(reqId, callback);
		}
	}

	public TCMRegisterCallback getRegisterCallback(int reqId) {
		return (TCMRegisterCallback) registerCallbacks.get(reqId);
	}

	public void removeRegisterCallback(int reqId) {
		registerCallbacks.remove(reqId);
	}

	public TCMRegisterCallback getDefaultRegisterCallback() {
		return defaultRegisterCallback;
	}

	public void clearDefaultRegisterCallback() {
		defaultRegisterCallback = null;
	}

	public TCMUnRegisterCallback getUnRegisterCallback(int reqId) {
		return (TCMUnRegisterCallback) unRegisterCallbacks.get(reqId);
	}

	public void removeUnRegisterCallback(int reqId) {
		unRegisterCallbacks.remove(reqId);
	}

	public TCMUnRegisterCallback getDefaultUnRegisterCallback() {
		return defaultUnRegisterCallback;
	}

	public void clearDefaultUnRegisterCallback() {
		defaultUnRegisterCallback = null;
	}
}
