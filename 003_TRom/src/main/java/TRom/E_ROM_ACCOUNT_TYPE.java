/*
 * Maps four account-type codes, 0 to 3, to shared named instances held in a static array; convert
 * looks an instance up by code or by name and returns null when none matches.
 */
package TRom;

import java.io.Serializable;

/**
* 帐号类型
*/
public final class E_ROM_ACCOUNT_TYPE implements Serializable
{
	public int value()
	{
		return __value;
	}
	/**
	 * Here each code equals its slot index, so convert(2) returns E_ROM_ACCOUNT_TYPE_OPEN, while
	 * convert(4) falls through to null with assertions off.
	 */
	public static E_ROM_ACCOUNT_TYPE convert(int value)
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
	public static E_ROM_ACCOUNT_TYPE convert(String name)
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
	private E_ROM_ACCOUNT_TYPE(int index, int value, String str)
	{
		__T = str;
		__value = value;
		__values[index] = this;
	}
	
	/**
	 * Sized for exactly the four constants below, and declared before them so it exists when their
	 * constructors fill it.
	 */
	private static E_ROM_ACCOUNT_TYPE[] __values = new E_ROM_ACCOUNT_TYPE[4];
	private int __value;
	private String __T = new String();
	
	public static final int _E_ROM_ACCOUNT_TYPE_QQ = 0;
	public static final E_ROM_ACCOUNT_TYPE E_ROM_ACCOUNT_TYPE_QQ = new E_ROM_ACCOUNT_TYPE(0,_E_ROM_ACCOUNT_TYPE_QQ,"E_ROM_ACCOUNT_TYPE_QQ");
	public static final int _E_ROM_ACCOUNT_TYPE_WEIXIN = 1;
	public static final E_ROM_ACCOUNT_TYPE E_ROM_ACCOUNT_TYPE_WEIXIN = new E_ROM_ACCOUNT_TYPE(1,_E_ROM_ACCOUNT_TYPE_WEIXIN,"E_ROM_ACCOUNT_TYPE_WEIXIN");
	public static final int _E_ROM_ACCOUNT_TYPE_OPEN = 2;
	public static final E_ROM_ACCOUNT_TYPE E_ROM_ACCOUNT_TYPE_OPEN = new E_ROM_ACCOUNT_TYPE(2,_E_ROM_ACCOUNT_TYPE_OPEN,"E_ROM_ACCOUNT_TYPE_OPEN");
	public static final int _E_ROM_ACCOUNT_TYPE_PHONE = 3;
	public static final E_ROM_ACCOUNT_TYPE E_ROM_ACCOUNT_TYPE_PHONE = new E_ROM_ACCOUNT_TYPE(3,_E_ROM_ACCOUNT_TYPE_PHONE,"E_ROM_ACCOUNT_TYPE_PHONE");
}
