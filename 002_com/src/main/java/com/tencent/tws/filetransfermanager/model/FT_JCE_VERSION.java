package com.tencent.tws.filetransfermanager.model;

import java.io.Serializable;

/**
 * Version of the file-transfer JCE protocol that every FT* struct carries; both ends build the
 * structs from this class, so they agree on it. Version 2 is the one whose chunks carry a CRC.
 */
final public class FT_JCE_VERSION implements Serializable {
	private static FT_JCE_VERSION[] __values = new FT_JCE_VERSION[1];

	public static FT_JCE_VERSION convert(int value) {
		for (int i = 0; i < __values.length; i++) {
			if (__values[i].value() == value)
				return __values[i];
		}
		assert false;
		return null;
	}

	public final static int _VERSION_CODE = 2;

	public final static FT_JCE_VERSION VERSION_CODE = new FT_JCE_VERSION(0, _VERSION_CODE, "VERSION_CODE");

	public int value() {
		return __value;
	}

	public String toString() {
		return __T;
	}

	private FT_JCE_VERSION(int index, int value, String s) {
		__T = s;
		__value = value;
		__values[index] = this;
	}

	private int __value;

	private String __T = new String();
}
