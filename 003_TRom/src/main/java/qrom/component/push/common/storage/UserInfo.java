/*
 * Keeps push connection data in a PersistentMap file, userinfo.dat in the dump directory, where
 * each integer slot holds a single value or a map from key text to a list of strings. getIpList,
 * getTimestamp, setIpList and the carrier-string methods pick a slot from the network type, the
 * Wi-Fi SSID or APN name, and the server type, so readers and writers rely on the same mapping.
 * Saved lists get a "000:<millis>" entry appended; loaders strip it unless asked for it, and
 * pruneOldEntries uses it to evict keyed lists. Heartbeat intervals are stored per APN in the same
 * form, GUID calls go to DeviceInfo, and a few flags live only in memory.
 */
package qrom.component.push.common.storage;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import qrom.component.push.base.storage.PersistentMap;
import qrom.component.push.base.utils.AppContext;
import qrom.component.push.base.utils.DumpDirUtil;
import qrom.component.push.base.utils.LogUtil;
import qrom.component.push.base.utils.NetworkUtil;
import qrom.component.push.base.utils.TextUtil;
import qrom.component.push.device.DeviceInfo;

public class UserInfo {
	private static final String TAG = UserInfo.class.getSimpleName();
	/**
	 * Set once by the constructor. The string object also serves as the monitor that readValue,
	 * writeValue, saveListForKey and setIpList synchronize on.
	 */
	private String filePath = "";

	/**
	 * Sixteen bytes whose hex text becomes DEFAULT_GUID.
	 */
	public static final byte[] ZERO_BYTES = new byte[] { 0, 0, 0, 0, 0, 0, 0,
			0, 0, 0, 0, 0, 0, 0, 0, 0 };
	/**
	 * PushGuidInfo returns this when no GUID is stored, and writes it when given an empty one.
	 */
	public static final String DEFAULT_GUID = TextUtil.toHexString(ZERO_BYTES);

	/**
	 * Taken only around the pruneOldEntries call in saveListForKey.
	 */
	private Object lock = new Object();
	/**
	 * Cache refreshed from DeviceInfo by saveGuidInfo and getGuidInfo; it is not written to this
	 * class's file.
	 */
	private String guid = null;
	/**
	 * userKey and enabled are kept only in memory and are untouched by reset.
	 */
	private String userKey = null;
	private boolean enabled = false;

	private static volatile UserInfo instance = null;

	/**
	 * DeviceInfo is written only when it has no GUID yet, so an existing GUID wins over the
	 * argument. The cached value is then whatever DeviceInfo reports.
	 */
	public final void saveGuidInfo(String guid) {
		if (!DeviceInfo.hasGuid()) {
			DeviceInfo.getInstance();
			DeviceInfo.saveGuid(guid);
		}
		DeviceInfo.getInstance();
		this.guid = DeviceInfo.getGuid();
		LogUtil.LogD(TAG, "UserInfo configManager2 saveGuidInfo guid=" + this.guid);
	}

	/**
	 * Reads DeviceInfo on every call and overwrites the cached field, so the field never serves as
	 * a shortcut here.
	 */
	public final String getGuidInfo() {
		DeviceInfo.getInstance();
		guid = DeviceInfo.getGuid();
		return guid;
	}

	public static byte[] getGuidFullInfo() {
		DeviceInfo.getInstance();
		return DeviceInfo.getGuidBytes();
	}

	/**
	 * Returns a copy of the stored list for the current network without its timestamp entry, or
	 * null when no list is stored for that slot and key.
	 */
	public final ArrayList getIpList(UserInfo.eSvrType _type) {
		int nettype = NetworkUtil.getNetworkType(AppContext.getInstance().getContext());
		String ssid = null;
		String apntype = null;
		// 4 is the wifi network type
		if (4 == nettype) {
			ssid = NetworkUtil.getSsid(AppContext.getInstance().getContext());

			LogUtil.LogD(TAG, "nettype==ApnHelper.TYPE_WIFI... ssid=" + ssid);
			// On Wi-Fi, WUPPROXY lists live in the CONST_KEY_TYPE_KEY_LIST slot and every other
			// server type uses the SSID slot, both keyed by the SSID text.
			if (_type == UserInfo.eSvrType.WUPPROXY){
				return loadListForKey(CONST_KEY_TYPE_KEY_LIST, ssid, false);
			} else
				return loadSsidList(ssid, false);
		} else {
			apntype = NetworkUtil.getApnType();
			LogUtil.LogD(TAG,
					"apntype=" + apntype + " eSvrType=" + _type.ordinal());

			// Off Wi-Fi, each known APN name has its own slot, with 3 to 15 for WUPPROXY and 31 to
			// 45 for other types. Any unlisted name falls back to 15 or 45, and setIpList mirrors
			// this mapping.
			if (_type == UserInfo.eSvrType.WUPPROXY) {
				if (apntype.equals("cmwap")) {
					return loadListType3(false);
				} else if (apntype.equals("cmnet")) {
					return loadListType4(false);
				} else if (apntype.equals("uniwap")) {
					return loadListType7(false);
				} else if (apntype.equals("uninet")) {
					return loadListType8(false);
				} else if (apntype.equals("ctwap")) {
					return loadListType11(false);
				} else if (apntype.equals("ctnet")) {
					return loadListType12(false);
				} else if (apntype.equals("3gwap")) {
					return loadListType13(false);
				} else if (apntype.equals("3gnet")) {
					return loadListType14(false);
				} else {
					return loadListType15(false);
				}
			} else {
				if (apntype.equals("cmwap")) {
					return loadListType31(false);
				} else if (apntype.equals("cmnet")) {
					return loadListType32(false);
				} else if (apntype.equals("uniwap")) {
					return loadListType35(false);
				} else if (apntype.equals("uninet")) {
					return loadListType36(false);
				} else if (apntype.equals("ctwap")) {
					return loadListType39(false);
				} else if (apntype.equals("ctnet")) {
					return loadListType40(false);
				} else if (apntype.equals("3gwap")) {
					return loadListType43(false);
				} else if (apntype.equals("3gnet")) {
					return loadListType44(false);
				} else {
					return loadListType45(false);
				}
			}

		}
	}

