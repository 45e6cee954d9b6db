/*
 * Holds one record of nine fields (two ints, a float, four strings, a long and a boolean) and
 * converts it to and from the JCE tagged binary format. writeTo emits each field under a fixed tag
 * from 0 to 8, and readFrom reads the same tags back in the same order, so the two methods must
 * change together. display and displaySimple print the fields in that same order for logging.
 * Instances are mutable through public fields and paired getters and setters, and clone returns a
 * shallow copy made by Object.clone.
 */
package TRom;

public final class UserMedalItem extends com.qq.taf.jce.JceStruct implements Cloneable {

	public String className() {
		return "TRom.UserMedalItem";
	}

	public String fullClassName() {
		return "TRom.UserMedalItem";
	}

	public UserMedalItem() {
	}

	/**
	 * Copies each argument straight into its field with no null checks, so a null string is kept
	 * here and is later left out by writeTo.
	 */
	public UserMedalItem(int eCategory, int eStandard, float fLimit, String sMedalTxt, String sMedalIcon, String sMedalId, long lTime, boolean isGet, String sTrackId) {
		this.eCategory = eCategory;
		this.eStandard = eStandard;
		this.fLimit = fLimit;
		this.sMedalTxt = sMedalTxt;
		this.sMedalIcon = sMedalIcon;
		this.sMedalId = sMedalId;
		this.lTime = lTime;
		this.isGet = isGet;
		this.sTrackId = sTrackId;
	}

	/**
	 * Compares all nine fields through JceUtil.equals; any object that is not a UserMedalItem,
	 * null included, gives false.
	 */
	public boolean equals(Object othr) {
		if (!(othr instanceof UserMedalItem)) {
			return false;
		}
		UserMedalItem t = (UserMedalItem) othr;
		return (com.qq.taf.jce.JceUtil.equals(eCategory, t.eCategory))
				&& (com.qq.taf.jce.JceUtil.equals(eStandard, t.eStandard))
				&& (com.qq.taf.jce.JceUtil.equals(fLimit, t.fLimit))
				&& (com.qq.taf.jce.JceUtil.equals(sMedalTxt, t.sMedalTxt))
				&& (com.qq.taf.jce.JceUtil.equals(sMedalIcon, t.sMedalIcon))
				&& (com.qq.taf.jce.JceUtil.equals(sMedalId, t.sMedalId))
				&& (com.qq.taf.jce.JceUtil.equals(lTime, t.lTime))
				&& (com.qq.taf.jce.JceUtil.equals(isGet, t.isGet))
				&& (com.qq.taf.jce.JceUtil.equals(sTrackId, t.sTrackId));
	}

	public int hashCode() {
		try {
			throw new Exception("Need define key first!");
		} catch (Exception ex) {
			ex.printStackTrace();
			return 0;
		}
	}

	public Object clone() {
		Object o = null;
		try {
			o = super.clone();
		} catch (CloneNotSupportedException ex) {
			assert false; // impossible
		}
		return o;
	}

	public int getECategory() {
		return eCategory;
	}

	public void setECategory(int eCategory) {
		this.eCategory = eCategory;
	}

	public int getEStandard() {
		return eStandard;
	}

	public void setEStandard(int eStandard) {
		this.eStandard = eStandard;
	}

	public float getFLimit() {
		return fLimit;
	}

	public void setFLimit(float fLimit) {
		this.fLimit = fLimit;
	}

	public String getSMedalTxt() {
		return sMedalTxt;
	}

	public void setSMedalTxt(String sMedalTxt) {
		this.sMedalTxt = sMedalTxt;
	}

	public String getSMedalIcon() {
		return sMedalIcon;
	}

	public void setSMedalIcon(String sMedalIcon) {
		this.sMedalIcon = sMedalIcon;
	}

	public String getSMedalId() {
		return sMedalId;
	}

	public void setSMedalId(String sMedalId) {
		this.sMedalId = sMedalId;
	}

