/*
 * Tracks the openid of the current WeChat account and tells observers and the connected watch when
 * it changes. A switch takes two calls. beginChangeAccount clears the id and passes the old one to
 * observers. changeAccoutTo stores the new id, notifies observers, then sends command 18 to the
 * connected device. The id is guarded by mAccountLock and the observer set by its own monitor, and
 * observer callbacks run while that monitor is held.
 */
package com.tencent.tws.phoneside.business;

import com.tencent.tws.framework.common.DevMgr;
import com.tencent.tws.framework.common.Device;
import com.tencent.tws.framework.common.MsgSender;
import com.tencent.tws.proto.NotifyWeChatAccountChanged;

import java.util.HashSet;

/**
 * 微信账户管理
 */
public class WeChatAccountMgr {
	/**
	 * volatile so the unlocked check in getInstace never sees a partly built instance.
	 */
	private static volatile WeChatAccountMgr sInstance = null;
	private static Object sLock = new Object();
	
	private Object mAccountLock = new Object();
	private String mCurAccountOpenId;
	private HashSet<IWeChatAccountObserver> mObservers = new HashSet<IWeChatAccountObserver>();
	
	public static WeChatAccountMgr getInstace() {
		if (sInstance == null) {
			synchronized (sLock) {
				if (sInstance == null) {
					sInstance = new WeChatAccountMgr();
				}
			}
		}
		return sInstance;
	}
	
	public void addAccountObserver(IWeChatAccountObserver ob) {
		synchronized (mObservers) {
			// Adding an observer that is already present does nothing, so each observer is called
			// once per event.
			if (mObservers.contains(ob)) {
				return;
			}
			mObservers.add(ob);
		}
	}
	
	public void removeAccountObserver(IWeChatAccountObserver ob) {
		synchronized (mObservers) {
			mObservers.remove(ob);
		}
	}
	
	public void beginChangeAccount() {
		String oldId = null;
		// Reads and clears the id under one lock, so the old id passed to observers is the one
		// that was replaced.
		synchronized (mAccountLock) {
			oldId = mCurAccountOpenId;
			mCurAccountOpenId = null;
		}
		
		synchronized (mObservers) {
			// A callback that adds or removes an observer would change the set while it is being
			// iterated, and the HashSet iterator fails on that.
			for (IWeChatAccountObserver ob : mObservers) {
				ob.onAccountBeginChange(oldId);
			}
		}
	}
	
	public void changeAccoutTo(String newOpenId) {
		synchronized (mAccountLock) {
			mCurAccountOpenId = newOpenId;
		}
		
		synchronized (mObservers) {
			for (IWeChatAccountObserver ob : mObservers) {
				ob.onAccountChangeSuc(newOpenId);
			}
		}
		
		// The watch is told only after every observer has run. With no connected device the
		// notification is skipped without any error.
		notifyDeviceAccountChanged(newOpenId);
	}
	
	public void resetCurAccountOpenId() {
		// Leaves an empty string rather than the null set by beginChangeAccount, so a null check
		// on curAccountOpenId does not catch this state.
		this.mCurAccountOpenId = "";
	}
	
	public String curAccountOpenId() {
		synchronized (mAccountLock) {
			return mCurAccountOpenId;
		}
	}
	
	private void notifyDeviceAccountChanged(String newId) {
		Device dev = DevMgr.getInstance().connectedDev();
		if (dev == null) {
			return;
		}
		
		NotifyWeChatAccountChanged notify = new NotifyWeChatAccountChanged(newId);
		MsgSender.getInstance().sendCmd(dev, 18, notify, null);
	}
	
	public interface IWeChatAccountObserver {
		// 即将切换微信账户。oldOpenId可能为null
		void onAccountBeginChange(String oldOpenId);
		// 微信账户切换完成
		void onAccountChangeSuc(String newOpenId);
	}
	
	private WeChatAccountMgr() {
		
	}
	
}