	/**
	 * Uses the same slot selection as getIpList but keeps the timestamp entries, then reads the
	 * save time from them; the result is 0 when nothing is stored.
	 */
	public final long getTimestamp(UserInfo.eSvrType _type) {
		ArrayList vlistz;
		
		long value = 0;
		int nettype = NetworkUtil.getNetworkType(AppContext.getInstance()
				.getContext());
		// 4 is the wifi network type
		if (4 == nettype) {
			String ssid = NetworkUtil
					.getSsid(AppContext.getInstance().getContext());
			if (_type == UserInfo.eSvrType.WUPPROXY)
				vlistz = loadListForKey(CONST_KEY_TYPE_KEY_LIST, ssid, true);
			else
				vlistz = loadSsidList(ssid, true);
		} else {
			String apntype = NetworkUtil.getApnType();

			if (_type == UserInfo.eSvrType.WUPPROXY) {
				if (apntype.equals("cmwap")) {
					vlistz = loadListType3(true);
				} else if (apntype.equals("cmnet")) {
					vlistz = loadListType4(true);
				} else if (apntype.equals("uniwap")) {
					vlistz = loadListType7(true);
				} else if (apntype.equals("uninet")) {
					vlistz = loadListType8(true);
				} else if (apntype.equals("ctwap")) {
					vlistz = loadListType11(true);
				} else if (apntype.equals("ctnet")) {
					vlistz = loadListType12(true);
				} else if (apntype.equals("3gwap")) {
					vlistz = loadListType13(true);
				} else if (apntype.equals("3gnet")) {
					vlistz = loadListType14(true);
				} else {
					vlistz = loadListType15(true);
				}
			} else {
				if (apntype.equals("cmwap")) {
					vlistz = loadListType31(true);
				} else if (apntype.equals("cmnet")) {
					vlistz = loadListType32(true);
				} else if (apntype.equals("uniwap")) {
					vlistz = loadListType35(true);
				} else if (apntype.equals("uninet")) {
					vlistz = loadListType36(true);
				} else if (apntype.equals("ctwap")) {
					vlistz = loadListType39(true);
				} else if (apntype.equals("ctnet")) {
					vlistz = loadListType40(true);
				} else if (apntype.equals("3gwap")) {
					vlistz = loadListType43(true);
				} else if (apntype.equals("3gnet")) {
					vlistz = loadListType44(true);
				} else {
					vlistz = loadListType45(true);
				}
			}
		}
		if (vlistz == null || vlistz.size() == 0)
			return 0;
		Iterator iter = vlistz.iterator();
		// Every timestamp entry is checked, so the last one in the list wins. For example, ["a:1",
		// "000:12345"] gives 12345.
		while (iter.hasNext()) {
			String s = (String) iter.next();
			if (s != null) {
				String[] stemparr = s.split(":");
				if (stemparr[0].equals(CONST_TIMESTAMP)) {
					value = Long.valueOf(stemparr[1]);
				}
			}
		}
		return value;
	}

	/**
	 * Only the file is removed; cached fields such as guid, userKey, needQua and svrType keep
	 * their values.
	 */
	public final void reset() {
		File file = new File(filePath);
		if (file.exists()) {
			file.delete();
		}
		LogUtil.LogD(TAG, "UserInfo reset...");
	}

	/**
	 * Double-checked locking on the volatile instance.
	 */
	public static UserInfo getInstance() {
		if (instance == null) {
			synchronized (UserInfo.class) {
				if (instance == null) {
					try {
						Context ctx = AppContext.getInstance().getContext();
						if (ctx == null)
							throw new IllegalAccessException(
									"context cannt be null");
						String dumpDir = DumpDirUtil.getDumpDir(ctx)
								.getAbsolutePath();
						String path = dumpDir + File.separator
								+ "userinfo.dat";
						instance = new UserInfo(path);
					} catch (Throwable e) {
						// instance stays null here, so getInstance returns null and the next call
						// retries.
						LogUtil.LogW(TAG, e);
					}
				}
			}
		}
		return instance;
	}

	private UserInfo(String path) {
		filePath = path;
	}

	/**
	 * Slot numbers inside the file. Each list slot holds a Map from key text to an ArrayList of
	 * strings.
	 */
	public final static int CONST_KEY_TYPE_KEY_LIST = 2;
	public final static int CONST_KEY_TYPE_KEY_LIST_LIST_3 = 3;
	public final static int CONST_KEY_TYPE_KEY_LIST_LIST_4 = 4;
	public final static int CONST_KEY_TYPE_KEY_LIST_LIST_7 = 7;
	public final static int CONST_KEY_TYPE_KEY_LIST_LIST_8 = 8;
	public final static int CONST_KEY_TYPE_KEY_LIST_LIST_11 = 11;
	public final static int CONST_KEY_TYPE_KEY_LIST_LIST_12 = 12;
	public final static int CONST_KEY_TYPE_KEY_LIST_LIST_13 = 13;
	public final static int CONST_KEY_TYPE_KEY_LIST_LIST_14 = 14;
	public final static int CONST_KEY_TYPE_KEY_LIST_LIST_15 = 15;
	/**
	 * SSID slot: one list per Wi-Fi SSID, pruned by pruneOldEntries.
	 */
	public final static int CONST_KEY_TYPE_KEY_SSID = 30;
	public final static int CONST_KEY_TYPE_KEY_LIST_LIST_31 = 31;
	public final static int CONST_KEY_TYPE_KEY_LIST_LIST_32 = 32;
	public final static int CONST_KEY_TYPE_KEY_LIST_LIST_35 = 35;
	public final static int CONST_KEY_TYPE_KEY_LIST_LIST_36 = 36;
	public final static int CONST_KEY_TYPE_KEY_LIST_LIST_39 = 39;
	public final static int CONST_KEY_TYPE_KEY_LIST_LIST_40 = 40;
	public final static int CONST_KEY_TYPE_KEY_LIST_LIST_43 = 43;
	public final static int CONST_KEY_TYPE_KEY_LIST_LIST_44 = 44;
	public final static int CONST_KEY_TYPE_KEY_LIST_LIST_45 = 45;

