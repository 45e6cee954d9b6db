/*
 * Enumerates seven result codes as fixed instances: zero for success, small negative numbers for
 * specific failures and -999 for an unknown one. Each constructor call stores its instance at a
 * given slot of the registry array, and the two convert methods look instances up by number or by
 * name.
 */
package TRom;

import java.io.Serializable;

final public class CQRetType implements Serializable {
	// Must be initialized before the constants below, which register themselves here.
	private static CQRetType[] __values = new CQRetType[7];

	/**
	 * Every slot is scanned, so the array length must equal the number of constants; an empty slot
	 * would throw when value() is called on it. convert(-999) walks all seven slots and returns
	 * ET_UNKNOWN from slot 6.
	 */
	public static CQRetType convert(int value) {
		for (int i = 0; i < __values.length; i++) {
			if (__values[i].value() == value)
				return __values[i];
		}
		assert false;
		return null;
	}

	public static CQRetType convert(String name) {
		for (int i = 0; i < __values.length; i++) {
			if (__values[i].toString().equals(name))
				return __values[i];
		}
		assert false;
		return null;
	}

	public final static int _ET_SUCCESS = 0;

	public final static CQRetType ET_SUCCESS = new CQRetType(0, _ET_SUCCESS, "ET_SUCCESS");

	public final static int _ET_INVALID_GUID = -1;

	public final static CQRetType ET_INVALID_GUID = new CQRetType(1, _ET_INVALID_GUID, "ET_INVALID_GUID");

	public final static int _ET_INVALID_DATATYPE = -2;

	public final static CQRetType ET_INVALID_DATATYPE = new CQRetType(2, _ET_INVALID_DATATYPE, "ET_INVALID_DATATYPE");

	public final static int _ET_NODATA = -3;

	public final static CQRetType ET_NODATA = new CQRetType(3, _ET_NODATA, "ET_NODATA");

	public final static int _ET_PART_ACK = -4;

	public final static CQRetType ET_PART_ACK = new CQRetType(4, _ET_PART_ACK, "ET_PART_ACK");

	public final static int _ET_INVALID_ACK = -5;

	public final static CQRetType ET_INVALID_ACK = new CQRetType(5, _ET_INVALID_ACK, "ET_INVALID_ACK");

	public final static int _ET_UNKNOWN = -999;

	public final static CQRetType ET_UNKNOWN = new CQRetType(6, _ET_UNKNOWN, "ET_UNKNOWN");

	public int value() {
		return __value;
	}

	public String toString() {
		return __T;
	}

	private CQRetType(int index, int value, String s) {
		__T = s;
		__value = value;
		__values[index] = this;
	}

	private int __value;

	private String __T = new String();
}
