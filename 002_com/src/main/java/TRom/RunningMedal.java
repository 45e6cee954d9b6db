/*
 * Carries a single list of UserMedalItem entries and converts it to and from the Jce tagged binary
 * format under tag 0. writeTo emits the list only when it is non-null, and readFrom reads it back
 * as optional, using a shared static prototype list so the stream knows which element type to
 * build. equals compares only the list, and display and displaySimple print it as text for
 * debugging.
 */
package TRom;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class RunningMedal extends JceStruct implements Cloneable
{
    public String className()
    {
        return "TRom.RunningMedal";
    }

    public String fullClassName()
    {
        return "TRom.RunningMedal";
    }

    public ArrayList<UserMedalItem> vtMedalList = null;

    public ArrayList<UserMedalItem> getVtMedalList()
    {
        return this.vtMedalList;
    }


    public void setVtMedalList(ArrayList<UserMedalItem> vtMedalList)
    {
        this.vtMedalList = vtMedalList;
    }

    public RunningMedal()
    {
    }

    public RunningMedal(ArrayList<UserMedalItem> vtMedalList)
    {
        this.vtMedalList = vtMedalList;
    }

    public boolean equals(Object o)
    {
        if (!(o instanceof RunningMedal))
            return false;

        RunningMedal t = (RunningMedal)o;
        return JceUtil.equals(this.vtMedalList, t.vtMedalList);
    }

    public int hashCode()
    {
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

    public Object clone()
    {
        Object o = null;
        try
        {
            // Object.clone gives a shallow copy, so the clone and the original share the same
            // vtMedalList instance and a change to the list made through one shows in the other.
            o = super.clone();
        }
        catch (CloneNotSupportedException ex)
        {
            assert false;
        }

        return o;
    }

    public void writeTo(JceOutputStream _os)
    {
        // A null list writes nothing and leaves tag 0 absent from the stream; readFrom passes
        // false as the required flag, so that absence is accepted when reading.
        if (null != this.vtMedalList)
            _os.write(this.vtMedalList, 0);
    }

    // Prototype list telling the reader which element type to decode
    static ArrayList<UserMedalItem> cache_vtMedalList;

    public void readFrom(JceInputStream _is)
    {
        // The prototype is built on the first read and reused by every later call; its single
        // UserMedalItem only tells the reader which element type to decode.
        if (null == cache_vtMedalList)
        {
          cache_vtMedalList = new ArrayList<UserMedalItem>();

          UserMedalItem item = new UserMedalItem();
          cache_vtMedalList.add(item);
        }
        this.vtMedalList = ((ArrayList<UserMedalItem>)_is.read(cache_vtMedalList, 0, false));
    }

    public void display(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.vtMedalList, "vtMedalList");
    }

    public void displaySimple(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.vtMedalList, false);
    }
}
