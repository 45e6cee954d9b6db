/*
 * Describes one watch face as a JCE struct: package name, version code, display name, two flags, a
 * signature string and optional preview bytes. writeTo encodes the seven fields under tags 0 to 6,
 * and readFrom decodes them in the same order. Tags 0 to 5 are required on read, while tag 6 is
 * written only when the preview bytes are non-null and is read as optional, so an item without a
 * preview still round-trips. Other structs use this class as the element or field type of their
 * lists and nested items, so a tag change here affects all of them.
 */
package com.tencent.tws.proto;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class WatchfaceItem extends JceStruct implements Cloneable
{
	public String watchfacePkgName = "";
	public int watchfaceVersionCode = 0;
	public String watchfaceName = "";
	/**
	 * Both flags start as true, not false, for an item built with the no-argument constructor.
	 */
	public boolean isInUse = true;
	public boolean isAssetDefault = true;
	public String md5signature = "";
	/**
	 * Tag 6; it may stay null, and writeTo then leaves the tag out of the stream.
	 */
	public byte watchfacePreviewByte[] = null;

	public String getWatchfacePkgName()
	{
		return watchfacePkgName;
	}

	public void setWatchfacePkgName(String watchfacePkgName)
	{
		this.watchfacePkgName = watchfacePkgName;
	}

	public int getWatchfaceVersionCode()
	{
		return watchfaceVersionCode;
	}

	public void setWatchfaceVersionCode(int watchfaceVersionCode)
	{
		this.watchfaceVersionCode = watchfaceVersionCode;
	}

	public String getWatchfaceName()
	{
		return watchfaceName;
	}

	public void setWatchfaceName(String watchfaceName)
	{
		this.watchfaceName = watchfaceName;
	}

	public boolean getIsInUse()
	{
		return isInUse;
	}

	public void setIsInUse(boolean isInUse)
	{
		this.isInUse = isInUse;
	}

	public boolean getIsAssetDefault()
	{
		return isAssetDefault;
	}

	public void setIsAssetDefault(boolean isAssetDefault)
	{
		this.isAssetDefault = isAssetDefault;
	}

	public String getMd5signature()
	{
		return md5signature;
	}

	public void setMd5signature(String md5signature)
	{
		this.md5signature = md5signature;
	}

	public byte[] getWatchfacePreviewByte()
	{
		return watchfacePreviewByte;
	}

	public void setWatchfacePreviewByte(byte[] watchfacePreviewByte)
	{
		this.watchfacePreviewByte = watchfacePreviewByte;
	}

	public WatchfaceItem()
	{
	}

	/**
	 * Takes every field, including the preview bytes, which may be null.
	 */
	public WatchfaceItem(String watchfacePkgName, int watchfaceVersionCode, String watchfaceName, boolean isInUse, boolean isAssetDefault, String md5signature, byte[] watchfacePreviewByte)
	{
		this.watchfacePkgName = watchfacePkgName;
		this.watchfaceVersionCode = watchfaceVersionCode;
		this.watchfaceName = watchfaceName;
		this.isInUse = isInUse;
		this.isAssetDefault = isAssetDefault;
		this.md5signature = md5signature;
		this.watchfacePreviewByte = watchfacePreviewByte;
	}

	@Override
	public boolean equals(Object o)
	{
		if (!(o instanceof WatchfaceItem))
			return false;

		WatchfaceItem t = (WatchfaceItem) o;
		// All seven fields must match; the byte array is handed to JceUtil.equals, and the chain
		// stops at the first field that differs.
		if (JceUtil.equals(this.watchfacePkgName, t.watchfacePkgName)
				&& JceUtil.equals(this.watchfaceVersionCode, t.watchfaceVersionCode)
				&& JceUtil.equals(this.watchfaceName, t.watchfaceName)
				&& JceUtil.equals(this.isInUse, t.isInUse)
				&& JceUtil.equals(this.isAssetDefault, t.isAssetDefault)
				&& JceUtil.equals(this.md5signature, t.md5signature)
				&& JceUtil.equals(this.watchfacePreviewByte, t.watchfacePreviewByte))
		{
			return true;
		}
		return false;
	}

	@Override
	public int hashCode()
	{
		// Every item hashes to 0, and each call prints a stack trace.
		try
		{
			throw new Exception("Need define key first!");
		} catch (Exception ex)
		{
			ex.printStackTrace();
		}
		return 0;
	}

	@Override
	public Object clone()
	{
		Object o = null;
		try
		{
			// When the superclass refuses to clone, this returns null unless assertions are
			// enabled.
			o = super.clone();
		} catch (CloneNotSupportedException ex)
		{
			assert false;
		}
		return o;
	}

	@Override
	public void writeTo(JceOutputStream _os)
	{
		// Tags 0 to 5 are always written, in ascending order to match readFrom.
		_os.write(watchfacePkgName, 0);
		_os.write(watchfaceVersionCode, 1);
		_os.write(watchfaceName, 2);
		_os.write(isInUse, 3);
		_os.write(isAssetDefault, 4);
		_os.write(md5signature, 5);
		// The null check keeps a missing preview from being written; the optional read of tag 6 in
		// readFrom accepts its absence.
		if (watchfacePreviewByte != null)
		{
			_os.write(watchfacePreviewByte, 6);
		}
	}

	/**
	 * A one-byte template shared by all instances, used only to tell the reader that tag 6 holds a
	 * byte array.
	 */
	static byte cache_watchfacePreviewByte[];

	@Override
	public void readFrom(JceInputStream _is)
	{
		// The strings are read directly with readString, while the ints and booleans pass their
		// current value as the default; all six of these tags are required.
		this.watchfacePkgName = _is.readString(0, true);
		this.watchfaceVersionCode = _is.read(this.watchfaceVersionCode, 1, true);
		this.watchfaceName = _is.readString(2, true);
		this.isInUse = _is.read(this.isInUse, 3, true);
		this.isAssetDefault = _is.read(this.isAssetDefault, 4, true);
		this.md5signature = _is.readString(5, true);
		// Built once on the first decode, holding a single zero byte only so that the array type
		// is known.
		if (cache_watchfacePreviewByte == null)
		{
			cache_watchfacePreviewByte = new byte[1];
			byte var_watchfacePreviewByte;
			var_watchfacePreviewByte = 0;
			cache_watchfacePreviewByte[0] = var_watchfacePreviewByte;
		}
		// The false flag makes tag 6 optional, which matches writeTo skipping it when the preview
		// is null.
		this.watchfacePreviewByte = _is.read(cache_watchfacePreviewByte, 6, false);
	}

	@Override
	public void display(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(watchfacePkgName, "watchfacePkgName");
		_ds.display(watchfaceVersionCode, "watchfaceVersionCode");
		_ds.display(watchfaceName, "watchfaceName");
		_ds.display(isInUse, "isInUse");
		_ds.display(isAssetDefault, "isAssetDefault");
		_ds.display(md5signature, "md5signature");
		_ds.display(watchfacePreviewByte, "watchfacePreviewByte");
	}
	
	public void displaySimple(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		// Every value except the preview bytes is followed by a separator.
		_ds.displaySimple(watchfacePkgName, true);
		_ds.displaySimple(watchfaceVersionCode, true);
		_ds.displaySimple(watchfaceName, true);
		_ds.displaySimple(isInUse, true);
		_ds.displaySimple(isAssetDefault, true);
		_ds.displaySimple(md5signature, true);
		_ds.displaySimple(watchfacePreviewByte, false);
	}

	public String className()
	{
		// Short name; fullClassName returns the package-qualified one.
		return "proto.WatchfaceItem";
	}

	public String fullClassName()
	{
		return "com.tencent.tws.proto.WatchfaceItem";
	}
}
