/*
 * Connects the mobile QQ SDK to the connected device: when a device connects it registers for QQ
 * messages, and when it disconnects it unregisters. New QQ messages and contacts are stored in
 * local databases and pushed to the device through MsgSender, each kind of payload under its own
 * command number. Replies sent from the device go back out through QQ, contact faces are synced by
 * file transfer, and uins are remapped when registration hands back a new session key. State is
 * shared through a singleton holding lazily loaded caches plus two static fields, a
 * transfer-session map and a pending-message vector. registerBlReceiver must run before device
 * connect and disconnect events can drive notifyQQApi.
 */
package com.tencent.tws.phoneside.qq;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

import com.tencent.mobileqq.openapi.sdk.ApiConstants;
import com.tencent.mobileqq.openapi.sdk.MessageItem;
import com.tencent.mobileqq.openapi.sdk.MobileQQApi;
import com.tencent.mobileqq.openapi.sdk.QQResult;
import com.tencent.mobileqq.openapi.sdk.QQStringResult;
import com.tencent.tws.filetransfermanager.FileTransferManager;
import com.tencent.tws.filetransfermanager.listener.FileTransferListener;
import com.tencent.tws.framework.common.DevMgr;
import com.tencent.tws.framework.common.Device;
import com.tencent.tws.framework.common.MsgSender;
import com.tencent.tws.framework.global.GlobalObj;
import com.tencent.tws.phoneside.notification.management.NotifyManagementHelper.PrivacyStatus;
import com.tencent.tws.phoneside.storage.AppListDB;
import com.tencent.tws.phoneside.storage.NotifyDatabaseUtil;
import com.tencent.tws.phoneside.utils.MD5Util;
import com.tencent.tws.proto.GetQQFaceRes;
import com.tencent.tws.proto.PayCodeMsg;
import com.tencent.tws.proto.QQChangeCurrentUin;
import com.tencent.tws.proto.QQExchangeUinsReq;
import com.tencent.tws.proto.QQMessageItem;
import com.tencent.tws.proto.QQMessageItemReq;
import com.tencent.tws.proto.QQOpenAioRsp;
import com.tencent.tws.proto.SendQQMessageRes;
import com.tencent.tws.proto.SetQQMsgReaded;
import com.tencent.tws.proto.SetQQMsgSender;
import com.tencent.tws.util.FileUtils;
import com.tencent.tws.util.SeqGenerator;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

import qrom.component.log.QRomLog;
import qrom.component.statistic.QStatExecutor;

public class QQMsgManager {

	public static final String SERVICE_PERMISSION = "com.tencent.tws.gdevicemanager.qq_service";
	private static final String	LOG_TAG	= "QQ.PHONE_DM.QQMsgManager";

	/**
	 * SDK entry point used for every call into QQ: registration, message fetch and send,
	 * nicknames, face paths, read state and uin exchange.
	 */
	private MobileQQApi								mobileQQApi;
	private ContactDao										contactDb;
	private MsgDao											messageDb;
	private TransferListener						transferListener					= new TransferListener();
	private Context											context;
	private QQBlockDb										blockDb;
	/**
	 * Maps a file-transfer session id to the contacts whose face files were sent under it, so
	 * onTransferComplete can match a finished file back to a uin. It is static and created on the
	 * first sendQQFaceToWatch2 call.
	 */
	private static HashMap<Long, ArrayList<ContactInfo>>	faceModelsBySession;
	/**
	 * Built once on the first registerBlReceiver call and reused on later calls.
	 */
	private IntentFilter									intentFilter						= null;
	/**
	 * Lazily loaded cache of contact uins for the current owner; null means "not loaded yet",
	 * which is why exchangeUin resets it to null.
	 */
	private ArrayList<String>								knownUins;
	/**
	 * Lazily loaded cache of message ids already stored, used to drop duplicate messages in
	 * handleNewMessages.
	 */
	private ArrayList<String>								handledMsgIds;
	/**
	 * Lazily loaded cache of blocked uins for the current owner; null forces a reload from blockDb
	 * on next use.
	 */
	private ArrayList<String>								blockedUins;
	private static final String								APP_ID							= "9987";

	private QQMsgManager(Context context) {
		this.context = context;
		messageDb = MsgDao.getInstance(context);
		contactDb = new ContactDao(context);
		mobileQQApi = MobileQQApi.getInstance(context);
		blockDb = new QQBlockDb(context);
	}

	private static QQMsgManager	instance;

	/**
	 * Lazily creates the singleton; the context passed on the first call is the one kept for the
	 * lifetime of the instance, and later context arguments are ignored.
	 */
	public static QQMsgManager getInstance(Context context) {
		if (instance == null) {
			instance = new QQMsgManager(context);
		}
		return instance;
	}

	/**
	 * 监听蓝牙连接变化的广播
	 */
	public void registerBlReceiver() {
		QRomLog.d(LOG_TAG + ".registerBlBroadcast()", "into registerBlBroadcast");
		if (intentFilter == null) {
			intentFilter = new IntentFilter();
			// The four device actions drive registration with QQ in deviceStateReceiver; the
			// download-complete action is also delivered but matches no branch there, so it has no
			// effect.
			intentFilter.addAction("Action.Tws.device_connected");
			intentFilter.addAction("Action.Tws.device_active_disconnected");
			intentFilter.addAction("Action.Tws.device_connect_fail");
			intentFilter.addAction("Action.Tws.device_passive_disconnected");
			intentFilter.addAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
		}
		context.registerReceiver(deviceStateReceiver, intentFilter);
	}

	/**
	 * 取消监听
	 */
	public void unregisterBlReceiver() {
		if (deviceStateReceiver != null) {
			try {
				// Unregistering a receiver that is not registered throws IllegalArgumentException
				// on Android; any exception here is swallowed so repeated or early calls do
				// nothing.
				context.unregisterReceiver(deviceStateReceiver);
			} catch (Exception e) {

			}
		}
	}

