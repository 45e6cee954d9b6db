/*
 * Holds one weather record as twenty-one public fields, twenty strings plus a nested
 * QubeWeatherDetail, and converts it to and from the Jce tagged binary format. writeTo emits each
 * non-null field under a fixed tag from 0 to 20, and readFrom reads the same tags back in the same
 * order, so a field's tag in one method must match the other. display and displaySimple walk the
 * same fields in the same order to produce text dumps. Fields are public and also reachable
 * through getters and setters, so an instance can be filled either way before writeTo is called.
 */
package OPT;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * 天气详细信息
 */
public final class QubeWeather extends JceStruct implements Cloneable
{
  /**
   * Both this and fullClassName return the same package-qualified name.
   */
  public String className()
  {
    return "OPT.QubeWeather";
  }
  public String fullClassName()
  {
      return "OPT.QubeWeather";
  }

    public String getSDWeaIndex()
  {
    return sDWeaIndex;
  }
  public void setSDWeaIndex(String sDWeaIndex)
  {
    this.sDWeaIndex = sDWeaIndex;
  }
  /**
   * String fields start as empty strings rather than null, so a default-constructed instance still
   * writes every string tag in writeTo.
   */
  public String sDWeaIndex = "";

  public String getSMaxT()
  {
    return sMaxT;
  }
  public void setSMaxT(String sMaxT)
  {
    this.sMaxT = sMaxT;
  }
  public String sMaxT = "";

  public String getSMinT()
  {
    return sMinT;
  }
  public void setSMinT(String sMinT)
  {
    this.sMinT = sMinT;
  }
  public String sMinT = "";

  public String getSTim()
  {
    return sTim;
  }
  public void setSTim(String sTim)
  {
    this.sTim = sTim;
  }
  public String sTim = "";

  public String getSWeek()
  {
    return sWeek;
  }
  public void setSWeek(String sWeek)
  {
    this.sWeek = sWeek;
  }
  public String sWeek = "";

  public String getSDweather()
  {
    return sDweather;
  }
  public void setSDweather(String sDweather)
  {
    this.sDweather = sDweather;
  }
  public String sDweather = "";

  public String getSName()
  {
    return sName;
  }
  public void setSName(String sName)
  {
    this.sName = sName;
  }
  public String sName = "";

  public String getSWind()
  {
    return sWind;
  }
  public void setSWind(String sWind)
  {
    this.sWind = sWind;
  }
  public String sWind = "";

  public String getSWindPower()
  {
    return sWindPower;
  }
  public void setSWindPower(String sWindPower)
  {
    this.sWindPower = sWindPower;
  }
  public String sWindPower = "";

  public String getSLunarYear()
  {
    return sLunarYear;
  }
  public void setSLunarYear(String sLunarYear)
  {
    this.sLunarYear = sLunarYear;
  }
  public String sLunarYear = "";

  public String getSHoliday()
  {
    return sHoliday;
  }
  public void setSHoliday(String sHoliday)
  {
    this.sHoliday = sHoliday;
  }
  public String sHoliday = "";

  public String getSJumpUrl()
  {
    return sJumpUrl;
  }
  public void setSJumpUrl(String sJumpUrl)
  {
    this.sJumpUrl = sJumpUrl;
  }
  public String sJumpUrl = "";

  public String getSCurrentT()
  {
    return sCurrentT;
  }
  public void setSCurrentT(String sCurrentT)
  {
    this.sCurrentT = sCurrentT;
  }
  public String sCurrentT = "";

  public String getSAQIDes()
  {
    return sAQIDes;
  }
  public void setSAQIDes(String sAQIDes)
  {
    this.sAQIDes = sAQIDes;
  }
  public String sAQIDes = "";

  public String getSAQI()
  {
    return sAQI;
  }
  public void setSAQI(String sAQI)
  {
    this.sAQI = sAQI;
  }
  public String sAQI = "";