	public long getLTime() {
		return lTime;
	}

	public void setLTime(long lTime) {
		this.lTime = lTime;
	}

	public boolean getIsGet() {
		return isGet;
	}

	public void setIsGet(boolean isGet) {
		this.isGet = isGet;
	}

	public String getSTrackId() {
		return sTrackId;
	}

	public void setSTrackId(String sTrackId) {
		this.sTrackId = sTrackId;
	}

	/**
	 * The tags are the wire identity of each field, so renumbering one breaks reading of data
	 * written under the old number. The int, float, long and boolean fields are always written,
	 * even at their defaults; a string is written only when it is non-null, so a null string
	 * leaves its tag out of the output.
	 */
	public void writeTo(com.qq.taf.jce.JceOutputStream _os) {
		_os.write(eCategory, 0);
		_os.write(eStandard, 1);
		_os.write(fLimit, 2);
		if (null != sMedalTxt) {
			_os.write(sMedalTxt, 3);
		}
		if (null != sMedalIcon) {
			_os.write(sMedalIcon, 4);
		}
		if (null != sMedalId) {
			_os.write(sMedalId, 5);
		}
		_os.write(lTime, 6);
		_os.write(isGet, 7);
		if (null != sTrackId) {
			_os.write(sTrackId, 8);
		}
	}

	/**
	 * Each read passes false as the required flag, so a tag missing from the input does not stop
	 * decoding; the primitive reads also receive the field's current value as their first
	 * argument.
	 */
	public void readFrom(com.qq.taf.jce.JceInputStream _is) {
		this.eCategory = _is.read(eCategory, 0, false);
		this.eStandard = _is.read(eStandard, 1, false);
		this.fLimit = _is.read(fLimit, 2, false);
		this.sMedalTxt = _is.readString(3, false);
		this.sMedalIcon = _is.readString(4, false);
		this.sMedalId = _is.readString(5, false);
		this.lTime = _is.read(lTime, 6, false);
		this.isGet = _is.read(isGet, 7, false);
		this.sTrackId = _is.readString(8, false);
	}

	public void display(StringBuilder _os, int _level) {
		com.qq.taf.jce.JceDisplayer _ds = new com.qq.taf.jce.JceDisplayer(_os, _level);
		_ds.display(eCategory, "eCategory");
		_ds.display(eStandard, "eStandard");
		_ds.display(fLimit, "fLimit");
		_ds.display(sMedalTxt, "sMedalTxt");
		_ds.display(sMedalIcon, "sMedalIcon");
		_ds.display(sMedalId, "sMedalId");
		_ds.display(lTime, "lTime");
		_ds.display(isGet, "isGet");
		_ds.display(sTrackId, "sTrackId");
	}

	/**
	 * The second argument is true for every field except the last, sTrackId, which ends the
	 * one-line output.
	 */
	public void displaySimple(StringBuilder _os, int _level) {
		com.qq.taf.jce.JceDisplayer _ds = new com.qq.taf.jce.JceDisplayer(_os, _level);
		_ds.displaySimple(eCategory, true);
		_ds.displaySimple(eStandard, true);
		_ds.displaySimple(fLimit, true);
		_ds.displaySimple(sMedalTxt, true);
		_ds.displaySimple(sMedalIcon, true);
		_ds.displaySimple(sMedalId, true);
		_ds.displaySimple(lTime, true);
		_ds.displaySimple(isGet, true);
		_ds.displaySimple(sTrackId, false);
	}

	public int eCategory = 0;

	public int eStandard = 0;

	public float fLimit = 0;

	public String sMedalTxt = "";

	public String sMedalIcon = "";

	public String sMedalId = "";

	public long lTime = 0;

	/**
	 * Unlike the other fields, this one defaults to true rather than to a zero or empty value.
	 */
	public boolean isGet = true;

	public String sTrackId = "";

	static int cache_eCategory;

	static int cache_eStandard;
}