	/**
	 * 判断消息是否来自需过滤的特定来源
	 */
	private boolean matchesAppId(String sourceAppId, int sourceType) {
		boolean ret = false;
		// Returns true only when both values match: sourceType equal to 1073741824 and sourceAppId
		// equal to APP_ID; any other combination returns false.
		if (sourceType == 1073741824) {
			if (sourceAppId.equals(APP_ID)) {
				ret = true;
			}
		}
		return ret;
	}

	/**
	 * Returns a nickname in three ways: a cached contact with a fresh timestamp gives its stored
	 * nickname; a cached contact older than the limit is refetched from QQ and written back;
	 * otherwise QQ is asked without storing. A null QQ result becomes an empty string.
	 */
	public String getNickName(boolean isContain, String uin, int uinType) {
		String nickName = "";
		if (isContain) {
			ContactInfo contact = contactDb.getContactByUin(uin);
			if (contact != null) {
				long date = contact.nickNameUpdateTime;
				// 24 * 60 * 1000 is 1,440,000 ms, that is 24 minutes; for example, a nickname
				// stored 30 minutes ago is refetched, one stored 10 minutes ago is reused.
				if (System.currentTimeMillis() - date > (24 * 60 * 1000)) {
					QRomLog.d(LOG_TAG + ".getOrUpdateNickName()", "check nickname logic");
					QQStringResult facePathResult = mobileQQApi.getNickName(uin, uinType);
					nickName = facePathResult != null ? facePathResult.rsString : "";
					// The refresh writes empty strings for the other two contact fields alongside
					// the new nickname.
					contactDb.updateContactInfo(uin, nickName, "", "");
				} else {
					nickName = contact.nickName;
				}
			} else {
				QQStringResult facePathResult = mobileQQApi.getNickName(uin, uinType);
				nickName = facePathResult != null ? facePathResult.rsString : "";
			}
		} else {
			QQStringResult facePathResult = mobileQQApi.getNickName(uin, uinType);
			nickName = facePathResult != null ? facePathResult.rsString : "";
		}
		return nickName;
	}

	/**
	 * Loads the cache first so the new uin is appended to the stored list rather than starting a
	 * fresh one that would hide the table rows.
	 */
	private void addBlockedUin(String uin) {
		if (blockedUins == null) {
			loadBlockedUins();
		}
		blockedUins.add(uin);
	}

	/**
	 * Loads only while the cached list is null; a non-null list is not reloaded from the table.
	 */
	private void loadBlockedUins() {
		if (blockedUins == null) {
			blockedUins = blockDb.getBlockedUins(OwnerInfo.getInstance(context).getUin());
		}
	}

	private boolean isBlockedUin(String uin) {
		if (blockedUins == null) {
			loadBlockedUins();
		}
		boolean ret = false;
		if (blockedUins != null) {
			// Linear scan with no early exit; a null uin never matches, so it is treated as not
			// blocked.
			for (String value : blockedUins) {
				if (uin != null && uin.equals(value)) {
					ret = true;
				}
			}
		}
		return ret;
	}

	/**
	 * Loads the cache before appending so the in-memory list stays a superset of the ids already
	 * in the message table.
	 */
	private void addHandledMsgId(String msgId) {
		if (handledMsgIds == null) {
			loadHandledMsgIds();
		}
		handledMsgIds.add(msgId);
	}

	private void loadHandledMsgIds() {
		if (handledMsgIds == null) {
			handledMsgIds = messageDb.getMsgIds();
		}
	}

	private boolean hasHandledMsgId(String msgId) {
		if (handledMsgIds == null) {
			loadHandledMsgIds();
		}
		boolean ret = false;
		if (handledMsgIds != null) {
			for (String value : handledMsgIds) {
				if (msgId != null && msgId.equals(value)) {
					ret = true;
				}
			}
		}
		return ret;
	}

	/**
	 * Called only after insertContact returned a positive row id, so the cache tracks rows that
	 * exist in the table.
	 */
	private void addKnownUin(String uin) {
		if (knownUins == null) {
			loadKnownUins();
		}
		knownUins.add(uin);
	}

	private void loadKnownUins() {
		if (knownUins == null) {
			knownUins = contactDb.getContactUinsByOwner(OwnerInfo.getInstance(context).getUin());
		}
	}

	private boolean isKnownUin(String uin) {
		if (knownUins == null) {
			loadKnownUins();
		}
		boolean ret = false;
		if (knownUins != null) {
			for (String value : knownUins) {
				// The comparison is written value-first, so a null entry in the list is skipped
				// and a null uin never matches.
				if (value != null && value.equals(uin)) {
					ret = true;
				}
			}
		}
		return ret;
	}

