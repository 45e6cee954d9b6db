/*
 * Enumeration-style class with two fixed instances, each pairing a wire value with its name. The
 * private constructor registers each instance in a static array at its slot, and both convert
 * methods scan that array linearly.
 */
package TRom;

import java.io.Serializable;

public final class PUSH_REQ_TYPE
    implements Serializable
{

    /**
     * Scans for the instance whose value matches, so convert(2) yields PUSH_REQ_TYPE_SHORT_CONN;
     * an unmatched value returns null, or throws AssertionError when assertions are enabled.
     */
    public static PUSH_REQ_TYPE convert(int index)
    {
        int i = 0;
        do
        {
            if(i >= __values.length)
            {
                assert false;
                return null;
            }
            if(__values[i].value() == index)
                break;
            i++;
        } while(true);
        return __values[i];
    }

    public static PUSH_REQ_TYPE convert(String name)
    {
        int i = 0;
        do
        {
            if(i >= __values.length)
            {
                assert false;
                return null;
            }
            if(__values[i].toString().equals(name))
                break;
            i++;
        } while(true);
        return __values[i];
    }

    public final int value()
    {
        return __value;
    }

    public final String toString()
    {
        return __T;
    }

    private PUSH_REQ_TYPE(int index, int value, String name)
    {
        __T = new String();
        __T = name;
        __value = value;
        __values[index] = this;
    }

    private String __T;
    private int __value;
    /**
     * Must stay declared above the constants: static fields initialize in textual order and the
     * constructor writes into this array.
     */
    private static PUSH_REQ_TYPE __values[] = new PUSH_REQ_TYPE[2];
    public static final int _PUSH_REQ_TYPE_LONG_CONN = 1;
    public static final PUSH_REQ_TYPE PUSH_REQ_TYPE_LONG_CONN = new PUSH_REQ_TYPE(0, 1, "PUSH_REQ_TYPE_LONG_CONN");
    public static final int _PUSH_REQ_TYPE_SHORT_CONN = 2;
    public static final PUSH_REQ_TYPE PUSH_REQ_TYPE_SHORT_CONN = new PUSH_REQ_TYPE(1, 2, "PUSH_REQ_TYPE_SHORT_CONN");

}
