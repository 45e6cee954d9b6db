/*
 * Maps fixed integer result codes to shared objects that carry both the code and a printable name.
 * Each constant's private constructor registers it in a static table at a fixed slot. The two
 * convert methods scan that table to turn a raw code or a name back into the constant. The int
 * constants beside each object hold the same code as compile-time constants, usable where an
 * object is not, such as a switch label.
 */
package TRom;

import java.io.Serializable;

public final class RetType implements Serializable {
    public int value() {
        return value;
    }

    /**
     * Scans all 15 slots in order, comparing codes. For example, convert(-101) passes slots 0 to 8
     * and returns ET_AUTH_FAILED from slot 9. An unknown code trips the assertion when assertions
     * are enabled and otherwise yields null, so callers must handle null.
     */
    public static RetType convert(int value) {
        int i = 0;
        for (i = 0; i < values.length; ++i) {
            if (values[i].value() == value) {
                return values[i];
            }
        }
        assert false;
        return null;
    }

    /**
     * Matches on toString(), which is the exact constant name, case-sensitively. For example,
     * convert("ET_UNKNOWN") returns the object in slot 14, and any other text behaves like an
     * unknown code above.
     */
    public static RetType convert(String name) {
        int i = 0;
        for (i = 0; i < values.length; ++i) {
            if (values[i].toString().equals(name)) {
                return values[i];
            }
        }
        assert false;
        return null;
    }

    @Override
    public String toString() {
        return name;
    }

    /**
     * Storing into values needs the array to exist already. That holds because its declaration
     * sits above the constants and static initializers run in source order.
     */
    private RetType(int index, int value, String name) {
        this.name = name;
        this.value = value;
        values[index] = this;
    }

    private String name = new String();
    private int value;
    /**
     * Sized to the 15 constants. Each constructor index must be unique and below 15, or a slot is
     * overwritten or class initialization fails with an index error.
     */
    private static RetType[] values = new RetType[15];

    public static final int _ET_SUCCESS = 0;
    public static final RetType ET_SUCCESS = new RetType(0, 0, "ET_SUCCESS");

    public static final int _ET_ACCESS_DENIED = -1;
    public static final RetType ET_ACCESS_DENIED = new RetType(1, -1, "ET_ACCESS_DENIED");

    public static final int _ET_USER_NOT_ACTIVATED = -2;
    public static final RetType ET_USER_NOT_ACTIVATED = new RetType(2, -2, "ET_USER_NOT_ACTIVATED");

    public static final int _ET_ACCOUNT_LOCKED = -3;
    public static final RetType ET_ACCOUNT_LOCKED = new RetType(3, -3, "ET_ACCOUNT_LOCKED");

    public static final int _ET_TRANSIENT_ERROR = -4;
    public static final RetType ET_TRANSIENT_ERROR = new RetType(4, -4, "ET_TRANSIENT_ERROR");

    public static final int _ET_INVALID_PARAM = -5;
    public static final RetType ET_INVALID_PARAM = new RetType(5, -5, "ET_INVALID_PARAM");

    public static final int _ET_NEED_UPDATE = -6;
    public static final RetType ET_NEED_UPDATE = new RetType(6, -6, "ET_NEED_UPDATE");

    public static final int _ET_INVALID_DATATYPE = -7;
    public static final RetType ET_INVALID_DATATYPE = new RetType(7, -7, "ET_INVALID_DATATYPE");

    public static final int _ET_COMMIT_TOOMUCH = -8;
    public static final RetType ET_COMMIT_TOOMUCH = new RetType(8, -8, "ET_COMMIT_TOOMUCH");

    public static final int _ET_AUTH_FAILED = -101;
    public static final RetType ET_AUTH_FAILED = new RetType(9, -101, "ET_AUTH_FAILED");

    public static final int _ET_ENCRYPTKEY_OUTDATE = -102;
    public static final RetType ET_ENCRYPTKEY_OUTDATE = new RetType(10, -102, "ET_ENCRYPTKEY_OUTDATE");

    public static final int _ET_SERVER_DATA_MERGING = -103;
    public static final RetType ET_SERVER_DATA_MERGING = new RetType(11, -103, "ET_SERVER_DATA_MERGING");

    public static final int _ET_NEED_ROLLBACK = -997;
    public static final RetType ET_NEED_ROLLBACK = new RetType(12, -997, "ET_NEED_ROLLBACK");

    public static final int _ET_SERVER_VITAL_ERROR = -998;
    public static final RetType ET_SERVER_VITAL_ERROR = new RetType(13, -998, "ET_SERVER_VITAL_ERROR");

    public static final int _ET_UNKNOWN = -999;
    public static final RetType ET_UNKNOWN = new RetType(14, -999, "ET_UNKNOWN");
}
