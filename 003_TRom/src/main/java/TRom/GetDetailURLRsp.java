/*
 * Carries a reply made of a result-code int, a package-name string and a detail-URL string,
 * encoded in JCE tagged form under tags 0, 1 and 2 in that order. writeTo and readFrom must agree
 * on these tags, and display and displaySimple print the same three fields. There is no nested
 * struct, so no static template object is needed for reading.
 */
package TRom;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class GetDetailURLRsp extends JceStruct
        implements Cloneable {

    public GetDetailURLRsp() {

    }

    public String className() {
        return "TRom.GetDetailURLRsp";
    }

    public String fullClassName() {
        return "TRom.GetDetailURLRsp";
    }

    public GetDetailURLRsp(
            int iRet,
            String sPackageName,
            String sDetailUrl) {
        this.iRet = iRet;
        this.sPackageName = sPackageName;
        this.sDetailUrl = sDetailUrl;
    }

    public boolean equals(Object o) {
        if (!(o instanceof GetDetailURLRsp))
            return false;
        GetDetailURLRsp rhs = (GetDetailURLRsp)o;
        // The non-short-circuit & evaluates all three comparisons even after one of them fails.
        return (true
                &JceUtil.equals(this.iRet,rhs.iRet)
                &JceUtil.equals(this.sPackageName,rhs.sPackageName)
                &JceUtil.equals(this.sDetailUrl,rhs.sDetailUrl));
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
        // iRet is always written at tag 0. Either string is skipped when it is null, so the
        // encoded form then has no tag 1 or no tag 2.
        _os.write(this.iRet, 0);
        if (null != this.sPackageName) {
            _os.write(this.sPackageName, 1);
        }
        if (null != this.sDetailUrl) {
            _os.write(this.sDetailUrl, 2);
        }
    }

    public void readFrom(JceInputStream _is) {
        // The reads are optional (false), so an encoding without one of these tags is not rejected
        // here. iRet passes its current value in as the fallback.
        this.iRet = (int)_is.read(this.iRet, 0 ,false);
        this.sPackageName = _is.readString(1 ,false);
        this.sDetailUrl = _is.readString(2 ,false);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os,_level);
        _ds.display(this.iRet, "iRet");
        _ds.display(this.sPackageName, "sPackageName");
        _ds.display(this.sDetailUrl, "sDetailUrl");
    }

    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os,_level);
        // Only sDetailUrl, the last field, gets false for the flag.
        _ds.displaySimple(this.iRet, true);
        _ds.displaySimple(this.sPackageName, true);
        _ds.displaySimple(this.sDetailUrl, false);
    }

    public int iRet = 0;

    public int getIRet() {
        return this.iRet;
    }

    public void setIRet(int iRet) {
        this.iRet = iRet;
    }

    public String sPackageName = "";

    public String getSPackageName() {
        return this.sPackageName;
    }

    public void setSPackageName(String sPackageName) {
        this.sPackageName = sPackageName;
    }

    public String sDetailUrl = "";

    public String getSDetailUrl() {
        return this.sDetailUrl;
    }

    public void setSDetailUrl(String sDetailUrl) {
        this.sDetailUrl = sDetailUrl;
    }

}