	/**
	 * Pipeline for one new-message event: fetch the last msgCount messages of the conversation
	 * from QQ, store contacts and unseen messages locally, convert them, then either send the
	 * batch to the device at once or queue it. Nothing is fetched when the QQ notification switch
	 * is off.
	 */
	public void handleNewMessages(String uin, int uinType, int msgCount) {
		boolean isQQNotificationOpen = AppListDB.getInstance(context).isOpenNotify("com.tencent.mobileqq");
		if (!isQQNotificationOpen) {
			QRomLog.i("QQ.PHONE_DM.QQMsgManager", "handleNewMsg QQ notification closed. Can not push to watch.");
			return;
		}
		ArrayList<MessageItem> messages = new ArrayList<>(msgCount);
		// The SDK fills the passed list; the initial capacity only sizes it, so fewer messages may
		// come back.
		this.mobileQQApi.getLastMessages(uin, uinType, msgCount, messages);
		ArrayList<QQMessageItem> jceMsgList = new ArrayList<>();

		int pictureMediaCount = 0;
		for (MessageItem message : messages) {
			boolean isContain = isKnownUin(message.uin);
			String facePath = "";
			// The block check and nickname lookup use the uin argument of this call, not
			// message.uin, so their outcome is the same for every message in the batch.
			if (!isBlockedUin(uin)) {
				String nickName = getNickName(isContain, uin, uinType);
				// The nickname is passed as the source id and msgType as the source type; messages
				// for which this is true are still stored below, only left out of the push list.
				boolean isBaby = matchesAppId(nickName, message.msgType);
				if (false == isContain) {
					// Unknown senders are inserted with an empty face path; the cache is updated
					// only when the insert returned a positive row id, so a failed insert is
					// retried on the next message from that uin.
					long contactId = contactDb.insertContact(message.uin, message.uinType, nickName, facePath);
					if (contactId > 0) {
						addKnownUin(message.uin);
					}
					QRomLog.d(LOG_TAG + ".insertNewMsg()", "Contact id :" + contactId);

				}
				boolean hasDuplicate = hasHandledMsgId(message.msgId);
				QRomLog.d(LOG_TAG + ".insertNewMsg()", "msgId:" + message.msgId + "|hasDuplicate:" + hasDuplicate);
				// Duplicates are skipped entirely, neither stored nor pushed; a message whose
				// insert fails is not added to the id cache, so a later fetch can handle it again.
				if (!hasDuplicate) {
					// Any message with msgType 2 in the batch makes the whole batch go to
					// queueMessages instead of being sent directly.
					if (message.msgType == 2) {
						pictureMediaCount = pictureMediaCount + 1;
					}
					long messageId = messageDb.insertMessage(message);
					if (messageId > 0) {
						addHandledMsgId(message.msgId);
					}
					QQMessageItem jceMsg = toQQMessageItem(message);
					jceMsg.nickname = nickName;
					jceMsg.facePath = facePath;
					if (!isBaby) { // 特定来源的消息不推送
						jceMsgList.add(jceMsg);
					}
				}
			} else {
				QRomLog.d(LOG_TAG + ".insertNewMsg()", "uin :" + uin + " is block");
			}
		}
		if (jceMsgList.size() > 0) {
			if (pictureMediaCount == 0) {
				postNewMsgToWatch(jceMsgList);
			} else {
				queueMessages(jceMsgList);
			}
		} else {
			QRomLog.e(LOG_TAG + ".insertNewMsg()", "jceMsgList is empty");
		}
	}
	/**
	 * 加入待发送队列
	 * @param vector 待发送的消息
	 */
	public void queueMessages(ArrayList<QQMessageItem> vector) {
		// pendingMessages is static and created on first use; Vector methods are synchronized, so
		// addAll is atomic against other Vector calls.
		if (pendingMessages == null) {
			pendingMessages = new Vector<QQMessageItem>();
		}
		pendingMessages.addAll(vector);
	}

	/**
	 * 推送消息到小宝
	 * @param jceMsgList 要推送的消息
	 */
	public long postNewMsgToWatch(ArrayList<QQMessageItem> jceMsgList) {
		// Sends command 100 to the last connected device; returns 0 when there is no device,
		// otherwise the value returned by sendCmd.
		Device device = DevMgr.getInstance().lastConnectedDev();
		long bMsgId = 0;
		if (device != null) {
			QQMessageItemReq qqMessageItemReq = new QQMessageItemReq();
			qqMessageItemReq.messages = jceMsgList;
			bMsgId = MsgSender.getInstance().sendCmd(device, 100, qqMessageItemReq, null);
		} else {
			QRomLog.e(LOG_TAG + ".postNewMsgToWatchSide()", "blue tooth pipe unconnect");
		}
		QRomLog.d(LOG_TAG + ".postNewMsgToWatchSide()", "bMsgId is :" + bMsgId);
		return bMsgId;
	}
	/**
	 * 将消息转换为MessageItem
	 */
	public MessageItem toMessageItem(QQMessageItem jceMsg) {
		MessageItem messageItem = null;
		// Builds the SDK item from the device message using fixed values for the remaining
		// constructor arguments; no field of jceMsg is null-checked here.
		messageItem = new MessageItem(jceMsg.uin, jceMsg.uinType, jceMsg.uin, jceMsg.msgType, "", 0, true, jceMsg.msgContent,
				jceMsg.mediaPath, 1007);
		return messageItem;
	}
	/**
	 * 将MessageItem转换为QQMessageItem 
	 */
	public QQMessageItem toQQMessageItem(MessageItem messageItem) {
		QQMessageItem jceMsg = new QQMessageItem();
		// Null strings are replaced with empty strings, so the outgoing item never carries null
		// for uin, msgId, content or media path.
		jceMsg.uin = messageItem.uin != null ? messageItem.uin : "";
		jceMsg.uinType = messageItem.uinType;
		jceMsg.msgId = messageItem.msgId != null ? messageItem.msgId : "";
		jceMsg.msgType = messageItem.msgType;
		jceMsg.isSendFromLocal = messageItem.isSendFromLocal ? 1 : 0;
		jceMsg.msgContent = messageItem.msgContent != null ? messageItem.msgContent : "";
		jceMsg.mediaPath = messageItem.mediaPath != null ? messageItem.mediaPath : "";
		jceMsg.mediaStatus = messageItem.mediaStatus;
		// Owner uin and privacy status are read from current global state at conversion time, not
		// taken from the message.
		jceMsg.ownerUin = OwnerInfo.getInstance(context).getUin();
		jceMsg.time = messageItem.time;
		jceMsg.privacyStatus = PrivacyStatus.getStatus();
		return jceMsg;
	}

