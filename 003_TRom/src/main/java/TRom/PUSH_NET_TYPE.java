/*
 * Enum-like type for four network kinds (WIFI, 2G, 3G, 4G) with codes 1 to 4, each stored at index
 * code minus one in the static __values array. convert maps an int code or a name back to its
 * instance by a linear scan. When nothing matches, it asserts false, which only fires with
 * assertions enabled, and otherwise returns null.
 */
package TRom;

import java.io.Serializable;

/**
 * 网络类型定义
 */
public final class PUSH_NET_TYPE implements Serializable
{
	public int value()
	{
		return __value;
	}

	public static PUSH_NET_TYPE convert(int value)
	{
		for (int i = 0; i < __values.length; ++i)
		{
			if (__values[i].value() == value)
			{
				return __values[i];
			}
		}
		assert false;
		// For example, convert(5) finds no match and returns null.
		return null;
	}

	public static PUSH_NET_TYPE convert(String name)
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

	private PUSH_NET_TYPE(int index, int value, String name)
	{
		__T = name;
		__value = value;
		// This runs during static initialization, so __values must be declared before the
		// instances, as it is here.
		__values[index] = this;
	}

	private String __T = new String();

	private int __value;

	/**
	 * The size must equal the number of instances; a fifth type would otherwise fail class
	 * initialization with an index out of bounds.
	 */
	private static PUSH_NET_TYPE[] __values = new PUSH_NET_TYPE[4];

	// WIFI
	public static final int _PUSH_NET_TYPE_WIFI = 1;

	public static final PUSH_NET_TYPE PUSH_NET_TYPE_WIFI = new PUSH_NET_TYPE(
			0, 1, "PUSH_NET_TYPE_WIFI");

	// 2G网络
	public static final int _PUSH_NET_TYPE_2G = 2;

	public static final PUSH_NET_TYPE PUSH_NET_TYPE_2G = new PUSH_NET_TYPE(1,
			2, "PUSH_NET_TYPE_2G");

	// 3G网络
	public static final int _PUSH_NET_TYPE_3G = 3;

	public static final PUSH_NET_TYPE PUSH_NET_TYPE_3G = new PUSH_NET_TYPE(2,
			3, "PUSH_NET_TYPE_3G");

	// 4G网络
	public static final int _PUSH_NET_TYPE_4G = 4;

	public static final PUSH_NET_TYPE PUSH_NET_TYPE_4G = new PUSH_NET_TYPE(3,
			4, "PUSH_NET_TYPE_4G");
}
