/*
 * Handles broadcasts from the push service for this app. Response broadcasts finish pending
 * register or unregister requests, and message broadcasts are passed to onMessage. Both kinds
 * carry their data in the bundle extra "Key_Bundle". Responses are matched to callbacks held by
 * AppContext using the bundle's ReqId: a nonzero id selects the callback stored for that request,
 * and zero selects the default callback. Either one is dropped from AppContext after it fires, so
 * each request completes once. Subclasses override onMessage to act on pushed payloads.
 */
package qrom.component.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Process;

import qrom.component.push.base.utils.AppContext;
import qrom.component.push.base.utils.LogUtil;

public class TCMMsgReceiverBase extends BroadcastReceiver
{		
	/** log tag Key value */
	private static final String logTag = TCMMsgReceiverBase.class.getSimpleName();

	public  static final int EMT_NOTIFY_MSG = 1;
	public  static final int EMT_DIALOG_MSG = 2;
	public  static final int EMT_CMD_MSG = 3;	
	/**
	 * 扩展消息
	 */
	public  static final int EMT_EXTEND_MSG = 4;
	public  static final int EMT_APP_COMM_MSG = 5;

	@Override
	public void onReceive(Context context, Intent intent)
	{
		// Everything runs inside one catch, so a malformed intent or a throwing callback is logged
		// as a warning instead of escaping onReceive.
		try
		{
			LogUtil.LogD(logTag, "TCMMsgReceiverBase onReceive... pid=" + Process.myPid());
			
			final String action = intent.getAction();
			
			if("qrom.compoent.tcm.action.resp".equals(action))
			{
				Bundle respBundle = intent.getBundleExtra("Key_Bundle");
								
				// A response without the bundle is ignored silently.
				if(respBundle != null)
				{
					String respMethod = respBundle.getString("reqMethod");
					LogUtil.LogD(logTag, "TCMMsgReceiverBase onReceive respMethod=" + respMethod);
					if("getGuidIp".equals(respMethod))
					{
						//TCM获取GUID
						respBundle.getInt("errCode");
						respBundle.getString("guid");
					}
					else if("register".equals(respMethod))
					{
						//应用侧向TCM注册
						int errCode = respBundle.getInt("errCode");
						String tokenId = respBundle.getString("tokenId");
						// Bundle.getInt gives 0 for a missing ReqId, so a response without it is
						// routed to the default callback.
						int seq = respBundle.getInt("ReqId");
						// Only two combinations are handled: errCode 0 with a token is success,
						// and a nonzero errCode with no token is failure. Any other mix runs no
						// callback and leaves the stored callback in AppContext.
						if(errCode == 0 && tokenId!=null)
						{
							//注册TCM成功
							LogUtil.LogD(logTag, "TCMMsgReceiverBase onReceive TCMManager.register success reqid="+seq);
							if(seq != 0)
							{
								TCMRegisterCallback callback = AppContext.getInstance().getRegisterCallback(seq);
								if(callback != null)
								{
									callback.onSuccess(tokenId);
								}
								// Removal happens even when no callback was stored, so a repeated
								// response with the same id, say 7, finds nothing and fires
								// nothing.
								AppContext.getInstance().removeRegisterCallback(seq);
							}
							else
							{
								TCMRegisterCallback callback = AppContext.getInstance().getDefaultRegisterCallback();
								if(callback != null)
								{
									callback.onSuccess(tokenId);
								}
								AppContext.getInstance().clearDefaultRegisterCallback();
							}
						}
						else if(errCode != 0 && tokenId == null)
						{
							//注册TCM失败
							LogUtil.LogD(logTag, "TCMMsgReceiverBase onReceive TCMManager.register failed reqid="+seq);
							if(seq != 0)
							{
								TCMRegisterCallback callback = AppContext.getInstance().getRegisterCallback(seq);
								if(callback != null)
								{
									callback.onFailed(errCode);
								}
								AppContext.getInstance().removeRegisterCallback(seq);
							}
							else
							{
								TCMRegisterCallback callback = AppContext.getInstance().getDefaultRegisterCallback();
								if(callback != null)
								{
									callback.onFailed(errCode);
								}
								AppContext.getInstance().clearDefaultRegisterCallback();
							}
						}
					}
					else if("unRegister".equals(respMethod))
					{
						int errCode = respBundle.getInt("errCode");
						int seq = respBundle.getInt("ReqId");
						// Unlike register, any nonzero errCode counts as failure here, whatever
						// else the bundle holds, and the code is passed to onFailed.
						if(errCode == 0)
						{
							LogUtil.LogD(logTag, "TCMMsgReceiverBase onReceive TCMManager.unRegister success appid="+context.getPackageName() + " reqid="+seq);
							if(seq != 0)
							{
								TCMUnRegisterCallback callback = AppContext.getInstance().getUnRegisterCallback(seq);
								if(callback != null)
								{
									callback.onSuccess();
								}
								AppContext.getInstance().removeUnRegisterCallback(seq);
							}
							else
							{
								TCMUnRegisterCallback callback = AppContext.getInstance().getDefaultUnRegisterCallback();
								if(callback != null)
								{
									callback.onSuccess();
								}
								AppContext.getInstance().clearDefaultUnRegisterCallback();
							}
						}
						else
						{
							LogUtil.LogD(logTag, "TCMMsgReceiverBase onReceive TCMManager.unRegister failed appid="+context.getPackageName() + " reqid="+seq);
							if(seq != 0)
							{
								TCMUnRegisterCallback callback = AppContext.getInstance().getUnRegisterCallback(seq);
								if(callback != null)
								{
									callback.onFailed(errCode);
								}
								AppContext.getInstance().removeUnRegisterCallback(seq);
							}
							else
							{
								TCMUnRegisterCallback callback = AppContext.getInstance().getDefaultUnRegisterCallback();
								if(callback != null)
								{
									callback.onFailed(errCode);
								}
								AppContext.getInstance().clearDefaultUnRegisterCallback();
							}
						}
					}
				}
			}
			else if("qrom.compoent.tcm.action.msg".equals(action))
			{				
				Bundle dataBundle = intent.getBundleExtra("Key_Bundle");
								
				if(dataBundle != null)
				{
					// A missing MsgId or msgType reads as 0 and a missing NeedExecResult as false.
					// Only the byte payload is required, and a message without it is dropped.
					int msgId = dataBundle.getInt("MsgId");
					int msgType = dataBundle.getInt("msgType");
					byte[] msgData = dataBundle.getByteArray("message");
					boolean needResult = dataBundle.getBoolean("NeedExecResult");
					if(msgData != null)
					{
						LogUtil.LogD(logTag, "TCMMsgReceiverBase onReceive msgid=" + msgId);
						onMessage(context, msgId, msgType, msgData, needResult);
					}
				}
			}
		}
		catch(Exception e)
		{
			LogUtil.LogW(logTag, e);
		}
	}
	
	/**
	 * The default does nothing, so pushed messages are discarded unless a subclass overrides this.
	 * It receives the id, type, raw payload and NeedExecResult flag exactly as read from the
	 * bundle.
	 */
	public void onMessage(Context context, int id, int type, byte[] data, boolean needExe)
	{
		
	}
}
