/*
 * Enumerates three business kinds as fixed instances, each pairing a wire number with its name.
 * Either convert method maps a number or a name back to its instance by a linear scan of the
 * registry array.
 */
package TRom;

import java.io.Serializable;

final public class BusinessType implements Serializable {
	// Must be initialized before the constants below, which register themselves here.
	private static BusinessType[] __values = new BusinessType[3];

	/**
	 * Index and value differ: convert(2) finds BT_FILE_MAG in slot 1. An unmatched value trips the
	 * assertion when assertions are on, and otherwise the method returns null.
	 */
	public static BusinessType convert(int value) {
		for (int i = 0; i < __values.length; i++) {
			if (__values[i].value() == value)
				return __values[i];
		}
		assert false;
		return null;
	}

	public static BusinessType convert(String name) {
		for (int i = 0; i < __values.length; i++) {
			if (__values[i].toString().equals(name))
				return __values[i];
		}
		assert false;
		return null;
	}

	public final static int _BT_CSP_ORG_TEL = 1;

	public final static BusinessType BT_CSP_ORG_TEL = new BusinessType(0, _BT_CSP_ORG_TEL, "BT_CSP_ORG_TEL");

	public final static int _BT_FILE_MAG = 2;

	public final static BusinessType BT_FILE_MAG = new BusinessType(1, _BT_FILE_MAG, "BT_FILE_MAG");

	public final static int _BT_TWS_APP_PERM = 3;

	public final static BusinessType BT_TWS_APP_PERM = new BusinessType(2, _BT_TWS_APP_PERM, "BT_TWS_APP_PERM");

	public int value() {
		return __value;
	}

	public String toString() {
		return __T;
	}

	private BusinessType(int index, int value, String s) {
		__T = s;
		__value = value;
		__values[index] = this;
	}

	private int __value;

	private String __T = new String();
}
