/*
 * Wraps a single RomBaseInfo struct at JCE tag 0 for encoding and decoding. writeTo and readFrom
 * share that one tag, and the static cache_stRomBaseInfo is built when the class is initialised
 * and serves as the decode template for it.
 */
package TRom;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class GetDeviceQCodeReq extends JceStruct
        implements Cloneable {

    public GetDeviceQCodeReq() {

    }

    public String className() {
        return "TRom.GetDeviceQCodeReq";
    }

    public String fullClassName() {
        return "TRom.GetDeviceQCodeReq";
    }

    public GetDeviceQCodeReq(
            RomBaseInfo stRomBaseInfo) {
        this.stRomBaseInfo = stRomBaseInfo;
    }

    public boolean equals(Object o) {
        if (!(o instanceof GetDeviceQCodeReq))
            return false;
        GetDeviceQCodeReq rhs = (GetDeviceQCodeReq)o;
        return (true
                &JceUtil.equals(this.stRomBaseInfo,rhs.stRomBaseInfo));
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
        // When stRomBaseInfo is null nothing is written, so the encoded request is then empty.
        if (null != this.stRomBaseInfo) {
            _os.write(this.stRomBaseInfo, 0);
        }
    }

    /**
     * Shared by all instances and never assigned again after class initialisation, so readFrom can
     * use it without a null check.
     */
    static RomBaseInfo cache_stRomBaseInfo = new RomBaseInfo();

    public void readFrom(JceInputStream _is) {
        // With false, a missing tag 0 is not treated as required by this read.
        this.stRomBaseInfo = (RomBaseInfo) _is.read(cache_stRomBaseInfo, 0 ,false);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os,_level);
        _ds.display(this.stRomBaseInfo, "stRomBaseInfo");
    }

    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os,_level);
        _ds.displaySimple(this.stRomBaseInfo, false);
    }

    public RomBaseInfo stRomBaseInfo = null;

    public RomBaseInfo getStRomBaseInfo() {
        return this.stRomBaseInfo;
    }

    public void setStRomBaseInfo(RomBaseInfo stRomBaseInfo) {
        this.stRomBaseInfo = stRomBaseInfo;
    }

}
