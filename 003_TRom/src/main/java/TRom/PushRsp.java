/*
 * Carries the server's reply to a push request and converts it to and from JCE tagged binary, with
 * writeTo and readFrom sharing tags 0 to 5. cRtnCode and iLinkCtl are required when decoding,
 * while vMsgData, vCookie, cReqId and sClientIp are optional. The message list at tag 2 decodes
 * into PushData records, guided by a static one-element template list. The reference-typed fields
 * are left off the wire when null.
 */
package TRom;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class PushRsp extends JceStruct implements Cloneable
{
    public final String className() { return "TRom.PushRsp"; }
    public final String fullClassName() { return "TRom.PushRsp"; }
    public byte cRtnCode = 0;
    public int iLinkCtl = 0;
    /**
     * Raw list whose decoded elements are PushData, as set by the cache_vMsgData template.
     */
    public ArrayList vMsgData = null;
    public byte[] vCookie = null;
    public byte cReqId = 0;
    public String sClientIp = "";
    public final byte getCRtnCode() { return cRtnCode; }
    public final void setCRtnCode(byte cRtnCode) { this.cRtnCode = cRtnCode; }
    public final int getILinkCtl() { return iLinkCtl; }
    public final void setILinkCtl(int iLinkCtl) { this.iLinkCtl = iLinkCtl; }
    public final ArrayList getVMsgData() { return vMsgData; }
    public final void setVMsgData(ArrayList vMsgData) { this.vMsgData = vMsgData; }
    public final byte[] getVCookie() { return vCookie; }
    public final void setVCookie(byte[] vCookie) { this.vCookie = vCookie; }
    public final byte getCReqId() { return cReqId; }
    public final void setCReqId(byte cReqId) { this.cReqId = cReqId; }
    public final String getSClientIp() { return sClientIp; }
    public final void setSClientIp(String sClientIp) { this.sClientIp = sClientIp; }
    public PushRsp() {}
    public PushRsp(byte cRtnCode, int iLinkCtl, ArrayList vMsgData, byte[] vCookie, byte cReqId, String sClientIp)
    {
        this.cRtnCode = cRtnCode;
        this.iLinkCtl = iLinkCtl;
        this.vMsgData = vMsgData;
        this.vCookie = vCookie;
        this.cReqId = cReqId;
        this.sClientIp = sClientIp;
    }
    /**
     * Compares the six fields in declaration order and fails fast on the first mismatch; anything
     * that is not a PushRsp, null included, yields false.
     */
    public final boolean equals(Object o)
    {
        if (!(o instanceof PushRsp))
        {
            return false;
        }
        PushRsp pushrsp = (PushRsp) o;
        if (!JceUtil.equals(cRtnCode, pushrsp.cRtnCode))
        {
            return false;
        }
        if (!JceUtil.equals(iLinkCtl, pushrsp.iLinkCtl))
        {
            return false;
        }
        if (!JceUtil.equals(vMsgData, pushrsp.vMsgData))
        {
            return false;
        }
        if (!JceUtil.equals(vCookie, pushrsp.vCookie))
        {
            return false;
        }
        if (!JceUtil.equals(cReqId, pushrsp.cReqId))
        {
            return false;
        }
        if (!JceUtil.equals(sClientIp, pushrsp.sClientIp))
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
     * cRtnCode, iLinkCtl and cReqId are primitives and are always written; the three reference
     * fields are omitted when null, so readFrom takes its optional-tag fallback for them.
     */
    public final void writeTo(JceOutputStream _os)
    {
        _os.write(cRtnCode, 0);
        _os.write(iLinkCtl, 1);
        if (vMsgData != null)
        {
            _os.write(vMsgData, 2);
        }
        if (vCookie != null)
        {
            _os.write(vCookie, 3);
        }
        _os.write(cReqId, 4);
        if (sClientIp != null)
        {
            _os.write(sClientIp, 5);
        }
    }

    static ArrayList cache_vMsgData;
    static byte[] cache_vCookie;
    public final void readFrom(JceInputStream _is)
    {
        // The first two tags are both required, so a reply missing either one fails to decode
        // rather than defaulting to 0.
        this.cRtnCode = _is.read(this.cRtnCode, 0, true);
        this.iLinkCtl = _is.read(this.iLinkCtl, 1, true);
        // The template list is created once and shared by all instances; its single PushData tells
        // the decoder the element type, since the raw list carries none.
        if (cache_vMsgData == null)
        {
            cache_vMsgData = new ArrayList();
            cache_vMsgData.add(new PushData());
        }
        this.vMsgData = (ArrayList)_is.read(cache_vMsgData, 2, false);
        if (cache_vCookie == null)
        {
            cache_vCookie = new byte[] {
                0
            };
        }
        this.vCookie = (byte[])_is.read(cache_vCookie, 3, false);
        // Optional: cReqId keeps its current value, 0 on a fresh object, when tag 4 is absent.
        this.cReqId = _is.read(this.cReqId, 4, false);
        this.sClientIp = _is.readString(5, false);
    }

    public final void display(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(cRtnCode, "cRtnCode");
        _ds.display(iLinkCtl, "iLinkCtl");
        _ds.display(vMsgData, "vMsgData");
        _ds.display(vCookie, "vCookie");
        _ds.display(cReqId, "cReqId");
        _ds.display(sClientIp, "sClientIp");
    }

    /**
     * Writes values without names, in the same order as display, with a separator after every
     * value except sClientIp.
     */
    public final void displaySimple(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(cRtnCode, true);
        _ds.displaySimple(iLinkCtl, true);
        _ds.displaySimple(vMsgData, true);
        _ds.displaySimple(vCookie, true);
        _ds.displaySimple(cReqId, true);
        _ds.displaySimple(sClientIp, false);
    }

}
