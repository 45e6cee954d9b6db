/*
 * Defines eight request-flag constants, each with an int code and a name, and converts codes and
 * names back to the shared instances. The private constructor places each instance at the slot
 * given as its first argument, so slots run 0 to 7 while codes jump from 4 to 100. Both convert
 * methods scan those slots in order and return the first instance that matches.
 */
package TRom;

public final class E_Client_ReqFlag implements java.io.Serializable {

	public final int value() {
		return value;
	}

	/**
	 * For convert(101) the scan fails at slots 0 to 5 and returns ECRF_INSTALL_FIRST_START from
	 * slot 6, while a code such as 5 matches nothing.
	 */
	public static E_Client_ReqFlag convert(int value) {
		for (int i = 0; i < values.length; i++) {
			if (values[i].value() == value) {
				return values[i];
			}
		}

		assert false;
		return null;
	}

	public static E_Client_ReqFlag convert(String str) {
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

	private E_Client_ReqFlag(int index, int value, String name) {
		this.name = name;
		this.value = value;
		values[index] = this;
	}

	private String name = new String();
	private int value;
	/**
	 * Its length must equal the number of constants: fewer slots make a constructor throw, and
	 * extra null slots would make convert throw when it reaches them.
	 */
	private static E_Client_ReqFlag[] values = new E_Client_ReqFlag[8];

	public static final int _ECRF_COMM_LINK = 0;
	public static final E_Client_ReqFlag ECRF_COMM_LINK = new E_Client_ReqFlag(0, _ECRF_COMM_LINK, "ECRF_COMM_LINK");
	public static final int _ECRF_TIMEOUT_RELINK = 1;
	public static final E_Client_ReqFlag ECRF_TIMEOUT_RELINK = new E_Client_ReqFlag(1, _ECRF_TIMEOUT_RELINK, "ECRF_TIMEOUT_RELINK");
	public static final int _ECRF_CHANGENET_RELINK = 2;
	public static final E_Client_ReqFlag ECRF_CHANGENET_RELINK = new E_Client_ReqFlag(2, _ECRF_CHANGENET_RELINK, "ECRF_CHANGENET_RELINK");
	public static final int _ECRF_ERRDISCONN_RELINK = 3;
	public static final E_Client_ReqFlag ECRF_ERRDISCONN_RELINK = new E_Client_ReqFlag(3, _ECRF_ERRDISCONN_RELINK, "ECRF_ERRDISCONN_RELINK");
	public static final int _ECRF_FEEDBACK_REQ = 4;
	public static final E_Client_ReqFlag ECRF_FEEDBACK_REQ = new E_Client_ReqFlag(4, _ECRF_FEEDBACK_REQ, "ECRF_FEEDBACK_REQ");
	public static final int _ECRF_NEWINSTALL_FIRST_START = 100;
	public static final E_Client_ReqFlag ECRF_NEWINSTALL_FIRST_START = new E_Client_ReqFlag(5, _ECRF_NEWINSTALL_FIRST_START, "ECRF_NEWINSTALL_FIRST_START");
	public static final int _ECRF_INSTALL_FIRST_START = 101;
	public static final E_Client_ReqFlag ECRF_INSTALL_FIRST_START = new E_Client_ReqFlag(6, _ECRF_INSTALL_FIRST_START, "ECRF_INSTALL_FIRST_START");
	public static final int _ECRF_START_LIGHTAPP = 102;
	public static final E_Client_ReqFlag ECRF_START_LIGHTAPP = new E_Client_ReqFlag(7, _ECRF_START_LIGHTAPP, "ECRF_START_LIGHTAPP");
};
