/*
 * Holds one app-upgrade reply as a JCE struct: a result code, the full package's URL, size and
 * MD5, the patch's URL, size and MD5, a version, a build number, title and text, release time and
 * upgrade type. writeTo puts each field under a fixed numeric tag from 0 to 12, and readFrom reads
 * the same tags back, so a tag changed in one method must be changed in the other. display and
 * displaySimple print the same thirteen fields in the same tag order for logs.
 */
package TRom;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * 通用APP版本更新响应信息
 */
public final class CommAppUpgradeRsp extends JceStruct implements Cloneable {
	public String className() {
		return "TRom.CommAppUpgradeRsp";
	}

	public String fullClassName() {
		return "TRom.CommAppUpgradeRsp";
	}

	/**
	 * Result code, tag 0; it is written on every call to writeTo, even when it is 0.
	 */
	public int iRet = 0;

	public int getIRet() {
		return iRet;
	}

	public void setIRet(int iRet) {
		this.iRet = iRet;
	}

	public String sPackageURL = "";

	public String getSPackageURL() {
		return sPackageURL;
	}

	public void setSPackageURL(String sPackageURL) {
		this.sPackageURL = sPackageURL;
	}

	public String sText = "";

	public String getSText() {
		return sText;
	}

	public void setSText(String sText) {
		this.sText = sText;
	}

	/**
	 * Full package size, tag 3, a long, so sizes above the int range fit.
	 */
	public long iPackageSize = 0;

	public long getIPackageSize() {
		return iPackageSize;
	}

	public void setIPackageSize(long iPackageSize) {
		this.iPackageSize = iPackageSize;
	}

	public long iReleaseTime = 0;

	public long getIReleaseTime() {
		return iReleaseTime;
	}

	public void setIReleaseTime(long iReleaseTime) {
		this.iReleaseTime = iReleaseTime;
	}

	public String sTitle = "";

	public String getSTitle() {
		return sTitle;
	}

	public void setSTitle(String sTitle) {
		this.sTitle = sTitle;
	}

	public String sPackageMd5 = "";

	public String getSPackageMd5() {
		return sPackageMd5;
	}

	public void setSPackageMd5(String sPackageMd5) {
		this.sPackageMd5 = sPackageMd5;
	}

	/**
	 * Version number, tag 7, written on every call just as the other numeric fields are.
	 */
	public long iVersion = 0;

	public long getIVersion() {
		return iVersion;
	}

	public void setIVersion(long iVersion) {
		this.iVersion = iVersion;
	}

	/**
	 * 增量更新包地址：空，则不支持增量更新
	 */
	public String sPatchURL = "";

	public String getSPatchURL() {
		return sPatchURL;
	}

	public void setSPatchURL(String sPatchURL) {
		this.sPatchURL = sPatchURL;
	}

	/**
	 * Patch size, tag 9; it is written even when sPatchURL is empty or null.
	 */
	public long iPatchSize = 0;

	public long getIPatchSize() {
		return iPatchSize;
	}

	public void setIPatchSize(long iPatchSize) {
		this.iPatchSize = iPatchSize;
	}

	public String sPatchMd5 = "";

	public String getSPatchMd5() {
		return sPatchMd5;
	}

	public void setSPatchMd5(String sPatchMd5) {
		this.sPatchMd5 = sPatchMd5;
	}

	/**
	 * 新版本BN号
	 */
	public int iBn = 0;

	public int getIBn() {
		return iBn;
	}

	public void setIBn(int iBn) {
		this.iBn = iBn;
	}

	/**
	 * 升级类型：0：建议，1：强制，默认强制升级
	 */
	public byte cUpgradeType = (byte)(1);

	public byte getCUpgradeType() {
		return cUpgradeType;
	}

	public void setCUpgradeType(byte cUpgradeType) {
		this.cUpgradeType = cUpgradeType;
	}

	public CommAppUpgradeRsp() {
	}

	/**
	 * Assigns each argument straight to its field, with no checks; a null string is accepted and
	 * leads writeTo to leave that tag out.
	 */
	public CommAppUpgradeRsp(int iRet, String sPackageURL, String sText, long iPackageSize, long iReleaseTime, String sTitle, String sPackageMd5, long iVersion, String sPatchURL, long iPatchSize, String sPatchMd5, int iBn, byte cUpgradeType) {
		this.iRet = iRet;
		this.sPackageURL = sPackageURL;
		this.sText = sText;
		this.iPackageSize = iPackageSize;
		this.iReleaseTime = iReleaseTime;
		this.sTitle = sTitle;
		this.sPackageMd5 = sPackageMd5;
		this.iVersion = iVersion;
		this.sPatchURL = sPatchURL;
		this.iPatchSize = iPatchSize;
		this.sPatchMd5 = sPatchMd5;
		this.iBn = iBn;
		this.cUpgradeType = cUpgradeType;
	}

