/*
 * Defines four user-action instances with codes 1 to 4, kept in a static array that convert scans
 * to turn a code or a name back into the shared instance.
 */
package TRom;

import java.io.Serializable;

public final class E_USER_ACTION_TYPE implements Serializable
{
	public int value()
	{
		return __value;
	}
	/**
	 * Codes start at 1 while slots start at 0, so convert(1) returns EUAT_INSTALL_DAIL from slot
	 * 0, and convert(0) matches nothing and returns null when assertions are off.
	 */
	public static E_USER_ACTION_TYPE convert(int value)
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
	public static E_USER_ACTION_TYPE convert(String name)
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
	private E_USER_ACTION_TYPE(int index, int value, String str)
	{
		__T = str;
		__value = value;
		__values[index] = this;
	}
	
	/**
	 * Length 4 must match the constants, and the array is allocated first so the constructors can
	 * fill it.
	 */
	private static E_USER_ACTION_TYPE[] __values = new E_USER_ACTION_TYPE[4];
	private int __value;
	private String __T = new String();
	
	public static final int _EUAT_INSTALL_DAIL = 1;
	public static final E_USER_ACTION_TYPE EUAT_INSTALL_DAIL = new E_USER_ACTION_TYPE(0,_EUAT_INSTALL_DAIL,"EUAT_INSTALL_DAIL");
	public static final int _EUAT_INSTALL_APP = 2;
	public static final E_USER_ACTION_TYPE EUAT_INSTALL_APP = new E_USER_ACTION_TYPE(1,_EUAT_INSTALL_APP,"EUAT_INSTALL_APP");
	public static final int _EUAT_UNSTALL_DAIL = 3;
	public static final E_USER_ACTION_TYPE EUAT_UNSTALL_DAIL = new E_USER_ACTION_TYPE(2,_EUAT_UNSTALL_DAIL,"EUAT_UNSTALL_DAIL");
	public static final int _EUAT_UNSTALL_APP = 4;
	public static final E_USER_ACTION_TYPE EUAT_UNSTALL_APP = new E_USER_ACTION_TYPE(3,_EUAT_UNSTALL_APP,"EUAT_UNSTALL_APP");
}