	/**
	 * Sends a message composed on the device through QQ and always reports an outcome back with
	 * command 105 when jceMsg is not null: QQ's rsCode and rsString when QQ answered, -1 when QQ
	 * returned null, -10000 when no network is connected. Returns null in the last two cases and
	 * for a null item.
	 */
	public QQStringResult sendQQMessage(QQMessageItem jceMsg) {
		QQStringResult result = null;
		if(jceMsg == null)
			return null;
		QRomLog.d(LOG_TAG + ".sendQQMessage()", "id:" + jceMsg.id);
		if (isNetworkConnected()) {
			MessageItem messageItem = toMessageItem(jceMsg);
			result = mobileQQApi.sendMessage(jceMsg.uin, jceMsg.uinType, messageItem);
			if (result != null) {
				QRomLog.d(LOG_TAG + ".sendQQMessage()", "result.rsCode:" + result.rsCode);
				sendQQMessageRes(jceMsg.id, result.rsString, result.rsCode);
				if (result.rsCode == 0) {
					QStatExecutor.triggerUserActionCntByWifi("TWS_DM_WIFI_COUNT_25");
				} else {
					QStatExecutor.triggerCountContent("TWS_DM_WIFI_COUNT_26", result.rsCode + "");
				}
			} else {
				sendQQMessageRes(jceMsg.id, "", -1);
				QStatExecutor.triggerCountContent("TWS_DM_WIFI_COUNT_26", "-1");
			}
		} else {
			sendQQMessageRes(jceMsg.id, "", -10000);
			QStatExecutor.triggerCountContent("TWS_DM_WIFI_COUNT_26", "-10000");
		}
		return result;
	}

	public static ConnectivityManager getConnectivityManager() {
		// Uses the global application context, not the context stored in the singleton, so it
		// works as a static call.
		return (ConnectivityManager) GlobalObj.g_appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
	}

	public static NetworkInfo getActiveNetworkInfo() {
		ConnectivityManager cm = getConnectivityManager();
		return cm != null ? cm.getActiveNetworkInfo() : null;
	}

	public static boolean isNetworkConnected() {
		NetworkInfo networkInfo = getActiveNetworkInfo();
		boolean isConnected = false;
		// No active network counts as disconnected.
		if (networkInfo != null) {
			isConnected = networkInfo.isConnected();
		}
		return isConnected;
	}

	/**
	 * Returns 0 when no device is connected; msgId is sent as an empty string when null.
	 */
	public long sendQQMessageRes(long id, String msgId, int result) {
		Device device = DevMgr.getInstance().lastConnectedDev();
		long bMsgId = 0;
		if (device != null) {
			SendQQMessageRes rsp = new SendQQMessageRes();
			rsp.id = id;
			rsp.msgId = msgId != null ? msgId : "";
			rsp.result = result;
			bMsgId = MsgSender.getInstance().sendCmd(device, 105, rsp, null);
		}
		QRomLog.d(LOG_TAG + ".sendQQMessageRes()", "bMsgId is :" + bMsgId);
		return bMsgId;
	}

	/**
	 * Collects contacts whose stored face is stale and whose face file changed, then sends those
	 * faces in one transfer session. Every path returns 0.
	 */
	public int sendUpdatedFaces() {
		QRomLog.d(LOG_TAG + ".checkFaceUpdateAndSendQQFaceToWatch", "into sendQQFaceToWatch");
		ArrayList<ContactInfo> models = contactDb.getContacts(OwnerInfo.getInstance(context).getUin());
		ArrayList<QQMessageItem> messages = new ArrayList<QQMessageItem>();
		if (models != null && models.size() > 0) {
			for (ContactInfo model : models) {
				if (model != null) {
					long lasttime = model.faceUpdateTime;
					// A faceUpdateTime of 0 means the contact never had a face stored, so it is
					// skipped rather than compared.
					if (lasttime == 0) {
						QRomLog.d(LOG_TAG + ".checkFaceUpdateAndSendQQFaceToWatch()", "uin: " + model.uin + " lasttime is 0 ");
						continue;
					}
					// Same 1,440,000 ms limit as getNickName; only contacts older than that are
					// checked against QQ.
					if (System.currentTimeMillis() - lasttime > (24 * 60 * 1000)) {
						// 缓存过期
						QRomLog.d(LOG_TAG + ".checkFaceUpdateAndSendQQFaceToWatch()", "check facePath logic");
						QQStringResult facePathResult = mobileQQApi.getFacePath(model.uin, model.uinType);
						if (facePathResult.rsCode == 0 && facePathResult.rsString != null) {
							String path = facePathResult.rsString;
							String facePathMd5 = MD5Util.getMd5ByFile(new File(path));
							// Only a changed MD5 of the current face file queues the contact; an
							// unchanged hash or a hash that could not be computed sends nothing.
							if (facePathMd5 != null && !facePathMd5.equals(model.faceMd5)) {
								QQMessageItem message = new QQMessageItem();
								message.uin = model.uin;
								message.uinType = model.uinType;
								messages.add(message);
							}
						}
					}
				}
			}
			if(messages.size()>0){
				// A new sequence number serves as the transfer session id that also keys
				// faceModelsBySession.
				return sendQQFaceToWatch2(messages,SeqGenerator.getInstance().genSeq());
			}
			return 0;
		}else{
			QRomLog.d(LOG_TAG + ".sendQQFaceToWatch", "models is empty");
		}
		return 0;
	}

	/**
	 * Receives file-transfer callbacks for face files; only completion has an effect, the other
	 * callbacks just log.
	 */
	public class TransferListener implements FileTransferListener {

		@Override
		public void onTransferError(long transferId, String msg, int state) {
			QRomLog.d(LOG_TAG + "_FileTransferListenerImpl.onError()", "requestId:" + transferId + "|errorCode:" + state);
		}

