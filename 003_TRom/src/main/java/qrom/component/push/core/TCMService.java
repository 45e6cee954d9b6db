package qrom.component.push.core;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;

import qrom.component.push.TCMServiceObserver;
import qrom.component.push.base.events.Event;
import qrom.component.push.base.events.EventCenter;
import qrom.component.push.base.events.EventConstans;
import qrom.component.push.base.utils.AppContext;
import qrom.component.push.base.utils.LogUtil;
import qrom.component.push.base.utils.NetworkUtil;

/**
 * Hosts the push core and serves the AIDL binder. Message and status calls are forwarded to an
 * optional observer and remote callback.
 */
public class TCMService extends Service
  implements PushListener
{
  public static final String CLASS_NAME = TCMService.class.getCanonicalName();
  /**
   * Set in onCreate; null until the service has been created.
   */
  public static TCMService instance = null;
  private TCMServiceObserver observer = null;
  private TCMServiceCore helper = null;
  private final ITcmServiceStub binder = new TCMBinder(this);
  public ITcmServiceCallback callback;

  public static TCMService getInstance()
  {
    return instance;
  }

  public final void setObserver(TCMServiceObserver paramTCMServiceObserver)
  {
    this.observer = paramTCMServiceObserver;
  }

  /**
   * Only intents addressed to that exact package get the AIDL binder. Any other bind gets the
   * observer's statistic binder, or null with no observer.
   */
  public IBinder onBind(Intent paramIntent)
  {
    if ("com.tencent.qrom.tms.tcm".equals(paramIntent.getPackage()))
    {
      LogUtil.LogD("TCMService", "aidl=====TCMService.onBind");
      return this.binder;
    }
    if (this.observer != null)
      return this.observer.getStatisticBinder();
    return null;
  }

  @Override
  public int onStartCommand(Intent paramIntent, int paramInt1, int paramInt2)
  {
    try
    {
      LogUtil.LogD("TCMService", "TCMService onStartCommand get call, intent is:" + paramIntent + " , startId is: " + paramInt2);
      String str = null;
      Bundle localBundle;
      // The original broadcast action is carried in the "Key_Bundle" extra under "orignalAction".
      if ((paramIntent != null) && ((localBundle = paramIntent.getBundleExtra("Key_Bundle")) != null))
        str = localBundle.getString("orignalAction");
      if ("android.net.conn.CONNECTIVITY_CHANGE".equals(str))
      {
        if (NetworkUtil.isNetworkAvailable(AppContext.getInstance().getContext()))
        {
          LogUtil.LogD("TCMService", "sys net is ok");
          Event localEvent = new Event(EventConstans.ID.EVENT_SYSNET_CONNECTED, null);
          EventCenter.getInstance().post(EventConstans.ID.EVENT_SYSNET_CONNECTED, localEvent);
        }
        else
        {
          LogUtil.LogD("TCMService", "sys net is not work");
        }
      }
    }
    catch (Exception localException)
    {
      LogUtil.LogE("TCMService", localException);
    }
    // 1 is START_STICKY: the system restarts the service after it is killed. Exceptions above are
    // only logged, so this is always returned.
    return 1;
  }

  @Override
  public void onCreate()
  {
    super.onCreate();
    instance = this;
    LogUtil.LogD("TCMService", "TCMService is running...");
    Event localEvent = new Event(EventConstans.ID.EVENT_TCMSERVICE_STARTUP, null);
    EventCenter.getInstance().post(EventConstans.ID.EVENT_TCMSERVICE_STARTUP, localEvent);
    // An observer set after this point never receives onCreate.
    if (this.helper == null)
      this.helper = new TCMServiceCore(this);
    this.helper.onCreate(getApplicationContext());
    if (this.observer != null)
      this.observer.onCreate();
  }

  @Override
  public void onDestroy()
  {
    super.onDestroy();
    TCMServiceCore localHelper = this.helper;
    Log.d("TCMServiceCore", "TCMService is stopped...");
    Context localContext = localHelper.context;
    // The receiver is nulled so it is never unregistered twice.
    if (localHelper.receiver != null)
    {
      TcmBroadcastProtocol.unregisterReceiverSafely(localContext, localHelper.receiver);
      localHelper.receiver = null;
    }
    if (instance == this)
      instance = null;
  }

  /**
   * Returns false when no observer is set.
   */
  public boolean onMessage(Context paramContext, String paramString, int paramInt1, int paramInt2, byte[] paramArrayOfByte, boolean paramBoolean)
  {
    if (this.observer != null)
      return this.observer.onMessage(paramContext, paramString, paramInt1, paramInt2, paramArrayOfByte, paramBoolean);
    return false;
  }

  public final void outputDebug(String paramString)
  {
    if (this.callback == null)
      return;
    // After any failure the callback is dropped, and later debug and status calls do nothing until
    // a new callback is set.
    try
    {
      this.callback.outputDebug(paramString);
    }
    catch (Throwable localThrowable)
    {
      LogUtil.LogD("TCMService", "aidl=====TCMService.mCallback.outputDebug unable to be call: " + localThrowable);
      this.callback = null;
    }
  }

  public final void outputDebugGreen(String paramString)
  {
    if (this.callback == null)
      return;
    try
    {
      this.callback.outputDebugGreen(paramString);
    }
    catch (Throwable localThrowable)
    {
      LogUtil.LogD("TCMService", "aidl=====TCMService.mCallback.outputDebugGreen unable to be call: " + localThrowable);
      this.callback = null;
    }
  }

  public final void updateStatus(int paramInt, String paramString)
  {
    if (this.callback == null)
      return;
    try
    {
      this.callback.updateStatus(paramInt, paramString);
    }
    catch (Throwable localThrowable)
    {
      LogUtil.LogD("TCMService", "aidl=====TCMService.mCallback.updateStatus unable to be call: " + localThrowable);
      this.callback = null;
    }
  }
}
