/*
 * Bundles a nested RomBaseInfo, an account type code, account and token strings and a token app
 * id, each bound to a fixed tag from 0 to 4. writeTo and readFrom walk the tags in the same
 * ascending order. The display methods print the same five fields, either labeled or in compact
 * form.
 */
package TRom;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class RomAccountLoginReq extends JceStruct
		implements Cloneable {

	public String className() {
		return "TRom.RomAccountLoginReq";
	}

	public String fullClassName() {
		return "TRom.RomAccountLoginReq";
	}

	public RomBaseInfo stRomBaseInfo = null;

	public RomBaseInfo getStRomBaseInfo() {
		return stRomBaseInfo;
	}

	public void setStRomBaseInfo(RomBaseInfo stRomBaseInfo) {
		this.stRomBaseInfo = stRomBaseInfo;
	}

	/**
	 * Carried as a plain int. Nothing in this class checks it against a set of allowed codes.
	 */
	public int eRomAccountType = 0;

	public int getERomAccountType() {
		return eRomAccountType;
	}

	public void setERomAccountType(int eRomAccountType) {
		this.eRomAccountType = eRomAccountType;
	}

	public String sAccount = "";

	public String getSAccount() {
		return sAccount;
	}

	public void setSAccount(String sAccount) {
		this.sAccount = sAccount;
	}

	public String sAccountToken = "";

	public String getSAccountToken() {
		return sAccountToken;
	}

	public void setSAccountToken(String sAccountToken) {
		this.sAccountToken = sAccountToken;
	}

	public int iTokenAppId = 0;

	public int getITokenAppId() {
		return iTokenAppId;
	}

	public void setITokenAppId(int iTokenAppId) {
		this.iTokenAppId = iTokenAppId;
	}

	public RomAccountLoginReq() {
	}

	public RomAccountLoginReq(RomBaseInfo stRomBaseInfo, int eRomAccountType,
			String sAccount, String sAccountToken, int iTokenAppId) {
		this.stRomBaseInfo = stRomBaseInfo;
		this.eRomAccountType = eRomAccountType;
		this.sAccount = sAccount;
		this.sAccountToken = sAccountToken;
		this.iTokenAppId = iTokenAppId;
	}

	/**
	 * All five fields must match for two requests to be equal. The nested struct is compared
	 * through its own equality.
	 */
	@Override
	public boolean equals(Object o) {
		if (!(o instanceof RomAccountLoginReq))
			return false;

		RomAccountLoginReq t = (RomAccountLoginReq) o;
		return (JceUtil.equals(stRomBaseInfo, t.stRomBaseInfo))
				&& (JceUtil.equals(eRomAccountType, t.eRomAccountType))
				&& (JceUtil.equals(sAccount, t.sAccount))
				&& (JceUtil.equals(sAccountToken, t.sAccountToken))
				&& (JceUtil.equals(iTokenAppId, t.iTokenAppId));
	}

	@Override
	public int hashCode() {
		try {
			throw new Exception("Need define key first!");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return 0;
	}

	@Override
	public Object clone() {
		Object o = null;
		try {
			o = super.clone();
		} catch (CloneNotSupportedException ex) {
			assert false; // impossible
		}
		return o;
	}

	/**
	 * Int fields are written every time, while the strings and the struct are written only when
	 * non-null. So tags 1 and 4 are always present in the output.
	 */
	@Override
	public void writeTo(JceOutputStream _os) {
		if (null != stRomBaseInfo) {
			_os.write(stRomBaseInfo, 0);
		}
		_os.write(eRomAccountType, 1);
		if (null != sAccount) {
			_os.write(sAccount, 2);
		}
		if (null != sAccountToken) {
			_os.write(sAccountToken, 3);
		}
		_os.write(iTokenAppId, 4);
	}

	static RomBaseInfo cacheStRomBaseInfo;
	static int cacheERomAccountType;

	@Override
	public void readFrom(JceInputStream _is) {
		if (null == cacheStRomBaseInfo) {
			cacheStRomBaseInfo = new RomBaseInfo();
		}
		// The struct prototype is created once and shared by all instances. The assigned result is
		// null when tag 0 is absent.
		this.stRomBaseInfo = (RomBaseInfo) _is.read(cacheStRomBaseInfo, 0, false);
		// For the int tags, the current field value is handed to the stream as the value to keep
		// when the tag is missing. A default of 0, or a value set beforehand, therefore survives
		// an absent tag.
		this.eRomAccountType = _is.read(eRomAccountType, 1, false);
		// Strings, by contrast, become null when their tag is missing, and writeTo then skips
		// them.
		this.sAccount = _is.readString(2, false);
		this.sAccountToken = _is.readString(3, false);
		this.iTokenAppId = _is.read(iTokenAppId, 4, false);
	}

	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(stRomBaseInfo, "stRomBaseInfo");
		_ds.display(eRomAccountType, "eRomAccountType");
		_ds.display(sAccount, "sAccount");
		_ds.display(sAccountToken, "sAccountToken");
		_ds.display(iTokenAppId, "iTokenAppId");
	}

	/**
	 * Fields print in tag order, and each call passes true except the final one.
	 */
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(stRomBaseInfo, true);
		_ds.displaySimple(eRomAccountType, true);
		_ds.displaySimple(sAccount, true);
		_ds.displaySimple(sAccountToken, true);
		_ds.displaySimple(iTokenAppId, false);
	}

}