  public String getSNewCurT()
  {
    return sNewCurT;
  }
  public void setSNewCurT(String sNewCurT)
  {
    this.sNewCurT = sNewCurT;
  }
  public String sNewCurT = "";

  public QubeWeatherDetail getStDetail()
  {
    return stDetail;
  }
  public void setStDetail(QubeWeatherDetail stDetail)
  {
    this.stDetail = stDetail;
  }
  /**
   * Unlike the strings, the nested detail starts null, so writeTo skips tag 16 until a detail is
   * set here or read in by readFrom.
   */
  public QubeWeatherDetail stDetail = null;

  public String getSClothing()
  {
    return sClothing;
  }
  public void setSClothing(String sClothing)
  {
    this.sClothing = sClothing;
  }
  public String sClothing = "";

  public String getSSunUp()
  {
    return sSunUp;
  }
  public void setSSunUp(String sSunUp)
  {
    this.sSunUp = sSunUp;
  }
  public String sSunUp = "";

  public String getSSunDown()
  {
    return sSunDown;
  }
  public void setSSunDown(String sSunDown)
  {
    this.sSunDown = sSunDown;
  }
  public String sSunDown = "";

  public String getSPm25()
  {
    return sPm25;
  }
  public void setSPm25(String sPm25)
  {
    this.sPm25 = sPm25;
  }
  public String sPm25 = "";

  public QubeWeather()
  {
  }

  /**
   * Assigns every argument as given, with no null check; any null passed here becomes a tag that
   * writeTo leaves out of the stream.
   */
  public QubeWeather(String sDWeaIndex, String sMaxT, String sMinT, String sTim, String sWeek, String sDweather, String sName, String sWind, String sWindPower, String sLunarYear, String sHoliday, String sJumpUrl, String sCurrentT, String sAQIDes, String sAQI, String sNewCurT, QubeWeatherDetail stDetail, String sClothing, String sSunUp, String sSunDown, String sPm25)
  {
    this.sDWeaIndex = sDWeaIndex;
    this.sMaxT = sMaxT;
    this.sMinT = sMinT;
    this.sTim = sTim;
    this.sWeek = sWeek;
    this.sDweather = sDweather;
    this.sName = sName;
    this.sWind = sWind;
    this.sWindPower = sWindPower;
    this.sLunarYear = sLunarYear;
    this.sHoliday = sHoliday;
    this.sJumpUrl = sJumpUrl;
    this.sCurrentT = sCurrentT;
    this.sAQIDes = sAQIDes;
    this.sAQI = sAQI;
    this.sNewCurT = sNewCurT;
    this.stDetail = stDetail;
    this.sClothing = sClothing;
    this.sSunUp = sSunUp;
    this.sSunDown = sSunDown;
    this.sPm25 = sPm25;
  }

  /**
   * Rejects null and any other type through instanceof, then compares all twenty-one fields with
   * JceUtil.equals in tag order, stopping at the first mismatch because of the chained &&; the
   * nested detail goes through the same helper.
   */
  public boolean equals(Object o)
  {
    if (!(o instanceof QubeWeather))
      return false;

    QubeWeather t = (QubeWeather) o;
    return (JceUtil.equals(this.sDWeaIndex, t.sDWeaIndex))
      && (JceUtil.equals(this.sMaxT, t.sMaxT))
      && (JceUtil.equals(this.sMinT, t.sMinT))
      && (JceUtil.equals(this.sTim, t.sTim))
      && (JceUtil.equals(this.sWeek, t.sWeek))
      && (JceUtil.equals(this.sDweather, t.sDweather))
      && (JceUtil.equals(this.sName, t.sName))
      && (JceUtil.equals(this.sWind, t.sWind))
      && (JceUtil.equals(this.sWindPower, t.sWindPower))
      && (JceUtil.equals(this.sLunarYear, t.sLunarYear))
      && (JceUtil.equals(this.sHoliday, t.sHoliday))
      && (JceUtil.equals(this.sJumpUrl, t.sJumpUrl))
      && (JceUtil.equals(this.sCurrentT, t.sCurrentT))
      && (JceUtil.equals(this.sAQIDes, t.sAQIDes))
      && (JceUtil.equals(this.sAQI, t.sAQI))
      && (JceUtil.equals(this.sNewCurT, t.sNewCurT))
      && (JceUtil.equals(this.stDetail, t.stDetail))
      && (JceUtil.equals(this.sClothing, t.sClothing))
      && (JceUtil.equals(this.sSunUp, t.sSunUp))
      && (JceUtil.equals(this.sSunDown, t.sSunDown))
      && (JceUtil.equals(this.sPm25, t.sPm25));
  }

