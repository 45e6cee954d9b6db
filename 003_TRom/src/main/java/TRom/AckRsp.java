/*
 * Wraps one optional list of strings as a JCE struct, written and read under tag 1. The reader
 * decodes it through a lazily built static template list whose one String element tells the stream
 * which element type to decode.
 */
package TRom;

import java.util.ArrayList;

public final class AckRsp extends com.qq.taf.jce.JceStruct implements Cloneable {

    public String className() {
        return "TRom.AckRsp";
    }

    public String fullClassName() {
        return "TRom.AckRsp";
    }

    public ArrayList<String> vInvalidList = null;

    public ArrayList<String> getVInvalidList() {
        return vInvalidList;
    }

    public void setVInvalidList(ArrayList<String> vInvalidList) {
        this.vInvalidList = vInvalidList;
    }

    public AckRsp() {

    }

    public AckRsp(ArrayList<String> vInvalidList) {
        this.vInvalidList = vInvalidList;
    }

    /**
     * {@inheritDoc}
     */
    public boolean equals(Object o) {
        if (!(o instanceof AckRsp)) {
            return false;
        }

        AckRsp t = (AckRsp) o;
        // Equality rests on the list alone, compared through JceUtil.equals.
        return (com.qq.taf.jce.JceUtil.equals(this.vInvalidList, t.vInvalidList));
    }

    /**
     * {@inheritDoc}
     */
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return 0;
    }

    /**
     * {@inheritDoc}
     */
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
            assert false;
        }
        return o;
    }

    /**
     * {@inheritDoc}
     */
    public void writeTo(com.qq.taf.jce.JceOutputStream _os) {
        // A null list is not written, so readers see no tag 1 at all, while an empty but non-null
        // list is still sent.
        if (null != this.vInvalidList) {
            _os.write(this.vInvalidList, 1);
        }

    }

    /**
     * Created on the first readFrom and then shared by all instances as the type sample for tag 1.
     */
    static ArrayList<String> cache_vInvalidList;

    /**
     * {@inheritDoc}
     */
    public void readFrom(com.qq.taf.jce.JceInputStream _is) {
        if (null == cache_vInvalidList) {
            // sample element tells the stream the element type
            cache_vInvalidList = new ArrayList<String>();
            String __v0 = "";
            cache_vInvalidList.add(__v0);
        }
        // The cast to ArrayList<String> holds as long as the template keeps a String element.
        this.vInvalidList = (ArrayList<String>) _is.read(cache_vInvalidList, 1, false);

    }

    /**
     * {@inheritDoc}
     */
    public void display(StringBuilder _os, int _level) {
        com.qq.taf.jce.JceDisplayer _ds = new com.qq.taf.jce.JceDisplayer(_os, _level);
        _ds.display(this.vInvalidList, "vInvalidList");
    }

    public void displaySimple(StringBuilder _os, int _level) {
        com.qq.taf.jce.JceDisplayer _ds = new com.qq.taf.jce.JceDisplayer(_os, _level);
        // With a single field, false is passed, so no separator follows it.
        _ds.displaySimple(this.vInvalidList, false);
    }

}
