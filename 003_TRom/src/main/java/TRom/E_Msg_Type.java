/*
 * Defines six message-type constants coded 1 to 6, each registered by the private constructor in a
 * static table that the convert methods scan to map a code or a name to its shared instance.
 * toString returns the name passed to the constructor, and the names are distinct, so
 * convert(x.toString()) gives back x for every constant.
 */
package TRom;

public final class E_Msg_Type implements java.io.Serializable {

	public final int value() {
		return value;
	}

	public static E_Msg_Type convert(int value) {
		for (int i = 0; i < values.length; i++) {
			if (values[i].value() == value) {
				return values[i];
			}
		}

		assert false;
		return null;
	}

	/**
	 * A name lookup is exact: "EMT_CMD_MSG" returns the constant with code 3, while "emt_cmd_msg"
	 * or null matches no slot.
	 */
	public static E_Msg_Type convert(String str) {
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

	private E_Msg_Type(int index, int value, String name) {
		this.name = name;
		this.value = value;
		values[index] = this;
	}

	
	private String name = new String();
	private int value;
	private static E_Msg_Type[] values = new E_Msg_Type[6];

	public static final int _EMT_NOTIFY_MSG = 1;
	public static final E_Msg_Type EMT_NOTIFY_MSG = new E_Msg_Type(0, _EMT_NOTIFY_MSG, "EMT_NOTIFY_MSG");
	public static final int _EMT_DIALOG_MSG = 2;
	public static final E_Msg_Type EMT_DIALOG_MSG = new E_Msg_Type(1, _EMT_DIALOG_MSG, "EMT_DIALOG_MSG");
	public static final int _EMT_CMD_MSG = 3;
	public static final E_Msg_Type EMT_CMD_MSG = new E_Msg_Type(2, _EMT_CMD_MSG, "EMT_CMD_MSG");
	public static final int _EMT_EXTEND_MSG = 4;
	public static final E_Msg_Type EMT_EXTEND_MSG = new E_Msg_Type(3, _EMT_EXTEND_MSG, "EMT_EXTEND_MSG");
	public static final int _EMT_APP_COMM_MSG = 5;
	public static final E_Msg_Type EMT_APP_COMM_MSG = new E_Msg_Type(4, _EMT_APP_COMM_MSG, "EMT_APP_COMM_MSG");
	public static final int _EMT_QUBE_MSG = 6;
	public static final E_Msg_Type EMT_QUBE_MSG = new E_Msg_Type(5, _EMT_QUBE_MSG, "EMT_QUBE_MSG");
}
