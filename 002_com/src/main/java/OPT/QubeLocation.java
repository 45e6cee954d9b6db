/*
 * Holds a location type code with a short and a long name, and converts them to and from the Jce
 * tagged binary format. Tag 0 carries the type, and tags 1 and 2 carry the names. writeTo and
 * readFrom must keep the same tag numbers for each field. display and displaySimple render the
 * same three fields in the same order. Every method here reads or assigns the public fields
 * directly rather than going through the setters, so the getters and setters are only for outside
 * callers.
 */
package OPT;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class QubeLocation
    extends JceStruct
    implements Cloneable
{

    /**
     * Keeps the field-initializer defaults: type 0 and both names set to empty strings.
     */
    public QubeLocation()
    {
    }

    public QubeLocation(int eQubeLocationType, String sShortName, String sLongName)
    {
        this.eQubeLocationType = eQubeLocationType;
        this.sShortName = sShortName;
        this.sLongName = sLongName;
    }

    /**
     * class name
     */
    public String className()
    {
        return "OPT.QubeLocation";
    }

    /**
     * 定义全名
     */
    public String fullClassName()
    {
        return "OPT.QubeLocation";
    }

    /**
     * Compares the three fields pairwise with JceUtil.equals, so null or any other type compares
     * unequal.
     */
    @Override
    public boolean equals(Object o)
    {
        if (!(o instanceof QubeLocation))
        {
            return false;
        }

        QubeLocation t = (QubeLocation) o;
        return (
                JceUtil.equals(eQubeLocationType, t.eQubeLocationType)
                && JceUtil.equals(sShortName, t.sShortName)
                && JceUtil.equals(sLongName, t.sLongName)
               );

    }

    /**
     * Return hash code of the object
     */
    @Override
    public int hashCode()
    {
        // Every call prints a stack trace and returns 0, so all instances hash alike regardless of
        // their fields.
        try
        {
            throw new Exception("Need define key first!");
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            return 0;
        }
    }

    /**
     * Object.clone makes a shallow copy. Because the fields are an int and two immutable Strings,
     * the copy shares no mutable state with the original.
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

    /**
     * write to stream
     */
    public void writeTo(JceOutputStream _os)
    {
        _os.write(eQubeLocationType, 0);
        // Null names are skipped rather than written, so tags 1 and 2 appear in the output only
        // for non-null names.
        if (null != sShortName)
        {
            _os.write(sShortName, 1);
        }
        if (null != sLongName)
        {
            _os.write(sLongName, 2);
        }
    }

    /**
     * read from stream
     */
    public void readFrom(JceInputStream _is)
    {
        // Reads pass required=false, so absent tags raise no error, and the current type value
        // serves as the fallback for tag 0.
        this.eQubeLocationType = _is.read(eQubeLocationType, 0, false);
        this.sShortName = _is.readString(1, false);
        this.sLongName = _is.readString(2, false);
    }

    /**
     * display to the string builder
     */
    public void display(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(eQubeLocationType, "eQubeLocationType");
        _ds.display(sShortName, "sShortName");
        _ds.display(sLongName, "sLongName");
    }

    /**
     * display with simple format
     */
    public void displaySimple(StringBuilder _os, int _level)
    {
        // Writes only the values, without field names. The boolean argument is true for the first
        // two fields and false for the last.
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(eQubeLocationType, true);
        _ds.displaySimple(sShortName, true);
        _ds.displaySimple(sLongName, false);
    }

    public int getEQubeLocationType()
    {
        return eQubeLocationType;
    }

    public void setEQubeLocationType(int eQubeLocationType)
    {
        this.eQubeLocationType = eQubeLocationType;
    }

    public String getSShortName()
    {
        return sShortName;
    }

    public void setSShortName(String sShortName)
    {
        this.sShortName = sShortName;
    }

    public String getSLongName()
    {
        return sLongName;
    }

    public void setSLongName(String sLongName)
    {
        this.sLongName = sLongName;
    }

    public int eQubeLocationType = 0;

    public String sShortName = "";

    public String sLongName = "";

    static int cache_eQubeLocationType;
}
