/*
 * Wraps one account push-request constant with code 1 in a one-slot static table, so the two
 * convert methods can map its code or name back to that instance.
 */
package TRom;

public final class E_ROM_ACCOUNT_PUSH_REQ_TYPE implements java.io.Serializable {

	public int value() {
		return value;
	}

	/**
	 * With one slot the scan is a single comparison; any code other than 1 reaches the assertion,
	 * or returns null when assertions are off.
	 */
	public static E_ROM_ACCOUNT_PUSH_REQ_TYPE convert(int value) {
		for (int i = 0; i < values.length; i++) {
			if (values[i].value() == value) {
				return values[i];
			}
		}

		assert false;
		return null;
	}

	public static E_ROM_ACCOUNT_PUSH_REQ_TYPE convert(String str) {
		for (int i = 0; i < values.length; i++) {
			if (values[i].toString().equals(str)) {
				return values[i];
			}
		}

		assert false;
		return null;
	}

	public String toString() {
		return name;
	}

	private E_ROM_ACCOUNT_PUSH_REQ_TYPE(int index, int value, String name) {
		this.name = name;
		this.value = value;
		values[index] = this;
	}

	private String name = new String();
	private int value;
	private static E_ROM_ACCOUNT_PUSH_REQ_TYPE[] values = new E_ROM_ACCOUNT_PUSH_REQ_TYPE[1];

	public static final int _E_ROM_ACCOUNT_PUSH_LOGOUT = 1;
	public static final E_ROM_ACCOUNT_PUSH_REQ_TYPE E_ROM_ACCOUNT_PUSH_LOGOUT = new E_ROM_ACCOUNT_PUSH_REQ_TYPE(0, _E_ROM_ACCOUNT_PUSH_LOGOUT, "E_ROM_ACCOUNT_PUSH_LOGOUT");
}
