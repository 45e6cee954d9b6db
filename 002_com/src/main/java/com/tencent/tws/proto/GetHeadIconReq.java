/*
 * Request for head icons, made of a caller token, a list of open ids, the caller's own open id and
 * icon size, height and width. writeTo emits all six fields under tags 0 to 5. readFrom requires
 * tags 0 to 2 and reads the three ints as optional, passing their current values as defaults. The
 * static cache fields are decode prototypes, created on the first readFrom and then shared by
 * every instance.
 */
package com.tencent.tws.proto;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class GetHeadIconReq extends JceStruct
  implements Cloneable
{
	public GetHeadIconReq()
  {
    this.oToken = null;
    this.vecOpenIds = null;
    this.strSelfOpenId = "";
    this.nIconSize = 0;
    this.nIconHeight = 0;
    this.nIconWidth = 0;
  }

  public String className()
  {
    return "proto.GetHeadIconReq";
  }

  public String fullClassName()
  {
    return "com.tencent.tws.proto.GetHeadIconReq";
  }

  public TwsCallerToken getOToken()
  {
    return this.oToken;
  }

  public void setOToken(TwsCallerToken token)
  {
    this.oToken = token;
  }

  public ArrayList<String> getVecOpenIds()
  {
    return this.vecOpenIds;
  }

  public void setVecOpenIds(ArrayList<String> openIds)
  {
    // Stores the caller's list object itself, so later changes to that list show up in this
    // request and in what writeTo sends.
    this.vecOpenIds = openIds;
  }

  public String getStrSelfOpenId()
  {
    return this.strSelfOpenId;
  }

  public void setStrSelfOpenId(String selfOpenId)
  {
    this.strSelfOpenId = selfOpenId;
  }

  public int getNIconSize()
  {
    return this.nIconSize;
  }

  public void setNIconSize(int iconSize)
  {
    this.nIconSize = iconSize;
  }

  public int getNIconHeight()
  {
    return this.nIconHeight;
  }

  public void setNIconHeight(int iconHeight)
  {
    this.nIconHeight = iconHeight;
  }

  public int getNIconWidth()
  {
    return this.nIconWidth;
  }

  public void setNIconWidth(int iconWidth)
  {
    this.nIconWidth = iconWidth;
  }

  public GetHeadIconReq(TwsCallerToken token, ArrayList<String> openIds, String selfOpenId, int iconSize, int iconHeight, int iconWidth)
  {
    this.oToken = token;
    this.vecOpenIds = openIds;
    this.strSelfOpenId = selfOpenId;
    this.nIconSize = iconSize;
    this.nIconHeight = iconHeight;
    this.nIconWidth = iconWidth;
  }

  public boolean equals(Object obj)
  {
    if (!(obj instanceof GetHeadIconReq))
      return false;
    GetHeadIconReq other = (GetHeadIconReq)obj;
    // Requires all six fields to match under JceUtil.equals.
    if ((JceUtil.equals(this.oToken, other.oToken)) && (JceUtil.equals(this.vecOpenIds, other.vecOpenIds)) && (JceUtil.equals(this.strSelfOpenId, other.strSelfOpenId)) && (JceUtil.equals(this.nIconSize, other.nIconSize)) && (JceUtil.equals(this.nIconHeight, other.nIconHeight)) && (JceUtil.equals(this.nIconWidth, other.nIconWidth)))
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
   * Shallow copy: the clone shares the token and the same id list, so adding an id through one
   * shows in both.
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
    // Field order and tag numbers must stay in step with readFrom; the size fields are written
    // even when they are zero.
    out.write(this.oToken, 0);
    out.write(this.vecOpenIds, 1);
    out.write(this.strSelfOpenId, 2);
    out.write(this.nIconSize, 3);
    out.write(this.nIconHeight, 4);
    out.write(this.nIconWidth, 5);
  }

  public void readFrom(JceInputStream in)
  {
    if (cache_oToken == null)
      cache_oToken = new TwsCallerToken();
    this.oToken = ((TwsCallerToken)in.read(cache_oToken, 0, true));
    // Built on the first decode only, then kept in the static field for every later call.
    if (cache_vecOpenIds == null)
    {
      // a sample element tells the stream the list's element type
      cache_vecOpenIds = new ArrayList();
      String str = "";
      cache_vecOpenIds.add(str);
    }
    this.vecOpenIds = ((ArrayList)in.read(cache_vecOpenIds, 1, true));
    // Last of the required tags; tags 3 to 5 follow as optional reads.
    this.strSelfOpenId = in.readString(2, true);
    // Each optional size read passes the field's current value as the default, for example 0 on a
    // freshly built request.
    this.nIconSize = in.read(this.nIconSize, 3, false);
    this.nIconHeight = in.read(this.nIconHeight, 4, false);
    this.nIconWidth = in.read(this.nIconWidth, 5, false);
  }

  public void display(StringBuilder sb, int level)
  {
    JceDisplayer displayer = new JceDisplayer(sb, level);
    displayer.display(this.oToken, "oToken");
    displayer.display(this.vecOpenIds, "vecOpenIds");
    displayer.display(this.strSelfOpenId, "strSelfOpenId");
    displayer.display(this.nIconSize, "nIconSize");
    displayer.display(this.nIconHeight, "nIconHeight");
    displayer.display(this.nIconWidth, "nIconWidth");
  }

  public void displaySimple(StringBuilder sb, int level)
  {
    JceDisplayer displayer = new JceDisplayer(sb, level);
    displayer.displaySimple(this.oToken, true);
    displayer.displaySimple(this.vecOpenIds, true);
    displayer.displaySimple(this.strSelfOpenId, true);
    displayer.displaySimple(this.nIconSize, true);
    displayer.displaySimple(this.nIconHeight, true);
    // Only the width, the last field, passes false.
    displayer.displaySimple(this.nIconWidth, false);
  }

  public TwsCallerToken oToken;
  public ArrayList<String> vecOpenIds;
  public String strSelfOpenId;
  public int nIconSize;
  public int nIconHeight;
  public int nIconWidth;
  static TwsCallerToken cache_oToken;
  static ArrayList<String> cache_vecOpenIds;
}
