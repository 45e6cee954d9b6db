/*
 * Carries a list of RomAccountAppInfo entries under tag 0 of the JCE stream. writeTo emits the
 * list when it is set. readFrom rebuilds the list using a static one-element template list created
 * on the first read.
 */
package TRom;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class RomAccountAppRsp extends JceStruct
		implements Cloneable {

	public String className() {
		return "TRom.RomAccountAppRsp";
	}

	public String fullClassName() {
		return "TRom.RomAccountAppRsp";
	}

	public ArrayList<RomAccountAppInfo> vAppList = null;

	public ArrayList<RomAccountAppInfo> getVAppList() {
		return vAppList;
	}

	public void setVAppList(ArrayList<RomAccountAppInfo> vAppList) {
		this.vAppList = vAppList;
	}

	public RomAccountAppRsp() {
	}

	public RomAccountAppRsp(ArrayList<RomAccountAppInfo> vAppList) {
		this.vAppList = vAppList;
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof RomAccountAppRsp))
			return false;

		RomAccountAppRsp t = (RomAccountAppRsp) o;
		return (JceUtil.equals(vAppList, t.vAppList));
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
			assert false; // impossible
		}
		return o;
	}

	@Override
	public void writeTo(JceOutputStream _os) {
		// A null list writes nothing, while an empty list is still passed to the stream.
		if (null != vAppList) {
			_os.write(vAppList, 0);
		}
	}

	/**
	 * Shared by every instance and built only once. Only the type of its element matters to the
	 * read.
	 */
	static ArrayList<RomAccountAppInfo> cacheVAppList;

	@Override
	public void readFrom(JceInputStream _is) {
		if (null == cacheVAppList) {
			// prototype element tells the stream which type to read
			cacheVAppList = new ArrayList<RomAccountAppInfo>();
			RomAccountAppInfo vAppInfo = new RomAccountAppInfo();
			cacheVAppList.add(vAppInfo);
		}
		// The unchecked cast assumes the stream returns an ArrayList of the template's element
		// type. An absent tag leaves vAppList null.
		this.vAppList = (ArrayList<RomAccountAppInfo>) _is.read(cacheVAppList, 0,
				false);
	}

	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(vAppList, "vAppList");
	}

	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(vAppList, false);
	}

}
