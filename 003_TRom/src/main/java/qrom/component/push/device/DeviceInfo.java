package qrom.component.push.device;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import qrom.component.push.base.utils.AppContext;
import qrom.component.push.base.utils.LogUtil;
import qrom.component.push.base.utils.TextUtil;
import qrom.component.push.common.storage.PushGuidInfo;
import qrom.component.push.common.storage.UserInfo;

/**
 * The device as the push server knows it: its GUID (kept in pushguidinfo.dat) and the switches of
 * the SDK build.
 */
public final class DeviceInfo {
	private static final DeviceInfo instance = new DeviceInfo();

	public static DeviceInfo getInstance() {
		return instance;
	}

	public static void init(Context context) {
		AppContext.getInstance().init(context);
	}

	/**
	 * The stored GUID as hex, UserInfo.DEFAULT_GUID when there is none.
	 */
	public static String getGuid() {
		try {
			String guid = PushGuidInfo.getInstance().getGuid();
			return TextUtil.isEmpty(guid) ? UserInfo.DEFAULT_GUID : guid;
		} catch (Throwable e) {
			LogUtil.LogW("DeviceInfo", e);
			return UserInfo.DEFAULT_GUID;
		}
	}

	public static byte[] getGuidBytes() {
		byte[] bytes = TextUtil.hexToBytes(getGuid());
		return bytes != null ? bytes : UserInfo.ZERO_BYTES;
	}

	public static boolean hasGuid() {
		return !UserInfo.DEFAULT_GUID.equals(getGuid());
	}

	public static void saveGuid(String guid) {
		PushGuidInfo.getInstance().setGuid(guid);
	}

	/**
	 * True when another component of the app fetches the GUID over WUP and posts
	 * EVENT_UPDATE_GUID; the push core then waits for it instead of asking itself.
	 */
	public static boolean isOpenWup() {
		return false;
	}

	public static boolean isDebugMode() {
		return false;
	}

	public static boolean isHostCheckDisabled() {
		return false;
	}

	/**
	 * Number of installed packages that carry the push service.
	 */
	public static int getUniqueStars() {
		Set<String> packages = new HashSet<String>();
		try {
			List<ResolveInfo> list = AppContext.getInstance().getContext().getPackageManager()
					.queryIntentServices(new Intent("qrom.compoent.tcm.action.start"), PackageManager.GET_META_DATA);
			for (ResolveInfo ri : list) {
				if (ri.serviceInfo != null) {
					packages.add(ri.serviceInfo.packageName);
				}
			}
		} catch (Throwable e) {
			LogUtil.LogW("DeviceInfo", e);
		}
		return packages.size();
	}
}
