/*
 * Pairs two protocol command codes, 1 and 2, with named constants and stores them in a two-slot
 * static table that both convert methods scan.
 */
package TRom;

public final class E_PROTOCAL_CMD implements java.io.Serializable {

	public final int value() {
		return value;
	}

	/**
	 * Code 1 sits in slot 0, so convert(1) returns EPC_PUSH_REQ; code 0 or any code above 2
	 * matches nothing and returns null when assertions are off.
	 */
	public static E_PROTOCAL_CMD convert(int value) {
		for (int i = 0; i < values.length; i++) {
			if (values[i].value() == value) {
				return values[i];
			}
		}

		assert false;
		return null;
	}

	public static E_PROTOCAL_CMD convert(String str) {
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

	private E_PROTOCAL_CMD(int index, int value, String name) {
		this.name = name;
		this.value = value;
		values[index] = this;
	}

    
	private String name = new String();
	private int value;
	private static E_PROTOCAL_CMD[] values = new E_PROTOCAL_CMD[2];

	public static final int _EPC_PUSH_REQ = 1;
	public static final E_PROTOCAL_CMD EPC_PUSH_REQ = new E_PROTOCAL_CMD(0, _EPC_PUSH_REQ, "EPC_PUSH_REQ");
	public static final int _EPC_PUSH_RSP = 2;
	public static final E_PROTOCAL_CMD EPC_PUSH_RSP = new E_PROTOCAL_CMD(1, _EPC_PUSH_RSP, "EPC_PUSH_RSP");
}
