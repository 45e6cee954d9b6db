/*
 * A fixed set of two action results, each pairing an int code with its name, with lookups from
 * either the code or the name back to the shared instance.
 */
package TRom;

public final class ActionRet implements java.io.Serializable {

    /**
     * Must stay above the constants: static fields initialize in source order, and each
     * constructor stores into this array, which would still be null if declared later.
     */
    private static ActionRet[] __values = new ActionRet[2];
    private int __value;
    private String __T = new String();

    public final static int _AR_OK = 0;
    public final static ActionRet AR_OK = new ActionRet(0, _AR_OK, "AR_OK");
    public final static int _AR_FAILED = 1;
    public final static ActionRet AR_FAILED = new ActionRet(1, _AR_FAILED, "AR_FAILED");

    public static ActionRet convert(int value) {
        for (int i = 0; i < __values.length; ++i) {
            if (__values[i].value() == value) {
                return __values[i];
            }
        }
        assert (false);
        return null;
    }

    public static ActionRet convert(String name) {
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

    private ActionRet(int index, int value, String str) {
        __T = str;
        __value = value;
        __values[index] = this;
    }

}
