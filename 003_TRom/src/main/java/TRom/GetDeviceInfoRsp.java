/*
 * Carries a reply made of a result-code int and a DeviceInfo struct, encoded in JCE tagged form as
 * tag 0 and tag 1. readFrom decodes the nested struct using the static cache_stDeviceInfo, which
 * is created on first use and then shared by every instance. display and displaySimple print the
 * same two fields.
 */
package TRom;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class GetDeviceInfoRsp extends JceStruct
        implements Cloneable {

    public GetDeviceInfoRsp() {

    }

    public String className() {
        return "TRom.GetDeviceInfoRsp";
    }

    public String fullClassName() {
        return "TRom.GetDeviceInfoRsp";
    }

    public GetDeviceInfoRsp(
            int iRet,
            DeviceInfo stDeviceInfo) {
        this.iRet = iRet;
        this.stDeviceInfo = stDeviceInfo;
    }

    public boolean equals(Object o) {
        if (!(o instanceof GetDeviceInfoRsp))
            return false;
        GetDeviceInfoRsp rhs = (GetDeviceInfoRsp)o;
        return (true
                &JceUtil.equals(this.iRet,rhs.iRet)
                &JceUtil.equals(this.stDeviceInfo,rhs.stDeviceInfo));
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
        // iRet is always written. stDeviceInfo is written at tag 1 only when it is non-null.
        _os.write(this.iRet, 0);
        if (null != this.stDeviceInfo) {
            _os.write(this.stDeviceInfo, 1);
        }
    }

    /**
     * Serves only as the template that tells the stream which struct type to decode at tag 1. It
     * stays null until the first readFrom call.
     */
    static DeviceInfo cache_stDeviceInfo;

    public void readFrom(JceInputStream _is) {
        // iRet is read before the cache check, so the template is created only just before tag 1
        // is needed. Both reads are optional (false).
        this.iRet = (int)_is.read(this.iRet, 0 ,false);
        if (null == cache_stDeviceInfo) {
            cache_stDeviceInfo = new DeviceInfo();
        }
        this.stDeviceInfo = (DeviceInfo) _is.read(cache_stDeviceInfo, 1 ,false);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os,_level);
        _ds.display(this.iRet, "iRet");
        _ds.display(this.stDeviceInfo, "stDeviceInfo");
    }

    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os,_level);
        // Only stDeviceInfo, the last field, gets false for the flag.
        _ds.displaySimple(this.iRet, true);
        _ds.displaySimple(this.stDeviceInfo, false);
    }

    public int iRet = 0;

    public int getIRet() {
        return this.iRet;
    }

    public void setIRet(int iRet) {
        this.iRet = iRet;
    }

    public DeviceInfo stDeviceInfo = null;

    public DeviceInfo getStDeviceInfo() {
        return this.stDeviceInfo;
    }

    public void setStDeviceInfo(DeviceInfo stDeviceInfo) {
        this.stDeviceInfo = stDeviceInfo;
    }

}
