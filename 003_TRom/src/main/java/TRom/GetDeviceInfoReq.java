/*
 * Holds a device-information request made of a DeviceBaseInfo, a brand-name string, a machine-type
 * string and an int, encoded in JCE tagged form under tags 0 to 3 in field order. writeTo and
 * readFrom must keep the same tag numbers. display and displaySimple print the same fields as
 * text. The static cache_stBaseInfo is built once when the class is initialised, and readFrom uses
 * it only as the struct-type template for tag 0.
 */
package TRom;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class GetDeviceInfoReq extends JceStruct
        implements Cloneable {

    public GetDeviceInfoReq() {

    }

    public String className() {
        return "TRom.GetDeviceInfoReq";
    }

    public String fullClassName() {
        return "TRom.GetDeviceInfoReq";
    }

    /**
     * All four values are assigned directly, with no null check, so null strings or a null base
     * info can be passed in here.
     */
    public GetDeviceInfoReq(
            DeviceBaseInfo stBaseInfo,
            String sBrandName,
            String sMchineType,
            int iDeviceFaceType) {
        this.stBaseInfo = stBaseInfo;
        this.sBrandName = sBrandName;
        this.sMchineType = sMchineType;
        this.iDeviceFaceType = iDeviceFaceType;
    }

    public boolean equals(Object o) {
        if (!(o instanceof GetDeviceInfoReq))
            return false;
        GetDeviceInfoReq rhs = (GetDeviceInfoReq)o;
        // All four fields are compared, and the & operator does not stop early on the first
        // mismatch.
        return (true
                &JceUtil.equals(this.stBaseInfo,rhs.stBaseInfo)
                &JceUtil.equals(this.sBrandName,rhs.sBrandName)
                &JceUtil.equals(this.sMchineType,rhs.sMchineType)
                &JceUtil.equals(this.iDeviceFaceType,rhs.iDeviceFaceType));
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
     * The three object fields are each written only when non-null, but iDeviceFaceType is always
     * written at tag 3. Renumbering a tag here without the same change in readFrom would make the
     * two disagree.
     */
    public void writeTo(JceOutputStream _os) {
        if (null != this.stBaseInfo) {
            _os.write(this.stBaseInfo, 0);
        }
        if (null != this.sBrandName) {
            _os.write(this.sBrandName, 1);
        }
        if (null != this.sMchineType) {
            _os.write(this.sMchineType, 2);
        }
        _os.write(this.iDeviceFaceType, 3);
    }

    /**
     * Unlike the lazily created caches in the neighbouring request classes, this one is created
     * eagerly, so readFrom needs no null check before using it.
     */
    static DeviceBaseInfo cache_stBaseInfo = new DeviceBaseInfo();

    public void readFrom(JceInputStream _is) {
        // Every read uses false, so any of tags 0 to 3 may be absent. The int read passes the
        // current iDeviceFaceType in as the fallback.
        this.stBaseInfo = (DeviceBaseInfo) _is.read(cache_stBaseInfo, 0 ,false);
        this.sBrandName = _is.readString(1 ,false);
        this.sMchineType = _is.readString(2 ,false);
        this.iDeviceFaceType = (int)_is.read(this.iDeviceFaceType, 3 ,false);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os,_level);
        _ds.display(this.stBaseInfo, "stBaseInfo");
        _ds.display(this.sBrandName, "sBrandName");
        _ds.display(this.sMchineType, "sMchineType");
        _ds.display(this.iDeviceFaceType, "iDeviceFaceType");
    }

    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os,_level);
        // The flag is true for the first three fields and false for iDeviceFaceType, the last one.
        _ds.displaySimple(this.stBaseInfo, true);
        _ds.displaySimple(this.sBrandName, true);
        _ds.displaySimple(this.sMchineType, true);
        _ds.displaySimple(this.iDeviceFaceType, false);
    }

    public DeviceBaseInfo stBaseInfo = null;

    public DeviceBaseInfo getStBaseInfo() {
        return this.stBaseInfo;
    }

    public void setStBaseInfo(DeviceBaseInfo stBaseInfo) {
        this.stBaseInfo = stBaseInfo;
    }

    public String sBrandName = "";

    public String getSBrandName() {
        return this.sBrandName;
    }

    public void setSBrandName(String sBrandName) {
        this.sBrandName = sBrandName;
    }

    public String sMchineType = "";

    public String getSMchineType() {
        return this.sMchineType;
    }

    public void setSMchineType(String sMchineType) {
        this.sMchineType = sMchineType;
    }

    public int iDeviceFaceType = 0;

    public int getIDeviceFaceType() {
        return this.iDeviceFaceType;
    }

    public void setIDeviceFaceType(int iDeviceFaceType) {
        this.iDeviceFaceType = iDeviceFaceType;
    }

}
