/*
 * Holds the device and user fields sent with a request and moves them through the JCE tag format:
 * writeTo emits tags 0 to 12 in field order, readFrom reads the same tags back, and display prints
 * them with their names. createUserInfo fills a new instance from the Android Context, the
 * telephony service and the QWearWupManager singleton. readFrom requires only tags 0 and 1; the
 * rest are optional. The static cache arrays that readFrom uses are shared by every instance.
 */
package OPT;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;
import com.tencent.weather.wup.QWearWupManager;

/**
 * 用户基本信息参数
 */
public final class UserInfo extends JceStruct implements Cloneable {
	/**
	 * className and fullClassName both return the same fixed package-qualified string, so moving
	 * or renaming the class leaves these strings unchanged.
	 */
	public String className() {
		return "OPT.UserInfo";
	}

	public String fullClassName() {
		return "OPT.UserInfo";
	}

	/**
	 * 通用唯一识别码
	 */
	public byte vGUID[] = null;

	/**
	 * QUA信息
	 */
	public String sQUA = "";

	/**
	 * IMEI
	 */
	public String sIMEI = "";

	/**
	 * 语言编码
	 */
	public String sLC = "";

	/**
	 * 系统内部版本
	 */
	public int iRomVersion = 0;

	/**
	 * 系统型号
	 */
	public String sUA = "";

	/**
	 * 系统内核版本
	 */
	public int iCoreVersion = 0;

	/**
	 * 屏幕宽度
	 */
	public int iScreenWidth = 0;

	/**
	 * 屏幕高度
	 */
	public int iScreenHeight = 0;

	/**
	 * 生成的qimei
	 */
	public String sQIMEI = "";

	/**
	 * 包名
	 */
	public String sPackageName = "";

	/**
	 * 设备guid
	 */
	public byte vOtherGUID[] = null;

	/**
	 * qube语言类型
	 */
	public int eQubeLang = OPT.E_QUBE_LANG.E_QUBE_LANG_ZH.value();

	public byte[] getVGUID() {
		return vGUID;
	}

	public void setVGUID(byte[] vGUID) {
		this.vGUID = vGUID;
	}

	public String getSQUA() {
		return sQUA;
	}

	public void setSQUA(String sQUA) {
		this.sQUA = sQUA;
	}

	public String getSIMEI() {
		return sIMEI;
	}

	public void setSIMEI(String sIMEI) {
		this.sIMEI = sIMEI;
	}

	public String getSLC() {
		return sLC;
	}

	public void setSLC(String sLC) {
		this.sLC = sLC;
	}

	public int getIRomVersion() {
		return iRomVersion;
	}

	public void setIRomVersion(int iRomVersion) {
		this.iRomVersion = iRomVersion;
	}

	public String getSUA() {
		return sUA;
	}

	public void setSUA(String sUA) {
		this.sUA = sUA;
	}

	public int getICoreVersion() {
		return iCoreVersion;
	}

	public void setICoreVersion(int iCoreVersion) {
		this.iCoreVersion = iCoreVersion;
	}

	public int getIScreenWidth() {
		return iScreenWidth;
	}

	public void setIScreenWidth(int iScreenWidth) {
		this.iScreenWidth = iScreenWidth;
	}

	public int getIScreenHeight() {
		return iScreenHeight;
	}

	public void setIScreenHeight(int iScreenHeight) {
		this.iScreenHeight = iScreenHeight;
	}

	public String getSQIMEI() {
		return sQIMEI;
	}

	public void setSQIMEI(String sQIMEI) {
		this.sQIMEI = sQIMEI;
	}

	public String getSPackageName() {
		return sPackageName;
	}

	public void setSPackageName(String sPackageName) {
		this.sPackageName = sPackageName;
	}

	public byte[] getVOtherGUID() {
		return vOtherGUID;
	}

	public void setVOtherGUID(byte[] vOtherGUID) {
		this.vOtherGUID = vOtherGUID;
	}

	public int getEQubeLang() {
		return eQubeLang;
	}

	public void setEQubeLang(int eQubeLang) {
		this.eQubeLang = eQubeLang;
	}

