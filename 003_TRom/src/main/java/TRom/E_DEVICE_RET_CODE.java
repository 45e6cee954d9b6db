/*
 * Models six device return codes, zero and five negative values, as named constants that a static
 * table maps to and from their int codes and names. Each private constructor call fills one slot,
 * and both convert methods scan every slot in order.
 */
package TRom;

public final class E_DEVICE_RET_CODE implements java.io.Serializable {

	public int value() {
		return value;
	}

	/**
	 * Negative codes match like any other: convert(-999) checks slots 0 through 4 and returns
	 * EDRT_UNKNOW from slot 5, while an unlisted code such as -5 returns null when assertions are
	 * disabled.
	 */
	public static E_DEVICE_RET_CODE convert(int value) {
		for (int i = 0; i < values.length; i++) {
			if (values[i].value() == value) {
				return values[i];
			}
		}

		assert false;
		return null;
	}

	public static E_DEVICE_RET_CODE convert(String str) {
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

	private E_DEVICE_RET_CODE(int index, int value, String name) {
		this.name = name;
		this.value = value;
		values[index] = this;
	}

	private String name = new String();
	private int value;
	private static E_DEVICE_RET_CODE[] values = new E_DEVICE_RET_CODE[6];

	public static final int _EDRT_SUCC = 0;
	public static final E_DEVICE_RET_CODE EDRT_SUCC = new E_DEVICE_RET_CODE(0, _EDRT_SUCC, "EDRT_SUCC");
	public static final int _EDRT_DEVICEID_ERR = -1;
	public static final E_DEVICE_RET_CODE EDRT_DEVICEID_ERR = new E_DEVICE_RET_CODE(1, _EDRT_DEVICEID_ERR, "EDRT_DEVICEID_ERR");
	public static final int _EDRT_SERVER_ERR = -2;
	public static final E_DEVICE_RET_CODE EDRT_SERVER_ERR = new E_DEVICE_RET_CODE(2, _EDRT_SERVER_ERR, "EDRT_SERVER_ERR");
	public static final int _EDRT_PARAM_ERR = -3;
	public static final E_DEVICE_RET_CODE EDRT_PARAM_ERR = new E_DEVICE_RET_CODE(3, _EDRT_PARAM_ERR, "EDRT_PARAM_ERR");
	public static final int _EDRT_TIKET_TIMEOUT = -4;
	public static final E_DEVICE_RET_CODE EDRT_TIKET_TIMEOUT = new E_DEVICE_RET_CODE(4, _EDRT_TIKET_TIMEOUT, "EDRT_TIKET_TIMEOUT");
	public static final int _EDRT_UNKNOW = -999;
	public static final E_DEVICE_RET_CODE EDRT_UNKNOW = new E_DEVICE_RET_CODE(5, _EDRT_UNKNOW, "EDRT_UNKNOW");
}
