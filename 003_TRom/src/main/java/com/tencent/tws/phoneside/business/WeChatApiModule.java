/*
 * Shared entry point on the phone for the watch's WeChat commands, routing each to a helper.
 * Commands 4, 6, 25 and 26 go to the message-receive logic, 7 and 19 to the sender, and 21 to the
 * head-icon getter. The receive logic is created in the constructor, but the sender and icon
 * getter exist only after init(), so until then their commands log an error and return. init also
 * registers broadcast listeners and, if the WeChat SDK is enabled, starts registration with WeChat
 * on a background executor: regToWx first, then prepareToRecvMsg.
 */
package com.tencent.tws.phoneside.business;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;

import com.tencent.tws.devicemanager.WeChatMsgRecvLogic;
import com.tencent.tws.framework.common.Device;
import com.tencent.tws.framework.common.ICommandHandler;
import com.tencent.tws.framework.common.TwsMsg;
import com.tencent.tws.framework.global.GlobalObj;
import com.tencent.tws.phoneside.storage.AppListDB;
import com.tencent.tws.phoneside.wechat.WechatModuleInitializer;
import com.tencent.tws.phoneside.wechat.WechatSDKSwitcherRetriever;

import qrom.component.log.QRomLog;
import qrom.component.statistic.QStatExecutor;

public class WeChatApiModule implements ICommandHandler{
	private static final String TAG = "WECHAT.PHONE_DM.WeChatApiModule";

	public static final String WECHAT_MSG_FROM_NOTIFICATION = "com.tencent.tws.notification.wechat";
	public static final String WECHAT_MSG_FROM_WECHAT_SDK = "com.tencent.mm.plugin.openapi.Intent.ACTION_NOTIFY_MSG";
	public static final String WECHAT_NOTIFICATION_ICON_SYNC = "Action.tws.WechatNotificationIconSync";
    public static final String CATEGORY_FOR_WECHAT_SDK = "com.tencent.mm.category.com.tencent.tws.gdevicemanager";
	public static final String TAG_WECHAT_MSG_NOTIFICATION = "NOTIFICATION_WECHAT_MSG";
	private static volatile WeChatApiModule g_instance = null;
	private static Object g_instance_lock = new Object();
	//消息的接受
	public WeChatMsgRecvLogic m_oMsgRecvLogic;
	//头像信息的发送
	private HeadIconGetter m_oMsgGetHeadIcon;
	private WeChatMsgSender m_oMsgSender;
	private RefreshWXAppReceiver refreshWXAppReceiver;
	public final static String ACTION_REFRESH_WXAPP = "com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP";
	/**
	 * Lazily creates one shared instance with double-checked locking. The field is volatile, so
	 * the unlocked check is sound.
	 */
	public static WeChatApiModule getInstance() {
		if (g_instance == null) {
			synchronized (g_instance_lock) {
				if (g_instance == null) {
					g_instance = new WeChatApiModule();
				}
			}
		}
		return g_instance;
	}
	
	private WeChatApiModule() {
		// The WeChat app id is read once here and reused for the life of the receive logic.
		m_oMsgRecvLogic = new WeChatMsgRecvLogic(AccountManager.getInstance().getWeChatAppId());
	}
	
	@SuppressLint("NewApi")
	public void init() {
		// The sender and icon getter are created before any receiver is registered, so broadcasts
		// that arrive afterwards find them set.
		m_oMsgSender = new WeChatMsgSender();
		m_oMsgGetHeadIcon = new HeadIconGetter(AccountManager.getInstance().getWeChatAppId());
		registRefreshWXAppReceiver();
		m_oMsgRecvLogic.registWechatMsgFromNotification();
			
		
		WechatModuleInitializer.initialize();
		
		if (true == WechatSDKSwitcherRetriever.getInstance().isWechatSDKEnable()) {
			QRomLog.d(TAG, "init(), wechat SDK is enable");
			// Passes no token info and type 2 through unchanged to prepareToRecvMsg.
			registerRecvMsgToWechat(null, 2);
		}
	
	}
	

	/**
	 * Runs the WeChat setup on the shared executor from AsyncExecutors instead of the main thread.
	 * The success flag from initToUseWeChat is discarded.
	 */
	public void registerRecvMsgToWechat(final WeChatAccessTokenInfo info, final int type) {
		(new AsyncTask<Void, Void, Void>(){
			@Override
			protected Void doInBackground(Void... arg0) {
				initToUseWeChat(info, type);
				return null;
			}
			
		}).executeOnExecutor(AsyncExecutors.getExecutor());
	}
	
	private void registRefreshWXAppReceiver(){
		refreshWXAppReceiver = new RefreshWXAppReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction(ACTION_REFRESH_WXAPP);	
		GlobalObj.g_appContext.registerReceiver(refreshWXAppReceiver, filter);
	}
	
	private class RefreshWXAppReceiver extends BroadcastReceiver{
		@Override
		public void onReceive(Context context, Intent intent) {
			// Checks the action even though the filter holds only this one. The notify-open flag
			// it reads is only logged and does not affect the refresh.
			if( intent.getAction().equals(ACTION_REFRESH_WXAPP) ){
				boolean isWXOpenNotify = AppListDB.getInstance(context).isOpenNotify("com.tencent.mm");
				QRomLog.i(TAG, "isWXOpenNotify : " + isWXOpenNotify);
				m_oMsgRecvLogic.handleRefreshWXApp();
			}
			
		}
	}
	
