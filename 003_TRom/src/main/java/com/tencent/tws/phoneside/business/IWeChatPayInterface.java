/*
 * Contract for checking and revoking WeChat Pay authorization; the listener reports whether the
 * revoke succeeded.
 */
package com.tencent.tws.phoneside.business;

public interface IWeChatPayInterface {
	   public boolean isAuthorized();
	   public void deAuth();
       public void setDeAuthListener(OnDeAuthWeChatPayListener listener);
}
