/*
 * Wraps a posted notification with two optional extension lists, one of SAction entries and one of
 * extra notification pages, serialized as a JCE struct. writeTo always writes the main
 * notification at tag 0 and writes the lists at tags 1 and 2 only when they are non-null. readFrom
 * requires tag 0 and treats tags 1 and 2 as optional. Static templates built once at class load
 * tell readFrom which types to decode each tag into. Equality compares all three fields.
 */
package com.tencent.tws.proto;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class SNotificationPostedNotify extends JceStruct implements
		Cloneable {
	public String className() {
		return "proto.SNotificationPostedNotify";
	}

	public String fullClassName() {
		return "com.tencent.tws.proto.SNotificationPostedNotify";
	}

	/**
	 * 默认为空
	 */
	public NotificationPostedNotify notify = null;

	/**
	 * 额外扩充的Sauction
	 */
	public ArrayList<SAction> vecSAction = null;

	/**
	 * 额外扩充的Notification
	 */
	public ArrayList<NotificationPostedNotify> vecPages = null;

	public NotificationPostedNotify getNotify() {
		return notify;
	}

	public void setNotify(NotificationPostedNotify notify) {
		this.notify = notify;
	}

	public ArrayList<SAction> getVecSAction() {
		return vecSAction;
	}

	public void setVecSAction(ArrayList<SAction> vecSAction) {
		this.vecSAction = vecSAction;
	}

	public ArrayList<NotificationPostedNotify> getVecPages() {
		return vecPages;
	}

	public void setVecPages(ArrayList<NotificationPostedNotify> vecPages) {
		this.vecPages = vecPages;
	}

	public SNotificationPostedNotify() {
	}

	public SNotificationPostedNotify(NotificationPostedNotify notify,
			ArrayList<SAction> vecSAction,
			ArrayList<NotificationPostedNotify> vecPages) {
		this.notify = notify;
		this.vecSAction = vecSAction;
		this.vecPages = vecPages;
	}

	public boolean equals(Object o) {
		if (!(o instanceof SNotificationPostedNotify)) {
			return false;
		}
		SNotificationPostedNotify t = (SNotificationPostedNotify) o;
		return (JceUtil.equals(this.notify, t.notify))
				&& (JceUtil.equals(this.vecSAction, t.vecSAction))
				&& (JceUtil.equals(this.vecPages, t.vecPages));
	}

	public int hashCode() {
		try {
			throw new Exception("Need define key first!");
		} catch (Exception e) {
			e.printStackTrace();
			return 0;
		}
	}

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
		_os.write(notify, 0);
		// A null list is left out rather than written as empty, so a reader finds the tag missing,
		// which the optional reads at tags 1 and 2 allow.
		if (null != vecSAction) {
			_os.write(vecSAction, 1);
		}
		if (null != vecPages) {
			_os.write(vecPages, 2);
		}
	}

	static NotificationPostedNotify cache_notify;
	static ArrayList<SAction> cache_vecSAction;
	static ArrayList<NotificationPostedNotify> cache_vecPages;
	static {
		// Each list template holds one default-constructed element, which gives the stream an
		// element of the expected type when it decodes a list.
		cache_notify = new NotificationPostedNotify();
		cache_vecSAction = new ArrayList<SAction>();
		SAction actionTemplate = new SAction();
		cache_vecSAction.add(actionTemplate);
		cache_vecPages = new ArrayList<NotificationPostedNotify>();
		NotificationPostedNotify pageTemplate = new NotificationPostedNotify();
		cache_vecPages.add(pageTemplate);
	}

	public void readFrom(JceInputStream _is) {
		this.notify = (NotificationPostedNotify) _is.read(cache_notify, 0,
				true);
		// The cast is unchecked: the element type comes only from the template list passed in, not
		// from the generic parameter.
		this.vecSAction = (ArrayList<SAction>) _is.read(cache_vecSAction, 1, false);
		this.vecPages = (ArrayList<NotificationPostedNotify>) _is
				.read(cache_vecPages, 2, false);
	}

	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(notify, "notify");
		_ds.display(vecSAction, "vecSAction");
		_ds.display(vecPages, "vecPages");
	}

	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(notify, true);
		_ds.displaySimple(vecSAction, true);
		_ds.displaySimple(vecPages, false);
	}

}
