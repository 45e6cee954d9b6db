/*
 * Wraps a list of package name strings as a JCE struct with one required list at tag 0, encoding
 * and decoding it and rendering it for logs; equals compares only that list, and hashCode returns
 * 0 for every instance.
 */
package com.tencent.tws.proto;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class WatchfaceDeleteReq extends JceStruct implements Cloneable {
    public String className() {
        return "proto.WatchfaceDeleteReq";
    }
    public String fullClassName() {
        return "com.tencent.tws.proto.WatchfaceDeleteReq";
    }

	/**
	 * Starts as null until set or filled by readFrom.
	 */
	public ArrayList<String> pkgNameList = null;

	public ArrayList<String> getPkgNameList() {
		return pkgNameList;
	}
	public void setPkgNameList(ArrayList<String> pkgnamelist) {
		this.pkgNameList = pkgnamelist;
	}

	public WatchfaceDeleteReq() {
	}

	public WatchfaceDeleteReq(ArrayList<String> pkgNameList) {
		super();
		this.pkgNameList = pkgNameList;
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof WatchfaceDeleteReq)) {
			return false;
		} 
		
		WatchfaceDeleteReq t = (WatchfaceDeleteReq)o;
		return (
				  JceUtil.equals(this.pkgNameList, t.pkgNameList)
				);
		 
	}

	@Override
	public int hashCode() {
		try {
			throw new Exception("Need define key first!");
		}
		catch(Exception ex) {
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

	public void writeTo(JceOutputStream _os) {
		_os.write(pkgNameList, 0);
	}

	/**
	 * Shared static template for decoding tag 0, created on first use inside readFrom.
	 */
	static ArrayList<String> cache_pkgNameList;

	public void readFrom(JceInputStream _is) {
		// The single empty-string element tells the list decoder that the elements of tag 0 are
		// strings.
		if (cache_pkgNameList == null) {
			cache_pkgNameList = new ArrayList<java.lang.String>();
			String pkgName = "";
			cache_pkgNameList.add(pkgName);
		}
		pkgNameList = (ArrayList) _is.read(cache_pkgNameList, 0, true);
	}

	public void display(StringBuilder _os, int _level) { 
		JceDisplayer _ds = new JceDisplayer(_os, _level); 
		_ds.display(pkgNameList, "pkgNameList");	 
	}

    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        // Passes false because the list is the only and last field, so no separator follows it.
        _ds.displaySimple(pkgNameList, false);
    }
}