	/**
	 * Holds a Map from APN name to a list of [timestamp entry, interval text].
	 */
	public final static int CONST_KEY_TYPE_KEY_HB_INTERVAL = 130;

	/**
	 * Slots for single boxed values: the boolean flag, the int value and the IP-list-updated flag.
	 */
	public final static int CONST_KEY_TYPE_BOOL_FLAG = 60;
	public final static int CONST_KEY_TYPE_INT_VALUE = 120;
	public final static int CONST_KEY_TYPE_IPLIST_UPDATED = 170;

	/**
	 * Carrier string slots, paired in declaration order with the list slots: 140 with 3 and so on
	 * up to 158 with 45.
	 */
	private final static int CONST_CARRIER_KEY_LIST_LIST_3 = 140;
	private final static int CONST_CARRIER_KEY_LIST_LIST_4 = 141;
	private final static int CONST_CARRIER_KEY_LIST_LIST_7 = 142;
	private final static int CONST_CARRIER_KEY_LIST_LIST_8 = 143;
	private final static int CONST_CARRIER_KEY_LIST_LIST_11 = 144;
	private final static int CONST_CARRIER_KEY_LIST_LIST_12 = 145;
	private final static int CONST_CARRIER_KEY_LIST_LIST_13 = 146;
	private final static int CONST_CARRIER_KEY_LIST_LIST_14 = 147;
	private final static int CONST_CARRIER_KEY_LIST_LIST_15 = 148;
	private final static int CONST_CARRIER_KEY_LIST_LIST_31 = 150;
	private final static int CONST_CARRIER_KEY_LIST_LIST_32 = 151;
	private final static int CONST_CARRIER_KEY_LIST_LIST_35 = 152;
	private final static int CONST_CARRIER_KEY_LIST_LIST_36 = 153;
	private final static int CONST_CARRIER_KEY_LIST_LIST_39 = 154;
	private final static int CONST_CARRIER_KEY_LIST_LIST_40 = 155;
	private final static int CONST_CARRIER_KEY_LIST_LIST_43 = 156;
	private final static int CONST_CARRIER_KEY_LIST_LIST_44 = 157;
	private final static int CONST_CARRIER_KEY_LIST_LIST_45 = 158;

	/**
	 * Prefix of the timestamp entry that saveListForKey and saveHbInterval write as
	 * "000:<millis>". Readers recognise it by the text before the first colon.
	 */
	public static final String CONST_TIMESTAMP = "000";

	// list storage, keyed by store type and key
	public final void saveKeyedList(String key, ArrayList vList) {
		// Writes into the slot that getIpList reads on Wi-Fi for WUPPROXY, so the key passed here
		// has to be the SSID text for getIpList to find it.
		saveListForKey(CONST_KEY_TYPE_KEY_LIST, key, vList);
	}

	/**
	 * Each saveListTypeN and loadListTypeN pair uses slot N with the text of N as the map key, so
	 * each of these slots holds just one list. The caller's list gets the timestamp entry
	 * appended.
	 */
	public final void saveListType3(ArrayList vList) {
		String key = String.valueOf(CONST_KEY_TYPE_KEY_LIST_LIST_3);
		saveListForKey(CONST_KEY_TYPE_KEY_LIST_LIST_3, key, vList);
	}

	/**
	 * Private loaders reached only through getIpList (without the timestamp) and getTimestamp
	 * (with it).
	 */
	private ArrayList loadListType3(boolean includeTimestamp) {
		String key = String.valueOf(CONST_KEY_TYPE_KEY_LIST_LIST_3);
		return loadListForKey(CONST_KEY_TYPE_KEY_LIST_LIST_3, key,
				includeTimestamp);
	}

	public final void saveListType4(ArrayList vList) {
		String key = String.valueOf(CONST_KEY_TYPE_KEY_LIST_LIST_4);
		saveListForKey(CONST_KEY_TYPE_KEY_LIST_LIST_4, key, vList);
	}

	private ArrayList loadListType4(boolean includeTimestamp) {
		String key = String.valueOf(CONST_KEY_TYPE_KEY_LIST_LIST_4);
		return loadListForKey(CONST_KEY_TYPE_KEY_LIST_LIST_4, key,
				includeTimestamp);
	}

	public final void saveListType7(ArrayList vList) {
		String key = String.valueOf(CONST_KEY_TYPE_KEY_LIST_LIST_7);
		saveListForKey(CONST_KEY_TYPE_KEY_LIST_LIST_7, key, vList);
	}

	private ArrayList loadListType7(boolean includeTimestamp) {
		String key = String.valueOf(CONST_KEY_TYPE_KEY_LIST_LIST_7);
		return loadListForKey(CONST_KEY_TYPE_KEY_LIST_LIST_7, key,
				includeTimestamp);
	}