  /**
   * Every call builds and prints an exception's stack trace and then returns 0, so all instances
   * share one hash value whatever their fields hold.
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
   * Returns whatever super.clone produces; if that throws CloneNotSupportedException, the assert
   * fires only when assertions are enabled, and otherwise null is returned.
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
   * Each field is written only when non-null, under its own tag: a null sMaxT, for example, leaves
   * tag 1 out of the stream while tag 0 and tags 2 to 20 are still written. Any tag change here
   * must be matched in readFrom.
   */
  public void writeTo(JceOutputStream _os)
  {
    if (null != this.sDWeaIndex)
      _os.write(this.sDWeaIndex, 0);

    if (null != this.sMaxT)
      _os.write(this.sMaxT, 1);

    if (null != this.sMinT)
      _os.write(this.sMinT, 2);

    if (null != this.sTim)
      _os.write(this.sTim, 3);

    if (null != this.sWeek)
      _os.write(this.sWeek, 4);

    if (null != this.sDweather)
      _os.write(this.sDweather, 5);

    if (null != this.sName)
      _os.write(this.sName, 6);

    if (null != this.sWind)
      _os.write(this.sWind, 7);

    if (null != this.sWindPower)
      _os.write(this.sWindPower, 8);

    if (null != this.sLunarYear)
      _os.write(this.sLunarYear, 9);

    if (null != this.sHoliday)
      _os.write(this.sHoliday, 10);

    if (null != this.sJumpUrl)
      _os.write(this.sJumpUrl, 11);

    if (null != this.sCurrentT)
      _os.write(this.sCurrentT, 12);

    if (null != this.sAQIDes)
      _os.write(this.sAQIDes, 13);

    if (null != this.sAQI)
      _os.write(this.sAQI, 14);

    if (null != this.sNewCurT)
      _os.write(this.sNewCurT, 15);

    // The nested detail is written as a struct under tag 16, between sNewCurT at 15 and sClothing
    // at 17.
    if (null != this.stDetail)
      _os.write(this.stDetail, 16);

    if (null != this.sClothing)
      _os.write(this.sClothing, 17);

    if (null != this.sSunUp)
      _os.write(this.sSunUp, 18);

    if (null != this.sSunDown)
      _os.write(this.sSunDown, 19);

    if (null != this.sPm25)
      _os.write(this.sPm25, 20);
  }

  /**
   * Shared by every instance: a prototype detail handed to the input stream when reading tag 16,
   * created on the first readFrom call and reused by every later one.
   */
  static QubeWeatherDetail cache_stDetail;

