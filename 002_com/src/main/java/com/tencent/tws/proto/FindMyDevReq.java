/*
 * Request message carrying a device name and an alarm type; writeTo serialises them under tags 0
 * and 1, readFrom rebuilds them from the same tags, and equals compares both fields.
 */
package com.tencent.tws.proto;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class FindMyDevReq extends JceStruct
  implements Cloneable
{
	/**
	 * The name starts as an empty string rather than null, so a freshly built request already has
	 * a value for tag 0.
	 */
	public FindMyDevReq()
  {
    this.strDevName = "";
    this.intAlarmType = 0;
  }

  public String className()
  {
    return "proto.FindMyDevReq";
  }

  public String fullClassName()
  {
    return "com.tencent.tws.proto.FindMyDevReq";
  }

  public String getStrDevName()
  {
    return this.strDevName;
  }

  public void setStrDevName(String devName)
  {
    this.strDevName = devName;
  }

  public int getIntAlarmType()
  {
    return this.intAlarmType;
  }

  public void setIntAlarmType(int alarmType)
  {
    this.intAlarmType = alarmType;
  }

  public FindMyDevReq(String devName, int alarmType)
  {
    this.strDevName = devName;
    this.intAlarmType = alarmType;
  }

  public boolean equals(Object obj)
  {
    if (!(obj instanceof FindMyDevReq))
      return false;
    FindMyDevReq other = (FindMyDevReq)obj;
    if ((JceUtil.equals(this.strDevName, other.strDevName)) && (JceUtil.equals(this.intAlarmType, other.intAlarmType)))
      return true;
    return false;
  }

  public int hashCode()
  {
    try
    {
      throw new Exception("Need define key first!");
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    return 0;
  }

  /**
   * Shallow copy through Object.clone; the catch branch cannot run in practice because the class
   * implements Cloneable.
   */
  public Object clone()
  {
    Object copy = null;
    try
    {
      copy = super.clone();
    }
    catch (CloneNotSupportedException e)
    {
      assert (false);
    }
    return copy;
  }

  public void writeTo(JceOutputStream out)
  {
    // Tag numbers here must match those in readFrom, where both tags are read as required.
    out.write(this.strDevName, 0);
    out.write(this.intAlarmType, 1);
  }

  public void readFrom(JceInputStream in)
  {
    this.strDevName = in.readString(0, true);
    // The current value is passed in as the default for this read.
    this.intAlarmType = in.read(this.intAlarmType, 1, true);
  }

  public void display(StringBuilder sb, int level)
  {
    JceDisplayer displayer = new JceDisplayer(sb, level);
    displayer.display(this.strDevName, "strDevName");
    displayer.display(this.intAlarmType, "intAlarmType");
  }

  public void displaySimple(StringBuilder sb, int level)
  {
    JceDisplayer displayer = new JceDisplayer(sb, level);
    // Only the last field passes false as the flag.
    displayer.displaySimple(this.strDevName, true);
    displayer.displaySimple(this.intAlarmType, false);
  }

  public String strDevName;
  public int intAlarmType;
}
