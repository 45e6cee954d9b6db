/*
 * Carries the device identity fields over the JCE wire format. writeTo emits each non-null field
 * under its fixed tag, readFrom reads the same tags back as optional, and display prints each
 * field with its name. Both sides must use the same tags, so renumbering one breaks data written
 * by the other side.
 */
package TRom;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/** Identity of the device a request comes from: 0 GUID, 1 QUA, 2 IMEI, 3 language. */
public final class DeviceBaseInfo extends JceStruct implements Cloneable {
    public byte[] vGUID = null;
    public String sQUA = "";
    public String sIMEI = "";
    public String sLC = "";

    public DeviceBaseInfo() {
    }

    public DeviceBaseInfo(byte[] vGUID, String sQUA, String sIMEI, String sLC) {
        this.vGUID = vGUID;
        this.sQUA = sQUA;
        this.sIMEI = sIMEI;
        this.sLC = sLC;
    }

    public String className() {
        return "TRom.DeviceBaseInfo";
    }

    public String fullClassName() {
        return "TRom.DeviceBaseInfo";
    }

    /**
     * Template handed to the reader at tag 0 so that it decodes a byte array there.
     */
    static byte[] cache_vGUID = new byte[] {0};

    public void writeTo(JceOutputStream _os) {
        // A null field is left out of the stream rather than written, so a reader finds that tag
        // absent.
        if (vGUID != null) {
            _os.write(vGUID, 0);
        }
        if (sQUA != null) {
            _os.write(sQUA, 1);
        }
        if (sIMEI != null) {
            _os.write(sIMEI, 2);
        }
        if (sLC != null) {
            _os.write(sLC, 3);
        }
    }

    public void readFrom(JceInputStream _is) {
        vGUID = _is.read(cache_vGUID, 0, false);
        sQUA = _is.readString(1, false);
        sIMEI = _is.readString(2, false);
        sLC = _is.readString(3, false);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(vGUID, "vGUID");
        _ds.display(sQUA, "sQUA");
        _ds.display(sIMEI, "sIMEI");
        _ds.display(sLC, "sLC");
    }
}
