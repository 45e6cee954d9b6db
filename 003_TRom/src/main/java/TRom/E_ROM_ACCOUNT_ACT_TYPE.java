/*
 * Defines two account-action constants coded 1 and 2 and converts between code, name and instance
 * through a static table. Each constructor call writes its own slot, and the table is declared
 * above the constants so it exists before the first one is built.
 */
package TRom;

public final class E_ROM_ACCOUNT_ACT_TYPE implements java.io.Serializable {

	public int value() {
		return value;
	}

	/**
	 * convert(2) skips slot 0 and returns E_ROM_ACCOUNT_ACT_CHECK from slot 1, while convert(0)
	 * finds no match.
	 */
	public static E_ROM_ACCOUNT_ACT_TYPE convert(int value) {
		for (int i = 0; i < values.length; i++) {
			if (values[i].value() == value) {
				return values[i];
			}
		}

		assert false;
		return null;
	}

	public static E_ROM_ACCOUNT_ACT_TYPE convert(String str) {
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

	private E_ROM_ACCOUNT_ACT_TYPE(int index, int value, String name) {
		this.name = name;
		this.value = value;
		values[index] = this;
	}

	private String name = new String();
	private int value;
	private static E_ROM_ACCOUNT_ACT_TYPE[] values = new E_ROM_ACCOUNT_ACT_TYPE[2];

	public static final int _E_ROM_ACCOUNT_ACT_LOGIN = 1;
	public static final E_ROM_ACCOUNT_ACT_TYPE E_ROM_ACCOUNT_ACT_LOGIN = new E_ROM_ACCOUNT_ACT_TYPE(0, _E_ROM_ACCOUNT_ACT_LOGIN, "E_ROM_ACCOUNT_ACT_LOGIN");
	public static final int _E_ROM_ACCOUNT_ACT_CHECK = 2;
	public static final E_ROM_ACCOUNT_ACT_TYPE E_ROM_ACCOUNT_ACT_CHECK = new E_ROM_ACCOUNT_ACT_TYPE(1, _E_ROM_ACCOUNT_ACT_CHECK, "E_ROM_ACCOUNT_ACT_CHECK");
}
