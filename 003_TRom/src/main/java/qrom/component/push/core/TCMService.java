/*
 * Android service that hosts the push core and links it to clients. onCreate publishes the static
 * instance, posts a startup event, creates a TCMServiceCore and notifies the observer, and
 * onDestroy unregisters the core's receiver. Binding returns the service binder for one fixed
 * package and otherwise the observer's binder. Incoming messages go to the observer, and the debug
 * and status methods forward to a remote callback.
 */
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

public class TCMService extends Service
  implements PushListener
{
  public static final String CLASS_NAME = TCMService.class.getCanonicalName();
  /**
   * Set in onCreate and cleared in onDestroy only if it still points at this service, so
   * getInstance returns null before creation and after destruction.
   */
  public static TCMService instance = null;
  private TCMServiceObserver observer = null;
  private TCMServiceCore helper = null;
  private final ITcmServiceStub binder = new TCMBinder(this);
  /**
   * Public and null until assigned, and each forwarding method below does nothing while it is
   * null.
   */
  public ITcmServiceCallback callback;

  public static TCMService getInstance()
  {
    return instance;
  }

  public final void setObserver(TCMServiceObserver observer)
  {
    this.observer = observer;
  }

  public IBinder onBind(Intent intent)
  {
    // Only an intent whose package is set to exactly this name gets the service binder. Others get
    // the observer's binder, or null when no observer is set, so no interface is handed out.
    if ("com.tencent.qrom.tms.tcm".equals(intent.getPackage()))
    {
      LogUtil.LogD("TCMService", "aidl=====TCMService.onBind");
      return this.binder;
    }
    if (this.observer != null)
      return this.observer.getStatisticBinder();
    return null;
  }

  @Override
  public int onStartCommand(Intent intent, int flags, int startId)
  {
    try
    {
      LogUtil.LogD("TCMService", "TCMService onStartCommand get call, intent is:" + intent + " , startId is: " + startId);
      String action = null;
      Bundle bundle;
      // The action arrives inside the Key_Bundle extra rather than as the intent action. A null
      // intent, which a sticky restart can deliver, leaves the action null and nothing happens.
      if ((intent != null) && ((bundle = intent.getBundleExtra("Key_Bundle")) != null))
        action = bundle.getString("orignalAction");
      if ("android.net.conn.CONNECTIVITY_CHANGE".equals(action))
      {
        // The event is posted only when the network is available; a change to no network is just
        // logged.
        if (NetworkUtil.isNetworkAvailable(AppContext.getInstance().getContext()))
        {
          LogUtil.LogD("TCMService", "sys net is ok");
          Event event = new Event(EventConstans.ID.EVENT_SYSNET_CONNECTED, null);
          EventCenter.getInstance().post(EventConstans.ID.EVENT_SYSNET_CONNECTED, event);
        }
        else
        {
          LogUtil.LogD("TCMService", "sys net is not work");
        }
      }
    }
    catch (Exception e)
    {
      LogUtil.LogE("TCMService", e);
    }
    // The system restarts the service after it is killed. Exceptions above are only logged, so
    // this is always returned.
    return START_STICKY;
  }

  @Override
  public void onCreate()
  {
    super.onCreate();
    instance = this;
    LogUtil.LogD("TCMService", "TCMService is running...");
    Event event = new Event(EventConstans.ID.EVENT_TCMSERVICE_STARTUP, null);
    EventCenter.getInstance().post(EventConstans.ID.EVENT_TCMSERVICE_STARTUP, event);
    if (this.helper == null)
      this.helper = new TCMServiceCore(this);
    this.helper.onCreate(getApplicationContext());
    // The observer is notified only if setObserver was called before onCreate.
    if (this.observer != null)
      this.observer.onCreate();
  }

  @Override
  public void onDestroy()
  {
    super.onDestroy();
    // Relies on onCreate having created helper; only the receiver is released here.
    TCMServiceCore core = this.helper;
    Log.d("TCMServiceCore", "TCMService is stopped...");
    Context context = core.context;
    if (core.receiver != null)
    {
      TcmBroadcastProtocol.unregisterReceiverSafely(context, core.receiver);
      core.receiver = null;
    }
    if (instance == this)
      instance = null;
  }

  public boolean onMessage(Context context, String appId, int msgId, int msgType, byte[] data, boolean needExecResult)
  {
    if (this.observer != null)
      return this.observer.onMessage(context, appId, msgId, msgType, data, needExecResult);
    // Without an observer, every message gets false.
    return false;
  }

  public final void outputDebug(String message)
  {
    if (this.callback == null)
      return;
    try
    {
      this.callback.outputDebug(message);
    }
    catch (Throwable t)
    {
      // Any failure reaching the remote side drops the callback, so later debug and status calls
      // are skipped until it is assigned again.
      LogUtil.LogD("TCMService", "aidl=====TCMService.mCallback.outputDebug unable to be call: " + t);
      this.callback = null;
    }
  }

  public final void outputDebugGreen(String message)
  {
    if (this.callback == null)
      return;
    try
    {
      this.callback.outputDebugGreen(message);
    }
    catch (Throwable t)
    {
      LogUtil.LogD("TCMService", "aidl=====TCMService.mCallback.outputDebugGreen unable to be call: " + t);
      this.callback = null;
    }
  }

  public final void updateStatus(int status, String message)
  {
    if (this.callback == null)
      return;
    try
    {
      this.callback.updateStatus(status, message);
    }
    catch (Throwable t)
    {
      LogUtil.LogD("TCMService", "aidl=====TCMService.mCallback.updateStatus unable to be call: " + t);
      this.callback = null;
    }
  }
}
