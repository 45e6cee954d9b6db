/*
 * Models the pass-through error codes as a closed set of singleton instances, each pairing an int
 * code with its name. Each private constructor call stores the new instance in the static __values
 * table at its index. The two convert methods scan that table to map an int or a name back to the
 * instance, and value() and toString() expose the pair.
 */
package com.tencent.tws.proto;

/*
 * 穿透数据时，穿透数据错误码
 */
public final class PassThroughDataErrCode
        implements java.io.Serializable {

    /**
     * Declared before the constants so that static initialization creates the array first, because
     * each constant's constructor writes into it. Moved below them, the array would still be null
     * when they are built. Its size of 6 matches the six constants at indices 0 to 5.
     */
    private static PassThroughDataErrCode[] __values = new PassThroughDataErrCode[6];
    private int __value;
    private java.lang.String __T = new String();

    /**
     * 无对端
     **/
    public static final int _FAIL_WITH_NO_RECEIVER = 0;

    public static final PassThroughDataErrCode FAIL_WITH_NO_RECEIVER = new PassThroughDataErrCode(0, _FAIL_WITH_NO_RECEIVER, "FAIL_WITH_NO_RECEIVER");


    /**
     * 成功
     **/
    public static final int _SUC = 1;

    public static final PassThroughDataErrCode SUC = new PassThroughDataErrCode(1, _SUC, "SUC");


    /**
     * 网络异常
     **/
    public static final int _FAIL_WITH_NETWORK = 2;

    public static final PassThroughDataErrCode FAIL_WITH_NETWORK = new PassThroughDataErrCode(2, _FAIL_WITH_NETWORK, "FAIL_WITH_NETWORK");


    /**
     * 外部API版本不兼容
     **/
    public static final int _FAIL_WITH_API_NO_COMPATIBLE = 3;

    public static final PassThroughDataErrCode FAIL_WITH_API_NO_COMPATIBLE = new PassThroughDataErrCode(3, _FAIL_WITH_API_NO_COMPATIBLE, "FAIL_WITH_API_NO_COMPATIBLE");


    /**
     * 注册的应用未安装
     **/
    public static final int _FAIL_WITH_REG_APP_NOT_INSTALLED = 4;

    public static final PassThroughDataErrCode FAIL_WITH_REG_APP_NOT_INSTALLED = new PassThroughDataErrCode(4, _FAIL_WITH_REG_APP_NOT_INSTALLED, "FAIL_WITH_REG_APP_NOT_INSTALLED");


    /**
     * 传送数据的客户端在注册对端时的签名与传输数据时的签名不一致
     **/
    public static final int _FAIL_WITH_REG_APP_SIGNATURE_NO_EQUAL_SEND_APP = 5;

    public static final PassThroughDataErrCode FAIL_WITH_REG_APP_SIGNATURE_NO_EQUAL_SEND_APP = new PassThroughDataErrCode(5, _FAIL_WITH_REG_APP_SIGNATURE_NO_EQUAL_SEND_APP, "FAIL_WITH_REG_APP_SIGNATURE_NO_EQUAL_SEND_APP");


    public static PassThroughDataErrCode convert(int val) {
        for (int __i = 0; __i < __values.length; __i++) {
            // Linear scan; for example, convert(2) stops at index 2 and returns FAIL_WITH_NETWORK.
            if (__values[__i].value() == val) {
                return __values[__i];
            }
        }
        // Reached when no code matches; with assertions disabled, which is the JVM default, the
        // caller gets null.
        assert false;
        return null;
    }

    public static PassThroughDataErrCode convert(String val) {
        for (int __i = 0; __i < __values.length; __i++) {
            // Compares against the constant's name string exactly, including case.
            if (__values[__i].toString().equals(val)) {
                return __values[__i];
            }
        }
        assert false;
        return null;
    }

    public int value() {
        return __value;
    }

    public java.lang.String toString() {
        return __T;
    }

    /**
     * index picks the slot in __values; for every constant here it equals val.
     */
    private PassThroughDataErrCode(int index, int val, java.lang.String s) {
        __T = s;
        __value = val;
        __values[index] = this;
    }

}
