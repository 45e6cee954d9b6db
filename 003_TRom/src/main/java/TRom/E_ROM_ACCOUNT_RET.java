/*
 * Defines thirteen fixed return-code instances, each pairing an integer code with its constant
 * name, as a final class with a private constructor. Each instance registers itself in a static
 * array when its constant is initialized. The two convert methods scan that array to map an int
 * code or a name string back to the shared instance, and value() and toString() give the code and
 * name back.
 */
package TRom;

import java.io.Serializable;

/**
* APP返回码表
*/
public final class E_ROM_ACCOUNT_RET implements Serializable
{
	public int value()
	{
		return __value;
	}
	/**
	 * Scans every registered instance in turn; for example, convert(-3) stops at slot 2 and
	 * returns E_ROM_ACCOUNT_RET_TOKEN_INVALID. A code with no instance, such as -2, trips the
	 * assert only when assertions are enabled and otherwise returns null, so callers must check
	 * the result.
	 */
	public static E_ROM_ACCOUNT_RET convert(int value)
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
	/**
	 * Matches the exact, case-sensitive constant name that toString() returns; with assertions
	 * off, an unknown name or null gives null.
	 */
	public static E_ROM_ACCOUNT_RET convert(String name)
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
	/**
	 * The index is the slot in __values and is separate from the code: slot 2 holds code -3. Each
	 * index from 0 to 12 must be used exactly once, because convert dereferences every slot.
	 */
	private E_ROM_ACCOUNT_RET(int index, int value, String str)
	{
		__T = str;
		__value = value;
		__values[index] = this;
	}
	
	/**
	 * This must stay declared above the constants, because static fields initialize in source
	 * order and it would otherwise still be null when the constructors store into it. Its length
	 * must equal the number of constants, or class initialization throws.
	 */
	private static E_ROM_ACCOUNT_RET[] __values = new E_ROM_ACCOUNT_RET[13];
	private int __value;
	private String __T = new String();
	
