/*
 * Carries one shortcut-text command across a Parcel: a command type from the CMD_TYPE_ constants,
 * an id and the text content. Callers fill it through the no-argument constructor and the setters.
 * writeToParcel flattens the three fields as int, int, string, and CREATOR rebuilds the object
 * through the private Parcel constructor, which must read them back in that same order.
 */
package com.tencent.tws.api;

import android.os.Parcel;
import android.os.Parcelable;

public class ShortcutTextInfo implements Parcelable {
    /*添加*/
    public static final int CMD_TYPE_ADD           = 0;
    /*添加多个*/
    public static final int CMD_TYPE_ADD_ALL       = 1;
    /*删除*/
    public static final int CMD_TYPE_DELETE        = 2;
    /*清空*/
    public static final int CMD_TYPE_DELETE_ALL    = 3;

    /**
     * The no-argument constructor leaves this at 0, which equals CMD_TYPE_ADD until setCmdType is
     * called.
     */
    private int cmdType;

    public int getCmdType() {
        return cmdType;
    }

    public void setCmdType(int cmdType) {
        this.cmdType = cmdType;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    private int id;
    private String content;
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(cmdType);
        dest.writeInt(id);
        dest.writeString(content);
    }

    public static final Creator<ShortcutTextInfo> CREATOR = new Creator<ShortcutTextInfo>() {
        @Override
        public ShortcutTextInfo[] newArray(int size) {
            return new ShortcutTextInfo[size];
        }

        @Override
        public ShortcutTextInfo createFromParcel(Parcel source) {
            return new ShortcutTextInfo(source);
        }
    };

    /**
     * Reads int, int, string to mirror writeToParcel; a null content written there comes back as
     * null.
     */
    private ShortcutTextInfo(Parcel source) {
        cmdType = source.readInt();
        id = source.readInt();
        content = source.readString();
    }

    public ShortcutTextInfo(){

    }
}
