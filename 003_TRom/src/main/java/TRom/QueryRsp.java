/*
 * Carries the reply to a query as one list of EntityItem values, written to and read from the JCE
 * wire format under tag 1. writeTo omits the tag when the list is null, and readFrom reads it as
 * optional, using a shared template list built on first use.
 */
package TRom;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class QueryRsp extends JceStruct implements Cloneable {
	public String className() {
		return "TRom.QueryRsp";
	}
	
	public String fullClassName() {
		return "TRom.QueryRsp";
	}

	/**
	 * 请求rom返回的key对应字段值
	 */
	public java.util.ArrayList<EntityItem> vItem = null;
	public java.util.ArrayList<EntityItem> getVItem() {
		return vItem;
	}
	public void setVItem(java.util.ArrayList<EntityItem> vItem) {
		this.vItem = vItem;
	}

	public QueryRsp() {
	}
	
	public QueryRsp(java.util.ArrayList<EntityItem> vItem) {
		this.vItem = vItem;
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof QueryRsp)) {
			return false;
		}
		QueryRsp t = (QueryRsp) o;
		// Two replies are equal when JceUtil.equals finds their lists equal. Any object that is
		// not a QueryRsp, null included, gives false.
		return (JceUtil.equals(this.vItem, t.vItem));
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
			assert false; // should not happen
		}
		return o;
	}

	@Override
	public void writeTo(JceOutputStream _os) {
		if (null != vItem) {
			_os.write(vItem, 1);
		}
	}

	static java.util.ArrayList<EntityItem> cache_vItem;

	@Override
	public void readFrom(JceInputStream _is) {
		// The template holds a single blank EntityItem so the reader has an element type for the
		// list. It is created on the first readFrom and reused afterwards.
		if (null == cache_vItem) {
			cache_vItem = new java.util.ArrayList<EntityItem>();
			EntityItem _elementVItem_Item;
			_elementVItem_Item = new EntityItem();
			cache_vItem.add(_elementVItem_Item);
		}
		this.vItem = (java.util.ArrayList<EntityItem>) _is.read(cache_vItem, 1, false);
	}

	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(vItem, "vItem");
	}
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(vItem, false);
	}

}