  /**
   * Reads tags 0 to 20 in ascending order, each marked optional by the false argument, and
   * overwrites every field with what the stream returns for it, so values set before the call do
   * not survive.
   */
  public void readFrom(JceInputStream _is)
  {
    this.sDWeaIndex = _is.readString(0, false);
    this.sMaxT = _is.readString(1, false);
    this.sMinT = _is.readString(2, false);
    this.sTim = _is.readString(3, false);
    this.sWeek = _is.readString(4, false);
    this.sDweather = _is.readString(5, false);
    this.sName = _is.readString(6, false);
    this.sWind = _is.readString(7, false);
    this.sWindPower = _is.readString(8, false);
    this.sLunarYear = _is.readString(9, false);
    this.sHoliday = _is.readString(10, false);
    this.sJumpUrl = _is.readString(11, false);
    this.sCurrentT = _is.readString(12, false);
    this.sAQIDes = _is.readString(13, false);
    this.sAQI = _is.readString(14, false);
    this.sNewCurT = _is.readString(15, false);
    // The prototype is built only once, on the first read by any QubeWeather, so later reads skip
    // the allocation.
    if (null == cache_stDetail)
    {
      cache_stDetail = new QubeWeatherDetail();
    }
    // The stream's result is cast back to QubeWeatherDetail and stored; the static prototype is
    // what is passed in, not this.stDetail.
    this.stDetail = ((QubeWeatherDetail) _is.read(cache_stDetail, 16, false));

    this.sClothing = _is.readString(17, false);
    this.sSunUp = _is.readString(18, false);
    this.sSunDown = _is.readString(19, false);
    this.sPm25 = _is.readString(20, false);
  }

  /**
   * Appends each field with its name as a label at the given indent level, in the same order as
   * the tags.
   */
  public void display(StringBuilder _os, int _level)
  {
    JceDisplayer _ds = new JceDisplayer(_os, _level);

    _ds.display(this.sDWeaIndex, "sDWeaIndex");
    _ds.display(this.sMaxT, "sMaxT");
    _ds.display(this.sMinT, "sMinT");
    _ds.display(this.sTim, "sTim");
    _ds.display(this.sWeek, "sWeek");
    _ds.display(this.sDweather, "sDweather");
    _ds.display(this.sName, "sName");
    _ds.display(this.sWind, "sWind");
    _ds.display(this.sWindPower, "sWindPower");
    _ds.display(this.sLunarYear, "sLunarYear");
    _ds.display(this.sHoliday, "sHoliday");
    _ds.display(this.sJumpUrl, "sJumpUrl");
    _ds.display(this.sCurrentT, "sCurrentT");
    _ds.display(this.sAQIDes, "sAQIDes");
    _ds.display(this.sAQI, "sAQI");
    _ds.display(this.sNewCurT, "sNewCurT");
    _ds.display(this.stDetail, "stDetail");
    _ds.display(this.sClothing, "sClothing");
    _ds.display(this.sSunUp, "sSunUp");
    _ds.display(this.sSunDown, "sSunDown");
    _ds.display(this.sPm25, "sPm25");
  }
  /**
   * Appends the values without labels in tag order; every field passes true except the last,
   * sPm25, which passes false.
   */
  public void displaySimple(StringBuilder _os, int _level) {
    JceDisplayer _ds = new JceDisplayer(_os, _level);

    _ds.displaySimple(this.sDWeaIndex, true);
    _ds.displaySimple(this.sMaxT, true);
    _ds.displaySimple(this.sMinT, true);
    _ds.displaySimple(this.sTim, true);
    _ds.displaySimple(this.sWeek, true);
    _ds.displaySimple(this.sDweather, true);
    _ds.displaySimple(this.sName, true);
    _ds.displaySimple(this.sWind, true);
    _ds.displaySimple(this.sWindPower, true);
    _ds.displaySimple(this.sLunarYear, true);
    _ds.displaySimple(this.sHoliday, true);
    _ds.displaySimple(this.sJumpUrl, true);
    _ds.displaySimple(this.sCurrentT, true);
    _ds.displaySimple(this.sAQIDes, true);
    _ds.displaySimple(this.sAQI, true);
    _ds.displaySimple(this.sNewCurT, true);
    _ds.displaySimple(this.stDetail, true);
    _ds.displaySimple(this.sClothing, true);
    _ds.displaySimple(this.sSunUp, true);
    _ds.displaySimple(this.sSunDown, true);
    _ds.displaySimple(this.sPm25, false);
  }
}
