/*
 * Reply to an account query: a response header, an integer error code and the current account
 * name. writeTo and readFrom agree on tags 0, 1 and 2, where the header and code are required and
 * the name is optional. A reply carrying only an error can therefore leave the name out. The
 * static cache fields act as decode prototypes, filled in lazily by the first readFrom.
 */
package com.tencent.tws.proto;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class GetCurrentAccountResult extends JceStruct
  implements Cloneable
{
	public GetCurrentAccountResult()
  {
    this.oRespondHead = null;
    this.enumErrCode = 0;
    this.strCurrentAccount = "";
  }

  public String className()
  {
    return "proto.GetCurrentAccountResult";
  }

  public String fullClassName()
  {
    return "com.tencent.tws.proto.GetCurrentAccountResult";
  }

  public RespondHead getORespondHead()
  {
    return this.oRespondHead;
  }

  public void setORespondHead(RespondHead respondHead)
  {
    this.oRespondHead = respondHead;
  }

  public int getEnumErrCode()
  {
    return this.enumErrCode;
  }

  public void setEnumErrCode(int errCode)
  {
    this.enumErrCode = errCode;
  }

  public String getStrCurrentAccount()
  {
    return this.strCurrentAccount;
  }

  public void setStrCurrentAccount(String currentAccount)
  {
    this.strCurrentAccount = currentAccount;
  }

  public GetCurrentAccountResult(RespondHead respondHead, int errCode, String currentAccount)
  {
    this.oRespondHead = respondHead;
    this.enumErrCode = errCode;
    this.strCurrentAccount = currentAccount;
  }

  public boolean equals(Object obj)
  {
    if (!(obj instanceof GetCurrentAccountResult))
      return false;
    GetCurrentAccountResult other = (GetCurrentAccountResult)obj;
    // Equal only when header, error code and account name all match under JceUtil.equals.
    if ((JceUtil.equals(this.oRespondHead, other.oRespondHead)) && (JceUtil.equals(this.enumErrCode, other.enumErrCode)) && (JceUtil.equals(this.strCurrentAccount, other.strCurrentAccount)))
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

  public Object clone()
  {
    Object copy = null;
    try
    {
      // Shallow copy, so the clone shares the RespondHead object with the original.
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
    out.write(this.enumErrCode, 1);
    // A null name is skipped rather than written, which the optional read of tag 2 allows.
    if (this.strCurrentAccount != null)
      out.write(this.strCurrentAccount, 2);
  }

  public void readFrom(JceInputStream in)
  {
    if (cache_oRespondHead == null)
      cache_oRespondHead = new RespondHead();
    this.oRespondHead = ((RespondHead)in.read(cache_oRespondHead, 0, true));
    // The current error code is passed as the default, though the tag itself is required.
    this.enumErrCode = in.read(this.enumErrCode, 1, true);
    // Optional tag, so a reply without an account name still decodes; the returned value replaces
    // whatever name the object held before.
    this.strCurrentAccount = in.readString(2, false);
  }

  public void display(StringBuilder sb, int level)
  {
    JceDisplayer displayer = new JceDisplayer(sb, level);
    displayer.display(this.oRespondHead, "oRespondHead");
    displayer.display(this.enumErrCode, "enumErrCode");
    displayer.display(this.strCurrentAccount, "strCurrentAccount");
  }

  public void displaySimple(StringBuilder sb, int level)
  {
    JceDisplayer displayer = new JceDisplayer(sb, level);
    displayer.displaySimple(this.oRespondHead, true);
    // Every field but the last passes true as the flag.
    displayer.displaySimple(this.enumErrCode, true);
    displayer.displaySimple(this.strCurrentAccount, false);
  }

  public RespondHead oRespondHead;
  public int enumErrCode;
  public String strCurrentAccount;
  static RespondHead cache_oRespondHead;
  static int cache_enumErrCode;
}