	/**
	 * Passes each field's own initializer value back through its setter, so a new instance keeps
	 * the declared defaults, such as null for both GUID arrays.
	 */
	public UserInfo() {
		setVGUID(this.vGUID);
		setSQUA(this.sQUA);
		setSIMEI(this.sIMEI);
		setSLC(this.sLC);
		setIRomVersion(this.iRomVersion);
		setSUA(this.sUA);
		setICoreVersion(this.iCoreVersion);
		setIScreenWidth(this.iScreenWidth);
		setIScreenHeight(this.iScreenHeight);
		setSQIMEI(this.sQIMEI);
		setSPackageName(this.sPackageName);
		setVOtherGUID(this.vOtherGUID);
		setEQubeLang(this.eQubeLang);
	}

	public UserInfo(byte[] vGUID, String sQUA, String sIMEI, String sLC,
			int iRomVersion, String sUA, int iCoreVersion, int iScreenWidth,
			int iScreenHeight, String sQIMEI, String sPackageName,
			byte[] vOtherGUID, int eQubeLang) {
		setVGUID(vGUID);
		setSQUA(sQUA);
		setSIMEI(sIMEI);
		setSLC(sLC);
		setIRomVersion(iRomVersion);
		setSUA(sUA);
		setICoreVersion(iCoreVersion);
		setIScreenWidth(iScreenWidth);
		setIScreenHeight(iScreenHeight);
		setSQIMEI(sQIMEI);
		setSPackageName(sPackageName);
		setVOtherGUID(vOtherGUID);
		setEQubeLang(eQubeLang);
	}

	/**
	 * Compares all thirteen fields through JceUtil.equals, byte arrays included, and returns false
	 * for null or any non-UserInfo argument.
	 */
	public boolean equals(Object o) {
		if (!(o instanceof UserInfo))
			return false;

		UserInfo t = (UserInfo) o;
		return (JceUtil.equals(this.vGUID, t.vGUID)
				&& JceUtil.equals(this.sQUA, t.sQUA)
				&& JceUtil.equals(this.sIMEI, t.sIMEI)
				&& JceUtil.equals(this.sLC, t.sLC)
				&& JceUtil.equals(this.iRomVersion, t.iRomVersion)
				&& JceUtil.equals(this.sUA, t.sUA)
				&& JceUtil.equals(this.iCoreVersion, t.iCoreVersion)
				&& JceUtil.equals(this.iScreenWidth, t.iScreenWidth)
				&& JceUtil.equals(this.iScreenHeight, t.iScreenHeight)
				&& JceUtil.equals(this.sQIMEI, t.sQIMEI)
				&& JceUtil.equals(this.sPackageName, t.sPackageName)
				&& JceUtil.equals(this.vOtherGUID, t.vOtherGUID) && JceUtil
				.equals(this.eQubeLang, t.eQubeLang));
	}

	/**
	 * Returns 0 on every call after printing a stack trace, so all instances share one hash value
	 * in hash-based collections and each lookup logs.
	 */
	public int hashCode() {
		try {
			throw new Exception("Need define key first!");
		} catch (Exception ex) {
			ex.printStackTrace();
			return 0;
		}
	}

	/**
	 * Relies on Object.clone, which copies fields shallowly, so the clone shares the GUID byte
	 * arrays with the original.
	 */
	public Object clone() {
		Object o = null;
		try {
			o = super.clone();
		} catch (CloneNotSupportedException ex) {
			assert false;
		}
		return o;
	}

	public void writeTo(JceOutputStream _os) {
		// Tags 0 and 1 are written with no null check, matching readFrom, which needs both; keep
		// vGUID and sQUA set before writing.
		_os.write(vGUID, 0);
		_os.write(sQUA, 1);
		// Optional string and array fields are skipped when null, so the reader sees those tags as
		// absent; int fields are always written.
		if (null != sIMEI) {
			_os.write(sIMEI, 2);
		}
		if (null != sLC) {
			_os.write(sLC, 3);
		}
		_os.write(iRomVersion, 4);
		if (null != sUA) {
			_os.write(sUA, 5);
		}
		_os.write(iCoreVersion, 6);
		_os.write(iScreenWidth, 7);
		_os.write(iScreenHeight, 8);
		if (null != sQIMEI) {
			_os.write(sQIMEI, 9);
		}
		if (null != sPackageName) {
			_os.write(sPackageName, 10);
		}
		if (null != vOtherGUID) {
			_os.write(vOtherGUID, 11);
		}
		_os.write(eQubeLang, 12);
	}

