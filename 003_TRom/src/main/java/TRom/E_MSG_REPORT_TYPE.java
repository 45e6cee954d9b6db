/*
 * Wraps a single report-type constant with code 1 and converts between that code, its name and the
 * shared instance through a one-slot static table.
 */
package TRom;

public final class E_MSG_REPORT_TYPE implements java.io.Serializable {

	public final int value() {
		return value;
	}

	/**
	 * Only code 1 matches; convert(0) finds nothing in the single slot and reaches the assertion
	 * or returns null.
	 */
	public static E_MSG_REPORT_TYPE convert(int value) {
		for (int i = 0; i < values.length; i++) {
			if (values[i].value() == value) {
				return values[i];
			}
		}

		assert false;
		return null;
	}

	public static E_MSG_REPORT_TYPE convert(String str) {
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

	private E_MSG_REPORT_TYPE(int index, int value, String name) {
		this.name = name;
		this.value = value;
		values[index] = this;
	}

	private String name = new String();
	private int value;
	private static E_MSG_REPORT_TYPE[] values = new E_MSG_REPORT_TYPE[1];

	public static final int _EMRT_PROCESS_RESULT = 1;
	public static final E_MSG_REPORT_TYPE EMRT_PROCESS_RESULT = new E_MSG_REPORT_TYPE(0, _EMRT_PROCESS_RESULT, "EMRT_PROCESS_RESULT");
}
