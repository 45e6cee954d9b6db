/*
 * Carries a user action report made of a DeviceBaseInfo, a UserAuthInfo and a list of PackageInfo
 * entries, serialized with JCE under tags 0, 1 and 2. writeTo omits any null field, and readFrom
 * reads every tag as optional. readFrom builds its three static templates on the first call and
 * then reuses them for all instances.
 */
package TRom;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class ReportUserActionReq extends JceStruct implements Cloneable {
	public String className() {
		return "TRom.ReportUserActionReq";
	}
	
	public String fullClassName() {
		return "TRom.ReportUserActionReq";
	}

	public DeviceBaseInfo stBaseInfo = null;
	public DeviceBaseInfo getStBaseInfo() {
		return stBaseInfo;
	}
	public void setStBaseInfo(DeviceBaseInfo stBaseInfo) {
		this.stBaseInfo = stBaseInfo;
	}

	public UserAuthInfo stAuthInfo = null;
	public UserAuthInfo getStAuthInfo() {
		return stAuthInfo;
	}
	public void setStAuthInfo(UserAuthInfo stAuthInfo) {
		this.stAuthInfo = stAuthInfo;
	}

	/**
	 * 上报数据
	 */
	public java.util.ArrayList<PackageInfo> vPackgaeList = null;
	public java.util.ArrayList<PackageInfo> getVPackgaeList() {
		return vPackgaeList;
	}
	public void setVPackgaeList(java.util.ArrayList<PackageInfo> vPackgaeList) {
		this.vPackgaeList = vPackgaeList;
	}

	public ReportUserActionReq() {
	}
	
	public ReportUserActionReq(DeviceBaseInfo stBaseInfo, UserAuthInfo stAuthInfo, java.util.ArrayList<PackageInfo> vPackgaeList) {
		this.stBaseInfo = stBaseInfo;
		this.stAuthInfo = stAuthInfo;
		this.vPackgaeList = vPackgaeList;
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof ReportUserActionReq)) {
			return false;
		}
		ReportUserActionReq t = (ReportUserActionReq) o;
		// All three fields must match under JceUtil.equals for two reports to be equal. Any object
		// that is not a ReportUserActionReq is unequal.
		return (JceUtil.equals(this.stBaseInfo, t.stBaseInfo))
		&& (JceUtil.equals(this.stAuthInfo, t.stAuthInfo))
		&& (JceUtil.equals(this.vPackgaeList, t.vPackgaeList));
	}
	
	@Override
	public int hashCode() {
		try {
			throw new Exception("Need define key first!");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return 0;
	}

	@Override
	public Object clone() {
		Object o = null;
		try {
			o = super.clone();
		} catch (CloneNotSupportedException ex) {
			assert false; // should not happen
		}
		return o;
	}

	@Override
	public void writeTo(JceOutputStream _os) {
		// The tag order 0, 1, 2 must match readFrom. A null field is left out of the stream rather
		// than written as empty.
		if (null != stBaseInfo) {
			_os.write(stBaseInfo, 0);
		}
		if (null != stAuthInfo) {
			_os.write(stAuthInfo, 1);
		}
		if (null != vPackgaeList) {
			_os.write(vPackgaeList, 2);
		}
	}

	static DeviceBaseInfo cache_stBaseInfo;
	static UserAuthInfo cache_stAuthInfo;
	static java.util.ArrayList<PackageInfo> cache_vPackgaeList;

	@Override
	public void readFrom(JceInputStream _is) {
		// Each template is created only when its static slot is still null, so the first readFrom
		// makes the allocations and later calls reuse the same objects.
		if (null == cache_stBaseInfo) {
			cache_stBaseInfo = new DeviceBaseInfo();
		}
		this.stBaseInfo = (DeviceBaseInfo) _is.read(cache_stBaseInfo, 0, false);
		if (null == cache_stAuthInfo) {
			cache_stAuthInfo = new UserAuthInfo();
		}
		this.stAuthInfo = (UserAuthInfo) _is.read(cache_stAuthInfo, 1, false);
		// The list template holds one blank PackageInfo so the reader knows the element type of
		// the list at tag 2. The field name keeps its spelling because display prints that exact
		// string as the label.
		if (null == cache_vPackgaeList) {
			cache_vPackgaeList = new java.util.ArrayList<PackageInfo>();
			PackageInfo _elementVPackgaeList_Item;
			_elementVPackgaeList_Item = new PackageInfo();
			cache_vPackgaeList.add(_elementVPackgaeList_Item);
		}
		this.vPackgaeList = (java.util.ArrayList<PackageInfo>) _is.read(cache_vPackgaeList, 2, false);
	}

	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(stBaseInfo, "stBaseInfo");
		_ds.display(stAuthInfo, "stAuthInfo");
		_ds.display(vPackgaeList, "vPackgaeList");
	}
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(stBaseInfo, true);
		_ds.displaySimple(stAuthInfo, true);
		_ds.displaySimple(vPackgaeList, false);
	}

}