	public final void saveListType8(ArrayList vList) {
		String key = String.valueOf(CONST_KEY_TYPE_KEY_LIST_LIST_8);
		saveListForKey(CONST_KEY_TYPE_KEY_LIST_LIST_8, key, vList);
	}

	private ArrayList loadListType8(boolean includeTimestamp) {
		String key = String.valueOf(CONST_KEY_TYPE_KEY_LIST_LIST_8);
		return loadListForKey(CONST_KEY_TYPE_KEY_LIST_LIST_8, key,
				includeTimestamp);
	}

	public final void saveListType11(ArrayList vList) {
		String key = String.valueOf(CONST_KEY_TYPE_KEY_LIST_LIST_11);
		saveListForKey(CONST_KEY_TYPE_KEY_LIST_LIST_11, key, vList);
	}

	private ArrayList loadListType11(boolean includeTimestamp) {
		String key = String.valueOf(CONST_KEY_TYPE_KEY_LIST_LIST_11);
		return loadListForKey(CONST_KEY_TYPE_KEY_LIST_LIST_11, key,
				includeTimestamp);
	}

	public final void saveListType12(ArrayList vList) {
		String key = String.valueOf(CONST_KEY_TYPE_KEY_LIST_LIST_12);
		saveListForKey(CONST_KEY_TYPE_KEY_LIST_LIST_12, key, vList);
	}

	private ArrayList loadListType12(boolean includeTimestamp) {
		String key = String.valueOf(CONST_KEY_TYPE_KEY_LIST_LIST_12);
		return loadListForKey(CONST_KEY_TYPE_KEY_LIST_LIST_12, key,
				includeTimestamp);
	}

	public final void saveListType13(ArrayList vList) {
		String key = String.valueOf(CONST_KEY_TYPE_KEY_LIST_LIST_13);
		saveListForKey(CONST_KEY_TYPE_KEY_LIST_LIST_13, key, vList);
	}

	private ArrayList loadListType13(boolean includeTimestamp) {
		String key = String.valueOf(CONST_KEY_TYPE_KEY_LIST_LIST_13);
		return loadListForKey(CONST_KEY_TYPE_KEY_LIST_LIST_13, key,
				includeTimestamp);
	}

	public final void saveListType14(ArrayList vList) {
		String key = String.valueOf(CONST_KEY_TYPE_KEY_LIST_LIST_14);
		saveListForKey(CONST_KEY_TYPE_KEY_LIST_LIST_14, key, vList);
	}

	private ArrayList loadListType14(boolean includeTimestamp) {
		String key = String.valueOf(CONST_KEY_TYPE_KEY_LIST_LIST_14);
		return loadListForKey(CONST_KEY_TYPE_KEY_LIST_LIST_14, key,
				includeTimestamp);
	}

	public final void saveListType15(ArrayList vList) {
		String key = String.valueOf(CONST_KEY_TYPE_KEY_LIST_LIST_15);
		saveListForKey(CONST_KEY_TYPE_KEY_LIST_LIST_15, key, vList);
	}

	private ArrayList loadListType15(boolean includeTimestamp) {
		String key = String.valueOf(CONST_KEY_TYPE_KEY_LIST_LIST_15);
		return loadListForKey(CONST_KEY_TYPE_KEY_LIST_LIST_15, key,
				includeTimestamp);
	}

	/**
	 * Saves into the SSID slot that getIpList reads on Wi-Fi for non-WUPPROXY types. It can evict
	 * other SSIDs' lists through pruneOldEntries.
	 */
	public final void saveSsidList(String ssid, ArrayList vList) {
		saveListForKey(CONST_KEY_TYPE_KEY_SSID, ssid, vList);
	}

	private ArrayList loadSsidList(String ssid, boolean includeTimestamp) {
		return loadListForKey(CONST_KEY_TYPE_KEY_SSID, ssid, includeTimestamp);
	}

	public final void saveListType31(ArrayList vList) {
		String key = String.valueOf(CONST_KEY_TYPE_KEY_LIST_LIST_31);
		saveListForKey(CONST_KEY_TYPE_KEY_LIST_LIST_31, key, vList);
	}

	private ArrayList loadListType31(boolean includeTimestamp) {
		String key = String.valueOf(CONST_KEY_TYPE_KEY_LIST_LIST_31);
		return loadListForKey(CONST_KEY_TYPE_KEY_LIST_LIST_31, key,
				includeTimestamp);
	}

	public final void saveListType32(ArrayList vList) {
		String key = String.valueOf(CONST_KEY_TYPE_KEY_LIST_LIST_32);
		saveListForKey(CONST_KEY_TYPE_KEY_LIST_LIST_32, key, vList);
	}

	private ArrayList loadListType32(boolean includeTimestamp) {
		String key = String.valueOf(CONST_KEY_TYPE_KEY_LIST_LIST_32);
		return loadListForKey(CONST_KEY_TYPE_KEY_LIST_LIST_32, key,
				includeTimestamp);
	}

	public final void saveListType35(ArrayList vList) {
		String key = String.valueOf(CONST_KEY_TYPE_KEY_LIST_LIST_35);
		saveListForKey(CONST_KEY_TYPE_KEY_LIST_LIST_35, key, vList);
	}

	private ArrayList loadListType35(boolean includeTimestamp) {
		String key = String.valueOf(CONST_KEY_TYPE_KEY_LIST_LIST_35);
		return loadListForKey(CONST_KEY_TYPE_KEY_LIST_LIST_35, key,
				includeTimestamp);
	}

	public final void saveListType36(ArrayList vList) {
		String key = String.valueOf(CONST_KEY_TYPE_KEY_LIST_LIST_36);
		saveListForKey(CONST_KEY_TYPE_KEY_LIST_LIST_36, key, vList);
	}

