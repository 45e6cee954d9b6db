/*
 * Wraps a list of QQMessageItem objects as one required Jce field at tag 0, so several messages
 * travel in a single struct.
 */
package com.tencent.tws.proto;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public class QQMessageItemReq extends JceStruct {

	private static final long serialVersionUID = -3144144466854115849L;
	
	public ArrayList<QQMessageItem> messages = null;
	
	static ArrayList<QQMessageItem>  cache_messages;

	@Override
	public void readFrom(JceInputStream is) {
		// The static prototype list holds one empty QQMessageItem so the reader knows the element
		// type; it is built once and shared by all instances.
		if (null == cache_messages) {
			cache_messages = new ArrayList<QQMessageItem>();
			QQMessageItem elem = new QQMessageItem();
			cache_messages.add(elem);
		}
		messages = (ArrayList<QQMessageItem>)(is.read(cache_messages, 0, true));
	}

	@Override
	public void writeTo(JceOutputStream os) {
		// A null list is written as an empty list, since readFrom requires tag 0.
		if (null != messages) {
			os.write(messages, 0);
		} else {
			os.write(new ArrayList<QQMessageItem>(), 0);
		}
	}
}
