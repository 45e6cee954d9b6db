/*
 * Wraps a single long, uiRomId, as a JCE struct encoded under tag 0. writeTo always writes it,
 * because a primitive cannot be null, and readFrom reads tag 0 as optional, passing the current
 * value as the fallback. equals compares just that field, and the display methods print it alone.
 */
package TRom;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class RomGetGuidReq extends JceStruct implements Cloneable
{
    public String className()
    {
        return "TRom.RomGetGuidReq";
    }

    public String fullClassName()
    {
        return "TRom.RomGetGuidReq";
    }

    /**
     * Written on every call to writeTo, even when it is 0, since there is no null or zero check
     * for it.
     */
    public long uiRomId = 0;

    public long getUiRomId()
    {
        return this.uiRomId;
    }

    public void setUiRomId(long uiRomId)
    {
        this.uiRomId = uiRomId;
    }

    public RomGetGuidReq()
    {
    }

    public RomGetGuidReq(long uiRomId)
    {
        this.uiRomId = uiRomId;
    }

    @Override
    public boolean equals(Object o)
    {
        if (!(o instanceof RomGetGuidReq))
        {
            return false;
        }

        RomGetGuidReq t = (RomGetGuidReq) o;

        return (true && JceUtil.equals(this.uiRomId, t.uiRomId));
    }

    @Override
    public int hashCode()
    {
        try
        {
            throw new Exception("Need define key first!");
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }

        return 0;
    }

    @Override
    public Object clone()
    {
        Object o = null;

        try
        {
            o = super.clone();
        }
        catch (CloneNotSupportedException ex)
        {
            assert false; // impossible
        }

        return o;
    }

    @Override
    public void writeTo(JceOutputStream _os)
    {
        _os.write(this.uiRomId, 0);
    }

    @Override
    public void readFrom(JceInputStream _is)
    {
        // If tag 0 is absent, the field keeps the value passed in, which is 0 on a new instance.
        this.uiRomId = _is.read(this.uiRomId, 0, false);
    }

    public void display(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.uiRomId, "uiRomId");
    }

    public void displaySimple(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.uiRomId, false);
    }

}