	private ArrayList loadListType36(boolean includeTimestamp) {
		String key = String.valueOf(CONST_KEY_TYPE_KEY_LIST_LIST_36);
		return loadListForKey(CONST_KEY_TYPE_KEY_LIST_LIST_36, key,
				includeTimestamp);
	}

	public final void saveListType39(ArrayList vList) {
		String key = String.valueOf(CONST_KEY_TYPE_KEY_LIST_LIST_39);
		saveListForKey(CONST_KEY_TYPE_KEY_LIST_LIST_39, key, vList);
	}

	private ArrayList loadListType39(boolean includeTimestamp) {
		String key = String.valueOf(CONST_KEY_TYPE_KEY_LIST_LIST_39);
		return loadListForKey(CONST_KEY_TYPE_KEY_LIST_LIST_39, key,
				includeTimestamp);
	}

	public final void saveListType40(ArrayList vList) {
		String key = String.valueOf(CONST_KEY_TYPE_KEY_LIST_LIST_40);
		saveListForKey(CONST_KEY_TYPE_KEY_LIST_LIST_40, key, vList);
	}

	private ArrayList loadListType40(boolean includeTimestamp) {
		String key = String.valueOf(CONST_KEY_TYPE_KEY_LIST_LIST_40);
		return loadListForKey(CONST_KEY_TYPE_KEY_LIST_LIST_40, key,
				includeTimestamp);
	}

	public final void saveListType43(ArrayList vList) {
		String key = String.valueOf(CONST_KEY_TYPE_KEY_LIST_LIST_43);
		saveListForKey(CONST_KEY_TYPE_KEY_LIST_LIST_43, key, vList);
	}

	private ArrayList loadListType43(boolean includeTimestamp) {
		String key = String.valueOf(CONST_KEY_TYPE_KEY_LIST_LIST_43);
		return loadListForKey(CONST_KEY_TYPE_KEY_LIST_LIST_43, key,
				includeTimestamp);
	}

	public final void saveListType44(ArrayList vList) {
		String key = String.valueOf(CONST_KEY_TYPE_KEY_LIST_LIST_44);
		saveListForKey(CONST_KEY_TYPE_KEY_LIST_LIST_44, key, vList);
	}

	private ArrayList loadListType44(boolean includeTimestamp) {
		String key = String.valueOf(CONST_KEY_TYPE_KEY_LIST_LIST_44);
		return loadListForKey(CONST_KEY_TYPE_KEY_LIST_LIST_44, key,
				includeTimestamp);
	}

	public final void saveListType45(ArrayList vList) {
		String key = String.valueOf(CONST_KEY_TYPE_KEY_LIST_LIST_45);
		saveListForKey(CONST_KEY_TYPE_KEY_LIST_LIST_45, key, vList);
	}

	private ArrayList loadListType45(boolean includeTimestamp) {
		String key = String.valueOf(CONST_KEY_TYPE_KEY_LIST_LIST_45);
		return loadListForKey(CONST_KEY_TYPE_KEY_LIST_LIST_45, key,
				includeTimestamp);
	}

	/**
	 * Uses the same APN and server-type choice as getIpList, but writes into the paired carrier
	 * slot. The value is stored as is, with no timestamp entry.
	 */
	public final void saveCarrierString(UserInfo.eSvrType _type, String value) {
		String apntype = NetworkUtil.getApnType();
		if (_type == UserInfo.eSvrType.WUPPROXY) {
			if (apntype.equals("cmwap")) {
				writeValue(CONST_CARRIER_KEY_LIST_LIST_3, value);
			} else if (apntype.equals("cmnet")) {
				writeValue(CONST_CARRIER_KEY_LIST_LIST_4, value);
			} else if (apntype.equals("uniwap")) {
				writeValue(CONST_CARRIER_KEY_LIST_LIST_7, value);
			} else if (apntype.equals("uninet")) {
				writeValue(CONST_CARRIER_KEY_LIST_LIST_8, value);
			} else if (apntype.equals("ctwap")) {
				writeValue(CONST_CARRIER_KEY_LIST_LIST_11, value);
			} else if (apntype.equals("ctnet")) {
				writeValue(CONST_CARRIER_KEY_LIST_LIST_12, value);
			} else if (apntype.equals("3gwap")) {
				writeValue(CONST_CARRIER_KEY_LIST_LIST_13, value);
			} else if (apntype.equals("3gnet")) {
				writeValue(CONST_CARRIER_KEY_LIST_LIST_14, value);
			} else {
				writeValue(CONST_CARRIER_KEY_LIST_LIST_15, value);
			}
		} else {
			if (apntype.equals("cmwap")) {
				writeValue(CONST_CARRIER_KEY_LIST_LIST_31, value);
			} else if (apntype.equals("cmnet")) {
				writeValue(CONST_CARRIER_KEY_LIST_LIST_32, value);
			} else if (apntype.equals("uniwap")) {
				writeValue(CONST_CARRIER_KEY_LIST_LIST_35, value);
			} else if (apntype.equals("uninet")) {
				writeValue(CONST_CARRIER_KEY_LIST_LIST_36, value);
			} else if (apntype.equals("ctwap")) {
				writeValue(CONST_CARRIER_KEY_LIST_LIST_39, value);
			} else if (apntype.equals("ctnet")) {
				writeValue(CONST_CARRIER_KEY_LIST_LIST_40, value);
			} else if (apntype.equals("3gwap")) {
				writeValue(CONST_CARRIER_KEY_LIST_LIST_43, value);
			} else if (apntype.equals("3gnet")) {
				writeValue(CONST_CARRIER_KEY_LIST_LIST_44, value);
			} else {
				writeValue(CONST_CARRIER_KEY_LIST_LIST_45, value);
			}
		}
	}

