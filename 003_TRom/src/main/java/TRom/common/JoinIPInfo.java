/*
 * Holds one server list of the IP-list reply in JCE form. writeTo writes the three ints every time
 * and writes the address list only when it is non-null, readFrom reads all four tags back as
 * optional, and display prints them for logs. IPListRsp reads a list of these through its
 * one-element prototype list.
 */
package TRom.common;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

/**
 * One server list of the IP-list reply: eIPType 1 push, 2 wup; eNetType 1 wifi, else filed by
 * eApnType 1..8. Tags 0..2 as OPT.JoinIPInfo, eNetType under tag 3.
 */
public final class JoinIPInfo extends JceStruct implements Cloneable {
	public int eIPType = 0;
	public ArrayList<String> vIPList = null;
	public int eApnType = 0;
	public int eNetType = 0;

	static ArrayList<String> cache_vIPList;

	public JoinIPInfo() {
	}

	/**
	 * Keeps the given list itself, not a copy, so later changes the caller makes to it show in
	 * this object.
	 */
	public JoinIPInfo(int eIPType, ArrayList<String> vIPList, int eApnType, int eNetType) {
		this.eIPType = eIPType;
		this.vIPList = vIPList;
		this.eApnType = eApnType;
		this.eNetType = eNetType;
	}

	public String className() {
		return "TRom.JoinIPInfo";
	}

	public String fullClassName() {
		return "TRom.common.JoinIPInfo";
	}

	public void writeTo(JceOutputStream _os) {
		_os.write(eIPType, 0);
		if (null != vIPList) {
			_os.write(vIPList, 1);
		}
		_os.write(eApnType, 2);
		_os.write(eNetType, 3);
	}

	@SuppressWarnings("unchecked")
	public void readFrom(JceInputStream _is) {
		this.eIPType = _is.read(eIPType, 0, false);
		// The one empty string in this prototype tells the stream to read tag 1 as a list of
		// strings; it is built once and shared by all instances.
		if (cache_vIPList == null) {
			cache_vIPList = new ArrayList<String>();
			cache_vIPList.add("");
		}
		this.vIPList = (ArrayList<String>) _is.read(cache_vIPList, 1, false);
		this.eApnType = _is.read(eApnType, 2, false);
		this.eNetType = _is.read(eNetType, 3, false);
	}

	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(eIPType, "eIPType");
		_ds.display(vIPList, "vIPList");
		_ds.display(eApnType, "eApnType");
		_ds.display(eNetType, "eNetType");
	}

	public int getEIPType() { return eIPType; }

	public ArrayList<String> getVIPList() { return vIPList; }

	public int getEApnType() { return eApnType; }

	public int getENetType() { return eNetType; }
}
