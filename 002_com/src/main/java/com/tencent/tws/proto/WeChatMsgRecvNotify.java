/*
 * Bundles a list of received chat messages with a list of package names to notify, and moves both
 * through JCE transport as required list fields under tags 0 and 1. readFrom needs a one-element
 * prototype list for each tag to tell the reader the element type. It builds those prototypes
 * lazily in static fields on its first call, so every later instance reuses them. equals compares
 * both lists, and the display methods print them in tag order.
 */
package com.tencent.tws.proto;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class WeChatMsgRecvNotify extends JceStruct implements
		Cloneable {

	/**
	 * Both lists start null; they are filled through the other constructor or the setters.
	 */
	public WeChatMsgRecvNotify()
	{
		this.vecWeChatMsgRecved = null;
		this.vecPkgNameToNotify = null;
	}

	/**
	 * Keeps the caller's list objects, so changes made to them afterwards show up in this notify.
	 */
	public WeChatMsgRecvNotify(ArrayList<WeChatMsgInfo> vecWeChatMsgRecved, ArrayList<String> vecPkgNameToNotify)
	{
		this.vecWeChatMsgRecved = vecWeChatMsgRecved;
		this.vecPkgNameToNotify = vecPkgNameToNotify;
	}

	public String className()
	{
		return "proto.WeChatMsgRecvNotify";
	}

	public String fullClassName()
	{
		return "com.tencent.tws.proto.WeChatMsgRecvNotify";
	}

	public boolean equals(Object o)
	{
		if(!(o instanceof WeChatMsgRecvNotify))
			return false;

		WeChatMsgRecvNotify t = (WeChatMsgRecvNotify)o;
		return (JceUtil.equals(this.vecWeChatMsgRecved, t.vecWeChatMsgRecved)) && (JceUtil.equals(this.vecPkgNameToNotify, t.vecPkgNameToNotify));
	}

	public int hashCode()
	{
		try
		{
			throw new Exception("Need define key first!");

		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
		return 0;
	}

	public Object clone()
	{
		Object o = null;
		try {
			o = super.clone();
		} catch (CloneNotSupportedException ex) {
			assert false;
		}
		return o;
	}

	public ArrayList<WeChatMsgInfo> vecWeChatMsgRecved;

	public ArrayList<WeChatMsgInfo> getVecWeChatMsgRecved()
	{
		return this.vecWeChatMsgRecved;
	}

	public void setVecWeChatMsgRecved(ArrayList<WeChatMsgInfo> vecWeChatMsgRecved)
	{
		this.vecWeChatMsgRecved = vecWeChatMsgRecved;
	}

	public ArrayList<String> vecPkgNameToNotify;

	public ArrayList<String> getVecPkgNameToNotify()
	{
		return this.vecPkgNameToNotify;
	}

	public void setVecPkgNameToNotify(ArrayList<String> vecPkgNameToNotify)
	{
		this.vecPkgNameToNotify = vecPkgNameToNotify;
	}

	public void writeTo(JceOutputStream _os)
	{
		_os.write(vecWeChatMsgRecved, 0);

		_os.write(vecPkgNameToNotify, 1);
	}


	static ArrayList<WeChatMsgInfo> cacheVecWeChatMsgRecved = null;

	static ArrayList<String> cacheVecPkgNameToNotify = null;

	public void readFrom(JceInputStream _is)
	{
		// The prototype is built once, on the first readFrom of any instance. It is a list holding
		// one default WeChatMsgInfo, so the reader knows to decode each element as that struct.
		if (cacheVecWeChatMsgRecved == null) {
			cacheVecWeChatMsgRecved = new ArrayList<WeChatMsgInfo>();
			WeChatMsgInfo item = new WeChatMsgInfo();
			cacheVecWeChatMsgRecved.add(item);
		}
		this.vecWeChatMsgRecved = ((ArrayList<WeChatMsgInfo>)_is.read(cacheVecWeChatMsgRecved, 0, true));

		// Uses the same pattern for tag 1, with an empty string as the single element so entries
		// decode as strings.
		if (cacheVecPkgNameToNotify == null) {
			cacheVecPkgNameToNotify = new ArrayList<String>();
			String item = "";
			cacheVecPkgNameToNotify.add(item);
		}
		this.vecPkgNameToNotify = ((ArrayList<String>)_is.read(cacheVecPkgNameToNotify, 1, true));
	}

	public void display(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(vecWeChatMsgRecved, "vecWeChatMsgRecved");
		_ds.display(vecPkgNameToNotify, "vecPkgNameToNotify");
	}

	public void displaySimple(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		// Only the first list passes true, so a separator falls between the two lists and none
		// after the package names.
		_ds.displaySimple(vecWeChatMsgRecved, true);
		_ds.displaySimple(vecPkgNameToNotify, false);
	}

}