	/**
	 * Every branch overwrites s_, so the result is null, never the initial empty text, when the
	 * slot is unset, holds a non-String or fails to read.
	 */
	public final String getCarrierString(UserInfo.eSvrType _type) {
		String apntype = NetworkUtil.getApnType();
		String s_ = "";
		if (_type == UserInfo.eSvrType.WUPPROXY) {
			if (apntype.equals("cmwap")) {
				s_ = readString(CONST_CARRIER_KEY_LIST_LIST_3);
			} else if (apntype.equals("cmnet")) {
				s_ = readString(CONST_CARRIER_KEY_LIST_LIST_4);
			} else if (apntype.equals("uniwap")) {
				s_ = readString(CONST_CARRIER_KEY_LIST_LIST_7);
			} else if (apntype.equals("uninet")) {
				s_ = readString(CONST_CARRIER_KEY_LIST_LIST_8);
			} else if (apntype.equals("ctwap")) {
				s_ = readString(CONST_CARRIER_KEY_LIST_LIST_11);
			} else if (apntype.equals("ctnet")) {
				s_ = readString(CONST_CARRIER_KEY_LIST_LIST_12);
			} else if (apntype.equals("3gwap")) {
				s_ = readString(CONST_CARRIER_KEY_LIST_LIST_13);
			} else if (apntype.equals("3gnet")) {
				s_ = readString(CONST_CARRIER_KEY_LIST_LIST_14);
			} else {
				s_ = readString(CONST_CARRIER_KEY_LIST_LIST_15);
			}
		} else {
			if (apntype.equals("cmwap")) {
				s_ = readString(CONST_CARRIER_KEY_LIST_LIST_31);
			} else if (apntype.equals("cmnet")) {
				s_ = readString(CONST_CARRIER_KEY_LIST_LIST_32);
			} else if (apntype.equals("uniwap")) {
				s_ = readString(CONST_CARRIER_KEY_LIST_LIST_35);
			} else if (apntype.equals("uninet")) {
				s_ = readString(CONST_CARRIER_KEY_LIST_LIST_36);
			} else if (apntype.equals("ctwap")) {
				s_ = readString(CONST_CARRIER_KEY_LIST_LIST_39);
			} else if (apntype.equals("ctnet")) {
				s_ = readString(CONST_CARRIER_KEY_LIST_LIST_40);
			} else if (apntype.equals("3gwap")) {
				s_ = readString(CONST_CARRIER_KEY_LIST_LIST_43);
			} else if (apntype.equals("3gnet")) {
				s_ = readString(CONST_CARRIER_KEY_LIST_LIST_44);
			} else {
				s_ = readString(CONST_CARRIER_KEY_LIST_LIST_45);
			}
		}

		return s_;
	}

	private String readString(int key) {
		String value = null;
		Object res = readValue(key);
		if (res != null && res instanceof String) {
			value = (String) res;
		}
		return value;
	}

	/**
	 * Stored as a boxed Boolean; isBoolFlag gives false when the slot is unset or holds another
	 * type.
	 */
	public final void setBoolFlag(boolean value) {
		writeValue(CONST_KEY_TYPE_BOOL_FLAG, value);
	}

	public final boolean isBoolFlag() {
		boolean value = false;
		Object res = readValue(CONST_KEY_TYPE_BOOL_FLAG);
		if (res != null && res instanceof Boolean) {
			value = (Boolean) res;
		}
		return value;
	}

	public final void setIntValue(int value) {
		writeValue(CONST_KEY_TYPE_INT_VALUE, value);
	}

	/**
	 * Gives 0 when the slot is unset, fails to read or holds something other than an Integer.
	 */
	public final int getIntValue() {
		int value = 0;
		Object res = readValue(CONST_KEY_TYPE_INT_VALUE);
		if (res != null && res instanceof Integer) {
			value = (Integer) res;
		}
		return value;
	}

	/**
	 * Memory only: not written to the file, so it is lost with the instance.
	 */
	public final void setUserKey(String value) {
		userKey = value;
	}

	public final String getUserKey() {
		return userKey;
	}

	/**
	 * Memory only, like userKey.
	 */
	public final void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public final boolean isEnabled() {
		return this.enabled;
	}

	// Once six or more keyed lists are stored, drops the two oldest ones
	private void pruneOldEntries(int type, Map vMap) {
		// Only the SSID slot and the CONST_KEY_TYPE_KEY_LIST slot are pruned, and only once the
		// map already holds six or more keys.
		if ((type == CONST_KEY_TYPE_KEY_SSID || type == CONST_KEY_TYPE_KEY_LIST)
				&& vMap != null && vMap.size() >= 6) {
			List allTimeList = new LinkedList();
			Set<Map.Entry<String, ArrayList>> entryset = vMap.entrySet();
			for (Map.Entry<String, ArrayList> e : entryset) {
				// Entries with an empty key or a null list are skipped and never counted or
				// removed.
				if (e == null || TextUtil.isEmpty(e.getKey())
						|| e.getValue() == null)
					continue;
				ArrayList vList = e.getValue();

				String timeText = null;
				Iterator z = vList.iterator();
				while (z.hasNext()) {
					String s = (String) z.next();
					// Only the first timestamp entry of each list is recorded, because of the
					// break below. A list with no timestamp entry is not counted.
					String[] stemparr = s.split(":");
					if (stemparr[0].equals(CONST_TIMESTAMP)) {
						timeText = stemparr[1];
						// ipAddress holds the map key here, which is the SSID or the caller's key,
						// and is used below to remove that key.
						IpInfo ipInfo = new IpInfo(this);
						ipInfo.timeText = timeText;
						ipInfo.ipAddress = e.getKey();
						allTimeList.add(ipInfo);
						LogUtil.LogD(TAG, "before : allTimeList t="
								+ ipInfo.timeText + " k=" + ipInfo.ipAddress
								+ "\n");
						break;
					}
				}
			}
			// The check is repeated on the counted entries, so six keys of which only five carry a
			// timestamp remove nothing.
			if (allTimeList.size() >= 6) {
				Collections.sort(allTimeList, new IpInfoComparator(this));
				// Removes exactly the first two entries in IpInfoComparator order. For example, a
				// map of six timestamped keys drops to four, and the caller's put then makes five.
				int counter1 = 0;
				int max = 2;
				Iterator iters = allTimeList.iterator();
				while (iters.hasNext()) {
					IpInfo ipInfo = (IpInfo) iters.next();
					LogUtil.LogD(TAG, "remove : allTimeList t="
							+ ipInfo.timeText + " k=" + ipInfo.ipAddress
							+ "\n");
					counter1++;
					vMap.remove(ipInfo.ipAddress);
					if (counter1 != max) {
						LogUtil.LogD(TAG, "allTimeList ok");
						continue;
					}
					break;
				}
			}
		}
	}

