/*
 * A fixed set of two action types, AT_MODIFY and AT_DELETE, each pairing an int code with its
 * name; convert maps a code or a name back to the matching instance.
 */
package TRom;

public final class ActionType implements java.io.Serializable {

    private static ActionType[] __values = new ActionType[2];
    private int __value;
    private String __T = new String();

    public final static int _AT_MODIFY = 0;
    public final static ActionType AT_MODIFY = new ActionType(0, _AT_MODIFY, "AT_MODIFY");
    public final static int _AT_DELETE = 1;
    public final static ActionType AT_DELETE = new ActionType(1, _AT_DELETE, "AT_DELETE");

    /**
     * Scans the table; an unknown code trips the assert when assertions are on and otherwise
     * yields null.
     */
    public static ActionType convert(int value) {
        for (int i = 0; i < __values.length; ++i) {
            if (__values[i].value() == value) {
                return __values[i];
            }
        }
        assert (false);
        return null;
    }

    public static ActionType convert(String name) {
        for (int i = 0; i < __values.length; ++i) {
            if (__values[i].toString().equals(name)) {
                return __values[i];
            }
        }
        assert (false);
        return null;
    }

    public int value() {
        return __value;
    }

    public String toString() {
        return __T;
    }

    /**
     * The index picks the slot in the table and is kept apart from the code, though both match
     * here.
     */
    private ActionType(int index, int value, String str) {
        __T = str;
        __value = value;
        __values[index] = this;
    }

}
