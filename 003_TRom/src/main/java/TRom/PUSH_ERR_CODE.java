/*
 * Enum-like type with five fixed instances, each pairing an int code with its name. Each
 * constructor call registers its instance into the static __values array at the index it is given.
 * convert maps an int code or a name back to its instance by a linear scan; when nothing matches
 * it hits assert false, which only fires with assertions enabled, and otherwise returns null. The
 * underscore-prefixed int constants repeat the codes as compile-time constants.
 */
package TRom;

import java.io.Serializable;

public final class PUSH_ERR_CODE implements Serializable
{
	public int value()
	{
		return __value;
	}

	public static PUSH_ERR_CODE convert(int value)
	{
		for (int i = 0; i < __values.length; ++i)
		{
			if (__values[i].value() == value)
			{
				return __values[i];
			}
		}
		assert false;
		// For example, convert(0) matches none of the codes 1, -1, -2, -3, -4 and returns null.
		return null;
	}

	public static PUSH_ERR_CODE convert(String name)
	{
		for (int i = 0; i < __values.length; ++i)
		{
			if (__values[i].toString().equals(name))
			{
				return __values[i];
			}
		}
		assert false;
		return null;
	}

	public final String toString()
	{
		return __T;
	}

	private PUSH_ERR_CODE(int index, int value, String name)
	{
		__T = name;
		__value = value;
		// This runs during static initialization. It works only because __values is declared above
		// the instances and so is already allocated; a sixth instance would also need the array
		// size raised from 5.
		__values[index] = this;
	}

	private String __T = new String();

	private int __value;

	private static PUSH_ERR_CODE[] __values = new PUSH_ERR_CODE[5];

	public static final int _PUSH_ERR_CODE_SUCC = 1;

	public static final PUSH_ERR_CODE PUSH_ERR_CODE_SUCC = new PUSH_ERR_CODE(
			0, 1, "PUSH_ERR_CODE_SUCC");

	public static final int _PUSH_ERR_CODE_UNKNOWN = -1;

	public static final PUSH_ERR_CODE PUSH_ERR_CODE_UNKNOWN = new PUSH_ERR_CODE(
			1, -1, "PUSH_ERR_CODE_UNKNOWN");

	public static final int _PUSH_ERR_CODE_NO_CONNECT = -2;

	public static final PUSH_ERR_CODE PUSH_ERR_CODE_NO_CONNECT = new PUSH_ERR_CODE(
			2, -2, "PUSH_ERR_CODE_NO_CONNECT");

	public static final int _PUSH_ERR_CODE_REQ_FAIL = -3;

	public static final PUSH_ERR_CODE PUSH_ERR_CODE_REQ_FAIL = new PUSH_ERR_CODE(
			3, -3, "PUSH_ERR_CODE_REQ_FAIL");

	public static final int _PUSH_ERR_CODE_NO_RSP = -4;

	public static final PUSH_ERR_CODE PUSH_ERR_CODE_NO_RSP = new PUSH_ERR_CODE(
			4, -4, "PUSH_ERR_CODE_NO_RSP");
}