	/**
	 * Removes every entry whose text before the first colon is CONST_TIMESTAMP, in place on the
	 * list passed in.
	 */
	private static void removeExpired(ArrayList vList) {
		Iterator z = vList.iterator();
		while (z.hasNext()) {
			String s = (String) z.next();
			String[] stemparr = s.split(":");
			if (stemparr[0].equals(CONST_TIMESTAMP)) {
				z.remove();
			}
		}
	}

	/**
	 * Appends the timestamp entry to the caller's own list, which is then stored by reference. A
	 * null list stores nothing.
	 */
	private void saveListForKey(int keyType, String key, ArrayList vList) {
		long timeStamp = System.currentTimeMillis();
		String timeText = CONST_TIMESTAMP + ":" + String.valueOf(timeStamp);
		if (vList != null) {
			vList.add(timeText);
		}

		try {
			// Holding filePath across readValue, prune, put and writeValue keeps this
			// read-modify-write of the map from interleaving with other writers in this class. The
			// same thread can take the monitor again inside readValue and writeValue.
			synchronized (filePath) {
				Map vMap = (Map) readValue(keyType);
				// Because the timestamp was just appended, a non-null list is never empty here.
				if (vList != null && vList.size() != 0) {
					if (vMap == null) {
						vMap = new HashMap();
					}
					synchronized (lock) {
						// Pruning runs before the put even when key already exists, so replacing a
						// list can still evict two others.
						pruneOldEntries(keyType, vMap);
					}
					vMap.put(key, vList);
					writeValue(keyType, vMap);
				}
			}
		} catch (Exception e) {
			LogUtil.LogE(TAG, e);
		}
	}

	/**
	 * Returns a fresh copy, so callers cannot change the stored list through it. The result is
	 * null when the slot, the key or the list is missing or empty, or when any exception, such as
	 * a slot holding a non-Map, is caught.
	 */
	private ArrayList loadListForKey(int keyType, String key,
			boolean includeTimestamp) {
		ArrayList value = null;
		Map vMap = null;
		try {
			vMap = (Map) readValue(keyType);
			if (vMap == null) {
				return null;
			}
			ArrayList vList = (ArrayList) vMap.get(key);
			if (vList == null || vList.size() == 0) {
				return null;
			}
			value = new ArrayList();
			value.addAll(vList);
			// Without the timestamp, for example ["a:1", "000:12345"] becomes ["a:1"].
			if (!includeTimestamp) {
				removeExpired(value);
			}
		} catch (Exception e) {
			LogUtil.LogE(TAG, e);
			return null;
		}
		return value;
	}

	public final void saveHbInterval(int interval) {
		String apntype = NetworkUtil.getApnType();
		// Nothing is saved when the APN name is "Wlan".
		if ("Wlan".equals(apntype))
			return;
		Map hbMap = null;

		LogUtil.LogD(TAG, "saveCurMobileNetHbInterval apntype=" + apntype
				+ " interval" + interval);
		long timeStamp = System.currentTimeMillis();
		String timeText = CONST_TIMESTAMP + ":" + String.valueOf(timeStamp);
		try {
			hbMap = (Map) readValue(CONST_KEY_TYPE_KEY_HB_INTERVAL);
			if (hbMap == null)
				hbMap = new HashMap();
			ArrayList hbList = (ArrayList) hbMap.get(apntype);
			if (hbList == null) {
				hbList = new ArrayList();
			}
			// The list for this APN is cleared, so it always ends up as exactly [timestamp entry,
			// interval text]. Any failure is swallowed without logging.
			hbList.clear();
			hbList.add(timeText);
			hbList.add(String.valueOf(interval));
			hbMap.put(apntype, hbList);
			writeValue(CONST_KEY_TYPE_KEY_HB_INTERVAL, hbMap);
		} catch (Throwable e) {
		}
	}

	/**
	 * Reads the entry for the current APN name; the result is 0 when none is stored.
	 */
	public final int getHbInterval() {
		String apntype = NetworkUtil.getApnType();
		return readHbInterval(apntype);
	}

	public final long getHbTime() {
		String apntype = NetworkUtil.getApnType();
		return readHbTimestamp(apntype);
	}

	/**
	 * Returns the first entry that is not a timestamp, parsed as int. For example, ["000:500",
	 * "30000"] gives 30000. A parse failure or wrong type is caught and gives 0.
	 */
	private int readHbInterval(String key) {
		Map vMap = null;
		try {
			vMap = (Map) readValue(CONST_KEY_TYPE_KEY_HB_INTERVAL);
			if (vMap != null) {
				ArrayList vList = (ArrayList) vMap.get(key);
				if (vList == null || vList.size() == 0) {
					return 0;
				}
				Iterator z = vList.iterator();
				while (z.hasNext()) {
					String s = (String) z.next();
					String[] stemparr = s.split(":");
					if (!stemparr[0].equals(CONST_TIMESTAMP)) {
						return Integer.valueOf(s);
					}
				}
				return 0;
			}
		} catch (Throwable e) {
			return 0;
		}
		return 0;
	}

