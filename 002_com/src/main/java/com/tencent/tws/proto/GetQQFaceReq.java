/*
 * Wraps an optional list of QQMessageItem entries at tag 0 for JCE encoding, and writeTo skips the
 * tag when the list is null.
 */
package com.tencent.tws.proto;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

//请求数据
public class GetQQFaceReq extends JceStruct {
	private static final long serialVersionUID = 5909278747674298681L;
	
	public ArrayList<QQMessageItem> messages = null;
	
	@Override
	public void readFrom(JceInputStream is) {
		// The static cache list holds one blank item as a prototype so the stream knows the
		// element type; it is built once and shared by all instances.
		if (cache_messages == null) {
			cache_messages = new ArrayList<QQMessageItem>();
			QQMessageItem message = new QQMessageItem();
			cache_messages.add(message);
		}
		messages = (ArrayList<QQMessageItem>)is.read(cache_messages, 0, false);
	}

	@Override
	public void writeTo(JceOutputStream os) {
		if (messages != null) {
			os.write(messages, 0);
		}
	}
	
	static ArrayList<QQMessageItem> cache_messages = null;
}
