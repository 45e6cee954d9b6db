/*
 * Carries a contact nickname and an integer sync status as a JCE struct. writeTo encodes the pair
 * into a JceOutputStream at tags 0 and 1, and readFrom decodes it back from a JceInputStream using
 * the same tags. The display methods render the same two fields as debug text, and equals compares
 * both fields.
 */
package com.tencent.tws.proto;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class WechatNotificationIconSyncData extends JceStruct implements Cloneable
{
    /**
     * Returns a shorter name than fullClassName: only the last package segment, then the class
     * name.
     */
    public String className()
    {
        return "proto.WechatNotificationIconSyncData";
    }

    public String fullClassName()
    {
        return "com.tencent.tws.proto.WechatNotificationIconSyncData";
    }

    /**
     * Starts as an empty string rather than null, so an object built with the no-argument
     * constructor already holds a string for tag 0.
     */
    public String contactNickName = "";

    public int syncStatus = 0;

    public String getContactNickName() { return contactNickName; }
    public void setContactNickName(String contactNickName) { this.contactNickName = contactNickName; }

    public int getSyncStatus() { return syncStatus; }
    public void setSyncStatus(int syncStatus) { this.syncStatus = syncStatus; }

    public WechatNotificationIconSyncData() { }

    public WechatNotificationIconSyncData(String contactNickName, int syncStatus)
    {
        this.contactNickName = contactNickName;
        this.syncStatus = syncStatus;
    }

    public boolean equals(Object o)
    {
        if (!(o instanceof WechatNotificationIconSyncData)) return false;
        WechatNotificationIconSyncData t = (WechatNotificationIconSyncData) o;
        // The instanceof test rejects null and other types before the cast, so a foreign argument
        // returns false instead of throwing.
        return ((JceUtil.equals(this.contactNickName, t.contactNickName)) && (JceUtil.equals(this.syncStatus, t.syncStatus)));
    }

    public int hashCode()
    {
        try
        {
            throw new Exception("Need define key first!");
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
        return 0;
    }

    /**
     * Shallow copy from Object.clone. The String field ends up shared, which has no effect because
     * strings are immutable.
     */
    public Object clone()
    {
        Object o = null;
        try
        {
            o = super.clone();
        }
        catch (CloneNotSupportedException ex)
        {
            assert false;
        }
        return o;
    }

    public void writeTo(JceOutputStream _os)
    {
        // These tag numbers must match readFrom: nickname at 0, status at 1.
        _os.write(this.contactNickName, 0);
        _os.write(this.syncStatus, 1);
    }

    public void readFrom(JceInputStream _is)
    {
        // Both tags are read with the required flag set to true. The current syncStatus is passed
        // in as the default value for tag 1.
        this.contactNickName = _is.readString(0, true);

        this.syncStatus = _is.read(this.syncStatus, 1, true);
    }

    public void display(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.contactNickName, "contactNickName");
        _ds.display(this.syncStatus, "syncStatus");
    }

    public void displaySimple(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.contactNickName, true);
        _ds.displaySimple(this.syncStatus, false);
    }
}
