/*
 * Bundles a user id string, a long id, a token string, a token type code, an open id string and a
 * new-user flag under tags 0 to 5 of the JCE stream. writeTo and readFrom cover the same six tags
 * in ascending order. There are no nested structs, so readFrom uses no prototype objects.
 */
package TRom;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class RomAccountLoginRsp extends JceStruct
		implements Cloneable {

	public String className() {
		return "TRom.RomAccountLoginRsp";
	}

	public String fullClassName() {
		return "TRom.RomAccountLoginRsp";
	}

	public String sUserId = "";

	public String getSUserId() {
		return sUserId;
	}

	public void setSUserId(String sUserId) {
		this.sUserId = sUserId;
	}

	/**
	 * Declared as a long, so writeTo and readFrom pick the long overloads of the stream methods
	 * for tag 1.
	 */
	public long iRomId = 0L;

	public long getIRomId() {
		return iRomId;
	}

	public void setIRomId(long iRomId) {
		this.iRomId = iRomId;
	}

	public String sAccountToken = "";

	public String getSAccountToken() {
		return sAccountToken;
	}

	public void setSAccountToken(String sAccountToken) {
		this.sAccountToken = sAccountToken;
	}

	/**
	 * Defaults to the code of E_ROM_TOKEN_TYPE_A2 instead of 0. A value read from the stream
	 * replaces it, and an absent tag 3 keeps it.
	 */
	public int eRomTokenType = E_ROM_TOKEN_TYPE.E_ROM_TOKEN_TYPE_A2.value();

	public int getERomTokenType() {
		return eRomTokenType;
	}

	public void setERomTokenType(int eRomTokenType) {
		this.eRomTokenType = eRomTokenType;
	}

	public String sOpenId = "";

	public String getSOpenId() {
		return sOpenId;
	}

	public void setSOpenId(String sOpenId) {
		this.sOpenId = sOpenId;
	}

	public boolean bNewUser = false;

	public boolean getBNewUser() {
		return bNewUser;
	}

	public void setBNewUser(boolean bNewUser) {
		this.bNewUser = bNewUser;
	}

	public RomAccountLoginRsp() {
	}

	public RomAccountLoginRsp(String sUserId, long iRomId,
			String sAccountToken, int eRomTokenType, String sOpenId,
			boolean bNewUser) {
		this.sUserId = sUserId;
		this.iRomId = iRomId;
		this.sAccountToken = sAccountToken;
		this.eRomTokenType = eRomTokenType;
		this.sOpenId = sOpenId;
		this.bNewUser = bNewUser;
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof RomAccountLoginRsp))
			return false;

		RomAccountLoginRsp t = (RomAccountLoginRsp) o;
		return (JceUtil.equals(sUserId, t.sUserId))
				&& (JceUtil.equals(iRomId, t.iRomId))
				&& (JceUtil.equals(sAccountToken, t.sAccountToken))
				&& (JceUtil.equals(eRomTokenType, t.eRomTokenType))
				&& (JceUtil.equals(sOpenId, t.sOpenId))
				&& (JceUtil.equals(bNewUser, t.bNewUser));
	}

	/**
	 * Returns 0 for every instance after printing a stack trace, so hash-based collections group
	 * all instances together.
	 */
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
	 * The long, int and boolean fields are written every time, and the three strings only when
	 * non-null.
	 */
	@Override
	public void writeTo(JceOutputStream _os) {
		if (null != sUserId) {
			_os.write(sUserId, 0);
		}
		_os.write(iRomId, 1);
		if (null != sAccountToken) {
			_os.write(sAccountToken, 2);
		}
		_os.write(eRomTokenType, 3);
		if (null != sOpenId) {
			_os.write(sOpenId, 4);
		}
		_os.write(bNewUser, 5);
	}

	static int cacheERomTokenType;

	/**
	 * Reads mirror writeTo tag for tag. A missing string tag yields null, while a missing numeric
	 * or boolean tag keeps the field's current value. For example, a fresh instance read from a
	 * stream without tag 3 keeps the A2 default.
	 */
	@Override
	public void readFrom(JceInputStream _is) {
		this.sUserId = _is.readString(0, false);
		this.iRomId = _is.read(iRomId, 1, false);
		this.sAccountToken = _is.readString(2, false);
		this.eRomTokenType = _is.read(eRomTokenType, 3, false);
		this.sOpenId = _is.readString(4, false);
		this.bNewUser = _is.read(bNewUser, 5, false);
	}

	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(sUserId, "sUserId");
		_ds.display(iRomId, "iRomId");
		_ds.display(sAccountToken, "sAccountToken");
		_ds.display(eRomTokenType, "eRomTokenType");
		_ds.display(sOpenId, "sOpenId");
		_ds.display(bNewUser, "bNewUser");
	}

	/**
	 * Six fields print in tag order, and only bNewUser, the last, passes false.
	 */
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(sUserId, true);
		_ds.displaySimple(iRomId, true);
		_ds.displaySimple(sAccountToken, true);
		_ds.displaySimple(eRomTokenType, true);
		_ds.displaySimple(sOpenId, true);
		_ds.displaySimple(bNewUser, false);
	}

}
