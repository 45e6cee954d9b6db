/*
 * Carries a client's push request and converts it to and from JCE tagged binary. writeTo emits ten
 * fields under tags 0 to 9, and readFrom reads them back under the same numbers, so both methods
 * must change together. vGuid and sQua are the only tags readFrom demands; every other field is
 * optional, and writeTo omits the nullable ones when they are null. Decoding relies on static
 * template objects, built on first use, that tell the stream which type to build for each array
 * and list field, and equals, display and displaySimple all walk the fields in declared order.
 */
package TRom;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class PushReq extends JceStruct implements Cloneable
{
    public final String className() { return "TRom.PushReq"; }
    public final String fullClassName() { return "TRom.PushReq"; }
    public byte[] vGuid = null;
    public String sQua = "";
    public String sUid = "";
    public int iStatus = 0;
    public byte cNetType = 0;
    public byte cReqFlag = 0;
    public byte[] vCookie = null;
    /**
     * Raw list; readFrom decodes its elements as FeedBackInfo, as set by the template in
     * cache_vFeedBackInfo.
     */
    public ArrayList vFeedBackInfo = null;
    public byte cReqId = 0;
    public String sQimei = "";
    public final byte[] getVGuid() { return vGuid; }
    public final void setVGuid(byte[] vGuid) { this.vGuid = vGuid; }
    public final String getSQua() { return sQua; }
    public final void setSQua(String sQua) { this.sQua = sQua; }
    public final String getSUid() { return sUid; }
    public final void setSUid(String sUid) { this.sUid = sUid; }
    public final int getIStatus() { return iStatus; }
    public final void setIStatus(int iStatus) { this.iStatus = iStatus; }
    public final byte getCNetType() { return cNetType; }
    public final void setCNetType(byte cNetType) { this.cNetType = cNetType; }
    public final byte getCReqFlag() { return cReqFlag; }
    public final void setCReqFlag(byte cReqFlag) { this.cReqFlag = cReqFlag; }
    public final byte[] getVCookie() { return vCookie; }
    public final void setVCookie(byte[] vCookie) { this.vCookie = vCookie; }
    public final ArrayList getVFeedBackInfo() { return vFeedBackInfo; }
    public final void setVFeedBackInfo(ArrayList vFeedBackInfo) { this.vFeedBackInfo = vFeedBackInfo; }
    public final byte getCReqId() { return cReqId; }
    public final void setCReqId(byte cReqId) { this.cReqId = cReqId; }
    public final String getSQimei() { return sQimei; }
    public final void setSQimei(String sQimei) { this.sQimei = sQimei; }
    public PushReq() {}
    public PushReq(byte[] vGuid, String sQua, String sUid, int iStatus, byte cNetType, byte cReqFlag, byte[] vCookie, ArrayList vFeedBackInfo, byte cReqId, String sQimei)
    {
        this.vGuid = vGuid;
        this.sQua = sQua;
        this.sUid = sUid;
        this.iStatus = iStatus;
        this.cNetType = cNetType;
        this.cReqFlag = cReqFlag;
        this.vCookie = vCookie;
        this.vFeedBackInfo = vFeedBackInfo;
        this.cReqId = cReqId;
        this.sQimei = sQimei;
    }
    /**
     * Checks the ten fields in declaration order and returns false at the first difference; an
     * argument that is not a PushReq, null included, is never equal.
     */
    public final boolean equals(Object o)
    {
        if (!(o instanceof PushReq))
        {
            return false;
        }
        PushReq pushreq = (PushReq) o;
        if (!JceUtil.equals(vGuid, pushreq.vGuid))
        {
            return false;
        }
        if (!JceUtil.equals(sQua, pushreq.sQua))
        {
            return false;
        }
        if (!JceUtil.equals(sUid, pushreq.sUid))
        {
            return false;
        }
        if (!JceUtil.equals(iStatus, pushreq.iStatus))
        {
            return false;
        }
        if (!JceUtil.equals(cNetType, pushreq.cNetType))
        {
            return false;
        }
        if (!JceUtil.equals(cReqFlag, pushreq.cReqFlag))
        {
            return false;
        }
        if (!JceUtil.equals(vCookie, pushreq.vCookie))
        {
            return false;
        }
        if (!JceUtil.equals(vFeedBackInfo, pushreq.vFeedBackInfo))
        {
            return false;
        }
        if (!JceUtil.equals(cReqId, pushreq.cReqId))
        {
            return false;
        }
        if (!JceUtil.equals(sQimei, pushreq.sQimei))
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
     * vGuid and sQua go out without a null check, matching the required reads of tags 0 and 1 in
     * readFrom; the nullable optional fields are skipped when null, so the reader sees those tags
     * as absent.
     */
    public final void writeTo(JceOutputStream _os)
    {
        _os.write(vGuid, 0);
        _os.write(sQua, 1);
        if (sUid != null)
        {
            _os.write(sUid, 2);
        }
        _os.write(iStatus, 3);
        _os.write(cNetType, 4);
        _os.write(cReqFlag, 5);
        if (vCookie != null)
        {
            _os.write(vCookie, 6);
        }
        if (vFeedBackInfo != null)
        {
            _os.write(vFeedBackInfo, 7);
        }
        _os.write(cReqId, 8);
        if (sQimei != null)
        {
            _os.write(sQimei, 9);
        }
    }

    /**
     * Shared by all PushReq instances and filled lazily in readFrom; they are type templates for
     * the decoder, not holders of decoded data.
     */
    static byte[] cache_vGuid;
    static byte[] cache_vCookie;
    static ArrayList cache_vFeedBackInfo;
    public final void readFrom(JceInputStream _is)
    {
        if (cache_vGuid == null)
        {
            cache_vGuid = new byte[] {
                0
            };
        }
        // Required tag: a stream without tag 0 makes decoding fail instead of leaving vGuid unset.
        this.vGuid = (byte[])_is.read(cache_vGuid, 0, true);
        this.sQua = _is.readString(1, true);
        this.sUid = _is.readString(2, false);
        // Optional primitive fields pass their current value as the fallback, so an absent tag
        // keeps it; for instance, cNetType stays 0 on a new object.
        this.iStatus = _is.read(this.iStatus, 3, false);
        this.cNetType = _is.read(this.cNetType, 4, false);
        this.cReqFlag = _is.read(this.cReqFlag, 5, false);
        if (cache_vCookie == null)
        {
            cache_vCookie = new byte[] {
                0
            };
        }
        this.vCookie = (byte[])_is.read(cache_vCookie, 6, false);
        // A raw ArrayList carries no element type at runtime, so the template holds one
        // FeedBackInfo for the decoder to take the type from; when tag 7 is present, the result is
        // a list of FeedBackInfo records.
        if (cache_vFeedBackInfo == null)
        {
            cache_vFeedBackInfo = new ArrayList();
            cache_vFeedBackInfo.add(new FeedBackInfo());
        }
        this.vFeedBackInfo = (ArrayList)_is.read(cache_vFeedBackInfo, 7, false);
        this.cReqId = _is.read(this.cReqId, 8, false);
        this.sQimei = _is.readString(9, false);
    }

    public final void display(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(vGuid, "vGuid");
        _ds.display(sQua, "sQua");
        _ds.display(sUid, "sUid");
        _ds.display(iStatus, "iStatus");
        _ds.display(cNetType, "cNetType");
        _ds.display(cReqFlag, "cReqFlag");
        _ds.display(vCookie, "vCookie");
        _ds.display(vFeedBackInfo, "vFeedBackInfo");
        _ds.display(cReqId, "cReqId");
        _ds.display(sQimei, "sQimei");
    }

    /**
     * Writes values only, in the same order as display; every call but the last passes true to add
     * a separator, so sQimei ends the line without one.
     */
    public final void displaySimple(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(vGuid, true);
        _ds.displaySimple(sQua, true);
        _ds.displaySimple(sUid, true);
        _ds.displaySimple(iStatus, true);
        _ds.displaySimple(cNetType, true);
        _ds.displaySimple(cReqFlag, true);
        _ds.displaySimple(vCookie, true);
        _ds.displaySimple(vFeedBackInfo, true);
        _ds.displaySimple(cReqId, true);
        _ds.displaySimple(sQimei, false);
    }

}
