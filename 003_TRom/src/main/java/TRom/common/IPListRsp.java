/*
 * Carries the server's answer to an IP-list request in JCE tag form: writeTo puts the server lists
 * under tag 0 and the client address under tag 1, readFrom reads both tags back as optional, and
 * display prints them for logs. A null field is left out when writing.
 */
package TRom.common;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

/**
 * Reply of the IP-list request: the server lists and the client's address as the server sees it.
 */
public final class IPListRsp extends JceStruct {
	public ArrayList<JoinIPInfo> vJoinIPInfo = null;
	public String sClientIp = "";

	static ArrayList<JoinIPInfo> cache_vJoinIPInfo;

	public String className() {
		return "TRom.IPListRsp";
	}

	public String fullClassName() {
		return "TRom.common.IPListRsp";
	}

	public void writeTo(JceOutputStream _os) {
		if (null != vJoinIPInfo) {
			_os.write(vJoinIPInfo, 0);
		}
		if (null != sClientIp) {
			_os.write(sClientIp, 1);
		}
	}

	@SuppressWarnings("unchecked")
	public void readFrom(JceInputStream _is) {
		// The one empty JoinIPInfo in this prototype list tells the stream which element type to
		// build; the list is built on the first read and then shared by every instance.
		if (cache_vJoinIPInfo == null) {
			cache_vJoinIPInfo = new ArrayList<JoinIPInfo>();
			cache_vJoinIPInfo.add(new JoinIPInfo());
		}
		this.vJoinIPInfo = (ArrayList<JoinIPInfo>) _is.read(cache_vJoinIPInfo, 0, false);
		this.sClientIp = _is.readString(1, false);
	}

	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(vJoinIPInfo, "vJoinIPInfo");
		_ds.display(sClientIp, "sClientIp");
	}

	public ArrayList<JoinIPInfo> getVJoinIPInfo() { return vJoinIPInfo; }

	public String getSClientIp() { return sClientIp; }
}