	/**
	 * Returns the number after the first timestamp entry. For example, ["000:500", "30000"] gives
	 * 500, and a missing entry gives 0.
	 */
	private long readHbTimestamp(String key) {
		Map vMap = null;
		try {
			vMap = (Map) readValue(CONST_KEY_TYPE_KEY_HB_INTERVAL);
			if (vMap != null) {
				ArrayList vList = (ArrayList) vMap.get(key);
				if (vList == null || vList.size() == 0) {
					return 0;
				}
				Iterator z = vList.iterator();
				while (z.hasNext()) {
					String s = (String) z.next();
					String[] stemparr = s.split(":");
					if (stemparr[0].equals(CONST_TIMESTAMP)) {
						return Long.valueOf(stemparr[1]);
					}
				}
				return 0;
			}
		} catch (Throwable e) {
			return 0;
		}
		return 0;
	}

	/**
	 * Opens a new PersistentMap on each call; a failure is logged and dropped, so callers get no
	 * error.
	 */
	private void writeValue(int index, Object value) {
		synchronized (filePath) {
			try {
				new PersistentMap(filePath).put(index, value);
			} catch (Exception e) {
				LogUtil.LogW(TAG, e);
			}
		}
	}

	/**
	 * A failure is logged and gives null, so callers cannot tell a read error from an unset slot.
	 */
	private Object readValue(int index) {
		synchronized (filePath) {
			try {
				return new PersistentMap(filePath).get(index);
			} catch (Exception e) {
				LogUtil.LogW(TAG, e);
			}
			return null;
		}
	}

	/**
	 * These three fields are volatile and held only in memory; the file and reset do not affect
	 * them. svrType starts as PUSHSOCKET.
	 */
	private volatile boolean needQua = false;
	private volatile String clientIp = null;
	private volatile eSvrType svrType = eSvrType.PUSHSOCKET;

	/**
	 * Set when the server answered that it needs the QUA; the next PushReq then carries it.
	 */
	public final void setNeedQua(boolean needQua) {
		this.needQua = needQua;
	}

	public final boolean isNeedQua() {
		return needQua;
	}

	/**
	 * The client address as the server sees it.
	 */
	public final void setClientIp(String clientIp) {
		this.clientIp = clientIp;
	}

	public final String getClientIp() {
		return clientIp;
	}

	/**
	 * The server type the push core currently talks to.
	 */
	public final void setSvrType(eSvrType svrType) {
		this.svrType = svrType;
	}

	public final eSvrType getSvrType() {
		return svrType;
	}

	/**
	 * True once an IP-list reply filled the push lists; false asks the server for the lists of
	 * all networks.
	 */
	public final void setIpListUpdated(boolean updated) {
		writeValue(CONST_KEY_TYPE_IPLIST_UPDATED, updated);
	}

	/**
	 * True only when the slot holds Boolean true; an unset slot, a read failure or another type
	 * gives false.
	 */
	public final boolean hasAllIpList() {
		Object res = readValue(CONST_KEY_TYPE_IPLIST_UPDATED);
		return res instanceof Boolean && (Boolean) res;
	}

	/**
	 * Stores the list in the slot getIpList reads for the current network; null drops that slot's
	 * list.
	 */
	public final void setIpList(UserInfo.eSvrType _type, ArrayList vList) {
		int keyType;
		String key;
		// The same Wi-Fi test as getIpList, so the list lands where getIpList will look for it on
		// this network.
		if (4 == NetworkUtil.getNetworkType(AppContext.getInstance().getContext())) {
			keyType = _type == UserInfo.eSvrType.WUPPROXY ? CONST_KEY_TYPE_KEY_LIST : CONST_KEY_TYPE_KEY_SSID;
			key = NetworkUtil.getSsid(AppContext.getInstance().getContext());
		} else {
			// apns and slots line up by index. For example, "uninet" is index 3, giving slot 8 for
			// WUPPROXY and 36 otherwise, with key "8" or "36" as loadListTypeN uses.
			String[] apns = { "cmwap", "cmnet", "uniwap", "uninet", "ctwap", "ctnet", "3gwap", "3gnet" };
			int[] slots = _type == UserInfo.eSvrType.WUPPROXY ? new int[] { 3, 4, 7, 8, 11, 12, 13, 14, 15 }
					: new int[] { 31, 32, 35, 36, 39, 40, 43, 44, 45 };
			int i = java.util.Arrays.asList(apns).indexOf(NetworkUtil.getApnType());
			// An APN name not in the array gives index -1, which maps to index 8 (slot 15 or 45),
			// the same fallback getIpList uses.
			keyType = slots[i < 0 ? 8 : i];
			key = String.valueOf(keyType);
		}
		if (vList != null) {
			// Goes through saveListForKey, so the caller's list gets a timestamp entry and pruning
			// can run.
			saveListForKey(keyType, key, vList);
			return;
		}
		// The null case removes only this key, and the map is rewritten only when something was
		// actually removed.
		synchronized (filePath) {
			Map vMap = (Map) readValue(keyType);
			if (vMap != null && vMap.remove(key) != null) {
				writeValue(keyType, vMap);
			}
		}
	}

	/**
	 * Any value other than WUPPROXY selects the SSID slot and the 31 to 45 slots in the selection
	 * methods above.
	 */
	public enum eSvrType {
		PUSHSOCKET, WUPPROXY
	}
}
