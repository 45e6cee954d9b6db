/*
 * Defines a closed set of return codes as a class with a private constructor: each constant pairs
 * a numeric value with its name and registers itself in a ten-slot array at the index its
 * constructor receives. The two convert methods scan that array to map a number or a name back to
 * its constant.
 */
package TRom;

import java.io.Serializable;

public final class E_WATCHMARKET_RTN_CODE
  implements Serializable
{
  /**
   * Declared before the constants so it already exists when their constructors store into it; its
   * length must equal the number of constants, and a new constant needs a new index inside it.
   */
  private static E_WATCHMARKET_RTN_CODE[] __values = new E_WATCHMARKET_RTN_CODE[10];
  private int __value;
  private String __T = new String();
  public static final int _EWRC_DETAIL_NOT_EXIST = -6;
  public static final E_WATCHMARKET_RTN_CODE EWRC_DETAIL_NOT_EXIST = new E_WATCHMARKET_RTN_CODE(0, -6, "EWRC_DETAIL_NOT_EXIST");
  public static final int _EWRC_LIST_NOMORE = -5;
  public static final E_WATCHMARKET_RTN_CODE EWRC_LIST_NOMORE = new E_WATCHMARKET_RTN_CODE(1, -5, "EWRC_LIST_NOMORE");
  public static final int _EWRC_ERR_PARAM = -4;
  public static final E_WATCHMARKET_RTN_CODE EWRC_ERR_PARAM = new E_WATCHMARKET_RTN_CODE(2, -4, "EWRC_ERR_PARAM");
  public static final int _EWRC_AUTH_INVALID = -3;
  public static final E_WATCHMARKET_RTN_CODE EWRC_AUTH_INVALID = new E_WATCHMARKET_RTN_CODE(3, -3, "EWRC_AUTH_INVALID");
  public static final int _EWRC_AUTH_ILLEGAL = -2;
  public static final E_WATCHMARKET_RTN_CODE EWRC_AUTH_ILLEGAL = new E_WATCHMARKET_RTN_CODE(4, -2, "EWRC_AUTH_ILLEGAL");
  public static final int _EWRC_SYS_ERR = -1;
  public static final E_WATCHMARKET_RTN_CODE EWRC_SYS_ERR = new E_WATCHMARKET_RTN_CODE(5, -1, "EWRC_SYS_ERR");
  public static final int _EWRC_SUCC = 0;
  public static final E_WATCHMARKET_RTN_CODE EWRC_SUCC = new E_WATCHMARKET_RTN_CODE(6, 0, "EWRC_SUCC");
  public static final int _EWRC_NOT_FIND_DEVINCE_INFO = -7;
  public static final E_WATCHMARKET_RTN_CODE EWRC_NOT_FIND_DEVINCE_INFO = new E_WATCHMARKET_RTN_CODE(7, -7, "EWRC_NOT_FIND_DEVINCE_INFO");
  public static final int _EWRC_NO_OPERATION_MSG = -8;
  public static final E_WATCHMARKET_RTN_CODE EWRC_NO_OPERATION_MSG = new E_WATCHMARKET_RTN_CODE(8, -8, "EWRC_NO_OPERATION_MSG");
  public static final int _EWRC_MSG_DATA_NO_CHANGE = -9;
  public static final E_WATCHMARKET_RTN_CODE EWRC_MSG_DATA_NO_CHANGE = new E_WATCHMARKET_RTN_CODE(9, -9, "EWRC_MSG_DATA_NO_CHANGE");

  /**
   * Scans slots in index order, which is not numeric order: convert(-7) reaches slot 7 and returns
   * EWRC_NOT_FIND_DEVINCE_INFO. An unknown value trips the assert when assertions are on and
   * otherwise returns null.
   */
  public static E_WATCHMARKET_RTN_CODE convert(int val)
  {
    for (int i = 0; ; i++)
    {
      if (i >= __values.length)
      {
        assert false;
        return null;
      }
      if (__values[i].value() == val)
        return __values[i];
    }
  }

  /**
   * Matches on the stored name, so convert("EWRC_SUCC") returns the constant in slot 6; a null or
   * unknown name scans every slot and returns null.
   */
  public static E_WATCHMARKET_RTN_CODE convert(String val)
  {
    for (int i = 0; ; i++)
    {
      if (i >= __values.length)
      {
        assert false;
        return null;
      }
      if (__values[i].toString().equals(val))
        return __values[i];
    }
  }

  public int value()
  {
    return this.__value;
  }

  public String toString()
  {
    return this.__T;
  }

  private E_WATCHMARKET_RTN_CODE(int index, int val, String s)
  {
    this.__T = s;
    this.__value = val;
    __values[index] = this;
  }
}
