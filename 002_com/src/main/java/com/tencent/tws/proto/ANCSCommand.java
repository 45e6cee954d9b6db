/*
 * Builds a fixed set of eight named command constants, each pairing an int value with its name,
 * and lets callers map either an int or a name back to the shared instance. The private
 * constructor registers each constant in a static table at its index as the class initializes, and
 * both convert methods scan that table linearly.
 */
package com.tencent.tws.proto;

import java.io.Serializable;

public final class ANCSCommand implements Serializable {
    /**
     * Must stay declared above the constants, because static initializers run top to bottom and
     * the array has to exist before any constructor stores into it; its length must equal the
     * constant count, or the constructor hits an out-of-range index or convert reaches a null
     * slot.
     */
    private static ANCSCommand[] __values = new ANCSCommand[8];
    private int __value;
    private String __T = new String();

    /**
     * Linear search by value, so convert(5) returns CONNECT_ANCS_RSP; an unknown value returns
     * null, or throws AssertionError first when assertions are enabled.
     */
    public static ANCSCommand convert(int i) {
        for (int j = 0; j < __values.length; j++) {
            if (__values[j].value() == i) {
                return __values[j];
            }
        }
        assert false;
        return null;
    }

    /**
     * Matches the exact, case-sensitive name from toString, so convert("CONNECT_ANCS") yields
     * CONNECT_ANCS and any other spelling falls through to null.
     */
    public static ANCSCommand convert(String i) {
        for (int j = 0; j < __values.length; j++) {
            if (__values[j].toString().equals(i)) {
                return __values[j];
            }
        }
        assert false;
        return null;
    }

    public int value() {
        return __value;
    }

    public String toString() {
        return __T;
    }

    /**
     * index picks the table slot and i is the value convert searches for; the two are equal for
     * every constant here.
     */
    private ANCSCommand(int index, int i, String s) {
        __T = s;
        __value = i;
        __values[index] = this;
    }

    public static final int _ENABLE_ANCS = 0;
    public static final ANCSCommand ENABLE_ANCS =
            new ANCSCommand(0, 0, "ENABLE_ANCS");
    public static final int _ENABLE_ANCS_RSP = 1;
    public static final ANCSCommand ENABLE_ANCS_RSP =
            new ANCSCommand(1, 1, "ENABLE_ANCS_RSP");
    public static final int _ENABLE_ANCS_FAIL = 2;
    public static final ANCSCommand ENABLE_ANCS_FAIL =
            new ANCSCommand(2, 2, "ENABLE_ANCS_FAIL");
    public static final int _ENABLE_ANCS_SUCCESS = 3;
    public static final ANCSCommand ENABLE_ANCS_SUCCESS =
            new ANCSCommand(3, 3, "ENABLE_ANCS_SUCCESS");
    public static final int _CONNECT_ANCS = 4;
    public static final ANCSCommand CONNECT_ANCS =
            new ANCSCommand(4, 4, "CONNECT_ANCS");
    public static final int _CONNECT_ANCS_RSP = 5;
    public static final ANCSCommand CONNECT_ANCS_RSP =
            new ANCSCommand(5, 5, "CONNECT_ANCS_RSP");
    public static final int _CONNECT_ANCS_FAIL = 6;
    public static final ANCSCommand CONNECT_ANCS_FAIL =
            new ANCSCommand(6, 6, "CONNECT_ANCS_FAIL");
    public static final int _CONNECT_ANCS_SUCCESS = 7;
    public static final ANCSCommand CONNECT_ANCS_SUCCESS =
            new ANCSCommand(7, 7, "CONNECT_ANCS_SUCCESS");
}
