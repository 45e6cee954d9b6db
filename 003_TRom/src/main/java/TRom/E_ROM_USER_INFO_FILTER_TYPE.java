/*
 * Defines four filter-type instances with codes 0, 1, 2 and 4. Their constructors register them in
 * a static array, so convert can resolve a code or a name back to the shared instance.
 */
package TRom;

import java.io.Serializable;

public final class E_ROM_USER_INFO_FILTER_TYPE implements Serializable
{
	public int value()
	{
		return __value;
	}
	/**
	 * Codes and slots differ at the end: code 4 sits in slot 3, so convert(4) returns
	 * E_FILTER_TYPE_RECENT_OFFLINE. convert(3) scans all four slots, finds no match and returns
	 * null with assertions off.
	 */
	public static E_ROM_USER_INFO_FILTER_TYPE convert(int value)
	{
		for(int i = 0; i < __values.length; i ++)
		{
			if(__values[i].value() == value)
			{
				return __values[i];
			}
		}
		assert false;
		return null;
	}
	public static E_ROM_USER_INFO_FILTER_TYPE convert(String name)
	{
		for(int i = 0; i < __values.length; i ++)
		{
			if(__values[i].toString().equals(name))
			{
				return __values[i];
			}
		}
		assert false;
		return null;
	}
	
	public String toString()
	{
		return __T;
	}
	private E_ROM_USER_INFO_FILTER_TYPE(int index, int value, String str)
	{
		__T = str;
		__value = value;
		__values[index] = this;
	}
	
	/**
	 * Declared before the constants so it is allocated before their constructors write into it;
	 * its length must match the four constants.
	 */
	private static E_ROM_USER_INFO_FILTER_TYPE[] __values = new E_ROM_USER_INFO_FILTER_TYPE[4];
	private int __value;
	private String __T = new String();
	
	public static final int _E_FILTER_TYPE_ALL = 0;
	public static final E_ROM_USER_INFO_FILTER_TYPE E_FILTER_TYPE_ALL = new E_ROM_USER_INFO_FILTER_TYPE(0,_E_FILTER_TYPE_ALL,"E_FILTER_TYPE_ALL");
	public static final int _E_FILTER_TYPE_ONLINE = 1;
	public static final E_ROM_USER_INFO_FILTER_TYPE E_FILTER_TYPE_ONLINE = new E_ROM_USER_INFO_FILTER_TYPE(1,_E_FILTER_TYPE_ONLINE,"E_FILTER_TYPE_ONLINE");
	public static final int _E_FILTER_TYPE_OFFLINE = 2;
	public static final E_ROM_USER_INFO_FILTER_TYPE E_FILTER_TYPE_OFFLINE = new E_ROM_USER_INFO_FILTER_TYPE(2,_E_FILTER_TYPE_OFFLINE,"E_FILTER_TYPE_OFFLINE");
	public static final int _E_FILTER_TYPE_RECENT_OFFLINE = 4;
	public static final E_ROM_USER_INFO_FILTER_TYPE E_FILTER_TYPE_RECENT_OFFLINE = new E_ROM_USER_INFO_FILTER_TYPE(3,_E_FILTER_TYPE_RECENT_OFFLINE,"E_FILTER_TYPE_RECENT_OFFLINE");
}
