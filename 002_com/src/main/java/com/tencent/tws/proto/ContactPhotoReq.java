/*
 * Carries a contact photo as a JCE struct: a contact id, a photo id and a version under tags 1 to
 * 3, plus the raw image bytes under tag 4. writeTo and readFrom must agree on these tags. The ids
 * and version are required on read, and the photo is optional and only written when present. A
 * static one-byte array acts as the type prototype when reading the image bytes.
 */
package com.tencent.tws.proto;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class ContactPhotoReq extends JceStruct implements Cloneable{

	public String className() {
		return "proto.ContactPhotoReq";
	}
	public String fullClassName() {
		return "com.tencent.tws.proto.ContactPhotoReq";
	}
	

	
	public long lContactId = 0l;
	public long getLContactId() {
		return lContactId;
	}
	public void setLContactId(long lContactId) {
		this.lContactId = lContactId;
	}
	
	
	
	public long lPhotoId = 0l;
	public long getLPhotoId() {
		return lPhotoId;
	}
	public void setLPhotoId(long lPhotoId) {
		this.lPhotoId = lPhotoId;
	}
	
	
	
	public int nVersion = 0;
	public int getNVersion() {
		return nVersion;
	}
	public void setNVersion(int nVersion) {
		this.nVersion = nVersion;
	}
	
	
	
	 /**
	  * Raw image bytes. This may be null, and then writeTo omits tag 4.
	  */
	 public byte[] bmpPhoto = null;
	public byte[] getBmpPhoto() {
		return bmpPhoto;
	}
	public void setBmpPhoto(byte bmpPhoto[]) {
		this.bmpPhoto = bmpPhoto;
	}
	
	
	

	public ContactPhotoReq() {
	}

	public ContactPhotoReq(long lContactId, long lPhotoId, int nVersion, byte[] bmpPhoto) {
		this.lContactId = lContactId;
		this.lPhotoId = lPhotoId;
		this.nVersion = nVersion;
		this.bmpPhoto = bmpPhoto;
	}

	public boolean equals(Object o) {
		if (!(o instanceof ContactPhotoReq)) return false;
		ContactPhotoReq t = (ContactPhotoReq) o;
		return (JceUtil.equals(this.lContactId, t.lContactId)
				&& JceUtil.equals(this.lPhotoId, t.lPhotoId)
				&& JceUtil.equals(this.nVersion, t.nVersion)
				&& JceUtil.equals(this.bmpPhoto, t.bmpPhoto)
		);
	}

	public int hashCode() {
		try {
			throw new Exception("Need define key first!");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return 0;
	}

	/**
	 * This is a shallow copy, so the clone shares the same bmpPhoto array as the original.
	 */
	public Object clone() {
		Object o = null;
		try {
			o = super.clone();
		} catch (CloneNotSupportedException ex) {
			assert false;
		}
		return o;
	}

	/**
	 * Tags start at 1. The ids and version are always written, and the photo bytes only when they
	 * are non-null.
	 */
	public void writeTo(JceOutputStream _os) {
		_os.write(lContactId, 1);
		_os.write(lPhotoId, 2);
		_os.write(nVersion, 3);
		if (null != bmpPhoto) {
			_os.write(bmpPhoto, 4);
		}
	}

	/**
	 * This is a prototype for readFrom: a one-element byte array that tells the stream to decode
	 * tag 4 as a byte array.
	 */
	static byte[] cache_bmpPhoto;

	static {
		cache_bmpPhoto = new byte[1];
		byte demo = (byte) 0;
		cache_bmpPhoto[0] = demo;
	}

	/**
	 * The ids and version are required. The photo tag is optional, so a message without tag 4
	 * still decodes.
	 */
	public void readFrom(JceInputStream _is) {
		lContactId = _is.read(lContactId, 1, true);
		lPhotoId = _is.read(lPhotoId, 2, true);
		nVersion = _is.read(nVersion, 3, true);
		bmpPhoto = _is.read(cache_bmpPhoto, 4, false);
	}

	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(lContactId, "lContactId");
		_ds.display(lPhotoId, "lPhotoId");
		_ds.display(nVersion, "nVersion");
		_ds.display(bmpPhoto, "bmpPhoto");
	}

	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(lContactId, true);
		_ds.displaySimple(lPhotoId, true);
		_ds.displaySimple(nVersion, true);
		_ds.displaySimple(bmpPhoto, false);
	}

}
