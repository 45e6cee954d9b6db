/*
 * Carries an account string and an integer account type as a JCE struct. writeTo puts sAccount
 * under tag 0, only when it is non-null, and eRomAccountType under tag 1; readFrom reads the same
 * two tags back as optional fields. equals compares both fields through JceUtil, clone defers to
 * super.clone(), and display and displaySimple pass the two fields to a JceDisplayer in tag order.
 * The tag numbers must stay in step between writeTo and readFrom, or an encoded value ends up in
 * the wrong field.
 */
package TRom;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class RomGetAccountRsp extends JceStruct implements Cloneable
{
    public String className()
    {
        return "TRom.RomGetAccountRsp";
    }

    public String fullClassName()
    {
        return "TRom.RomGetAccountRsp";
    }

    /**
     * Starts as the empty string; if it is set to null, writeTo leaves tag 0 out of the encoding
     * entirely.
     */
    public String sAccount = "";
    public int eRomAccountType = 0;
    static int cache_eRomAccountType;

    public String getSAccount()
    {
        return this.sAccount;
    }

    public void setSAccount(String sAccount)
    {
        this.sAccount = sAccount;
    }

    public int getERomAccountType()
    {
        return this.eRomAccountType;
    }

    public void setERomAccountType(int eRomAccountType)
    {
        this.eRomAccountType = eRomAccountType;
    }

    public RomGetAccountRsp()
    {
    }

    public RomGetAccountRsp(String sAccount, int eRomAccountType)
    {
        this.sAccount = sAccount;
        this.eRomAccountType = eRomAccountType;
    }

    @Override
    public boolean equals(Object o)
    {
        if (!(o instanceof RomGetAccountRsp))
        {
            return false;
        }

        RomGetAccountRsp t = (RomGetAccountRsp) o;

        return (true && JceUtil.equals(this.sAccount, t.sAccount)
                && JceUtil.equals(this.eRomAccountType, t.eRomAccountType));
    }

    /**
     * Each call throws and catches a new exception, prints its stack trace and returns 0, so every
     * instance gets the same hash whatever its fields hold.
     */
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

    /**
     * Returns whatever super.clone() yields; the result is null only if CloneNotSupportedException
     * is thrown and assertions are disabled.
     */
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
        if (null != this.sAccount)
        {
            _os.write(this.sAccount, 0);
        }

        _os.write(this.eRomAccountType, 1);
    }

    @Override
    public void readFrom(JceInputStream _is)
    {
        // Tag 0 is read as optional, and the result replaces sAccount whatever it held before.
        this.sAccount = _is.readString(0, false);

        // The current eRomAccountType is passed in with tag 1 as the fallback, so a fresh instance
        // that meets no tag 1 keeps 0.
        this.eRomAccountType = _is.read(this.eRomAccountType, 1, false);
    }

    public void display(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.sAccount, "sAccount");
        _ds.display(this.eRomAccountType, "eRomAccountType");
    }

    public void displaySimple(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.sAccount, true);
        _ds.displaySimple(this.eRomAccountType, false);
    }

}
