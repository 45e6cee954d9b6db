/*
 * Holds one path string as a JCE struct. writeTo and readFrom move it at tag 0, clone gives a
 * shallow copy, and the display methods print it into a StringBuilder. Equality looks only at the
 * path.
 */
package com.tencent.tws.music;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class MusicPathName extends JceStruct implements Cloneable {

	public MusicPathName() {
	}

	
	public String className() {
		return ".music.MusicPathName";
	}
	
	
	
	public String fullClassName() {
		return "com.tencent.tws.music.MusicPathName";
	}


	private static final long serialVersionUID = -7892247044609391507L;
	/**
	 * Starts as the empty string, not null, when the no-arg constructor is used.
	 */
	public String pathName = "";

	public String getPathName() {
		return pathName;
	}

	public void setPathName(String pathName) {
		this.pathName = pathName;
	}

	public MusicPathName(String pathName) {
		this.pathName = pathName;
	}

	public boolean equals(Object o) {
		if (!(o instanceof MusicPathName))
			return false;
		MusicPathName t = (MusicPathName) o;
		return (JceUtil.equals(this.pathName, t.pathName));

	}

	public int hashCode() {
		try {
			throw new Exception("Need define key first!");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		// Every instance hashes to 0, whatever its path.
		return 0;
	}

	public Object clone() {
		Object o = null;
		try {
			// A shallow copy is enough here because the only field is an immutable String.
			o = super.clone();
		} catch (CloneNotSupportedException ex) {
			assert false;
		}
		return o;
	}

	public void writeTo(JceOutputStream _os) {

		_os.write(this.pathName, 0);
	}

	public void readFrom(JceInputStream _is) {
		// The true flag marks tag 0 as required when reading.
		this.pathName = _is.readString(0, true);
	}

	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.pathName, "pathName");
	}

	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.pathName, false);
	}

}