		@Override
		public void onTransferComplete(long transferId, String filePath) {
			QRomLog.d(LOG_TAG + "_FileTransferListenerImpl.onTransferComplete()", "filePath:" + filePath);
			// The transfer id is looked up as the session id stored by sendQQFaceToWatch2; an
			// unknown id yields null and nothing is pushed.
			ArrayList<ContactInfo> models = faceModelsBySession.get(transferId);
			if (models != null) {
				String responseFileName = FileUtils.getFileName(filePath);
				QRomLog.d(LOG_TAG + "_FileTransferListenerImpl.onTransferComplete()", "responseFileName:" + responseFileName);
				for (ContactInfo model : models) {
					// Matching is by file-name suffix, so each contact whose stored face path ends
					// with the received file name gets a GetQQFaceRes carrying the device-side
					// path.
					if (model.facePath.endsWith(responseFileName)) {
						QRomLog.d(LOG_TAG + "_FileTransferListenerImpl.onTransferComplete()", "responseFileName:" + responseFileName
								+ " is match");
						pushGetFaceRes(model.uin, filePath);
					}
					QRomLog.d(LOG_TAG + "_FileTransferListenerImpl.onTransferComplete()", "qq model.facePath:" + model.facePath);
				}
			}

		}

		@Override
		public void onTransferCancel(long transferId, int reason) {
			QRomLog.d(LOG_TAG + "_FileTransferListenerImpl.onTransferCancel()", "reason:" + reason);
		}

		@Override
		public void onTransferProgress(long transferId, String md5, long size) {
			QRomLog.d(LOG_TAG + "_FileTransferListenerImpl.onTransferProgress()", "fileName:" + md5 + "|progress:" + size);
		}

	}
	/**
	 * 发送好友头像到小宝
	 * @param messages 需要发送头像的好友
	 * @param sessionId 文件传输的会话ID
	 * @return
	 */
	public int sendQQFaceToWatch2(ArrayList<QQMessageItem> messages, long sessionId) {
		// For each requested uin, asks QQ for the face path, records the path and its MD5 in the
		// contact table, then sends every found file under one session id. Items with a non-zero
		// rsCode or a null path are left out.
		QRomLog.d(LOG_TAG + ".sendQQFaceToWatch()", "into sendQQFaceToWatch()");
		ArrayList<ContactInfo> sendModels = new ArrayList<ContactInfo>();
		if (faceModelsBySession == null) {
			faceModelsBySession = new HashMap<Long, ArrayList<ContactInfo>>();
		}
		for (QQMessageItem message : messages) {
			ContactInfo contact = new ContactInfo();
			contact.uin = message.uin;
			QQStringResult result = mobileQQApi.getFacePath(message.uin, message.uinType);
			if (result.rsCode == 0) {
				QRomLog.d(LOG_TAG + ".sendQQFaceToWatch()", "result.rsString:" + result.rsString);
				contact.facePath = result.rsString;
			} else {
				continue;
			}
			if (contact.facePath == null) {
				QRomLog.e(LOG_TAG + ".sendQQFaceToWatch()", "get path from mobile qq failed");
			} else {
				// 获取头像成功
				String facePathMd5 = MD5Util.getMd5ByFile(new File(result.rsString));
				if (contactDb != null) {
					// The nickname argument is null here, so only the face path and hash are
					// written.
					contactDb.updateContactInfo(message.uin, null, contact.facePath, facePathMd5);
				}
				sendModels.add(contact);
			}
		}
		// The map entry is stored before any file is sent, so a completion callback for this
		// session finds its contacts.
		faceModelsBySession.put(sessionId, sendModels);
		for (ContactInfo model : sendModels) {
			FileTransferManager.getInstance().sendFile(sessionId, model.facePath, "qq_face");
		}
		// The listener is set after the sends are started, on every call.
		FileTransferManager.getInstance().setFileTransferListener(transferListener);
		return 0;
	}

	public void pushGetFaceRes(String uin, String facePath) {
		long bMsgId = 0;
		// Unlike the other senders in this class, this one targets connectedDev() rather than
		// lastConnectedDev().
		Device device = DevMgr.getInstance().connectedDev();
		if (device != null) {
			GetQQFaceRes res = new GetQQFaceRes();
			res.uin = uin;
			res.facePath = facePath;
			bMsgId = MsgSender.getInstance().sendCmd(device, 103, res, null);
		}
		QRomLog.d(LOG_TAG + ".pushGetFaceRes()", "bMsgId is :" + bMsgId);
	}

	public void setQQMsgReaded(String uin, int uinType, String msgId) {
		QRomLog.d(LOG_TAG + ".setQQMsgReaded()", "uin:" + uin + "|msgId:" + msgId);
		mobileQQApi.setReaded(uin, uinType, msgId);
	}
	/**
	 * 打开聊天页面
	 * @param uin 聊天对象
	 * @param uin_type 聊天对象类型
	 */
	public void openAIO(String uin, int uin_type) {
		// Opens the chat page in QQ and forwards QQ's result code to the device with command 113,
		// whatever its value; nothing is sent when no device is known.
		int openAIOResult = mobileQQApi.openAIO(uin, uin_type);
		QRomLog.d("QQ.PHONE_DM.QQMsgManager.openAIO", "result:" + openAIOResult);

		QQOpenAioRsp qqOpenAioRsp = new QQOpenAioRsp();
		qqOpenAioRsp.result = openAIOResult;

		Device deviceIntf = DevMgr.getInstance().lastConnectedDev();
		if (null != deviceIntf) {
			MsgSender.getInstance().sendCmd(deviceIntf, 113, qqOpenAioRsp, null);
		}
	}

