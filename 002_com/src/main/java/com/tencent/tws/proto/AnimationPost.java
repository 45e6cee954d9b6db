/*
 * Carries a single int, iAnimaType, as a JCE struct: writeTo stores it under tag 0 and readFrom
 * reads tag 0 back as required, so the message round-trips only while both sides keep that tag.
 */
package com.tencent.tws.proto;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class AnimationPost extends JceStruct implements Cloneable {
    public String className() {
        return "proto.AnimationPost";
    }

    public String fullClassName() {
        return "com.tencent.tws.proto.AnimationPost";
    }

    public int iAnimaType=0;
    public int getIAnimaType() {
        return iAnimaType;
    }
    public void setIAnimaType(int iAnimaType) {
        this.iAnimaType = iAnimaType;
    }
    public AnimationPost() {
    }
    public AnimationPost(int iAnimaType) {
        this.iAnimaType = iAnimaType;
    }

    public boolean equals(Object o) {
        if(!(o instanceof AnimationPost)) {
            return false;
        }
        AnimationPost t = (AnimationPost) o;
        // Equality rests on iAnimaType alone, so two posts with the same type compare equal.
        return (JceUtil.equals(iAnimaType, t.iAnimaType));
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

            assert false; // impossible
        }
        return o;
    }
    public void writeTo(JceOutputStream _os) {
        _os.write(iAnimaType, 0);
    }
    public void readFrom(JceInputStream _is) {
        // Marks tag 0, the struct's only tag, as required; the current value is passed as the
        // reader's fallback.
        this.iAnimaType=_is.read(iAnimaType, 0, true);
    }
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(iAnimaType,"iAnimaType");
    }
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        // Passes false because iAnimaType is the only, and so the last, field.
        _ds.displaySimple(iAnimaType, false);
    }

}
