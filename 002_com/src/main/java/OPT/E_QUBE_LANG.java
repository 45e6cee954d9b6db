/*
 * Enum-like constant class for the two text languages. Each constant's private constructor files
 * it into __values at its index, and the two convert methods scan that table by number or by name,
 * returning null when nothing matches.
 */
package OPT;

import java.io.Serializable;

/** Language of the weather texts. */
public final class E_QUBE_LANG implements Serializable {
    /**
     * Must stay declared before the constants, because their initializers write into it; its
     * length must equal the number of constants.
     */
    private static E_QUBE_LANG[] __values = new E_QUBE_LANG[2];
    private int __value;
    private String __T = new String();
    public static final int _E_QUBE_LANG_ZH = 0;
    public static final E_QUBE_LANG E_QUBE_LANG_ZH = new E_QUBE_LANG(0, 0, "E_QUBE_LANG_ZH");
    public static final int _E_QUBE_LANG_EN = 1;
    public static final E_QUBE_LANG E_QUBE_LANG_EN = new E_QUBE_LANG(1, 1, "E_QUBE_LANG_EN");

    public static E_QUBE_LANG convert(int val) {
        for (E_QUBE_LANG v : __values) {
            if (v.value() == val) {
                return v;
            }
        }
        return null;
    }

    public static E_QUBE_LANG convert(String val) {
        for (E_QUBE_LANG v : __values) {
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

    private E_QUBE_LANG(int index, int val, String s) {
        __T = s;
        __value = val;
        __values[index] = this;
    }
}
