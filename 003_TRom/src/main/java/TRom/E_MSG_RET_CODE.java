/*
 * Defines four message return-code constants with codes 1 to 4 and converts between codes, names
 * and instances. The private constructor files each instance in a static table at a slot one less
 * than its code, and both convert methods search that table.
 */
package TRom;

public final class E_MSG_RET_CODE implements java.io.Serializable {

	public final int value() {
		return value;
	}

	/**
	 * For example, convert(4) reaches slot 3 and returns EMRC_APP_NO_PROCESS.
	 */
	public static E_MSG_RET_CODE convert(int value) {
		for (int i = 0; i < values.length; i++) {
			if (values[i].value() == value) {
				return values[i];
			}
		}

		assert false;
		return null;
	}

	public static E_MSG_RET_CODE convert(String str) {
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

	private E_MSG_RET_CODE(int index, int value, String name) {
		this.name = name;
		this.value = value;
		values[index] = this;
	}

	

	/**
	 * The field initializer runs before the constructor body, which then replaces this initial
	 * empty string with the given name.
	 */
	private String name = new String();
	private int value;
	private static E_MSG_RET_CODE[] values = new E_MSG_RET_CODE[4];

	public static final int _EMRC_APP_RECV = 1;
	public static final E_MSG_RET_CODE EMRC_APP_RECV = new E_MSG_RET_CODE(0, _EMRC_APP_RECV, "EMRC_APP_RECV");
	public static final int _EMRC_APP_SUCC = 2;
	public static final E_MSG_RET_CODE EMRC_APP_SUCC = new E_MSG_RET_CODE(1, _EMRC_APP_SUCC, "EMRC_APP_SUCC");
	public static final int _EMRC_APP_FAIL = 3;
	public static final E_MSG_RET_CODE EMRC_APP_FAIL = new E_MSG_RET_CODE(2, _EMRC_APP_FAIL, "EMRC_APP_FAIL");
	public static final int _EMRC_APP_NO_PROCESS = 4;
	public static final E_MSG_RET_CODE EMRC_APP_NO_PROCESS = new E_MSG_RET_CODE(3, _EMRC_APP_NO_PROCESS, "EMRC_APP_NO_PROCESS");
}