	/**
	* 返回正常
	*/
	public static final int _E_ROM_ACCOUNT_RET_OK = 0;
	public static final E_ROM_ACCOUNT_RET E_ROM_ACCOUNT_RET_OK = new E_ROM_ACCOUNT_RET(0,_E_ROM_ACCOUNT_RET_OK,"E_ROM_ACCOUNT_RET_OK");
	/**
	* 传入的帐号类型不存在
	*/
	public static final int _E_ROM_ACCOUNT_RET_NOT_EXIST_ACCOUNT_TYPE = -1;
	public static final E_ROM_ACCOUNT_RET E_ROM_ACCOUNT_RET_NOT_EXIST_ACCOUNT_TYPE = new E_ROM_ACCOUNT_RET(1,_E_ROM_ACCOUNT_RET_NOT_EXIST_ACCOUNT_TYPE,"E_ROM_ACCOUNT_RET_NOT_EXIST_ACCOUNT_TYPE");
	/**
	* 账号必须登陆
	*/
	public static final int _E_ROM_ACCOUNT_RET_TOKEN_INVALID = -3;
	public static final E_ROM_ACCOUNT_RET E_ROM_ACCOUNT_RET_TOKEN_INVALID = new E_ROM_ACCOUNT_RET(2,_E_ROM_ACCOUNT_RET_TOKEN_INVALID,"E_ROM_ACCOUNT_RET_TOKEN_INVALID");
	/**
	* 账号未绑定
	*/
	public static final int _E_ROM_ACCOUNT_ACCOUNT_NOT_BIND = -4;
	public static final E_ROM_ACCOUNT_RET E_ROM_ACCOUNT_ACCOUNT_NOT_BIND = new E_ROM_ACCOUNT_RET(3,_E_ROM_ACCOUNT_ACCOUNT_NOT_BIND,"E_ROM_ACCOUNT_ACCOUNT_NOT_BIND");
	/**
	* 传入的设备id是无效的
	*/
	public static final int _E_ROM_INVALID_ROM_ID = -5;
	public static final E_ROM_ACCOUNT_RET E_ROM_INVALID_ROM_ID = new E_ROM_ACCOUNT_RET(4,_E_ROM_INVALID_ROM_ID,"E_ROM_INVALID_ROM_ID");
	/**
	* 传入的登陆a2的token参数无效
	*/
	public static final int _E_ROM_ACCOUNT_A2_TOKEN_ERR = -10;
	public static final E_ROM_ACCOUNT_RET E_ROM_ACCOUNT_A2_TOKEN_ERR = new E_ROM_ACCOUNT_RET(5,_E_ROM_ACCOUNT_A2_TOKEN_ERR,"E_ROM_ACCOUNT_A2_TOKEN_ERR");
	/**
	* 校验登陆a2失败
	*/
	public static final int _E_ROM_ACCOUNT_A2_TOKEN_VER_FAIL = -11;
	public static final E_ROM_ACCOUNT_RET E_ROM_ACCOUNT_A2_TOKEN_VER_FAIL = new E_ROM_ACCOUNT_RET(6,_E_ROM_ACCOUNT_A2_TOKEN_VER_FAIL,"E_ROM_ACCOUNT_A2_TOKEN_VER_FAIL");
	/**
	* 校验登陆a2失败,token过期
	*/
	public static final int _E_ROM_ACCOUNT_A2_TOKEN_TIMEOUT = -12;
	public static final E_ROM_ACCOUNT_RET E_ROM_ACCOUNT_A2_TOKEN_TIMEOUT = new E_ROM_ACCOUNT_RET(7,_E_ROM_ACCOUNT_A2_TOKEN_TIMEOUT,"E_ROM_ACCOUNT_A2_TOKEN_TIMEOUT");
	/**
	* 非法的应用ID
	*/
	public static final int _E_ROM_ACCOUNT_A2_INVALID_APPID = -13;
	public static final E_ROM_ACCOUNT_RET E_ROM_ACCOUNT_A2_INVALID_APPID = new E_ROM_ACCOUNT_RET(8,_E_ROM_ACCOUNT_A2_INVALID_APPID,"E_ROM_ACCOUNT_A2_INVALID_APPID");
	/**
	* 登陆禁用
	*/
	public static final int _E_ROM_ACCOUNT_A2_LOGIN_FORBID = -14;
	public static final E_ROM_ACCOUNT_RET E_ROM_ACCOUNT_A2_LOGIN_FORBID = new E_ROM_ACCOUNT_RET(9,_E_ROM_ACCOUNT_A2_LOGIN_FORBID,"E_ROM_ACCOUNT_A2_LOGIN_FORBID");
	/**
	* 用户已被踢
	*/
	public static final int _E_ROM_ACCOUNT_A2_UIN_KICKED = -15;
	public static final E_ROM_ACCOUNT_RET E_ROM_ACCOUNT_A2_UIN_KICKED = new E_ROM_ACCOUNT_RET(10,_E_ROM_ACCOUNT_A2_UIN_KICKED,"E_ROM_ACCOUNT_A2_UIN_KICKED");
	/**
	* 其他错误
	*/
	public static final int _E_ROM_ACCOUNT_A2_OTHER_ERR = -20;
	public static final E_ROM_ACCOUNT_RET E_ROM_ACCOUNT_A2_OTHER_ERR = new E_ROM_ACCOUNT_RET(11,_E_ROM_ACCOUNT_A2_OTHER_ERR,"E_ROM_ACCOUNT_A2_OTHER_ERR");
	/**
	* 服务器暂时错误
	*/
	public static final int _E_ROM_ACCOUNT_RET_SERVER_ERR = -99;
	public static final E_ROM_ACCOUNT_RET E_ROM_ACCOUNT_RET_SERVER_ERR = new E_ROM_ACCOUNT_RET(12,_E_ROM_ACCOUNT_RET_SERVER_ERR,"E_ROM_ACCOUNT_RET_SERVER_ERR");
}
