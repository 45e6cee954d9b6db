/*
 * Wraps a single DeviceBaseInfo at JCE tag 0 for encoding and decoding. readFrom decodes it
 * through the static cache_stBaseInfo template, which is created on the first read and then shared
 * by all instances. display and displaySimple print that one field.
 */
package TRom;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class GetDeviceTipReq extends JceStruct
        implements Cloneable {

    public GetDeviceTipReq() {

    }

    public String className() {
        return "TRom.GetDeviceTipReq";
    }

    public String fullClassName() {
        return "TRom.GetDeviceTipReq";
    }

    public GetDeviceTipReq(
            DeviceBaseInfo stBaseInfo) {
        this.stBaseInfo = stBaseInfo;
    }

    public boolean equals(Object o) {
        if (!(o instanceof GetDeviceTipReq))
            return false;
        GetDeviceTipReq rhs = (GetDeviceTipReq)o;
        return (true
                &JceUtil.equals(this.stBaseInfo,rhs.stBaseInfo));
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

    /**
     * Nothing is written when stBaseInfo is null, so the encoded request is then empty.
     */
    public void writeTo(JceOutputStream _os) {
        if (null != this.stBaseInfo) {
            _os.write(this.stBaseInfo, 0);
        }
    }

    /**
     * Stays null until the first readFrom call creates it. It is used only to name the struct type
     * to decode at tag 0.
     */
    static DeviceBaseInfo cache_stBaseInfo;

    public void readFrom(JceInputStream _is) {
        if (null == cache_stBaseInfo) {
            cache_stBaseInfo = new DeviceBaseInfo();
        }
        // Passing false means a missing tag 0 is not treated as required by this read.
        this.stBaseInfo = (DeviceBaseInfo) _is.read(cache_stBaseInfo, 0 ,false);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os,_level);
        _ds.display(this.stBaseInfo, "stBaseInfo");
    }

    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os,_level);
        _ds.displaySimple(this.stBaseInfo, false);
    }

    public DeviceBaseInfo stBaseInfo = null;

    public DeviceBaseInfo getStBaseInfo() {
        return this.stBaseInfo;
    }

    public void setStBaseInfo(DeviceBaseInfo stBaseInfo) {
        this.stBaseInfo = stBaseInfo;
    }

}
