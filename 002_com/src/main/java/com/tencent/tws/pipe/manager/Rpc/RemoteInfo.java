/*
 * A JCE struct that addresses a remote call by a package name and an action string, with a nested
 * MethodInfo holding the call itself. The fields are optional tags 0 to 2. The nested struct at
 * tag 2 is written and read through MethodInfo's own writeTo and readFrom, so its inner tags start
 * again at 0 inside that field.
 */
package com.tencent.tws.pipe.manager.Rpc;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class RemoteInfo extends JceStruct implements Cloneable {

    /**
     * Returns "Rpc.RemoteInfo", the name with its module prefix; fullClassName returns the Java
     * package form.
     */
    public String className() {
        return (new StringBuilder())
                .append("Rpc.").append("RemoteInfo").toString();
    }

    public String fullClassName() {
        return (new StringBuilder()).append(
                "com.tencent.tws.pipe.manager.Rpc.").append("RemoteInfo")
                .toString();
    }

    public String pkgName = "";
    public String action = "";
    public MethodInfo methodInfo = null;

    public String getPkgName() {
        return pkgName;
    }

    public void setPkgName(String pkgName) {
        this.pkgName = pkgName;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public MethodInfo getMethodInfo() {
        return methodInfo;
    }

    public void setMethodInfo(MethodInfo methodInfo) {
        this.methodInfo = methodInfo;
    }

    public RemoteInfo() {
    }

    public RemoteInfo(String pkgName, String action, MethodInfo methodInfo) {
        this.pkgName = pkgName;
        this.action = action;
        this.methodInfo = methodInfo;
    }

    /**
     * Compares all three fields; the methodInfo check goes on into MethodInfo's own field
     * comparison, so two RemoteInfo objects match only if their nested calls match too.
     */
    public boolean equals(Object o) {
        if (!(o instanceof RemoteInfo)) {
            return false;
        } else {
            RemoteInfo info = (RemoteInfo) o;
            return JceUtil.equals(pkgName, info.pkgName) && JceUtil.equals(action, info.action) && JceUtil.equals(methodInfo, info.methodInfo);
        }
    }

    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return 0;
    }

    /**
     * Makes a shallow copy: the clone refers to the same MethodInfo, so changing that object's
     * fields affects both.
     */
    public Object clone() {
        Object obj = null;
        try {
            obj = super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
        }
        return obj;
    }

    /**
     * pkgName and action default to empty strings, so they are written unless they are set to
     * null.
     */
    public void writeTo(JceOutputStream stream) {
        if (null != pkgName)
            stream.write(pkgName, 0);
        if (null != action)
            stream.write(action, 1);
        if (null != methodInfo)
            stream.write(methodInfo, 2);
    }

    static MethodInfo cache_methodInfo;

    static {
        // An empty MethodInfo used only as a type sample, telling stream.read to decode tag 2 as a
        // MethodInfo.
        cache_methodInfo = new MethodInfo();
    }

    public void readFrom(JceInputStream stream) {
        pkgName = stream.readString(0, false);
        action = stream.readString(1, false);
        methodInfo = (MethodInfo) stream.read(cache_methodInfo, 2, false);
    }

    public void display(StringBuilder builder, int i) {
        JceDisplayer displayer = new JceDisplayer(builder, i);
        displayer.display(pkgName, "pkgName");
        displayer.display(action, "action");
        displayer.display(methodInfo, "methodInfo");
    }

    /**
     * Prints the unlabeled form; the nested methodInfo is the last field, so no separator follows
     * it.
     */
    public void displaySimple(StringBuilder builder, int i) {
        JceDisplayer displayer = new JceDisplayer(builder, i);
        displayer.displaySimple(pkgName, true);
        displayer.displaySimple(action, true);
        displayer.displaySimple(methodInfo, false);
    }
}
