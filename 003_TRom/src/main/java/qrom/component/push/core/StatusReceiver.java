/*
 * Turns system broadcasts and push-component broadcasts into actions in this process. Screen state
 * is recorded on AppContext, and most other actions become Events posted to EventCenter or direct
 * calls on PushManager or NetEnvManager. The action string is matched against one if/else chain,
 * so each intent runs at most one branch. TCM requests carry a bundle under "Key_Bundle" whose
 * reqMethod picks register, unRegister or sendCmdExecResult handling. Any exception thrown while
 * handling is logged as a warning and not rethrown, so a bad intent cannot crash the receiver.
 */
package qrom.component.push.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Debug;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import qrom.component.push.base.events.Event;
import qrom.component.push.base.events.EventCenter;
import qrom.component.push.base.events.EventConstans;
import qrom.component.push.base.utils.AppContext;
import qrom.component.push.base.utils.DumpDirUtil;
import qrom.component.push.base.utils.LogUtil;
import qrom.component.push.base.utils.NetworkUtil;

public final class StatusReceiver extends BroadcastReceiver
{
  @Override
  public final void onReceive(Context context, Intent intent)
  {
    try
    {
      LogUtil.LogD("StatusReceiver", "sdk StatusReceiver receive broadcast is " + intent);
      String str = intent.getAction();
      // Screen off stores 0 and screen on stores 1; only screen on also posts an event.
      if ("android.intent.action.SCREEN_OFF".equals(str))
      {
        AppContext.getInstance().setScreenState(0);
      }
      else if ("android.intent.action.SCREEN_ON".equals(str))
      {
  	    AppContext.getInstance().setScreenState(1);
        Event e = new Event(EventConstans.ID.EVENT_SCREEN_ON, null);
        EventCenter.getInstance().post(EventConstans.ID.EVENT_SCREEN_ON, e);
      }
      else if ("qrom.component.push.action.closeLc".equals(str))
      {
		LogUtil.LogD("StatusReceiver", "StatusReceiver receive broadcast is qrom.component.push.action.closeLc");
        Event e = new Event(EventConstans.ID.EVENT_CLOSE_LC, null);
        EventCenter.getInstance().post(EventConstans.ID.EVENT_CLOSE_LC, e);
      }
      else if ("qrom.compoent.tcm.action.req".equals(str))
      {
		Bundle msgContent;
		if((msgContent = intent.getBundleExtra("Key_Bundle")) != null)
		{
			String method = msgContent.getString("reqMethod");
			String appkey = msgContent.getString("packageName");
			// The "qua" value is passed on as the appid argument of doRegister.
			String appid = msgContent.getString("qua");
			// Bundle.getInt returns 0 when ReqId is absent, so such requests run with request id
			// 0.
			int reqId = msgContent.getInt("ReqId");
			
		    if("register".equals(method))
		    {
		    	PushManager.getInstance().doRegister(reqId, appkey, appid);
		    }
		    else if("unRegister".equals(method))
		    {
		    	String tokenid = msgContent.getString("tokenId");
		    	PushManager.getInstance().doUnregister(reqId, appkey, tokenid);
		    }
		    else if("sendCmdExecResult".equals(method))
		    {
		    	// message id, its TCMManager.CMD_RESULT_* state and the app's result code
		    	int state = msgContent.getInt("CmdResult");
		    	Event e = new Event(EventConstans.ID.EVENT_SEND_EXEC_RESULT, null);
		    	// The reason string joins state and error code, so state 2 with errCode 5 gives
		    	// "2_5".
		    	e.payload = new PushHostInfo(appkey, msgContent.getInt("MsgId"), state,
		    			state + "_" + msgContent.getInt("errCode"));
		    	EventCenter.getInstance().post(EventConstans.ID.EVENT_SEND_EXEC_RESULT, e);
		    }
		}
      }
      else if ("android.net.conn.CONNECTIVITY_CHANGE".equals(str))
      {
      	// Only a change to a connected network posts an event; losing the connection is ignored
      	// here.
      	if(NetworkUtil.isNetworkConnected(context))
      	{
      		LogUtil.LogD("StatusReceiver", "StatusReceiver find network is ok");
      		Event e = new Event(EventConstans.ID.EVENT_SYSNET_CONNECTED, null);
        	EventCenter.getInstance().post(EventConstans.ID.EVENT_SYSNET_CONNECTED, e);
      	}
      }
      else if ("com.component.push.netflg.test".equals(str))
      {
      	// The environment file is changed before the forced reconnect is posted, so the reconnect
      	// can see the new environment choice.
      	NetEnvManager.getInstance().createTestEnvFile();
        Event e = new Event(EventConstans.ID.EVENT_FORCE_RECONN, null);
        EventCenter.getInstance().post(EventConstans.ID.EVENT_FORCE_RECONN, e);
      }
      else if ("com.component.push.netflg.release".equals(str))
      {
      	// Deleting the file and then forcing a reconnect mirrors the test branch above.
      	NetEnvManager.getInstance().deleteEnvFile();
        Event e = new Event(EventConstans.ID.EVENT_FORCE_RECONN, null);
        EventCenter.getInstance().post(EventConstans.ID.EVENT_FORCE_RECONN, e);
      }
      else if("qrom.component.push.action.closeAll".equals(str))
      {
		Bundle msgContent;
		if((msgContent = intent.getBundleExtra("Key_Bundle")) != null)
		{
			// getBoolean returns false when CloseAll is missing.
			boolean value = msgContent.getBoolean("CloseAll");
			PushManager.getInstance().closePush(value);
		}
      }
      else if("qrom.component.push.action.updateIplist".equals(str))
      {
   			// received but intentionally ignored
      }
      else if ("qrom.component.push.action.dumpMem".equals(str))
      {
      	Calendar c = Calendar.getInstance();
      	SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd-HHmm", Locale.getDefault());
      	String dateStr = df.format(c.getTime());
      	// The file name has the form yyyyMMdd-HHmm_<process>.hprof; a null process name turns into
      	// the text "null".
      	String filename = dateStr + "_" + TcmBroadcastProtocol.getCurrentProcessName(context) + ".hprof";
      	// dumpHprofData can throw IOException, which falls to the catch below and is only logged.
      	Debug.dumpHprofData(DumpDirUtil.getDumpDir() + File.separator + filename);
      }
      
      if(!"android.net.conn.CONNECTIVITY_CHANGE".equals(str)
      	&& !"android.intent.action.SCREEN_ON".equals(str))
      {
	      return;
      }
    }
    catch (Exception e)
    {
      LogUtil.LogW("StatusReceiver", e);
    }
  }
}
