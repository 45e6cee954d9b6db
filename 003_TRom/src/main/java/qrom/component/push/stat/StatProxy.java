/*
 * Forwards statistics calls to the optional class qrom.component.statistic.QStatExecutor, which is
 * looked up by reflection on every call so the push code builds and runs without that library.
 * Each public method checks the enabled flag first, then resolves the named static method and
 * invokes it. Any Throwable, including a missing class or method, is logged with a hint to add the
 * statistics jar and a stack trace, then swallowed. Callers get null or 0 instead of an error.
 */
package qrom.component.push.stat;

import android.content.Context;
import android.util.Log;

import java.lang.reflect.Method;
import java.util.Map;

public final class StatProxy {
	/**
	 * Checked at the start of every public method; false turns them all into no-ops returning null
	 * or 0.
	 */
	private static boolean enabled = true;
	
	public static void initStat(Context context){
		if (!enabled) {
			return;
		}
		try {
			Class<?> mClass = Class.forName("qrom.component.statistic.QStatExecutor");
			Method mMethod = mClass.getMethod("init",
					new Class[] { Context.class });
			// The Class object is passed as the receiver, which reflection ignores for a static
			// method. An instance method would throw here and land in the catch.
			mMethod.invoke(mClass, new Object[] { context });
		} catch (Throwable t) {
			Log.d("StatProxy", "请添加使用qrom.component.statistic.jar");
			t.printStackTrace();
		}
	}

	/**
	 * Returns null both when disabled and when the lookup fails.
	 */
	public static String getQimei() {
		if (!enabled) {
			return null;
		}
		return fetchQimei();
	}

	/**
	 * Sends one action count keyed by the given string, as PushStat's counters use it.
	 */
	public static void reportUserAction(String key) {
		if (!enabled) {
			return;
		}
		try {
			Class<?> mClass = Class.forName("qrom.component.statistic.QStatExecutor");
			Method mMethod = mClass.getMethod("triggerUserActionCntByWifi", new Class[] { String.class });
			mMethod.invoke(mClass, new Object[] { key });
		} catch (Throwable t) {
			Log.d("StatProxy", "请添加使用qrom.component.statistic.jar");
			t.printStackTrace();
		}
	}

	public static void reportPushData(Map<String, String> data) {
		if (!enabled) {
			return;
		}
		try {
			Class<?> mClass = Class.forName("qrom.component.statistic.QStatExecutor");
			Method mMethod = mClass.getMethod("triggerPushData",
					new Class[] { Map.class });
			mMethod.invoke(mClass, new Object[] { data });
		} catch (Throwable t) {
			Log.d("StatProxy", "请添加使用qrom.component.statistic.jar");
			t.printStackTrace();
		}
	}

	/**
	 * A result of 0 can mean disabled, failed, or a real count of zero, and the result alone does
	 * not tell these apart.
	 */
	public static int reportAllStatDatasWithCount() {
		if (!enabled) {
			return 0;
		}
		return fetchStatCount();
	}

	public static void reportAllStatDatas() {
		if (!enabled) {
			return;
		}
		try {
			Class<?> mClass = Class.forName("qrom.component.statistic.QStatExecutor");
			Method mMethod = mClass.getMethod("reportAllStatDatas",
					new Class[] {});
			mMethod.invoke(mClass, new Object[] {});
		} catch (Throwable t) {
			Log.d("StatProxy", "请添加使用qrom.component.statistic.jar");
			t.printStackTrace();
		}
	}

	public static void reportAppUsage(Map<String, String> data) {
		if (!enabled) {
			return;
		}
		try {
			Class<?> mClass = Class.forName("qrom.component.statistic.QStatExecutor");
			Method mMethod = mClass.getMethod("triggerAppUsageInfo",
					new Class[] { Map.class });
			mMethod.invoke(mClass, new Object[] { data });
		} catch (Throwable t) {
			Log.d("StatProxy", "请添加使用qrom.component.statistic.jar");
			t.printStackTrace();
		}
	}

	public static void reportThirdAppCrash(Map<String, String> data) {
		if (!enabled) {
			return;
		}
		try {
			Class<?> mClass = Class.forName("qrom.component.statistic.QStatExecutor");
			Method mMethod = mClass.getMethod("triggerThirdAppCrashTimes",
					new Class[] { Map.class });
			mMethod.invoke(mClass, new Object[] { data });
		} catch (Throwable t) {
			Log.d("StatProxy", "请添加使用qrom.component.statistic.jar");
			t.printStackTrace();
		}
	}

	/**
	 * Same pattern as the map-based reports, but the parameter type is byte[].class, so the target
	 * must take a byte array.
	 */
	public static void reportExternalCrash(byte[] data) {
		if (!enabled) {
			return;
		}
		try {
			Class<?> mClass = Class.forName("qrom.component.statistic.QStatExecutor");
			Method mMethod = mClass.getMethod("triggerExternalCrashData",
					new Class[] { byte[].class });
			mMethod.invoke(mClass, new Object[] { data });
		} catch (Throwable t) {
			Log.d("StatProxy", "请添加使用qrom.component.statistic.jar");
			t.printStackTrace();
		}
	}

	private static String fetchQimei() {
		try {
			Class<?> mClass = Class.forName("qrom.component.statistic.QStatExecutor");
			Method mMethod = mClass.getMethod("getQIMEI", new Class[] {});
			return (String) mMethod.invoke(mClass, new Object[] {});
		} catch (Throwable t) {
			Log.d("StatProxy", "请添加使用qrom.component.statistic.jar");
			t.printStackTrace();
			return null;
		}
	}

	private static int fetchStatCount() {
		try {
			Class<?> mClass = Class.forName("qrom.component.statistic.QStatExecutor");
			Method mMethod = mClass.getMethod("reportAllStatDatasWithReturn",
					new Class[] {});
			// A null or non-Integer result fails the cast or unboxing and is caught, giving 0.
			return (Integer) mMethod.invoke(mClass, new Object[] {});
		} catch (Throwable t) {
			Log.d("StatProxy", "请添加使用qrom.component.statistic.jar");
			t.printStackTrace();
		}
		return 0;
	}
}
