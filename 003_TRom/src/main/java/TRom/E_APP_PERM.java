/*
 * Maps integer codes to named constants and back, like an enum: each private constructor call
 * stores its instance in the static table that both convert methods scan linearly. Static
 * initializers run in text order, so the table is declared above the constants that fill it.
 */
package TRom;

public final class E_APP_PERM implements java.io.Serializable {

	public int value() {
		return value;
	}

	/**
	 * Matches on value, not slot; with assertions off an unknown code yields null.
	 */
	public static E_APP_PERM convert(int value) {
		for (int i = 0; i < values.length; i++) {
			if (values[i].value() == value) {
				return values[i];
			}
		}

		assert false;
		return null;
	}

	public static E_APP_PERM convert(String str) {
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

	private E_APP_PERM(int index, int value, String name) {
		this.name = name;
		this.value = value;
		values[index] = this;
	}

	private String name = new String();
	private int value;
	private static E_APP_PERM[] values = new E_APP_PERM[3];

	public static final int _EAP_ALL = 0;
	public static final E_APP_PERM EAP_ALL = new E_APP_PERM(0, _EAP_ALL, "EAP_ALL");
	public static final int _EAP_NONE = 1;
	public static final E_APP_PERM EAP_NONE = new E_APP_PERM(1, _EAP_NONE, "EAP_NONE");
	public static final int _EAP_WECHAT = 2;
	public static final E_APP_PERM EAP_WECHAT = new E_APP_PERM(2, _EAP_WECHAT, "EAP_WECHAT");
}
