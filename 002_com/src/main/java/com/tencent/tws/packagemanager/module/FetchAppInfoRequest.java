/*
 * Packs a request for installed-app information into a JCE struct: a message id, a request id, a
 * flag, an optional list of package names and an icon flag. writeTo and readFrom pair each field
 * with a numeric tag, so the two must use the same tag for a field or a round trip fails. The
 * display methods only render the fields as text.
 */
package com.tencent.tws.packagemanager.module;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class FetchAppInfoRequest extends JceStruct implements
		Cloneable {
    private static final long serialVersionUID = -3912732615908242907L;

	public String className() {
		return "FetchAppInfoRequest";
	}

	public String fullClassName() {
		return "com.tencent.tws.packagemanager.module.FetchAppInfoRequest";
	}

    /**
     * The defaults of flag and iconFlag, both 0, equal TYPE_ALL_APPS and FLAG_WITHOUT_ICON.
     */
    public static final int TYPE_ALL_APPS = 0;
    public static final int TYPE_PARTICAL_APPS = 1;
    
    public static final int FLAG_WITHOUT_ICON = 0;
    public static final int FLAG_WITH_ICON = 1;
    
	public String msdId = "fetch-appinfo-req";

	public long reqId = -1;

	public int flag = 0;

    public int iconFlag = 0;

	public java.util.List<String> pkgName = null;

    public String getMsdId() {
		return msdId;
	}

	public void setMsdId(String msdId) {
		this.msdId = msdId;
	}

	public long getReqId() {
		return reqId;
	}

	public void setReqId(long reqId) {
		this.reqId = reqId;
	}

	public int getFlag() {
		return flag;
	}

	public void setFlag(int flag) {
		this.flag = flag;
	}

	public java.util.List<String> getPkgName() {
		return pkgName;
	}

	public void setPkgName(java.util.ArrayList<String> pkgName) {
		this.pkgName = pkgName;
	}

   public int getIconFlag() {
        return iconFlag;
    }

    public void setIconFlag(int iconFlag) {
        this.iconFlag = iconFlag;
    }

    public FetchAppInfoRequest() {

	}

	public FetchAppInfoRequest(String msdId, long reqId, int flag,
                               java.util.List<String> pkgName, int withIcon) {
		this.msdId = msdId;
		this.reqId = reqId;
		this.flag = flag;
		this.pkgName = pkgName;
        this.iconFlag = withIcon;
	}

    /**
     * Leaves iconFlag at its default of 0.
     */
    public FetchAppInfoRequest(String msdId, long reqId, int flag,
                               java.util.List<String> pkgName) {
        this.msdId = msdId;
        this.reqId = reqId;
        this.flag = flag;
        this.pkgName = pkgName;
    }

    /**
     * Equal only when all five fields match under JceUtil.equals, including msdId and the pkgName
     * list.
     */
    public boolean equals(Object o) {
		if (!(o instanceof FetchAppInfoRequest)) {
			return false;
		}
		FetchAppInfoRequest t = (FetchAppInfoRequest) o;
		if ((JceUtil.equals(this.msdId, t.msdId))
				&& (JceUtil.equals(this.reqId, t.reqId))
				&& (JceUtil.equals(this.flag, t.flag))
				&& (JceUtil.equals(this.pkgName, t.pkgName))
                && (JceUtil.equals(this.iconFlag, t.iconFlag))) {
			return true;
		}
		return false;
	}

	public int hashCode() {
		try {
			throw new Exception("Need define key first!");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return 0;
	}

	public Object clone() {
		Object o = null;
		try {
			o = super.clone();
		} catch (CloneNotSupportedException ex) {
			// Fires only when assertions are enabled; otherwise a refused clone returns null.
			assert false;
		}
		return o;
	}

	public void writeTo(JceOutputStream _os) {
		// Tags do not follow field order: flag is tag 1 and reqId is tag 2, and readFrom reads
		// them with the same numbers.
		_os.write(msdId, 0);
		_os.write(flag, 1);
		_os.write(reqId, 2);
		// A null list is left out of the stream, and readFrom reads tag 3 as optional, so decoding
		// still succeeds.
		if (null != this.pkgName) {
			_os.write(pkgName, 3);
		}
        _os.write(iconFlag, 4);
	}

	/**
	 * Template list shared by all instances and built on the first readFrom; its single empty
	 * string tells the JCE reader that tag 3 holds strings.
	 */
	static ArrayList<String> cache_pkgName;

	public void readFrom(JceInputStream _is) {
		msdId = _is.readString(0, true);
		this.flag = _is.read(flag, 1, true);
		reqId = _is.read(reqId, 2, true);
		if (null == cache_pkgName) {
			cache_pkgName = new ArrayList<String>();
			String _o_0 = "";
			cache_pkgName.add(_o_0);
		}
		pkgName = (ArrayList<String>) (_is.read(cache_pkgName, 3, false));
		// Tag 4 is read as required, so a stream without it makes the read fail instead of keeping
		// 0.
		iconFlag = _is.read(iconFlag, 4, true);
	}

	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(msdId, "msdId");
        _ds.display(reqId, "reqId");
		_ds.display(flag, "flag");
		_ds.display(pkgName, "pkgName");
        _ds.display(iconFlag, "iconFlag");
	}

	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(msdId, true);
        _ds.displaySimple(reqId, true);
		_ds.displaySimple(flag, true);
		_ds.displaySimple(pkgName, false);
        _ds.displaySimple(iconFlag, true);
	}

}
