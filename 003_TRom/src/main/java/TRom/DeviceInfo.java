/*
 * Describes one device as a JCE struct: a device name, three URL strings and a list of ItemInfo
 * entries. writeTo puts the fields under tags 0 to 4 and writes only those that are non-null;
 * readFrom reads the same tags, all optional. The list is decoded against a static sample list
 * built once when the class loads. display and displaySimple print the five fields in tag order.
 */
package TRom;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

/**
 * 设备（Phone/Pad/Pc等）信息
 */
public final class DeviceInfo extends JceStruct implements Cloneable {
	public String className() {
		return "TRom.DeviceInfo";
	}

	public String fullClassName() {
		return "TRom.DeviceInfo";
	}

	/**
	 * Device name, tag 0, an empty string by default.
	 */
	public String sDeviceName = "";

	public String getSDeviceName() {
		return sDeviceName;
	}

	public void setSDeviceName(String sDeviceName) {
		this.sDeviceName = sDeviceName;
	}

	/**
	 * 产品OEMWiki封面Iconurl
	 */
	public String sFaceIConUrl = "";

	public String getSFaceIConUrl() {
		return sFaceIConUrl;
	}

	public void setSFaceIConUrl(String sFaceIConUrl) {
		this.sFaceIConUrl = sFaceIConUrl;
	}

	/**
	 * 产品OEM服务Url
	 */
	public String sOEMServerUrl = "";

	public String getSOEMServerUrl() {
		return sOEMServerUrl;
	}

	public void setSOEMServerUrl(String sOEMServerUrl) {
		this.sOEMServerUrl = sOEMServerUrl;
	}

	/**
	 * 产品OEM服务ICONUrl
	 */
	public String sOEMServerIconUrl = "";

	public String getSOEMServerIconUrl() {
		return sOEMServerIconUrl;
	}

	public void setSOEMServerIconUrl(String sOEMServerIconUrl) {
		this.sOEMServerIconUrl = sOEMServerIconUrl;
	}

	/**
	 * 设备数据列表
	 */
	public ArrayList<ItemInfo> vItemList = null;

	public ArrayList<ItemInfo> getVItemList() {
		return vItemList;
	}

	public void setVItemList(ArrayList<ItemInfo> vItemList) {
		this.vItemList = vItemList;
	}

	public DeviceInfo() {
	}

	/**
	 * Assigns the arguments directly; the given list is stored as is and not copied.
	 */
	public DeviceInfo(String sDeviceName, String sFaceIConUrl, String sOEMServerUrl, String sOEMServerIconUrl, ArrayList<ItemInfo> vItemList) {
		this.sDeviceName = sDeviceName;
		this.sFaceIConUrl = sFaceIConUrl;
		this.sOEMServerUrl = sOEMServerUrl;
		this.sOEMServerIconUrl = sOEMServerIconUrl;
		this.vItemList = vItemList;
	}

	public boolean equals(Object o) {
		if (!(o instanceof DeviceInfo)) {
			return false;
		}

		DeviceInfo t = (DeviceInfo) o;
		// Compares all five fields through JceUtil.equals, the item list included, so two devices
		// with different item lists are unequal.
		return (JceUtil.equals(this.sDeviceName, t.sDeviceName))
				&& (JceUtil.equals(this.sFaceIConUrl, t.sFaceIConUrl))
				&& (JceUtil.equals(this.sOEMServerUrl, t.sOEMServerUrl))
				&& (JceUtil.equals(this.sOEMServerIconUrl, t.sOEMServerIconUrl))
				&& (JceUtil.equals(this.vItemList, t.vItemList));
	}

	public int hashCode() {
		try {
			throw new Exception("Need define key first!");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return 0;
	}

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
	 * None of the fields is required on the wire: a null string or a null list simply leaves its
	 * tag out.
	 */
	public void writeTo(JceOutputStream _os) {
		if (null != sDeviceName) {
			_os.write(sDeviceName, 0);
		}
		if (null != sFaceIConUrl) {
			_os.write(sFaceIConUrl, 1);
		}
		if (null != sOEMServerUrl) {
			_os.write(sOEMServerUrl, 2);
		}
		if (null != sOEMServerIconUrl) {
			_os.write(sOEMServerIconUrl, 3);
		}
		if (null != vItemList) {
			_os.write(vItemList, 4);
		}
	}

	/**
	 * Template list shared by every DeviceInfo. Unlike the lazy caches in the other request
	 * classes, it is filled in the static block at class load.
	 */
	static ArrayList<ItemInfo> cache_vItemList = new ArrayList<ItemInfo>();

	static {
		// A default ItemInfo as the single element tells the reader to decode each list entry as
		// an ItemInfo struct.
		ItemInfo _tmp_item_0 = new ItemInfo();
		cache_vItemList.add(_tmp_item_0);
	}

	public void readFrom(JceInputStream _is) {
		this.sDeviceName = _is.readString(0, false);
		this.sFaceIConUrl = _is.readString(1, false);
		this.sOEMServerUrl = _is.readString(2, false);
		this.sOEMServerIconUrl = _is.readString(3, false);
		// The result is cast back to ArrayList<ItemInfo>, since the read returns the template's
		// type as Object.
		this.vItemList = (ArrayList<ItemInfo>) _is.read(cache_vItemList, 4, false);
	}

	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(sDeviceName, "sDeviceName");
		_ds.display(sFaceIConUrl, "sFaceIConUrl");
		_ds.display(sOEMServerUrl, "sOEMServerUrl");
		_ds.display(sOEMServerIconUrl, "sOEMServerIconUrl");
		_ds.display(vItemList, "vItemList");
	}

	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(sDeviceName, true);
		_ds.displaySimple(sFaceIConUrl, true);
		_ds.displaySimple(sOEMServerUrl, true);
		_ds.displaySimple(sOEMServerIconUrl, true);
		// The item list is printed last and passes false, so no separator follows it.
		_ds.displaySimple(vItemList, false);
	}

}
