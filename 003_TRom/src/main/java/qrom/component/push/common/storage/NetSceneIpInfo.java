/*
 * Keeps a file-backed list of server ip:port entries, keyed by network type, APN, SSID and server
 * kind. The single instance reads the serialized list from the dump directory once. getIpPort
 * returns the entry matching the current network. saveIpPort trims the list, replaces the matching
 * entry and rewrites the whole file while holding lock. clear deletes the file and empties the
 * list.
 */
package qrom.component.push.common.storage;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

import qrom.component.push.base.utils.AppContext;
import qrom.component.push.base.utils.DumpDirUtil;
import qrom.component.push.base.utils.LogUtil;
import qrom.component.push.base.utils.NetworkUtil;

public class NetSceneIpInfo {

	private static volatile NetSceneIpInfo instance = null;

	private ArrayList netSceneInfos = null; // 全局唯一数据

	private String filePath = "";

	private Object lock = new Object();

	/**
	 * Uses double-checked locking on the class. A missing context raises IllegalAccessException,
	 * which sneakyThrow rethrows unchecked to the caller.
	 */
	public static NetSceneIpInfo getInstance() {
		try {
			if (instance == null) {
				synchronized (NetSceneIpInfo.class) {
					if (instance == null) {
						try {
							Context context;
							if ((context = AppContext.getInstance().getContext()) == null)
								throw new IllegalAccessException(
										"context cannt be null");
							String dir = DumpDirUtil.getDumpDir(context).getAbsolutePath()
									+ File.separator + "netsceneinfo.dat";
							instance = new NetSceneIpInfo(dir);
						} catch (Exception ex) {
							throw ex;
						}
					}
				}
			}
			return instance;
		} catch (Throwable t) {
			throw sneakyThrow(t);
		}
	}

	/**
	 * A missing file is created and an empty file gives an empty list. Any read or cast failure is
	 * logged and replaced by an empty list, so netSceneInfos is non-null after construction.
	 */
	private NetSceneIpInfo(String filePath) {
		this.filePath = filePath;
		try {
			File file;
			if (!(file = new File(this.filePath)).exists()) {
				file.createNewFile();
				netSceneInfos = new ArrayList();
			} else {
				if (file.length() == 0)
					netSceneInfos = new ArrayList();
				else {
					FileInputStream fis = new FileInputStream(file);
					try {
						ObjectInputStream ois = new ObjectInputStream(fis);
						netSceneInfos = (ArrayList) ois.readObject();
						ois.close();
					} finally {
						fis.close();
					}
				}
			}
		} catch (Exception e) {
			netSceneInfos = new ArrayList();
			LogUtil.LogE("NetSceneIpInfo", e);
		}
	}

	public final String getIpPort(eNetSceneSvrType svrType) {
		int type = NetworkUtil.getNetType(AppContext.getInstance().getContext());
		String apn = NetworkUtil.getApnType();
		String ssid = NetworkUtil.getSsid(AppContext.getInstance().getContext());
		NetSceneInfo info;
		ArrayList copy;
		synchronized (lock) {
			// The copy is taken under lock so that iteration cannot clash with saveIpPort changing
			// the shared list.
			copy = new ArrayList(netSceneInfos);
		}
		// When the type is 4, SSIDs must both be null or both be equal; a null on one side only is
		// no match. The first match wins, and the method returns null if nothing matches.
		for (Iterator iterator = copy.iterator(); iterator.hasNext();)
			if ((info = (NetSceneInfo) iterator.next()).netType == type
					&& info.apnType.equals(apn)
					&& info.svrType == svrType.ordinal()
					&& (4 != type || (ssid == null || info.ssid != null)
							&& (ssid != null || info.ssid == null)
							&& (ssid == null || info.ssid == null || ssid
									.equals(info.ssid))))
				return info.ipport;
		return null;
	}

	public final void saveIpPort(eNetSceneSvrType type, String ipport) {
		NetSceneInfo info = new NetSceneInfo();
		int netType = NetworkUtil.getNetType(AppContext.getInstance().getContext());
		String apnType = NetworkUtil.getApnType();
		String ssid = NetworkUtil.getSsid(AppContext.getInstance().getContext());
		info.timeStamp = System.currentTimeMillis();
		info.netType = netType;
		info.ssid = ssid;
		info.apnType = apnType;
		info.svrType = type.ordinal();
		info.ipport = ipport;
		
		try {
			if (netSceneInfos == null)
				netSceneInfos = new ArrayList();
			
			synchronized (lock) {
				// Trimming before adding keeps the list at 10 or fewer entries. For example, 9
				// entries plus a new one gives 10, and the next save trims to 5 and then adds one,
				// giving 6.
				trimOldest(netSceneInfos);
				addOrReplace(info);

				try {
					// The whole list overwrites the file. On IOException the in-memory list keeps
					// the change but the file does not.
					FileOutputStream fos = new FileOutputStream(filePath);
					try {
						ObjectOutputStream oos = new ObjectOutputStream(fos);
						oos.writeObject(netSceneInfos);
						oos.close();
						fos.flush();
					} finally {
						fos.close();
					}
				} catch (IOException ex) {
					LogUtil.LogE("NetSceneIpInfo", ex);
				}
			}
		} catch (Exception e) {
			LogUtil.LogW("NetSceneIpInfo", e);
		}
	}

	// Once 10 entries are stored, sorts them and drops the first five.
	private void trimOldest(ArrayList list) {
		Iterator iterator;
		if (list == null)
			return;
		// For example, 12 entries are sorted and the first 5 removed, leaving 7.
		if (list.size() >= 10) {
			Collections.sort(list, new TimeStampComparator(this));
			int count = 0;
			for (iterator = list.iterator(); iterator.hasNext();) {
				iterator.next();
				count++;
				iterator.remove();
				if (count == 5)
					break;
			}
		}
	}

	/**
	 * Uses the same matching rule as getIpPort, removes at most one entry and always appends info
	 * at the end.
	 */
	private void addOrReplace(NetSceneInfo info) {
		Iterator iterator = netSceneInfos.iterator();
		do {
			if (!iterator.hasNext())
				break;
			NetSceneInfo o = (NetSceneInfo) iterator.next();
			if (o.netType == info.netType
					&& o.apnType.equals(info.apnType)
					&& o.svrType == info.svrType
					&& (4 != o.netType || (o.ssid == null || info.ssid != null)
							&& (o.ssid != null || info.ssid == null)
							&& (o.ssid == null || info.ssid == null || o.ssid
									.equals(info.ssid)))) {
				iterator.remove();
				break;
			}
		} while (true);
		netSceneInfos.add(info);
	}

	public final void clear() {
		File file;
		if ((file = new File(filePath)).exists())
			file.delete();
		netSceneInfos = new ArrayList();
	}

	// Rethrows any throwable without declaring checked exceptions.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}

	/**
	 * Entries store the ordinal, so reordering these constants changes which saved entries match.
	 */
	public enum eNetSceneSvrType {
		PUSHSOCKET_LC, PUSHSOCKET_SC, WUPPROXY_SC
	}
}