	public boolean equals(Object o) {
		if (!(o instanceof CommAppUpgradeRsp)) {
			return false;
		}

		CommAppUpgradeRsp t = (CommAppUpgradeRsp) o;
		// Compares all thirteen fields pair by pair through JceUtil.equals; a null or any other
		// type gives false through the instanceof test.
		return (JceUtil.equals(this.iRet, t.iRet))
				&& (JceUtil.equals(this.sPackageURL, t.sPackageURL))
				&& (JceUtil.equals(this.sText, t.sText))
				&& (JceUtil.equals(this.iPackageSize, t.iPackageSize))
				&& (JceUtil.equals(this.iReleaseTime, t.iReleaseTime))
				&& (JceUtil.equals(this.sTitle, t.sTitle))
				&& (JceUtil.equals(this.sPackageMd5, t.sPackageMd5))
				&& (JceUtil.equals(this.iVersion, t.iVersion))
				&& (JceUtil.equals(this.sPatchURL, t.sPatchURL))
				&& (JceUtil.equals(this.iPatchSize, t.iPatchSize))
				&& (JceUtil.equals(this.sPatchMd5, t.sPatchMd5))
				&& (JceUtil.equals(this.iBn, t.iBn))
				&& (JceUtil.equals(this.cUpgradeType, t.cUpgradeType));
	}

	public int hashCode() {
		try {
			throw new Exception("Need define key first!");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return 0;
	}

	/**
	 * Returns the result of the superclass clone; if a CloneNotSupportedException is thrown, the
	 * assert only fires with assertions enabled, and otherwise null is returned.
	 */
	public Object clone() {
		Object o = null;
		try {
			o = super.clone();
		} catch (CloneNotSupportedException e) {
			assert (false);
		}
		return o;
	}

	/**
	 * Numeric fields are written on every call, while a string field is written only when it is
	 * non-null. For example, a null sPatchURL leaves tag 8 out of the output while tag 9 is still
	 * written.
	 */
	public void writeTo(JceOutputStream _os) {
		_os.write(iRet, 0);
		if (null != sPackageURL) {
			_os.write(sPackageURL, 1);
		}
		if (null != sText) {
			_os.write(sText, 2);
		}
		_os.write(iPackageSize, 3);
		_os.write(iReleaseTime, 4);
		if (null != sTitle) {
			_os.write(sTitle, 5);
		}
		if (null != sPackageMd5) {
			_os.write(sPackageMd5, 6);
		}
		_os.write(iVersion, 7);
		if (null != sPatchURL) {
			_os.write(sPatchURL, 8);
		}
		_os.write(iPatchSize, 9);
		if (null != sPatchMd5) {
			_os.write(sPatchMd5, 10);
		}
		_os.write(iBn, 11);
		_os.write(cUpgradeType, 12);
	}

	public void readFrom(JceInputStream _is) {
		// Every read passes false as the required flag, so every tag is optional. Each numeric
		// read also passes the field's current value as its fallback.
		this.iRet = _is.read(iRet, 0, false);
		this.sPackageURL = _is.readString(1, false);
		this.sText = _is.readString(2, false);
		this.iPackageSize = _is.read(iPackageSize, 3, false);
		this.iReleaseTime = _is.read(iReleaseTime, 4, false);
		this.sTitle = _is.readString(5, false);
		this.sPackageMd5 = _is.readString(6, false);
		this.iVersion = _is.read(iVersion, 7, false);
		this.sPatchURL = _is.readString(8, false);
		this.iPatchSize = _is.read(iPatchSize, 9, false);
		this.sPatchMd5 = _is.readString(10, false);
		this.iBn = _is.read(iBn, 11, false);
		// If tag 12 is absent, the current value is kept, which is 1 on a freshly built instance.
		this.cUpgradeType = _is.read(cUpgradeType, 12, false);
	}

	public void display(StringBuilder _os, int _level) {
		// Each call writes a field under its name at the given indent level.
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(iRet, "iRet");
		_ds.display(sPackageURL, "sPackageURL");
		_ds.display(sText, "sText");
		_ds.display(iPackageSize, "iPackageSize");
		_ds.display(iReleaseTime, "iReleaseTime");
		_ds.display(sTitle, "sTitle");
		_ds.display(sPackageMd5, "sPackageMd5");
		_ds.display(iVersion, "iVersion");
		_ds.display(sPatchURL, "sPatchURL");
		_ds.display(iPatchSize, "iPatchSize");
		_ds.display(sPatchMd5, "sPatchMd5");
		_ds.display(iBn, "iBn");
		_ds.display(cUpgradeType, "cUpgradeType");
	}

	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		// Every call except the last passes true, which adds the field separator after the value,
		// so the output ends with cUpgradeType and no trailing separator.
		_ds.displaySimple(iRet, true);
		_ds.displaySimple(sPackageURL, true);
		_ds.displaySimple(sText, true);
		_ds.displaySimple(iPackageSize, true);
		_ds.displaySimple(iReleaseTime, true);
		_ds.displaySimple(sTitle, true);
		_ds.displaySimple(sPackageMd5, true);
		_ds.displaySimple(iVersion, true);
		_ds.displaySimple(sPatchURL, true);
		_ds.displaySimple(iPatchSize, true);
		_ds.displaySimple(sPatchMd5, true);
		_ds.displaySimple(iBn, true);
		_ds.displaySimple(cUpgradeType, false);
	}

}
