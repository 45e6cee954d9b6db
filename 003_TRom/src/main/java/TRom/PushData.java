/*
 * Holds one pushed message record and converts it to and from the JCE tagged binary format.
 * writeTo emits each field under a fixed tag from 0 to 5, and readFrom reads the same tags back,
 * so the two must change together whenever a field is added or renumbered. When decoding, only tag
 * 0 is required; the other tags fall back when absent. PushRsp decodes a list of these records,
 * using a PushData instance as the element template, and display and displaySimple render the same
 * six fields in the same order.
 */
package TRom;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class PushData extends JceStruct implements Cloneable
{
    public final String className() { return "TRom.PushData"; }
    public final String fullClassName() { return "TRom.PushData"; }
    public String sAppId = "";
    public int iMsgId = 0;
    public int cMsgType = 0;
    public byte[] vData = null;
    public byte cRemindFlag = 0;
    public byte bNeedFeedBack = 0;
    public final String getSAppId() { return sAppId; }
    public final void setSAppId(String sAppId) { this.sAppId = sAppId; }
    public final int getIMsgId() { return iMsgId; }
    public final void setIMsgId(int iMsgId) { this.iMsgId = iMsgId; }
    public final int getCMsgType() { return cMsgType; }
    public final void setCMsgType(int cMsgType) { this.cMsgType = cMsgType; }
    public final byte[] getVData() { return vData; }
    public final void setVData(byte[] vData) { this.vData = vData; }
    public final byte getCRemindFlag() { return cRemindFlag; }
    public final void setCRemindFlag(byte cRemindFlag) { this.cRemindFlag = cRemindFlag; }
    public final byte getBNeedFeedBack() { return bNeedFeedBack; }
    public final void setBNeedFeedBack(byte bNeedFeedBack) { this.bNeedFeedBack = bNeedFeedBack; }
    public PushData() {}
    public PushData(String sAppId, int iMsgId, int cMsgType, byte[] vData, byte cRemindFlag, byte bNeedFeedBack)
    {
        this.sAppId = sAppId;
        this.iMsgId = iMsgId;
        this.cMsgType = cMsgType;
        this.vData = vData;
        this.cRemindFlag = cRemindFlag;
        this.bNeedFeedBack = bNeedFeedBack;
    }
    /**
     * Compares fields in declaration order and stops at the first mismatch; any argument that is
     * not a PushData, null included, gives false.
     */
    public final boolean equals(Object o)
    {
        if (!(o instanceof PushData))
        {
            return false;
        }
        PushData pushdata = (PushData) o;
        if (!JceUtil.equals(sAppId, pushdata.sAppId))
        {
            return false;
        }
        if (!JceUtil.equals(iMsgId, pushdata.iMsgId))
        {
            return false;
        }
        if (!JceUtil.equals(cMsgType, pushdata.cMsgType))
        {
            return false;
        }
        if (!JceUtil.equals(vData, pushdata.vData))
        {
            return false;
        }
        if (!JceUtil.equals(cRemindFlag, pushdata.cRemindFlag))
        {
            return false;
        }
        if (!JceUtil.equals(bNeedFeedBack, pushdata.bNeedFeedBack))
        {
            return false;
        }
        return true;
    }

    public final int hashCode()
    {
        try
        {
            throw new Exception("Need define key first!");
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        return 0;
    }

    public final Object clone()
    {
        Object o = null;
        try
        {
            o = super.clone();
        }
        catch(CloneNotSupportedException e)
        {
            assert false;
        }
        return o;
    }

    /**
     * These tag numbers are the wire contract with readFrom; vData alone is skipped when null, so
     * a reader sees tag 3 as absent rather than empty.
     */
    public final void writeTo(JceOutputStream _os)
    {
        _os.write(sAppId, 0);
        _os.write(iMsgId, 1);
        _os.write(cMsgType, 2);
        if (vData != null)
        {
            _os.write(vData, 3);
        }
        _os.write(cRemindFlag, 4);
        _os.write(bNeedFeedBack, 5);
    }

    static int cache_cMsgType;
    /**
     * Static template shared by every instance; this one-byte array only tells the generic read
     * which type to decode at tag 3.
     */
    static byte[] cache_vData;
    public final void readFrom(JceInputStream _is)
    {
        // Tag 0 is read as required, so decoding fails if the incoming data lacks it.
        this.sAppId = _is.readString(0, true);
        // Optional tags pass the current field value as the fallback, so a missing tag 1 leaves
        // iMsgId unchanged, for example 0 on a fresh instance.
        this.iMsgId = _is.read(this.iMsgId, 1, false);
        this.cMsgType = _is.read(this.cMsgType, 2, false);
        // The template is built lazily on the first decode and reused by all later calls.
        if (cache_vData == null)
        {
            cache_vData = new byte[] {
                0
            };
        }
        this.vData = (byte[])_is.read(cache_vData, 3, false);
        this.cRemindFlag = _is.read(this.cRemindFlag, 4, false);
        this.bNeedFeedBack = _is.read(this.bNeedFeedBack, 5, false);
    }

    public final void display(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(sAppId, "sAppId");
        _ds.display(iMsgId, "iMsgId");
        _ds.display(cMsgType, "cMsgType");
        _ds.display(vData, "vData");
        _ds.display(cRemindFlag, "cRemindFlag");
        _ds.display(bNeedFeedBack, "bNeedFeedBack");
    }

    /**
     * Writes only the values, in the same order as display; the true flag adds a separator after
     * each value, and the final false leaves none after bNeedFeedBack.
     */
    public final void displaySimple(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(sAppId, true);
        _ds.displaySimple(iMsgId, true);
        _ds.displaySimple(cMsgType, true);
        _ds.displaySimple(vData, true);
        _ds.displaySimple(cRemindFlag, true);
        _ds.displaySimple(bNeedFeedBack, false);
    }

}
