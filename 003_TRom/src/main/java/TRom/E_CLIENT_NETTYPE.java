/*
 * Defines six network-type constants, each pairing an int code with its name, and converts between
 * them in both directions. The private constructor registers every instance in a static table at
 * its slot index, and both convert methods walk that table from slot 0 and return the first match.
 */
package TRom;

public final class E_CLIENT_NETTYPE implements java.io.Serializable {

	public final int value() {
		return value;
	}

	/**
	 * Here each code equals its slot, so convert(3) stops at slot 3 and returns ECN_NT_3G. An
	 * unmatched code fails the assertion when assertions are enabled and otherwise returns null.
	 */
	public static E_CLIENT_NETTYPE convert(int value) {
		for (int i = 0; i < values.length; i++) {
			if (values[i].value() == value) {
				return values[i];
			}
		}

		assert false;
		return null;
	}

	public static E_CLIENT_NETTYPE convert(String str) {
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

	private E_CLIENT_NETTYPE(int index, int value, String name) {
		this.name = name;
		this.value = value;
		values[index] = this;
	}

   

	private String name = new String();
	
	private int value;
	
	private static E_CLIENT_NETTYPE[] values = new E_CLIENT_NETTYPE[6];

	public static final int _ECN_NT_UNKNOWN = 0;
	public static final E_CLIENT_NETTYPE ECN_NT_UNKNOWN = new E_CLIENT_NETTYPE(0, _ECN_NT_UNKNOWN, "ECN_NT_UNKNOWN");
	public static final int _ECN_NT_WIFI = 1;
	public static final E_CLIENT_NETTYPE ECN_NT_WIFI = new E_CLIENT_NETTYPE(1, _ECN_NT_WIFI, "ECN_NT_WIFI");
	public static final int _ECN_NT_2G = 2;
	public static final E_CLIENT_NETTYPE ECN_NT_2G = new E_CLIENT_NETTYPE(2, _ECN_NT_2G, "ECN_NT_2G");
	public static final int _ECN_NT_3G = 3;
	public static final E_CLIENT_NETTYPE ECN_NT_3G = new E_CLIENT_NETTYPE(3, _ECN_NT_3G, "ECN_NT_3G");
	public static final int _ECN_NT_4G = 4;
	public static final E_CLIENT_NETTYPE ECN_NT_4G = new E_CLIENT_NETTYPE(4, _ECN_NT_4G, "ECN_NT_4G");
	public static final int _ECN_NT_5G = 5;
	public static final E_CLIENT_NETTYPE ECN_NT_5G = new E_CLIENT_NETTYPE(5, _ECN_NT_5G, "ECN_NT_5G");
}
