/*
 * JCE message with ten fields on tags 0 to 9: number, name, contact id, photo id, attribution,
 * four generic params and a message type. writeTo, readFrom, display and displaySimple each walk
 * the fields in the same tag order, and a peer must use the same tag layout to decode the message.
 * Every field has a non-null default, so a newly built instance can be written straight away.
 */
package com.tencent.tws.bluephone;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public class BluePhoneCallResp extends JceStruct implements Cloneable {

    public String className() {
        return "bluephone.BluePhoneCallResp";
    }

    public String fullClassName() {
        return "com.tencent.tws.bluephone.BluePhoneCallResp";
    }

    private String strPhoneCallNumber = ""; //往这个号码打
    private String name = "";
    private long contactId = 0;
    private long photoId = 0;
    private String attribution = "";
    private int msgType = 0;
    /**
     * The four params are carried on tags 5 to 8 by serialization and display, and they default to
     * empty strings.
     */
    private String param1 = "";
    private String param2 = "";
    private String param3 = "";
    private String param4 = "";

    public String getStrPhoneCallNumber() {
        return strPhoneCallNumber;
    }

    public void setStrPhoneCallBackNumber(String strPhoneCallNumber) {
        this.strPhoneCallNumber = strPhoneCallNumber;
    }

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }
    
    public String getName() {
        return name;
    }
    
    public void setName(String name) {
        this.name = name;
    }
    
    public long getContactId() {
        return contactId;
    }
    
    /**
     * Takes an int that is widened to the long field, and the same holds for setPhotoId.
     */
    public void setContactId(int contactId) {
        this.contactId = contactId;
    }
    
    public long getPhotoId() {
        return photoId;
    }
    
    public void setPhotoId(int photoId) {
        this.photoId = photoId;
    }
    
    public String getAttribution() {
        return attribution;
    }

    public void setAttribution(String attribution) {
        this.attribution = attribution;
    }
    
    public BluePhoneCallResp() {
    }

    /**
     * The four params keep their empty defaults when this constructor is used.
     */
    public BluePhoneCallResp(String strPhoneCallBackNumber, String name,
            long contactId, long photoId, String attribution, int msgType) {
        this.strPhoneCallNumber = strPhoneCallBackNumber;
        this.name = name;
        this.contactId = contactId;
        this.photoId = photoId;
        this.attribution = attribution;
        this.msgType = msgType;
    }

    /**
     * Two responses are equal when their numbers match; the name, ids, params and message type are
     * ignored.
     */
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof BluePhoneCallResp)) {
            return false;
        }

        BluePhoneCallResp t = (BluePhoneCallResp) o;
        return (JceUtil.equals(strPhoneCallNumber, t.strPhoneCallNumber));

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
            assert false; // impossible
        }
        return o;
    }

    /**
     * msgType comes last at tag 9, after the params, so the tag numbers and not the field
     * declaration order define the wire layout.
     */
    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(strPhoneCallNumber, 0);
        _os.write(name, 1);
        _os.write(contactId, 2);
        _os.write(photoId, 3);
        _os.write(attribution, 4);
        _os.write(param1, 5);
        _os.write(param2, 6);
        _os.write(param3, 7);
        _os.write(param4, 8);
        _os.write(msgType, 9);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // Every field is read as required. Each numeric read passes in the current field value,
        // which the JCE reader takes as the default when nothing is read.
        strPhoneCallNumber = _is.readString(0, true);
        name = _is.readString(1, true);
        contactId = _is.read(contactId, 2, true);
        photoId = _is.read(photoId, 3, true);
        attribution = _is.readString(4, true);
        
        param1 = _is.readString(5, true);
        param2 = _is.readString(6, true);
        param3 = _is.readString(7, true);
        param4 = _is.readString(8, true);
        msgType = _is.read(msgType, 9, true);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(strPhoneCallNumber, "strPhoneCallBackNumber");
        _ds.display(name, "name");
        _ds.display(contactId, "contactId");
        _ds.display(photoId, "photoId");
        _ds.display(attribution, "attribution");
        
        _ds.display(param1, "param1");
        _ds.display(param2, "param2");
        _ds.display(param3, "param3");
        _ds.display(param4, "param4");
        _ds.display(msgType, "msgType");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(strPhoneCallNumber, false);
        _ds.displaySimple(name, false);
        _ds.displaySimple(contactId, false);
        _ds.displaySimple(photoId, false);
        _ds.displaySimple(attribution, false);
        
        _ds.displaySimple(param1, false);
        _ds.displaySimple(param2, false);
        _ds.displaySimple(param3, false);
        _ds.displaySimple(param4, false);
        _ds.displaySimple(msgType, false);
    }
}
