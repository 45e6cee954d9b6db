/*
 * Carries a list of EntityItem entries as a JCE response struct under tag 1. writeTo skips a null
 * list, and readFrom decodes the list from tag 1 as optional. equals compares the lists through
 * JceUtil.
 */
package TRom;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

final public class CheckUpdatesRsp extends JceStruct implements Cloneable {
	public final String className() {
		return "TRom.CheckUpdatesRsp";
	}

	public final String fullClassName() {
		return "TRom.CheckUpdatesRsp";
	}

	public CheckUpdatesRsp() {
		this.vItem = null;
	}

	public CheckUpdatesRsp(ArrayList<EntityItem> vItem) {
		this.vItem = vItem;
	}

	public ArrayList<EntityItem> vItem;

	public final ArrayList<EntityItem> getVItem() {
		return vItem;
	}

	public final void setVItem(ArrayList<EntityItem> parg) {
		vItem = parg;
	}

	final public boolean equals(Object obj) {
		if (!(obj instanceof CheckUpdatesRsp))
			return false;
		CheckUpdatesRsp that = (CheckUpdatesRsp) obj;
		return (JceUtil.equals(this.vItem, that.vItem));
	}

	final public int hashCode() {
		try {
			throw new Exception("Need define key first!");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return 0;
	}

	final public Object clone() {
		Object o = null;
		try {
			o = super.clone();
		} catch (CloneNotSupportedException ex) {
			assert false;
		}
		return o;
	}

	final public void writeTo(JceOutputStream _os) {
		if (null != vItem) {
			_os.write(vItem, 1);
		}
	}

	/**
	 * This static sample list is shared by every instance. It is built on the first readFrom with
	 * one empty EntityItem, so the stream can tell that tag 1 holds a list and which element type
	 * to decode.
	 */
	static ArrayList<EntityItem> cache_vItem;

	final public void readFrom(JceInputStream _is) {
		if (null == cache_vItem) {
			cache_vItem = new ArrayList<EntityItem>();
			EntityItem _tmp0 = new EntityItem();
			cache_vItem.add(_tmp0);
		}
		// The unchecked cast rests on the sample list above, because the stream decodes elements
		// of the same type as the sample's entry.
		this.vItem = (ArrayList<EntityItem>) _is.read(cache_vItem, 1, false);
	}

	final public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.vItem, "vItem");
	}

	final public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.vItem, false);
	}
}
