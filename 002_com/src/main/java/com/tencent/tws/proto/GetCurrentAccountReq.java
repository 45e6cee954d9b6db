/*
 * Request message holding a single caller token, written and read as the nested struct at tag 0.
 */
package com.tencent.tws.proto;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class GetCurrentAccountReq extends JceStruct
  implements Cloneable
{
  public GetCurrentAccountReq()
  {
    // The token starts null; readFrom replaces it with the struct the stream holds at tag 0.
    this.oToken = null;
  }

  public String className()
  {
    return "proto.GetCurrentAccountReq";
  }

  public String fullClassName()
  {
    return "com.tencent.tws.proto.GetCurrentAccountReq";
  }

  public TwsCallerToken getOToken()
  {
    return this.oToken;
  }

  public void setOToken(TwsCallerToken token)
  {
    this.oToken = token;
  }

  public GetCurrentAccountReq(TwsCallerToken token)
  {
    this.oToken = token;
  }

  public boolean equals(Object obj)
  {
    if (!(obj instanceof GetCurrentAccountReq))
      return false;
    GetCurrentAccountReq other = (GetCurrentAccountReq)obj;
    return JceUtil.equals(this.oToken, other.oToken);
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
   * Shallow copy: the clone shares the same TwsCallerToken object with the original.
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
    out.write(this.oToken, 0);
  }

  public void readFrom(JceInputStream in)
  {
    // The template token is created on the first decode only and then kept in a static field that
    // every instance reuses.
    if (cache_oToken == null)
      cache_oToken = new TwsCallerToken();
    this.oToken = ((TwsCallerToken)in.read(cache_oToken, 0, true));
  }

  public void display(StringBuilder sb, int level)
  {
    JceDisplayer displayer = new JceDisplayer(sb, level);
    displayer.display(this.oToken, "oToken");
  }

  public void displaySimple(StringBuilder sb, int level)
  {
    JceDisplayer displayer = new JceDisplayer(sb, level);
    displayer.displaySimple(this.oToken, false);
  }

  public TwsCallerToken oToken;
  /**
   * Prototype passed to the stream to mark tag 0 as a TwsCallerToken struct; it stays null until
   * the first readFrom.
   */
  static TwsCallerToken cache_oToken;
}
