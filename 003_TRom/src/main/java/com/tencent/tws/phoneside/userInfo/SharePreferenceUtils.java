/*
 * Adds no members to UserInfoUtil, so its static helpers can be called through this name.
 */
package com.tencent.tws.phoneside.userInfo;

public class SharePreferenceUtils extends UserInfoUtil {
	
	

}
