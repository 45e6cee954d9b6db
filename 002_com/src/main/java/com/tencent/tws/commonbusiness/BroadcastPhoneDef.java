/*
 * Holds the broadcast action used to report a WeChat notify-message result.
 */
package com.tencent.tws.commonbusiness;

public class BroadcastPhoneDef {


    public static final String WECHAT_NOTIFY_MSG_RESULT_ACTION = "Action.Tws.WeChatNotifyMsgResult";
}
