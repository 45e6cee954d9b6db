/*
 * Carries a reply made of two strings, sQRcode at JCE tag 0 and sDeviceType at tag 1. writeTo and
 * readFrom must agree on these tags, and display and displaySimple print the two fields in the
 * same order. There is no nested struct, so no static template is kept for reading.
 */
package TRom;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class GetDeviceQCodeRsp extends JceStruct
        implements Cloneable {

    public GetDeviceQCodeRsp() {

    }

    public String className() {
        return "TRom.GetDeviceQCodeRsp";
    }

    public String fullClassName() {
        return "TRom.GetDeviceQCodeRsp";
    }

    public GetDeviceQCodeRsp(
            String sQRcode,
            String sDeviceType) {
        this.sQRcode = sQRcode;
        this.sDeviceType = sDeviceType;
    }

    public boolean equals(Object o) {
        if (!(o instanceof GetDeviceQCodeRsp))
            return false;
        GetDeviceQCodeRsp rhs = (GetDeviceQCodeRsp)o;
        // Both strings are compared through JceUtil.equals, and the & operator evaluates both
        // comparisons.
        return (true
                &JceUtil.equals(this.sQRcode,rhs.sQRcode)
                &JceUtil.equals(this.sDeviceType,rhs.sDeviceType));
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
     * Each string is written only when it is non-null, so a reply whose fields are both null
     * encodes to nothing.
     */
    public void writeTo(JceOutputStream _os) {
        if (null != this.sQRcode) {
            _os.write(this.sQRcode, 0);
        }
        if (null != this.sDeviceType) {
            _os.write(this.sDeviceType, 1);
        }
    }

    public void readFrom(JceInputStream _is) {
        // Both reads pass false, so neither tag is treated as required. The results replace the ""
        // defaults set by the field initialisers.
        this.sQRcode = _is.readString(0 ,false);
        this.sDeviceType = _is.readString(1 ,false);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os,_level);
        _ds.display(this.sQRcode, "sQRcode");
        _ds.display(this.sDeviceType, "sDeviceType");
    }

    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os,_level);
        // The flag is true for sQRcode and false for sDeviceType, the last field.
        _ds.displaySimple(this.sQRcode, true);
        _ds.displaySimple(this.sDeviceType, false);
    }

    public String sQRcode = "";

    public String getSQRcode() {
        return this.sQRcode;
    }

    public void setSQRcode(String sQRcode) {
        this.sQRcode = sQRcode;
    }

    public String sDeviceType = "";

    public String getSDeviceType() {
        return this.sDeviceType;
    }

    public void setSDeviceType(String sDeviceType) {
        this.sDeviceType = sDeviceType;
    }

}