	/**
	 * QQ消息已读状态推送到设备
	 * @param uin 聊天对象
	 * @param uin_type 聊天对象类型
	 */
	public void qqMsgReadNotify(String uin, int uin_type) {
		QRomLog.d(LOG_TAG + ".qqMsgReadNotify()", "uin:" + uin);
		// A null or empty uin is only logged; otherwise command 107 goes to the last connected
		// device, or the task is dropped when none is known.
		if (uin != null && !uin.equals("")) {
			long bMsgId = 0;
			Device device = DevMgr.getInstance().lastConnectedDev();
			if (device != null) {
				SetQQMsgReaded setQQMsgReaded = new SetQQMsgReaded();
				setQQMsgReaded.uin = uin;
				setQQMsgReaded.uinType = uin_type;
				bMsgId = MsgSender.getInstance().sendCmd(device, 107, setQQMsgReaded, null);
			} else {
				QRomLog.e(LOG_TAG + ".qqMsgReadNotify()", "蓝牙断开，任务丢弃");
			}
			QRomLog.d(LOG_TAG + ".qqMsgReadNotify()", "bMsgId is :" + bMsgId);
		} else {
			QRomLog.d(LOG_TAG + ".qqMsgReadNotify()", "uin is null");
		}
	}

	public void insertBlockUin(String uin) {
		// The cache is updated only when the insert returned a positive row id, keeping it
		// consistent with the table.
		long insertSuccess = blockDb.insertBlockUin(uin, OwnerInfo.getInstance(context).getUin());
		if (insertSuccess > 0) {
			QRomLog.d(LOG_TAG + ".insertBlockUin()", "uin:" + uin);
			addBlockedUin(uin);
		}
	}

	public void removeBlockUin(String uin) {
		blockDb.deleteBlockUin(uin, OwnerInfo.getInstance(context).getUin());
		// Setting the cache to null is what forces a reload, since loadBlockedUins never refreshes
		// a non-null list.
		blockedUins = null;
	}

	/**
	 * Register path returns the final registration code, including the retry after -18; unregister
	 * returns the SDK's code. -1 is only the initial value and is always overwritten.
	 */
	public int notifyQQApi(boolean isRegister){
		int resultCode = -1;
		if(isRegister){
			resultCode = registerAndSync();
		}else{
			resultCode = unregisterMsgReceiver();
		}
		QRomLog.d(LOG_TAG + ".notifyQQApi()", "open:" + isRegister+", resultCode= " +resultCode);
		return resultCode;
	}
	private int unregisterMsgReceiver() {
		return mobileQQApi.unregisterMsgReceiver(context);
	}

	private QQResult.QQRegResult registerMsgReceiver(Context context, long sessionId) {
		// Registers with fixed values 1 and 1073741951, the session id and this package's service
		// permission; the result carries rsCode, currentUin and, on -18, newSessionKey.
		return mobileQQApi.registerMsgReceiver(context, 1, 1073741951, sessionId,
				QQMsgManager.SERVICE_PERMISSION);
	}

	/**
	 * Pairs the uin lists before and after an exchange; newUins stays null when nothing was
	 * exchanged.
	 */
	public class UinExchange {
		String[]	oldUins;
		String[]	newUins;

		public UinExchange(String[] oldUins, String[] newUins) {
			this.oldUins = oldUins;
			this.newUins = newUins;
		}
	}

	/**
	 * Order matters: uins are exchanged first with the old session id and the new key, then
	 * registration is retried with the new key. Only on success are the new session id and uin
	 * saved, the device told the current uin (command 111) and then sent the uin mapping (command
	 * 112). Returns the second registration's code.
	 */
	private int retryRegisterWithExchange(long sessionId, long newSessionKey, String currentUin) {
		UinExchange obj = exchangeUin(sessionId, newSessionKey, currentUin);
		QQResult.QQRegResult result2 = registerMsgReceiver(context, newSessionKey);
		int resultCode = result2.rsCode;
		QRomLog.d(LOG_TAG + ".notifyQQApi()", "result2.resultCode:" + result2.rsCode);
		if (result2.rsCode == 0) {
			String newUin = result2.currentUin;
			OwnerInfo.getInstance(context).setSessionId(newSessionKey);
			OwnerInfo.getInstance(context).setUin(newUin);
			changeCurrentUin(newUin);
			if (obj != null) {
				postExchangeUinsReq(obj.oldUins, obj.newUins, newUin);
			} else {
				QRomLog.d(LOG_TAG + ".notifyQQApi()", "obj is null");
			}
		}
		return resultCode;
	}

	/**
	 * QQ Register; on -18 exchange uins and register again with the new session key
	 */
	private int registerAndSync() {
		int resultCode = -1;
		long sessionId = OwnerInfo.getInstance(context).getSessionId();
		String currentUin = OwnerInfo.getInstance(context).getUin();
		QRomLog.d(LOG_TAG + ".notifyQQApi()", "sessionId:" + sessionId + "|oldUin:" + currentUin);
		// First attempt uses the stored session id; a -18 result triggers the exchange and retry,
		// 0 accepts the registration, and any other code is returned unchanged.
		QQResult.QQRegResult registerResult = registerMsgReceiver(context, sessionId);
		resultCode = registerResult.rsCode;
		QRomLog.d(LOG_TAG + ".notifyQQApi()", "resultCode:" + resultCode);
		switch (registerResult.rsCode) {
		case -18:
			// 1. Exchange uin and retry
			int resultCode2 = retryRegisterWithExchange(sessionId, registerResult.newSessionKey, currentUin);
			resultCode = resultCode2;
			break;
		case 0:
			QRomLog.d(LOG_TAG + ".notifyQQApi()", "register first time ok");
			// The owner uin is stored even when null, but the device is told about it only when it
			// is non-null.
			OwnerInfo.getInstance(context).setUin(registerResult.currentUin);
			if (registerResult.currentUin != null) {
				changeCurrentUin(registerResult.currentUin);
			}
			break;
		default:
			QRomLog.d(LOG_TAG + ".notifyQQApi()", "其他注册返回值");
			break;
		}// end switch
		return resultCode;
	}