	/**
	 * The byte arrays here are templates passed to JceInputStream.read to tell it which type a tag
	 * holds; each is created once and shared by all instances.
	 */
	static byte[] cache_vGUID;
	static byte[] cache_vOtherGUID;
	static int cache_eQubeLang;

	public void readFrom(JceInputStream _is) {
		// Builds the one-byte template lazily on the first readFrom call.
		if (cache_vGUID == null) {
			cache_vGUID = new byte[1];
			byte emptyByte = 0;
			cache_vGUID[0] = emptyByte;
		}
		// Tag 0 is read as required; the int reads below pass the current field value as the
		// fallback for an absent tag.
		this.setVGUID(_is.read(cache_vGUID, 0, true));
		this.setSQUA(_is.readString(1, true));
		this.setSIMEI(_is.readString(2, false));
		this.setSLC(_is.readString(3, false));
		this.setIRomVersion(_is.read(iRomVersion, 4, false));
		this.setSUA(_is.readString(5, false));
		this.setICoreVersion(_is.read(iCoreVersion, 6, false));
		this.setIScreenWidth(_is.read(iScreenWidth, 7, false));
		this.setIScreenHeight(_is.read(iScreenHeight, 8, false));
		this.setSQIMEI(_is.readString(9, false));
		this.setSPackageName(_is.readString(10, false));
		if (cache_vOtherGUID == null) {
			cache_vOtherGUID = new byte[1];
			byte emptyByte = 0;
			cache_vOtherGUID[0] = emptyByte;
		}
		this.setVOtherGUID(_is.read(cache_vOtherGUID, 11, false));
		this.setEQubeLang(_is.read(eQubeLang, 12, false));
	}

	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(vGUID, "vGUID");
		_ds.display(sQUA, "sQUA");
		_ds.display(sIMEI, "sIMEI");
		_ds.display(sLC, "sLC");
		_ds.display(iRomVersion, "iRomVersion");
		_ds.display(sUA, "sUA");
		_ds.display(iCoreVersion, "iCoreVersion");
		_ds.display(iScreenWidth, "iScreenWidth");
		_ds.display(iScreenHeight, "iScreenHeight");
		_ds.display(sQIMEI, "sQIMEI");
		_ds.display(sPackageName, "sPackageName");
		_ds.display(vOtherGUID, "vOtherGUID");
		_ds.display(eQubeLang, "eQubeLang");
	}

	/**
	 * 从context 中获取设备信息
	 */
	public static UserInfo createUserInfo(Context context) {
		// getDeviceId supplies both sIMEI and sQIMEI; Android needs the phone-state permission for
		// it, and if it returns null, writeTo skips tags 2 and 9.
		TelephonyManager tm = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);

		QWearWupManager mQWearWupManager = QWearWupManager.getInstance();
		UserInfo info = new UserInfo();		
		// vGUID and vOtherGUID both take the GUID bytes from the QWearWupManager singleton, which
		// also supplies sQUA.
		info.setVGUID(mQWearWupManager.getGUIDBytes());
		info.setSQUA(mQWearWupManager.getQUA());
		info.setSIMEI(tm.getDeviceId());
		// Language, ROM version, user-agent and core version are sent as empty strings and zeros
		// rather than read from the device.
		info.setSLC("");
		info.setIRomVersion(0);
		info.setSUA("");
		info.setICoreVersion(0);
		// Screen size is fixed at 400 by 400 whatever the device reports.
		info.setIScreenHeight(400);
		info.setIScreenWidth(400);
		info.setSQIMEI(tm.getDeviceId());
		info.setSPackageName(context.getPackageName());
		info.setVOtherGUID(mQWearWupManager.getGUIDBytes());
		// Sets eQubeLang to 0, replacing the E_QUBE_LANG_ZH value from the field initializer.
		info.setEQubeLang(0);
		return info;
	}

}
