package com.tencent.tws.phoneside.wechat;

/**
 * The WeChat contact a message came from, as seen by the account with openId.
 */
public class ContactEntity {
	private String mNickName;
	private String mOpenId;
	private String mUserId;
	private String mCreateTime;

	public String getNickName() {
		return mNickName;
	}

	public void setNickName(String nickName) {
		mNickName = nickName;
	}

	public void setOpenId(String openId) {
		mOpenId = openId;
	}

	public void setUserId(String userId) {
		mUserId = userId;
	}

	public void setCreateTime(String createTime) {
		mCreateTime = createTime;
	}
}