	/**
	 * Exchange Uin
	 */
	public UinExchange exchangeUin(long sessionId, long newSessionKey, String errStr) {
		QRomLog.d(LOG_TAG + ".exchangeUin()", "into exchangeUin");
		// find uins from db by old uin
		String[] oldUins = contactDb.findUinsByUin(errStr);
		QQStringResult[] results = null;
		String[] newUins = null;
		if (oldUins != null && oldUins.length > 0) {
			QRomLog.d(LOG_TAG + ".exchangeUin()", "oldUins not empty");
			// send old uins and new sessionId to mobile qq to exchange uins.
			results = mobileQQApi.exchangeUins(sessionId, newSessionKey, oldUins);
			if (results != null && results.length > 0) {
				QRomLog.d(LOG_TAG + ".exchangeUin()", "newUins not empty results.length:"+results.length);
				// newUins is aligned with results by index: a null result leaves a null entry, a
				// non-zero rsCode gives "". For example, results [ok "A", null, error] give ["A",
				// null, ""].
				newUins = new String[results.length];
				for (int i = 0; i < results.length; i++) {
					QQStringResult qqStringResult = results[i];
					if (qqStringResult == null) {
						continue;
					}
					if (qqStringResult.rsCode == 0) {
						newUins[i] = qqStringResult.rsString;
					} else {
						newUins[i] = "";
					}
				}
				// Both tables are rewritten with the mapping, and both caches are reset because
				// their contents hold the old uins.
				blockDb.updateUins(oldUins, newUins);
				// save oldUins , newuins;
				contactDb.updateContactUins(oldUins, newUins);
				knownUins = null;
				blockedUins = null;
			}
		}
		// Always returns a new object; oldUins is whatever the lookup returned, and newUins is
		// null when no uins were found or QQ returned none.
		return new UinExchange(oldUins, newUins);
	}

	public long postExchangeUinsReq(String[] oldUins, String[] newUins, String currentUin) {
		QRomLog.d(LOG_TAG + ".postExchangeUinsReq()", "currentUin:" + currentUin);
		// Nothing is sent, and 0 returned, when either array is null or empty or the current uin
		// is null or empty.
		if (oldUins != null && newUins != null
				&& oldUins.length > 0 && newUins.length > 0 && currentUin != null && !currentUin.isEmpty()) {
			long bMsgId = 0;
			Device device = DevMgr.getInstance().lastConnectedDev();
			if (device != null) {
				QQExchangeUinsReq exchangeUinsReq = new QQExchangeUinsReq();
				for (int i = 0; i < oldUins.length; i++) {
					// Null entries are replaced with "" in place, so the caller's arrays are
					// changed too.
					if (oldUins[i] == null) {
						oldUins[i] = "";
					}
				}
				for (int i = 0; i < newUins.length; i++) {
					if (newUins[i] == null) {
						newUins[i] = "";
					}
				}
				exchangeUinsReq.oldUins = oldUins;
				exchangeUinsReq.newUins = newUins;
				exchangeUinsReq.ownerUin = currentUin;
				bMsgId = MsgSender.getInstance().sendCmd(device, 112, exchangeUinsReq, null);
			} else {
				QRomLog.e(LOG_TAG + ".postExchangeUinsReq()", "蓝牙断开，任务丢弃");
			}
			QRomLog.d(LOG_TAG + ".postExchangeUinsReq()", "bMsgId is :" + bMsgId);
			return bMsgId;
		}
		return 0;
	}

	public long qqMsgSendedNotify(int result, String msgId) {
		QRomLog.d(LOG_TAG + ".qqMsgSendedNofity()", "msgId is :" + msgId);
		long bMsgId = 0;
		// Command 110 reports the send result for msgId; with no device the task is dropped and 0
		// returned.
		Device device = DevMgr.getInstance().lastConnectedDev();
		if (null != device) {
			SetQQMsgSender setQQMsgSender = new SetQQMsgSender();
			setQQMsgSender.result = result;
			setQQMsgSender.msgId = msgId;
			bMsgId = MsgSender.getInstance().sendCmd(device, 110, setQQMsgSender, null);
		} else {
			QRomLog.e(LOG_TAG + ".qqMsgSendedNofity()", "蓝牙断开，任务丢弃");
		}
		QRomLog.d(LOG_TAG + ".qqMsgSendedNofity()", "bMsgId is :" + bMsgId);
		return bMsgId;
	}

	public long changeCurrentUin(String uin) {
		QRomLog.d(LOG_TAG + ".changeCurrentUin()", "uin is :" + uin);
		Device device = DevMgr.getInstance().lastConnectedDev();
		long bMsgId = 0;
		// Any exception while building or sending is printed and 0 returned, so registration code
		// that calls this is not interrupted.
		try {
			if (null != device) {
				QQChangeCurrentUin changeCurrentUin = new QQChangeCurrentUin();
				changeCurrentUin.uin = uin;
				bMsgId = MsgSender.getInstance().sendCmd(device, 111, changeCurrentUin, null);
			} else {
				QRomLog.e(LOG_TAG + ".changeCurrentUin()", "蓝牙断开，任务丢弃");
			}
			QRomLog.d(LOG_TAG + ".changeCurrentUin()", "bMsgId is :" + bMsgId);
			return bMsgId;
		} catch (Exception e) {
			e.printStackTrace();
			return 0;
		}
	}

	/**
	 * Static, so queued items are shared by every instance; it is created on the first
	 * queueMessages call.
	 */
	public static Vector<QQMessageItem>	pendingMessages;

