/*
 * Record carrying an int type, an int result code and an optional byte array parameter on JCE tags
 * 0, 1 and 2. readFrom needs a byte array template for tag 2, which it creates lazily in a static
 * field shared by every instance. writeTo omits the array when it is null.
 */
package TRom;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class ProcessResult extends JceStruct
    implements Cloneable
{

    public final String className()
    {
        return "TRom.ProcessResult";
    }

    public final String fullClassName()
    {
        return "TRom.ProcessResult";
    }

    public final int getIType()
    {
        return iType;
    }

    public final void setIType(int type)
    {
        iType = type;
    }

    public final int getIRet()
    {
        return iRet;
    }

    public final void setIRet(int ret)
    {
        iRet = ret;
    }

    public final byte[] getVParam()
    {
        return vParam;
    }

    /**
     * Stores the caller's array reference, so later changes to that array show through this
     * object.
     */
    public final void setVParam(byte param[])
    {
        vParam = param;
    }

    public ProcessResult()
    {
        iType = 0;
        iRet = 0;
        vParam = null;
    }

    /**
     * Fields are reset and then assigned; the array is kept by reference, not copied.
     */
    public ProcessResult(int type, int ret, byte param[])
    {
        iType = 0;
        iRet = 0;
        vParam = null;
        iType = type;
        iRet = ret;
        vParam = param;
    }

    public final boolean equals(Object obj)
    {
        if(!(obj instanceof ProcessResult))
        {
            return false;
        } else
        {
            ProcessResult processresult = (ProcessResult)obj;
            return JceUtil.equals(iType, processresult.iType) && JceUtil.equals(iRet, processresult.iRet) && JceUtil.equals(vParam, processresult.vParam);
        }
    }

    /**
     * Returns 0 for all instances after printing a stack trace.
     */
    public final int hashCode()
    {
        try
        {
            throw new Exception("Need define key first!");
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
        return 0;
    }

    public final Object clone()
    {
        Object obj = null;
        try
        {
            obj = super.clone();
        }
        catch(CloneNotSupportedException clonenotsupportedexception)
        {
            // Throws with assertions on; otherwise a refused clone yields null.
            assert false;
        }
        return obj;
    }

    public final void writeTo(JceOutputStream jceoutputstream)
    {
        jceoutputstream.write(iType, 0);
        jceoutputstream.write(iRet, 1);
        // A null parameter is not written, so tag 2 is absent from the stream.
        if(vParam != null)
            jceoutputstream.write(vParam, 2);
    }

    static 
    {
        cache_vParam = null;
    }

    public final void readFrom(JceInputStream jceinputstream)
    {
        iType = jceinputstream.read(iType, 0, false);
        iRet = jceinputstream.read(iRet, 1, false);
        // The one-byte array holding 0 is built on first use and then reused across calls and
        // instances; it tells the read to expect a byte array at tag 2.
        if(cache_vParam == null)
        {
            cache_vParam = new byte[1];
            cache_vParam[0] = 0;
        }
        // The result is cast to byte[]; the array is read as optional like the two ints.
        vParam = (byte[])jceinputstream.read(cache_vParam, 2, false);
    }

    public final void display(StringBuilder stringbuilder, int level)
    {
        JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, level);
        jcedisplayer.display(iType, "iType");
        jcedisplayer.display(iRet, "iRet");
        jcedisplayer.display(vParam, "vParam");
    }

    public final void displaySimple(StringBuilder stringbuilder, int level)
    {
        JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, level);
        jcedisplayer.displaySimple(iType, true);
        jcedisplayer.displaySimple(iRet, true);
        jcedisplayer.displaySimple(vParam, false);
    }

    public int iType;
    public int iRet;
    public byte vParam[];
    static byte cache_vParam[];
}
