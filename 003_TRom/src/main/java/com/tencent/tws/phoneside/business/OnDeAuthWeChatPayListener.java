/*
 * Callback pair that reports whether revoking WeChat Pay authorization succeeded or failed.
 */
package com.tencent.tws.phoneside.business;

public interface OnDeAuthWeChatPayListener {
     public void onDeAuthSuccess();
     public void onDeAuthFailure() ;
}