	/**
	 * 命令处理
	 * 
	 * @param _twsMsg
	 * @param _device
	 */
	public boolean doCommand(TwsMsg _twsMsg, Device _device) {

		
		// 根据命令类型进行相应的处理
		switch (_twsMsg.cmd()) {
		case 4:
			regRecvMsg(_twsMsg, _device);
			break;
		case 6:
			unRegRecvMsg(_twsMsg, _device);
			break;
		case 7:
			sendTextMsg(_twsMsg, _device);
			break;
		case 19:
			sendVoiceMsg(_twsMsg, _device);
			break;
		case 21:
			getHeadIcon(_twsMsg, _device);
			break;
		case 25:
			msgSetReaded(_twsMsg, _device);
			break;
		case 26:{
			getCurrentAccount(_twsMsg, _device);
			break;
		}
		default:
			break;
		}
		// Reports every command as handled, whether or not a case matched.
		return true;
	}
	
	private void getCurrentAccount(TwsMsg _twsMsg, Device _device) {
		// On Android, assertions are normally off, so the if test below is what actually prevents
		// a null dereference.
		assert m_oMsgRecvLogic != null;
		if (m_oMsgRecvLogic == null) {
			QRomLog.e(TAG, "getCurrentAccount, m_oMsgRecvLogic is null");
			return;
		}
		m_oMsgRecvLogic.getCurrentAccount(_twsMsg, _device);
	}
	
	private void msgSetReaded(TwsMsg _twsMsg, Device _device) {
		assert m_oMsgRecvLogic != null;
		if (m_oMsgRecvLogic == null) {
			QRomLog.e(TAG, "msgSetReaded, m_oMsgRecvLogic is null");
			return;
		}
		m_oMsgRecvLogic.msgSetReaded(_twsMsg, _device);

	}

	private void getHeadIcon(TwsMsg _twsMsg, Device _device) {
		assert m_oMsgGetHeadIcon != null;
		if (m_oMsgGetHeadIcon == null) {
			QRomLog.e(TAG, "getHeadIcon, m_oMsgGetHeadIcon is null");
			return;
		}
		m_oMsgGetHeadIcon.handleRequest(_twsMsg, _device);
	}

	private void sendTextMsg(TwsMsg _twsMsg, Device _device) {
		// The statistic is counted before the null check, so it is still recorded when the sender
		// is missing.
		QStatExecutor.triggerUserActionCntByWifi("TWS_DM_WIFI_COUNT_27");
		
		assert m_oMsgSender != null;
		if (m_oMsgSender == null) {
			QRomLog.e(TAG, "sendTextMsg, m_oMsgSender is null");
			return;
		}
		m_oMsgSender.sendTextMsg(_twsMsg, _device);
	}
	
	//发送健康数据
	public void sendHealthDataMsg() {
		// Public and callable from outside command handling, but it needs init() to have created
		// the sender.
		assert m_oMsgSender != null;
		if (m_oMsgSender == null) {
			QRomLog.e(TAG, "sendTextMsg, m_oMsgSender is null");
			return;
		}
		m_oMsgSender.requestSnsStep();
	}

	private void sendVoiceMsg(TwsMsg _twsMsg, Device _device) {
		QStatExecutor.triggerUserActionCntByWifi("TWS_DM_WIFI_COUNT_27");
		
		assert m_oMsgSender != null;
		if (m_oMsgSender == null) {
			QRomLog.e(TAG, "sendVoiceMsg, m_oMsgSender is null");
			return;
		}
		m_oMsgSender.sendVoiceMsg(_twsMsg, _device);
	}

	private void unRegRecvMsg(TwsMsg _twsMsg, Device _device) {
		assert m_oMsgRecvLogic != null;
		if (m_oMsgRecvLogic == null) {
			QRomLog.e(TAG, "unRegRecvMsg, m_oMsgRecvLogic is null");
			return;
		}
		m_oMsgRecvLogic.unRegRecvMsg(_twsMsg, _device);
	}

	private void regRecvMsg(TwsMsg _twsMsg, Device _device) {
		assert m_oMsgRecvLogic != null;
		if (m_oMsgRecvLogic == null) {
			QRomLog.e(TAG, "regRecvMsg, m_oMsgRecvLogic is null");
			return;
		}
		m_oMsgRecvLogic.regRecvMsg(_twsMsg, _device);
	}
	
	private boolean initToUseWeChat(WeChatAccessTokenInfo info, int type) {

		boolean bRegistedToWeChat = regToWx();

		// If app registration fails, prepareToRecvMsg is skipped and the receive logic is left
		// untouched.
		if (bRegistedToWeChat == false) {
			QRomLog.e(TAG ,"fail to regToWx");
			return bRegistedToWeChat;
		}

		QRomLog.d(TAG ,"initToUseWeChat(), m_oMsgRecvLogic.prepareToRecvMsg()");
		m_oMsgRecvLogic.prepareToRecvMsg(info, type);

		return true;
	}
	

	

	public void advanceRemindGetNewRefreshToken() {
		// No null check is needed here, because the receive logic is assigned in the constructor.
		m_oMsgRecvLogic.advanceRemindGetNewRefreshToken();
	}

	public void setAdvaceRemindGetNewRefreshTokenListener(
			WeChatMsgRecvLogic.AdvanceRemindListener listener) {
		// Both listener setters only forward to the receive logic, which holds and calls the
		// listeners.
		this.m_oMsgRecvLogic
				.setAdvaceRemindGetNewRefreshTokenListener(listener);
	}

	public void setSaveLoginAccessTokenInfoListener(
			WeChatMsgRecvLogic.RecvMsgOpenIdListener listener) {
		this.m_oMsgRecvLogic
				.setSaveLoginAccessTokenInfoListener(listener);
	}
	
	/**
	 * 注册微信
	 * @return 注册成功与否
	 */
	private boolean regToWx() {
		// Delegates registration to AccountManager, and its boolean decides whether receiving is
		// prepared.
		return AccountManager.getInstance().registerWeChatApp();
	}

}
