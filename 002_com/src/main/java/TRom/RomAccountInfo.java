/*
 * Bundles an account identifier, its token, the account and token types, the app id of the token's
 * platform and a union id into a JCE struct on tags 0 through 5. The type fields are plain ints:
 * eRomTokenType starts at the A2 value of E_ROM_TOKEN_TYPE, while eRomAccountType and iTokenAppId
 * start at 0. writeTo skips null strings but always writes the three ints, and readFrom treats
 * every tag as optional. equals compares all six fields, and the two display methods print them in
 * tag order.
 */
package TRom;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceUtil;

/**
 * rom平台账号信息
 */
public final class RomAccountInfo extends com.qq.taf.jce.JceStruct implements Cloneable
{

	public String className()
	{
		return "TRom.RomAccountInfo";
	}


	public String fullClassName()
	{
		return "TRom.RomAccountInfo";
	}


	/**
	 * 账号
	 */
	public String sAccount = "";

	public String getSAccount()
	{
		return sAccount;
	}

	public void setSAccount(String sAccount)
	{
		this.sAccount = sAccount;
	}


	/**
	 * 账号token信息
	 */
	public String sAccountToken = "";

	public String getSAccountToken()
	{
		return sAccountToken;
	}

	public void setSAccountToken(String sAccountToken)
	{
		this.sAccountToken = sAccountToken;
	}


	/**
	 * 登录帐号类型
	 */
	public int eRomAccountType = 0;

	public int getERomAccountType()
	{
		return eRomAccountType;
	}

	public void setERomAccountType(int eRomAccountType)
	{
		this.eRomAccountType = eRomAccountType;
	}


	/**
	 * token类型
	 */
	public int eRomTokenType = E_ROM_TOKEN_TYPE.E_ROM_TOKEN_TYPE_A2.value();

	public int getERomTokenType()
	{
		return eRomTokenType;
	}

	public void setERomTokenType(int eRomTokenType)
	{
		this.eRomTokenType = eRomTokenType;
	}


	/**
	 * token所属平台的appid
	 */
	public int iTokenAppId = 0;

	public int getITokenAppId()
	{
		return iTokenAppId;
	}

	public void setITokenAppId(int iTokenAppId)
	{
		this.iTokenAppId = iTokenAppId;
	}


	/**
	 * union_id
	 */
	public String sUnionId = "";

	public String getSUnionId()
	{
		return sUnionId;
	}

	public void setSUnionId(String sUnionId)
	{
		this.sUnionId = sUnionId;
	}


	public RomAccountInfo()
	{
	}

	public RomAccountInfo(String sAccount, String sAccountToken, int eRomAccountType, int eRomTokenType, int iTokenAppId, String sUnionId)
	{
		this.sAccount = sAccount;
		this.sAccountToken = sAccountToken;
		this.eRomAccountType = eRomAccountType;
		this.eRomTokenType = eRomTokenType;
		this.iTokenAppId = iTokenAppId;
		this.sUnionId = sUnionId;
	}

	/**
	 * instanceof rejects null and other types before any field is touched. The six comparisons
	 * then run in tag order and stop at the first mismatch.
	 */
	public boolean equals(Object o)
	{
		if (!(o instanceof RomAccountInfo))
		{
			return false;
		}
		RomAccountInfo t = (RomAccountInfo) o;
		if ((JceUtil.equals(this.sAccount, t.sAccount)) && (JceUtil.equals(this.sAccountToken, t.sAccountToken)) && (JceUtil.equals(this.eRomAccountType, t.eRomAccountType)) && (JceUtil.equals(this.eRomTokenType, t.eRomTokenType)) && (JceUtil.equals(this.iTokenAppId, t.iTokenAppId)) && (JceUtil.equals(this.sUnionId, t.sUnionId)))
		{
			return true;
		}
		return false;
	}

	public int hashCode()
	{
		try
		{
			throw new Exception("Need define key first!");
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
		return 0;
	}
	public Object clone()
	{
		Object o = null;
		try
		{
			o = super.clone();
		}
		catch (CloneNotSupportedException ex)
		{
			assert false; // impossible
		}
		return o;
	}

	/**
	 * The ints have no null state and are written unconditionally at tags 2 to 4. Each null string
	 * omits its tag, so that tag is simply missing on the wire.
	 */
	public void writeTo(JceOutputStream _os)
	{
		if (null != this.sAccount)
		{
			_os.write(this.sAccount, 0);
		}
		if (null != this.sAccountToken)
		{
			_os.write(this.sAccountToken, 1);
		}
		_os.write(this.eRomAccountType, 2);
		_os.write(this.eRomTokenType, 3);
		_os.write(this.iTokenAppId, 4);
		if (null != this.sUnionId)
		{
			_os.write(this.sUnionId, 5);
		}
	}

	static int cache_eRomAccountType;
	static int cache_eRomTokenType;


	/**
	 * Each int read receives the field's current value, which selects the int overload. The tag
	 * numbers here must mirror writeTo, since a shifted tag would put a value in the wrong field.
	 */
	public void readFrom(JceInputStream _is)
	{
		this.sAccount = _is.readString(0, false);
		this.sAccountToken = _is.readString(1, false);
		this.eRomAccountType = _is.read(this.eRomAccountType, 2, false);
		this.eRomTokenType = _is.read(this.eRomTokenType, 3, false);
		this.iTokenAppId = _is.read(this.iTokenAppId, 4, false);
		this.sUnionId = _is.readString(5, false);
	}

	public void display(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.sAccount, "sAccount");
		_ds.display(this.sAccountToken, "sAccountToken");
		_ds.display(this.eRomAccountType, "eRomAccountType");
		_ds.display(this.eRomTokenType, "eRomTokenType");
		_ds.display(this.iTokenAppId, "iTokenAppId");
		_ds.display(this.sUnionId, "sUnionId");
	}

	/**
	 * sUnionId, the last field, is the only one passed false.
	 */
	public void displaySimple(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.sAccount, true);
		_ds.displaySimple(this.sAccountToken, true);
		_ds.displaySimple(this.eRomAccountType, true);
		_ds.displaySimple(this.eRomTokenType, true);
		_ds.displaySimple(this.iTokenAppId, true);
		_ds.displaySimple(this.sUnionId, false);

	}

}
