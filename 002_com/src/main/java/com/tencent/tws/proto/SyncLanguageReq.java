/*
 * Carries a language string and a country string as a JCE struct. writeTo encodes language under
 * tag 0 and country under tag 1. readFrom decodes both tags as required strings back into the
 * public fields, and display and displaySimple render the same two fields for debugging. Both
 * fields start as empty strings, so a default-constructed instance encodes two empty strings.
 */
package com.tencent.tws.proto;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class SyncLanguageReq extends JceStruct implements Cloneable {

	public SyncLanguageReq() {
	}

	public String className() {
		return "proto.SyncLanguageReq";
	}

	public String fullClassName() {
		return "com.tencent.tws.proto.SyncLanguageReq";
	}

	// language
	public String language = "";

	public String getLanguage() {
		return this.language;
	}

	public void setLanguage(String language) {
		this.language = language;
	}

	// Country
	public String country = "";

	public String getCountry() {
		return this.country;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	/**
	 * Stores both arguments as given, with no null or format check on either string.
	 */
	public SyncLanguageReq(String language, String country) {
		this.language = language;
		this.country = country;
	}

	/**
	 * Equality compares both fields through JceUtil.equals; a null argument or one of another
	 * class fails the instanceof test and gives false.
	 */
	public boolean equals(Object o) {
		if (!(o instanceof SyncLanguageReq)) {
			return false;
		}
		SyncLanguageReq t = (SyncLanguageReq) o;
		return (JceUtil.equals(this.language, t.language))
				&& (JceUtil.equals(this.country, t.country));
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
			assert false; // should not happen
		}
		return o;
	}

	/**
	 * These tag numbers must match the ones in readFrom and on the peer side; renumbering either
	 * field breaks decoding of existing messages.
	 */
	public void writeTo(JceOutputStream _os) {
		_os.write(this.language, 0);
		_os.write(this.country, 1);
	}

	public void readFrom(JceInputStream _is) {
		this.language = _is.readString(0, true);
		this.country = _is.readString(1, true);
	}

	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.language, "language");
		_ds.display(this.country, "country");
	}

	/**
	 * The flag is true for every field except the last one in tag order.
	 */
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.language, true);
		_ds.displaySimple(this.country, false);
	}

}
