/*
 * Holds two strings and converts them to and from the tagged JCE stream format. writeTo emits each
 * string under a numeric tag, readFrom pulls them back by the same tags, and the display methods
 * render them as text. The tag numbers in writeTo and readFrom must stay in step for a round trip
 * to work.
 */
package TRom;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class RomAccountAppInfo extends JceStruct
        implements Cloneable {

    public String className() {
        return "TRom.RomAccountAppInfo";
    }

    public String fullClassName() {
        return "TRom.RomAccountAppInfo";
    }

    public String sPackName = "";

    public String getSPackName() {
        return sPackName;
    }

    public void setSPackName(String sPackName) {
        this.sPackName = sPackName;
    }

    public String sSigName = "";

    public String getSSigName() {
        return sSigName;
    }

    public void setSSigName(String sSigName) {
        this.sSigName = sSigName;
    }

    public RomAccountAppInfo() {
    }

    public RomAccountAppInfo(String sPackName,
                             String sSigName) {
        this.sPackName = sPackName;
        this.sSigName = sSigName;
    }

    /**
     * Fields compare through JceUtil.equals.
     */
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof RomAccountAppInfo))
            return false;

        RomAccountAppInfo t = (RomAccountAppInfo) o;
        return (JceUtil.equals(sPackName, t.sPackName))
                && (JceUtil.equals(sSigName, t.sSigName));
    }

    /**
     * Returns 0 for every instance, which still agrees with equals but puts all instances in one
     * hash bucket. Each call also prints a stack trace from the exception it throws and catches.
     */
    @Override
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return 0;
    }

    @Override
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
            assert false; // impossible
        }
        return o;
    }

    /**
     * A null field is left out of the stream rather than written, so its tag is simply absent.
     */
    @Override
    public void writeTo(JceOutputStream _os) {
        if (null != sPackName) {
            _os.write(sPackName, 0);
        }
        if (null != sSigName) {
            _os.write(sSigName, 1);
        }
    }

    /**
     * Both tags are optional. A missing tag leaves the field null rather than the empty-string
     * default, and a later writeTo then omits it again.
     */
    @Override
    public void readFrom(JceInputStream _is) {
        sPackName = _is.readString(0, false);
        sSigName = _is.readString(1, false);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(sPackName, "sPackName");
        _ds.display(sSigName, "sSigName");
    }

    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(sPackName, true);
        _ds.displaySimple(sSigName, false);
    }

}
