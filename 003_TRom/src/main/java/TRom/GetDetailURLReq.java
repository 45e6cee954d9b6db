/*
 * Holds a request made of a DeviceBaseInfo, a request-type int, a package-name string and a
 * version-code int, and converts it to and from the JCE tagged binary form. writeTo and readFrom
 * must use the same tags, 0 through 3 in field order. display and displaySimple render the same
 * four fields as text. The static cache_stBaseInfo is shared by all instances and is used only as
 * the type template that readFrom hands to the stream.
 */
package TRom;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class GetDetailURLReq extends JceStruct
        implements Cloneable {

    public GetDetailURLReq() {

    }

    public String className() {
        return "TRom.GetDetailURLReq";
    }

    public String fullClassName() {
        return "TRom.GetDetailURLReq";
    }

    /**
     * Stores the given DeviceBaseInfo reference as is, so later changes to that object show
     * through this request.
     */
    public GetDetailURLReq(
            DeviceBaseInfo stBaseInfo,
            int eReqType,
            String sPackageName,
            int iVerCode) {
        this.stBaseInfo = stBaseInfo;
        this.eReqType = eReqType;
        this.sPackageName = sPackageName;
        this.iVerCode = iVerCode;
    }

    public boolean equals(Object o) {
        if (!(o instanceof GetDetailURLReq))
            return false;
        GetDetailURLReq rhs = (GetDetailURLReq)o;
        // The non-short-circuit & compares every field even after a mismatch, and JceUtil.equals
        // handles both the object fields and the int fields.
        return (true
                &JceUtil.equals(this.stBaseInfo,rhs.stBaseInfo)
                &JceUtil.equals(this.eReqType,rhs.eReqType)
                &JceUtil.equals(this.sPackageName,rhs.sPackageName)
                &JceUtil.equals(this.iVerCode,rhs.iVerCode));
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
     * Object fields are written only when non-null, so a null stBaseInfo or sPackageName leaves
     * its tag out of the output, while both int fields are always written. The tag numbers here
     * must match those in readFrom.
     */
    public void writeTo(JceOutputStream _os) {
        if (null != this.stBaseInfo) {
            _os.write(this.stBaseInfo, 0);
        }
        _os.write(this.eReqType, 1);
        if (null != this.sPackageName) {
            _os.write(this.sPackageName, 2);
        }
        _os.write(this.iVerCode, 3);
    }

    /**
     * Created on the first readFrom call and reused by every later call in every instance. It is
     * passed to the stream only to name the struct type to decode at tag 0.
     */
    static DeviceBaseInfo cache_stBaseInfo;

    public void readFrom(JceInputStream _is) {
        if (null == cache_stBaseInfo) {
            cache_stBaseInfo = new DeviceBaseInfo();
        }
        this.stBaseInfo = (DeviceBaseInfo) _is.read(cache_stBaseInfo, 0 ,false);
        // Every read passes false, so a missing tag is not treated as required. For the int
        // fields, the current value is passed in as the fallback.
        this.eReqType = (int)_is.read(this.eReqType, 1 ,false);
        this.sPackageName = _is.readString(2 ,false);
        this.iVerCode = (int)_is.read(this.iVerCode, 3 ,false);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os,_level);
        _ds.display(this.stBaseInfo, "stBaseInfo");
        _ds.display(this.eReqType, "eReqType");
        _ds.display(this.sPackageName, "sPackageName");
        _ds.display(this.iVerCode, "iVerCode");
    }

    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os,_level);
        // The flag is true for every field except the last one, iVerCode.
        _ds.displaySimple(this.stBaseInfo, true);
        _ds.displaySimple(this.eReqType, true);
        _ds.displaySimple(this.sPackageName, true);
        _ds.displaySimple(this.iVerCode, false);
    }

    public DeviceBaseInfo stBaseInfo = null;

    public DeviceBaseInfo getStBaseInfo() {
        return this.stBaseInfo;
    }

    public void setStBaseInfo(DeviceBaseInfo stBaseInfo) {
        this.stBaseInfo = stBaseInfo;
    }

    public int eReqType = 0;

    public int getEReqType() {
        return this.eReqType;
    }

    public void setEReqType(int eReqType) {
        this.eReqType = eReqType;
    }

    public String sPackageName = "";

    public String getSPackageName() {
        return this.sPackageName;
    }

    public void setSPackageName(String sPackageName) {
        this.sPackageName = sPackageName;
    }

    public int iVerCode = 0;

    public int getIVerCode() {
        return this.iVerCode;
    }

    public void setIVerCode(int iVerCode) {
        this.iVerCode = iVerCode;
    }

}
