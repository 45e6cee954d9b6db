/*
 * Enum-like constant class for the two token kinds, A2 and ST. The private constructor registers
 * each constant in __values by index, and convert returns the constant whose value or name string
 * matches, or null.
 */
package TRom;

import java.io.Serializable;

/** Kind of token a ROM account login hands out. */
public final class E_ROM_TOKEN_TYPE implements Serializable {
    private static E_ROM_TOKEN_TYPE[] __values = new E_ROM_TOKEN_TYPE[2];
    private int __value;
    private String __T = new String();
    public static final int _E_ROM_TOKEN_TYPE_A2 = 0;
    public static final E_ROM_TOKEN_TYPE E_ROM_TOKEN_TYPE_A2 = new E_ROM_TOKEN_TYPE(0, 0, "E_ROM_TOKEN_TYPE_A2");
    public static final int _E_ROM_TOKEN_TYPE_ST = 1;
    public static final E_ROM_TOKEN_TYPE E_ROM_TOKEN_TYPE_ST = new E_ROM_TOKEN_TYPE(1, 1, "E_ROM_TOKEN_TYPE_ST");

    public static E_ROM_TOKEN_TYPE convert(int val) {
        for (E_ROM_TOKEN_TYPE v : __values) {
            if (v.value() == val) {
                return v;
            }
        }
        return null;
    }

    /**
     * Matches against toString(), which is the full constant name such as "E_ROM_TOKEN_TYPE_ST",
     * not the short suffix.
     */
    public static E_ROM_TOKEN_TYPE convert(String val) {
        for (E_ROM_TOKEN_TYPE v : __values) {
            if (v.toString().equals(val)) {
                return v;
            }
        }
        return null;
    }

    public int value() {
        return __value;
    }

    public String toString() {
        return __T;
    }

    /**
     * index picks the table slot and val is the wire value; the two are equal here, but
     * convert(int) compares only val.
     */
    private E_ROM_TOKEN_TYPE(int index, int val, String s) {
        __T = s;
        __value = val;
        __values[index] = this;
    }
}
