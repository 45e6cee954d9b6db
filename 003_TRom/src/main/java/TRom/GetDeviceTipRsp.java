/*
 * Carries a reply that holds a list of DeviceTip structs at JCE tag 0. The list is written when
 * present and read back by handing the stream the static cache_vList as a template. That template
 * is built on the first read and shared by all instances. display and displaySimple print the
 * list.
 */
package TRom;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class GetDeviceTipRsp extends JceStruct
        implements Cloneable {

    public GetDeviceTipRsp() {

    }

    public String className() {
        return "TRom.GetDeviceTipRsp";
    }

    public String fullClassName() {
        return "TRom.GetDeviceTipRsp";
    }

    public GetDeviceTipRsp(
            java.util.ArrayList<DeviceTip> vList) {
        this.vList = vList;
    }

    public boolean equals(Object o) {
        if (!(o instanceof GetDeviceTipRsp))
            return false;
        GetDeviceTipRsp rhs = (GetDeviceTipRsp)o;
        // JceUtil.equals compares the two lists, so a null list is compared against the other
        // side's list rather than skipped.
        return (true
                &JceUtil.equals(this.vList,rhs.vList));
    }

    public int hashCode(){
        try{
            throw new Exception("Need define key first!");
        }
        catch (Exception ex){
            ex.printStackTrace();
            return 0;
        }}

    public Object clone(){
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
            assert false;
        }
        return o;
    }

    public void writeTo(JceOutputStream _os) {
        // A null vList is not written at all, so tag 0 is then absent from the encoded reply.
        if (null != this.vList) {
            _os.write(this.vList, 0);
        }
    }

    /**
     * Holds one DeviceTip element purely so the stream can tell the element type of the list it
     * decodes at tag 0. It is never returned as data.
     */
    static java.util.ArrayList<DeviceTip> cache_vList;

    public void readFrom(JceInputStream _is) {
        // Built only when still null, so the single sample element is added once and the template
        // never grows on later reads.
        if (null == cache_vList) {
            cache_vList = new java.util.ArrayList<DeviceTip>();
            DeviceTip tmp_DeviceTip = new DeviceTip();
            cache_vList.add(tmp_DeviceTip);
        }
        // The value returned by the stream is cast to the list type and stored directly. The read
        // is optional (false).
        this.vList = (java.util.ArrayList<DeviceTip>) _is.read(cache_vList, 0 ,false);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os,_level);
        _ds.display(this.vList, "vList");
    }

    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os,_level);
        _ds.displaySimple(this.vList, false);
    }

    public java.util.ArrayList<DeviceTip> vList = null;

    public java.util.ArrayList<DeviceTip> getVList() {
        return this.vList;
    }

    public void setVList(java.util.ArrayList<DeviceTip> vList) {
        this.vList = vList;
    }

}
