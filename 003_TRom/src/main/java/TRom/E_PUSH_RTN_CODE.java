/*
 * Defines two push return-code constants, codes 0 and 1, and looks them up by code or by name in a
 * static table that the private constructor fills during class initialization.
 */
package TRom;

public final class E_PUSH_RTN_CODE implements java.io.Serializable {

	public final int value() {
		return value;
	}

	public static E_PUSH_RTN_CODE convert(int value) {
		for (int i = 0; i < values.length; i++) {
			if (values[i].value() == value) {
				return values[i];
			}
		}

		assert false;
		return null;
	}

	/**
	 * Goes by the name given to the constructor, so "EPRC_NEED_QUA" returns the constant with code
	 * 1.
	 */
	public static E_PUSH_RTN_CODE convert(String str) {
		for (int i = 0; i < values.length; i++) {
			if (values[i].toString().equals(str)) {
				return values[i];
			}
		}

		assert false;
		return null;
	}

	public final String toString() {
		return name;
	}

	private E_PUSH_RTN_CODE(int index, int value, String name) {
		this.name = name;
		this.value = value;
		values[index] = this;
	}

    
	private String name = new String();
	private int value;
	private static E_PUSH_RTN_CODE[] values = new E_PUSH_RTN_CODE[2];

	public static final int _EPRC_OK = 0;
	public static final E_PUSH_RTN_CODE EPRC_OK = new E_PUSH_RTN_CODE(0, _EPRC_OK, "EPRC_OK");
	public static final int _EPRC_NEED_QUA = 1;
	public static final E_PUSH_RTN_CODE EPRC_NEED_QUA = new E_PUSH_RTN_CODE(1, _EPRC_NEED_QUA, "EPRC_NEED_QUA");
}