	/**
	 * Connect triggers registration with QQ only when the QQ notification switch is on; each of
	 * the three disconnect or failure actions unregisters. Other actions are logged and ignored.
	 */
	BroadcastReceiver						deviceStateReceiver	= new BroadcastReceiver() {
																	@Override
																	public void onReceive(Context context, Intent intent) {
																		String action = intent.getAction();
																		QRomLog.d(LOG_TAG + ".mReceiver.onReceive()", "action:" + action);
																		if (action.equals("Action.Tws.device_connected")) {
																			QRomLog.d(LOG_TAG + ".mReceiver.onReceive()",
																					"BroadcastDef.DEVICE_CONNECTED");
																			boolean open = NotifyDatabaseUtil
																					.querySwitch("com.tencent.mobileqq");
																			if (open) {
																				notifyQQApi(true);
																			} else {
																				QRomLog
																						.d(
																								LOG_TAG + ".mReceiver.onReceive()",
																								"settingItem==null or not open");
																			}
																		} else if (action.equals("Action.Tws.device_active_disconnected")
																				|| action.equals("Action.Tws.device_connect_fail")
																				|| action.equals("Action.Tws.device_passive_disconnected")) {
																			QRomLog.d(LOG_TAG + ".mReceiver.onReceive()",
																					"BroadcastDef.DEVICE_ACTIVE_DISCONNECTED");
																			notifyQQApi(false);
																		}
																	}
																};

	/**
	 * Starts the first launcher activity belonging to the QQ package; if QQ is not installed the
	 * loop finds no match and nothing happens.
	 */
	public void openQQApp() {
		PackageManager packageManager = context.getPackageManager();
		Intent intent = new Intent(Intent.ACTION_MAIN, null);
		intent.addCategory(Intent.CATEGORY_LAUNCHER);
		List<ResolveInfo> list = packageManager.queryIntentActivities(intent, 0);
		for (ResolveInfo resolveInfo : list) {
			if ("com.tencent.mobileqq".equals(resolveInfo.activityInfo.packageName)) {
				String pkg = resolveInfo.activityInfo.packageName;
				String cls = resolveInfo.activityInfo.name;
				ComponentName componentName = new ComponentName(pkg, cls);
				Intent intent2 = new Intent();
				// Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK
				// on Android.
				intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent2.setComponent(componentName);
				context.startActivity(intent2);
				break;
			}
		}
	}

	public List<PayCodeMsg> queryPayCodeMsg(PayCodeMsg payCodeMsg) {
		QRomLog.d(LOG_TAG, "doPayCodeMsgWithQQ");
		return queryPayCodeMsgFromProvider(payCodeMsg);
	}


	/**
	 * 从Provider中请求查询通道的状态。
	 */
	private List<PayCodeMsg> queryPayCodeMsgFromProvider(PayCodeMsg payCodeMsg) {
		// Queries the QQ pay-code provider and returns one item per row; the list is empty when
		// there are no rows or the query fails.
		List<PayCodeMsg> payCodeMsgList = new ArrayList<PayCodeMsg>();
		ContentResolver contentResolver = this.context.getContentResolver();
		Cursor cursor = null;
		String uin = OwnerInfo.getInstance(context).getUin();
		// The owner uin, package name and permission are always sent; msg_type and msgSummary are
		// added only when payCodeMsg, and for the summary also its sMsg, are non-null.
		Uri uri = ApiConstants.Provider.URI_PAYCODE_CHANNEL.buildUpon().appendQueryParameter("appid", "YOUR_APP_ID")
				.appendQueryParameter("pkgName", context.getPackageName()).appendQueryParameter("permission", SERVICE_PERMISSION)
				.appendQueryParameter("uin", uin + "").build();
		if (payCodeMsg != null) {
			uri = uri.buildUpon().appendQueryParameter("msg_type", String.valueOf(payCodeMsg.iType)).build();
			if (payCodeMsg.sMsg != null) {
				uri = uri.buildUpon().appendQueryParameter("msgSummary", payCodeMsg.sMsg).build();
			}
		}
		try {
			cursor = contentResolver.query(uri, null, null, null, null);
			if (cursor != null && cursor.moveToFirst()) {
				do {
					PayCodeMsg tmpPayCodeMsg = new PayCodeMsg();
					tmpPayCodeMsg.iRetry = 2;
					// rs_code is mapped: -1 and -1000 become 4, 0 stays 0, any other value becomes
					// 7; for example a row with rs_code -1000 gives iCode 4. A missing rs_code
					// column makes getColumnIndex return -1, the read throws, and the items
					// collected so far are returned.
					tmpPayCodeMsg.iCode = cursor.getInt(cursor.getColumnIndex("rs_code"));
					switch (tmpPayCodeMsg.iCode) {
					case -1:
					case -1000:// 这里统一定为通道运行出错
						tmpPayCodeMsg.iCode = 4;
						break;
					case 0:
						tmpPayCodeMsg.iCode = 0;
						break;
					default:
						QRomLog.d(LOG_TAG, "doPayCodeMsgWithQQ the resultCode:" + tmpPayCodeMsg.iCode
								+ " , I set it to PayConstants.RSP_ERROR_UNKNOWN");
						tmpPayCodeMsg.iCode = 7;// 为了容错，如果返回值出现了0，-1，-1000 之外的值，则设为7.就是QQ返回的是未知错误。
						break;
					}

					// Optional columns are read only when present; otherwise the field keeps its
					// default.
					if (cursor.getColumnIndex("msgSummary") != -1) {
						tmpPayCodeMsg.sMsg = cursor.getString(cursor.getColumnIndex("msgSummary"));
					}
					if (cursor.getColumnIndex("msg_type") != -1) {
						tmpPayCodeMsg.iType = cursor.getInt(cursor.getColumnIndex("msg_type"));
					}

					payCodeMsgList.add(tmpPayCodeMsg);
				} while (cursor.moveToNext());
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Closed in finally so the cursor is released on success and on the caught failure
			// alike.
			if (cursor != null) {
				try {
					cursor.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return payCodeMsgList;
	}
}
