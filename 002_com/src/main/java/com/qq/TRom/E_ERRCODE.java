/*
 * Maps a small fixed set of integer error codes to named singleton objects and back, in the style
 * of a Java enum built without the enum keyword.
 */
package com.qq.TRom;

public final class E_ERRCODE implements java.io.Serializable
{
	public int value()
	{
		return __value;
	}

	/**
	 * Scans the constants in order; for example, convert(-3) gives EC_MSG_MAXLIMIT. An unknown
	 * code returns null when assertions are off.
	 */
	public static E_ERRCODE convert(int val)
	{
		int __i;
		for(__i=0; __i<__values.length; __i++)
		{
			if(__values[__i].value() == val)
				return __values[__i];
		}
		assert false;
		return null;
	}

	/**
	 * Matches the constant's name exactly, as returned by toString.
	 */
	public static E_ERRCODE convert(String val)
	{
		int __i;
		for(__i=0; __i<__values.length; __i++)
		{
			if(__values[__i].toString().equals(val))
				return __values[__i];
		}
		assert false;
		return null;
	}

	public String toString()
	{
		return __T;
	}

	/**
	 * Registers each constant in __values at its index while the static fields initialize. For
	 * that to work, __values must stay declared above the constants and its length must equal
	 * their count.
	 */
	private E_ERRCODE(int index, int val, String s)
	{
		__T = s;
		__value = val;
		__values[index] = this;
	}

	private String __T = new String();
	private int __value = 0;
	private static E_ERRCODE[] __values = new E_ERRCODE[5];
	public static final int _EC_SUCCESS = 0;

	public static final E_ERRCODE EC_SUCCESS = new E_ERRCODE(0, 0, "EC_SUCCESS");
	public static final int _EC_TOKEN_WANT = -1;

	public static final E_ERRCODE EC_TOKEN_WANT = new E_ERRCODE(1, -1, "EC_TOKEN_WANT");
	public static final int _EC_TOKEN_INVALID = -2;

	public static final E_ERRCODE EC_TOKEN_INVALID = new E_ERRCODE(2, -2, "EC_TOKEN_INVALID");
	public static final int _EC_MSG_MAXLIMIT = -3;

	public static final E_ERRCODE EC_MSG_MAXLIMIT = new E_ERRCODE(3, -3, "EC_MSG_MAXLIMIT");
	public static final int _EC_GETTOKEN_ERR = -4;

	public static final E_ERRCODE EC_GETTOKEN_ERR = new E_ERRCODE(4, -4, "EC_GETTOKEN_ERR");

}
