/*
 * Defines sixteen request command codes as a typed constant class, where each object pairs a wire
 * integer with its own constant name. The static block builds every constant and registers it in a
 * shared lookup array as it goes. The two convert methods scan that array to turn a received
 * integer or name back into the matching object, and value() gives the integer to send.
 */
package com.tencent.tws.proto;

import java.io.Serializable;

public final class E_REQUEST_CMD_TYPE
  implements Serializable
{
  /**
   * Name returned by toString and matched by convert(String); for every constant it is the same
   * text as the field name.
   */
  private String __T;
  /**
   * Wire code, one more than the constant's slot in __values: slot 3 holds QUERY with code 4.
   */
  private int __value;
  /**
   * Lookup table of all sixteen constants, indexed by the first constructor argument; both convert
   * methods scan it in slot order.
   */
  private static E_REQUEST_CMD_TYPE[] __values;
  /**
   * Each command appears twice: as a raw int constant usable as a case label, and as the object
   * built from that same number in the static block.
   */
  public static final int _E_REQUEST_CMD_SINGLE_INSERT = 1;
  public static final E_REQUEST_CMD_TYPE E_REQUEST_CMD_SINGLE_INSERT;
  public static final int _E_REQUEST_CMD_SINGLE_MODIFY = 2;
  public static final E_REQUEST_CMD_TYPE E_REQUEST_CMD_SINGLE_MODIFY;
  public static final int _E_REQUEST_CMD_SINGLE_DELETE = 3;
  public static final E_REQUEST_CMD_TYPE E_REQUEST_CMD_SINGLE_DELETE;
  public static final int _E_REQUEST_CMD_QUERY = 4;
  public static final E_REQUEST_CMD_TYPE E_REQUEST_CMD_QUERY;
  public static final int _E_REQUEST_CMD_BATCH_INSERT = 5;
  public static final E_REQUEST_CMD_TYPE E_REQUEST_CMD_BATCH_INSERT;
  public static final int _E_REQUEST_CMD_BATCH_MODIFY = 6;
  public static final E_REQUEST_CMD_TYPE E_REQUEST_CMD_BATCH_MODIFY;
  public static final int _E_REQUEST_CMD_BATCH_DELETE = 7;
  public static final E_REQUEST_CMD_TYPE E_REQUEST_CMD_BATCH_DELETE;
  public static final int _E_REQUEST_CMD_SAME_DEVICE = 8;
  public static final E_REQUEST_CMD_TYPE E_REQUEST_CMD_SAME_DEVICE;
  public static final int _E_REQUEST_CMD_DIFF_DEVICE = 9;
  public static final E_REQUEST_CMD_TYPE E_REQUEST_CMD_DIFF_DEVICE;
  public static final int _E_REQUEST_CMD_SEND_ALLINFO = 10;
  public static final E_REQUEST_CMD_TYPE E_REQUEST_CMD_SEND_ALLINFO;
  public static final int _E_REQUEST_CMD_ALREADY_CLEAR_WATCHINFO = 11;
  public static final E_REQUEST_CMD_TYPE E_REQUEST_CMD_ALREADY_CLEAR_WATCHINFO;
  public static final int _E_REQUEST_CMD_FIRST_SEND_INFO = 12;
  public static final E_REQUEST_CMD_TYPE E_REQUEST_CMD_FIRST_SEND_INFO;
  public static final int _E_REQUEST_CMD_TRANSFER_CACHE = 13;
  public static final E_REQUEST_CMD_TYPE E_REQUEST_CMD_TRANSFER_CACHE;
  public static final int _E_REQUEST_CMD_ORTHER1 = 14;
  public static final E_REQUEST_CMD_TYPE E_REQUEST_CMD_ORTHER1;
  public static final int _E_REQUEST_CMD_ORTHER2 = 15;
  public static final E_REQUEST_CMD_TYPE E_REQUEST_CMD_ORTHER2;
  public static final int _E_REQUEST_CMD_ORTHER3 = 16;
  public static final E_REQUEST_CMD_TYPE E_REQUEST_CMD_ORTHER3;

  /**
   * Linear scan by wire code: convert(5) checks slots 0 to 4 and returns BATCH_INSERT, while a
   * code outside 1 to 16 matches nothing.
   */
  public static E_REQUEST_CMD_TYPE convert(int value)
  {
    for (int i = 0; ; i++)
    {
      if (i >= __values.length)
      {
        // No match: with assertions enabled this throws AssertionError, otherwise the caller gets
        // null and must check for it.
        assert false;
        return null;
      }
      if (__values[i].value() == value)
        return __values[i];
    }
  }

  public static E_REQUEST_CMD_TYPE convert(String name)
  {
    for (int i = 0; ; i++)
    {
      if (i >= __values.length)
      {
        assert false;
        return null;
      }
      // Exact, case-sensitive match on the constant name, so "E_REQUEST_CMD_QUERY" yields the
      // code-4 object; a null name never matches and ends in the no-match branch.
      if (__values[i].toString().equals(name))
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

  /**
   * Private, so only the static block creates instances; storing itself into __values needs the
   * array to exist already.
   */
  private E_REQUEST_CMD_TYPE(int index, int value, String name)
  {
    this.__T = name;
    this.__value = value;
    __values[index] = this;
  }

  static
  {
    // Must run before any constructor call, since each one stores into this array; adding a
    // command means enlarging it and giving the new constant the next free slot.
    __values = new E_REQUEST_CMD_TYPE[16];
    E_REQUEST_CMD_SINGLE_INSERT = new E_REQUEST_CMD_TYPE(0, 1, "E_REQUEST_CMD_SINGLE_INSERT");
    E_REQUEST_CMD_SINGLE_MODIFY = new E_REQUEST_CMD_TYPE(1, 2, "E_REQUEST_CMD_SINGLE_MODIFY");
    E_REQUEST_CMD_SINGLE_DELETE = new E_REQUEST_CMD_TYPE(2, 3, "E_REQUEST_CMD_SINGLE_DELETE");
    E_REQUEST_CMD_QUERY = new E_REQUEST_CMD_TYPE(3, 4, "E_REQUEST_CMD_QUERY");
    E_REQUEST_CMD_BATCH_INSERT = new E_REQUEST_CMD_TYPE(4, 5, "E_REQUEST_CMD_BATCH_INSERT");
    E_REQUEST_CMD_BATCH_MODIFY = new E_REQUEST_CMD_TYPE(5, 6, "E_REQUEST_CMD_BATCH_MODIFY");
    E_REQUEST_CMD_BATCH_DELETE = new E_REQUEST_CMD_TYPE(6, 7, "E_REQUEST_CMD_BATCH_DELETE");
    E_REQUEST_CMD_SAME_DEVICE = new E_REQUEST_CMD_TYPE(7, 8, "E_REQUEST_CMD_SAME_DEVICE");
    E_REQUEST_CMD_DIFF_DEVICE = new E_REQUEST_CMD_TYPE(8, 9, "E_REQUEST_CMD_DIFF_DEVICE");
    E_REQUEST_CMD_SEND_ALLINFO = new E_REQUEST_CMD_TYPE(9, 10, "E_REQUEST_CMD_SEND_ALLINFO");
    E_REQUEST_CMD_ALREADY_CLEAR_WATCHINFO = new E_REQUEST_CMD_TYPE(10, 11, "E_REQUEST_CMD_ALREADY_CLEAR_WATCHINFO");
    E_REQUEST_CMD_FIRST_SEND_INFO = new E_REQUEST_CMD_TYPE(11, 12, "E_REQUEST_CMD_FIRST_SEND_INFO");
    E_REQUEST_CMD_TRANSFER_CACHE = new E_REQUEST_CMD_TYPE(12, 13, "E_REQUEST_CMD_TRANSFER_CACHE");
    E_REQUEST_CMD_ORTHER1 = new E_REQUEST_CMD_TYPE(13, 14, "E_REQUEST_CMD_ORTHER1");
    E_REQUEST_CMD_ORTHER2 = new E_REQUEST_CMD_TYPE(14, 15, "E_REQUEST_CMD_ORTHER2");
    E_REQUEST_CMD_ORTHER3 = new E_REQUEST_CMD_TYPE(15, 16, "E_REQUEST_CMD_ORTHER3");
  }
}
