/*
 * Holds day and night weather values, two integer indexes and six strings, and converts them to
 * and from the Jce tagged binary format under tags 0 to 7. QubeWeather stores one of these under
 * its tag 16, so it is written inside a QubeWeather's stream whenever that field is set. writeTo
 * and readFrom must agree on each field's tag, and display and displaySimple print the fields in
 * the same order.
 */
package OPT;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class QubeWeatherDetail extends JceStruct
  implements Cloneable
{
  public String className()
  {
    return "OPT.QubeWeatherDetail";
  }
  public String fullClassName()
  {
      return "OPT.QubeWeatherDetail";
  }

    public int getNDayWeaIndex()
  {
    return nDayWeaIndex;
  }
  public void setNDayWeaIndex(int nDayWeaIndex)
  {
    this.nDayWeaIndex = nDayWeaIndex;
  }
  /**
   * The two int indexes default to 0 and, unlike the strings, can never be null, which is why
   * writeTo writes them without a check.
   */
  public int nDayWeaIndex = 0;

  public String getSDayWeather()
  {
    return sDayWeather;
  }
  public void setSDayWeather(String sDayWeather)
  {
    this.sDayWeather = sDayWeather;
  }
  /**
   * Strings start empty, so a new instance writes all eight tags.
   */
  public String sDayWeather = "";

  public int getNNightWeaIndex()
  {
    return nNightWeaIndex;
  }
  public void setNNightWeaIndex(int nNightWeaIndex)
  {
    this.nNightWeaIndex = nNightWeaIndex;
  }
  public int nNightWeaIndex = 0;

  public String getSNightWeather()
  {
    return sNightWeather;
  }
  public void setSNightWeather(String sNightWeather)
  {
    this.sNightWeather = sNightWeather;
  }
  public String sNightWeather = "";

  public String getSDayWind()
  {
    return sDayWind;
  }
  public void setSDayWind(String sDayWind)
  {
    this.sDayWind = sDayWind;
  }
  public String sDayWind = "";

  public String getSDayWindPower()
  {
    return sDayWindPower;
  }
  public void setSDayWindPower(String sDayWindPower)
  {
    this.sDayWindPower = sDayWindPower;
  }
  public String sDayWindPower = "";

  public String getSNightWind()
  {
    return sNightWind;
  }
  public void setSNightWind(String sNightWind)
  {
    this.sNightWind = sNightWind;
  }
  public String sNightWind = "";

  public String getSNightWindPower()
  {
    return sNightWindPower;
  }
  public void setSNightWindPower(String sNightWindPower)
  {
    this.sNightWindPower = sNightWindPower;
  }
  public String sNightWindPower = "";

  public QubeWeatherDetail()
  {
  }

  /**
   * Stores each argument unchanged; a null string passed here means that tag is later skipped by
   * writeTo.
   */
  public QubeWeatherDetail(int nDayWeaIndex, String sDayWeather, int nNightWeaIndex, String sNightWeather, String sDayWind, String sDayWindPower, String sNightWind, String sNightWindPower)
  {
    this.nDayWeaIndex = nDayWeaIndex;
    this.sDayWeather = sDayWeather;
    this.nNightWeaIndex = nNightWeaIndex;
    this.sNightWeather = sNightWeather;
    this.sDayWind = sDayWind;
    this.sDayWindPower = sDayWindPower;
    this.sNightWind = sNightWind;
    this.sNightWindPower = sNightWindPower;
  }

  /**
   * Returns false for null or any other type, then compares all eight fields in tag order with
   * JceUtil.equals, ints and strings alike.
   */
  public boolean equals(Object o)
  {
    if (!(o instanceof QubeWeatherDetail))
      return false;

    QubeWeatherDetail t = (QubeWeatherDetail)o;
    return
      (JceUtil.equals(this.nDayWeaIndex, t.nDayWeaIndex)) && 
      (JceUtil.equals(this.sDayWeather, t.sDayWeather)) && 
      (JceUtil.equals(this.nNightWeaIndex, t.nNightWeaIndex)) && 
      (JceUtil.equals(this.sNightWeather, t.sNightWeather)) && 
      (JceUtil.equals(this.sDayWind, t.sDayWind)) && 
      (JceUtil.equals(this.sDayWindPower, t.sDayWindPower)) && 
      (JceUtil.equals(this.sNightWind, t.sNightWind)) && 
      (JceUtil.equals(this.sNightWindPower, t.sNightWindPower));
  }

  /**
   * Prints a stack trace on every call and always returns 0, the same value for every instance.
   */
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
   * Returns super.clone's result, or null when CloneNotSupportedException is thrown and assertions
   * are disabled.
   */
  public Object clone()
  {
    Object o = null;
    try
    {
      o = super.clone();
    }
    catch (CloneNotSupportedException ex)
    {
      assert false;
    }
    return o;
  }

  /**
   * The int fields at tags 0 and 2 are written unconditionally; each string is written only when
   * non-null, so with sDayWind null, for instance, tag 4 is left out and tags 5 to 7 still follow.
   */
  public void writeTo(JceOutputStream _os)
  {
    _os.write(this.nDayWeaIndex, 0);

    if (null != this.sDayWeather)
    {
      _os.write(this.sDayWeather, 1);
    }

    _os.write(this.nNightWeaIndex, 2);

    if (null != this.sNightWeather)
    {
      _os.write(this.sNightWeather, 3);
    }

    if (null != this.sDayWind)
    {
      _os.write(this.sDayWind, 4);
    }

    if (null != this.sDayWindPower)
    {
      _os.write(this.sDayWindPower, 5);
    }

    if (null != this.sNightWind)
    {
      _os.write(this.sNightWind, 6);
    }

    if (null != this.sNightWindPower)
    {
      _os.write(this.sNightWindPower, 7);
    }
  }

  /**
   * Every read is optional; for the int tags the current field value is passed into read and the
   * returned value replaces it, while each string is replaced by readString's result.
   */
  public void readFrom(JceInputStream _is)
  {
    this.nDayWeaIndex = _is.read(this.nDayWeaIndex, 0, false);
    this.sDayWeather = _is.readString(1, false);
    this.nNightWeaIndex = _is.read(this.nNightWeaIndex, 2, false);
    this.sNightWeather = _is.readString(3, false);
    this.sDayWind = _is.readString(4, false);
    this.sDayWindPower = _is.readString(5, false);
    this.sNightWind = _is.readString(6, false);
    this.sNightWindPower = _is.readString(7, false);
  }

  public void display(StringBuilder _os, int _level)
  {
    JceDisplayer _ds = new JceDisplayer(_os, _level);

    _ds.display(this.nDayWeaIndex, "nDayWeaIndex");
    _ds.display(this.sDayWeather, "sDayWeather");
    _ds.display(this.nNightWeaIndex, "nNightWeaIndex");
    _ds.display(this.sNightWeather, "sNightWeather");
    _ds.display(this.sDayWind, "sDayWind");
    _ds.display(this.sDayWindPower, "sDayWindPower");
    _ds.display(this.sNightWind, "sNightWind");
    _ds.display(this.sNightWindPower, "sNightWindPower");
  }

  /**
   * Unlabeled dump of all eight values in tag order; only the last, sNightWindPower, passes false.
   */
  public void displaySimple(StringBuilder _os, int _level)
  {
    JceDisplayer _ds = new JceDisplayer(_os, _level);

    _ds.displaySimple(this.nDayWeaIndex, true);
    _ds.displaySimple(this.sDayWeather, true);
    _ds.displaySimple(this.nNightWeaIndex, true);
    _ds.displaySimple(this.sNightWeather, true);
    _ds.displaySimple(this.sDayWind, true);
    _ds.displaySimple(this.sDayWindPower, true);
    _ds.displaySimple(this.sNightWind, true);
    _ds.displaySimple(this.sNightWindPower, false);
  }
}
