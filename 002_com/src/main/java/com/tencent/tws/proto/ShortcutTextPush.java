/*
 * Holds a quick-reply message with an integer id, a content string and an integer command type,
 * encoded in the JCE format under tags 0, 1 and 2. writeTo encodes the fields in tag order and
 * readFrom decodes them back. The display methods render the same three fields as text.
 */
package com.tencent.tws.proto;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class ShortcutTextPush extends JceStruct implements Cloneable {

    public String className() {
        return "proto.ShortcutTextPush";
    }

    public String fullClassName() {
        return "com.tencent.tws.proto.ShortcutTextPush";
    }

    /**
     * 快捷回复id
     */
    public int id = 0;

    public int getId() {
        return this.id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * 内容
     */
    public String content = "";

    public String getContent() {
        return this.content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * 操作指令
     */
    public int cmdType = 0;

    public int getCmdType() {
        return this.cmdType;
    }

    public void setCmdType(int cmdType) {
        this.cmdType = cmdType;
    }

    public ShortcutTextPush() {
    }

    public ShortcutTextPush(int id, String content, int cmdType) {
        this.id = id;
        this.content = content;
        this.cmdType = cmdType;
    }

    /**
     * Two messages are equal when all three fields match under JceUtil.equals; any object that is
     * not a ShortcutTextPush, null included, gives false.
     */
    public boolean equals(Object o) {
        if (!(o instanceof ShortcutTextPush))
            return false;
        ShortcutTextPush t = (ShortcutTextPush) o;
        return (JceUtil.equals(this.id, t.id)
                && JceUtil.equals(this.content, t.content) &&
                JceUtil.equals(this.cmdType, t.cmdType)
                );
    }

    /**
     * Prints a stack trace on every call and returns 0 for every instance, whatever its fields.
     */
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return 0;
    }

    /**
     * Object.clone makes a field-by-field copy, so the clone refers to the same content string.
     */
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
            assert false; // impossible
        }
        return o;
    }

    public void writeTo(JceOutputStream _os) {
        _os.write(this.id, 0);
        // A null content writes no tag 1 at all; readFrom reads tag 1 as optional, so such a
        // stream still decodes.
        if (null != this.content) {
            _os.write(this.content, 1);
        }
        _os.write(this.cmdType, 2);
    }

    static int cache_cmdType;

    public void readFrom(JceInputStream _is) {
        // The current field value is passed as the default for when optional tag 0 is absent.
        this.id = _is.read(this.id, 0, false);
        this.content = _is.readString(1, false);
        // Only cmdType is read with the required flag set to true, unlike tags 0 and 1.
        this.cmdType = _is.read(this.cmdType, 2, true);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.id, "id");
        _ds.display(this.content, "content");
        _ds.display(this.cmdType, "cmdType");
    }

    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        // The flag is true for every field but the last and marks whether a separator follows the
        // value.
        _ds.displaySimple(this.id, true);
        _ds.displaySimple(this.content, true);
        _ds.displaySimple(this.cmdType, false);
    }

}
