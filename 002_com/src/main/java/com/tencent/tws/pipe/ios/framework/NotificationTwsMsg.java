/*
 * TwsMsg subclass that carries an already decoded NotificationData instead of JCE content. parse
 * always throws UnsupportedEncodingException, so the data must be read through
 * getNotificationData.
 */
package com.tencent.tws.pipe.ios.framework;

import com.tencent.tws.framework.common.TwsMsg;
import com.tencent.tws.pipe.ios.ancs.NotificationData;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

public class NotificationTwsMsg extends TwsMsg
{
  private NotificationData notificationData;

  public NotificationTwsMsg(byte[] oBytesOfMsg)
  {
    super(oBytesOfMsg);
  }

  public void parse()
    throws IOException
  {
    throw new UnsupportedEncodingException("这是为IOS通知栏定义的，不能解析成JCE");
  }

  public NotificationData getNotificationData()
  {
    return this.notificationData;
  }

  public void setNotificationData(NotificationData notificationData)
  {
    this.notificationData = notificationData;
  }
}
