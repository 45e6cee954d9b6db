package com.tencent.tws.phoneside.business;

/**
 * A WeChat user's profile as the sns/userinfo API gives it.
 */
public class WeChatUserInfo {
	public String openId;
	public String nickName;
	public int sex;
	public String province;
	public String city;
	public String country;
	public String headimgurl;
	/** The privilege array as its JSON text. */
	public String privilege;
	public String unionid;
}
