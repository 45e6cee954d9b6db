/*
 * Wraps a NotificationPostedNotify and an optional list of QAction entries as a Jce struct,
 * encoding the wrapped struct at tag 0 and the list at tag 1. The list is written only when
 * non-null and is decoded as optional. Tag 0 is required on read, so a writer must supply notify
 * for the bytes to be readable here. Nested values are decoded with the help of static prototype
 * objects built on the first readFrom call.
 */
package com.tencent.tws.proto;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class QNotificationPostedNotify extends JceStruct implements Cloneable{
    public String className() {
        return "proto.QNotificationPostedNotify";
    }
    public String fullClassName() {
        return "com.tencent.tws.proto.QNotificationPostedNotify";
    }
	
    public NotificationPostedNotify notify = null;
    public ArrayList<QAction> vecQAction = null;
    
    public NotificationPostedNotify getNotify() {
        return notify;
    }
    public void setNotify(NotificationPostedNotify notify) {
        this.notify = notify;
    }
    public ArrayList<QAction> getVecQAction() {
        return vecQAction;
    }
    public void setVecQAction(ArrayList<QAction> vecQAction) {
        this.vecQAction = vecQAction;
    }
    
    
	public QNotificationPostedNotify(){
	}
	
	public QNotificationPostedNotify(NotificationPostedNotify notify, ArrayList<QAction> vecQAction){
		this.notify = notify;
		this.vecQAction = vecQAction;
	}
	
    /**
     * Two objects are equal when both the wrapped struct and the action list compare equal through
     * JceUtil.equals; null and other types give false.
     */
    public boolean equals(Object o) {
        if (!(o instanceof QNotificationPostedNotify)) return false;
        QNotificationPostedNotify t = (QNotificationPostedNotify)o;

        return JceUtil.equals(notify, t.notify)  
               && JceUtil.equals(vecQAction, t.vecQAction);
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
        } catch (CloneNotSupportedException ex) {
            assert false;
        }
        return o;
    }
	
	public void writeTo(JceOutputStream _os) 
    {
        _os.write(notify, 0);
        if (null != vecQAction) {
            _os.write(vecQAction, 1);
        }        
    }
    /**
     * Static prototypes shared by all instances, created lazily in readFrom and never reset.
     */
    static NotificationPostedNotify cache_notify;
    static ArrayList<QAction> cache_vecQAction;
    public void readFrom(JceInputStream _is) 
    {
        if (null == cache_notify) {
            cache_notify = new NotificationPostedNotify();
        }
        notify    = (NotificationPostedNotify) _is.read(cache_notify, 0, true);
        // The list prototype holds one empty QAction, so the reader knows that each element under
        // tag 1 is a QAction struct.
        if (null == cache_vecQAction) {
            cache_vecQAction = new ArrayList<QAction>();
            QAction element = new QAction();
            cache_vecQAction.add(element);
        }

        vecQAction    = (ArrayList<QAction>) _is.read(cache_vecQAction, 1, false);
    }
    
    public void display(StringBuilder _os, int _level) 
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(notify, "notify");
        _ds.display(vecQAction, "vecQAction");

    }
    
    /**
     * Only the final field passes false, so no separator follows the list.
     */
    public void displaySimple(StringBuilder _os, int _level) 
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(notify, true);
        _ds.displaySimple(vecQAction, false);
    }
}
