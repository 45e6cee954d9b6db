/*
 * Reply to a head icon request: a response header, the caller's own open id and a list of
 * HeadIconInfo entries. Tags 0 and 1 are always written and are read as required. The list at tag
 * 2 is written only when non-null and read as optional, so both sides accept a reply without a
 * list. Decode prototypes for the header and the list live in static fields created by the first
 * readFrom.
 */
package com.tencent.tws.proto;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class GetHeadIconResult extends JceStruct
  implements Cloneable
{
	public GetHeadIconResult()
  {
    this.oRespondHead = null;
    this.strSelfOpenId = "";
    this.vecHeadIconInfo = null;
  }

  public String className()
  {
    return "proto.GetHeadIconResult";
  }

  public String fullClassName()
  {
    return "com.tencent.tws.proto.GetHeadIconResult";
  }

  public RespondHead getORespondHead()
  {
    return this.oRespondHead;
  }

  public void setORespondHead(RespondHead respondHead)
  {
    this.oRespondHead = respondHead;
  }

  public String getStrSelfOpenId()
  {
    return this.strSelfOpenId;
  }

  public void setStrSelfOpenId(String selfOpenId)
  {
    this.strSelfOpenId = selfOpenId;
  }

  public ArrayList<HeadIconInfo> getVecHeadIconInfo()
  {
    return this.vecHeadIconInfo;
  }

  public void setVecHeadIconInfo(ArrayList<HeadIconInfo> headIconInfos)
  {
    this.vecHeadIconInfo = headIconInfos;
  }

  public GetHeadIconResult(RespondHead respondHead, String selfOpenId, ArrayList<HeadIconInfo> headIconInfos)
  {
    this.oRespondHead = respondHead;
    this.strSelfOpenId = selfOpenId;
    // Keeps the given list object itself, so changes the caller makes to it later also change this
    // result.
    this.vecHeadIconInfo = headIconInfos;
  }

  public boolean equals(Object obj)
  {
    if (!(obj instanceof GetHeadIconResult))
      return false;
    GetHeadIconResult other = (GetHeadIconResult)obj;
    // Requires header, own id and icon list to match under JceUtil.equals.
    if ((JceUtil.equals(this.oRespondHead, other.oRespondHead)) && (JceUtil.equals(this.strSelfOpenId, other.strSelfOpenId)) && (JceUtil.equals(this.vecHeadIconInfo, other.vecHeadIconInfo)))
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
   * Shallow copy: the clone shares the header and the icon list with the original.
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
    out.write(this.oRespondHead, 0);
    out.write(this.strSelfOpenId, 1);
    // Skipping a null list leaves tag 2 out of the stream entirely.
    if (this.vecHeadIconInfo != null)
      out.write(this.vecHeadIconInfo, 2);
  }

  public void readFrom(JceInputStream in)
  {
    if (cache_oRespondHead == null)
      cache_oRespondHead = new RespondHead();
    this.oRespondHead = ((RespondHead)in.read(cache_oRespondHead, 0, true));
    this.strSelfOpenId = in.readString(1, true);
    // Created on the first decode and kept for all later calls, so the HeadIconInfo sample is
    // built only once.
    if (cache_vecHeadIconInfo == null)
    {
      // a sample element tells the stream the list's element type
      cache_vecHeadIconInfo = new ArrayList();
      HeadIconInfo headIconInfo = new HeadIconInfo();
      cache_vecHeadIconInfo.add(headIconInfo);
    }
    // Tag 2 is optional, matching writeTo's skip of a null list.
    this.vecHeadIconInfo = ((ArrayList)in.read(cache_vecHeadIconInfo, 2, false));
  }

  public void display(StringBuilder sb, int level)
  {
    JceDisplayer displayer = new JceDisplayer(sb, level);
    displayer.display(this.oRespondHead, "oRespondHead");
    displayer.display(this.strSelfOpenId, "strSelfOpenId");
    displayer.display(this.vecHeadIconInfo, "vecHeadIconInfo");
  }

  public void displaySimple(StringBuilder sb, int level)
  {
    JceDisplayer displayer = new JceDisplayer(sb, level);
    displayer.displaySimple(this.oRespondHead, true);
    displayer.displaySimple(this.strSelfOpenId, true);
    // Only the list, the last field, passes false.
    displayer.displaySimple(this.vecHeadIconInfo, false);
  }

  public RespondHead oRespondHead;
  public String strSelfOpenId;
  public ArrayList<HeadIconInfo> vecHeadIconInfo;
  /**
   * Both static prototypes stay null until the first readFrom.
   */
  static RespondHead cache_oRespondHead;
  static ArrayList<HeadIconInfo> cache_vecHeadIconInfo;
}
