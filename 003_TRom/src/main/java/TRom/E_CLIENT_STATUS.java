/*
 * Holds two screen-state constants and converts between their int codes, names and instances
 * through a static table that the private constructor fills as each constant is initialized.
 */
package TRom;

public final class E_CLIENT_STATUS implements java.io.Serializable {

	public final int value() {
		return value;
	}

	public static E_CLIENT_STATUS convert(int value) {
		for (int i = 0; i < values.length; i++) {
			if (values[i].value() == value) {
				return values[i];
			}
		}

		assert false;
		return null;
	}

	/**
	 * Compares against each constant's name with a case-sensitive equals, so "ECS_SCREEN_WORKING"
	 * matches, but a null or differently cased string falls through to the assertion and null.
	 */
	public static E_CLIENT_STATUS convert(String str) {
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

	private E_CLIENT_STATUS(int index, int value, String name) {
		this.name = name;
		this.value = value;
		values[index] = this;
	}


	private String name = new String();
	private int value;
	private static E_CLIENT_STATUS[] values = new E_CLIENT_STATUS[2];

	public static final int _ECS_SCREEN_LOCKING = 0;
	public static final E_CLIENT_STATUS ECS_SCREEN_LOCKING = new E_CLIENT_STATUS(0, _ECS_SCREEN_LOCKING, "ECS_SCREEN_LOCKING");
	public static final int _ECS_SCREEN_WORKING = 1;
	public static final E_CLIENT_STATUS ECS_SCREEN_WORKING = new E_CLIENT_STATUS(1, _ECS_SCREEN_WORKING, "ECS_SCREEN_WORKING");
}
