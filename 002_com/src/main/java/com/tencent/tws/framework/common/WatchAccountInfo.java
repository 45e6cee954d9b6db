/*
 * Holds a watch's account id together with its type. The type is one of three codes, for QQ,
 * WeChat and an empty account.
 */
package com.tencent.tws.framework.common;

public class WatchAccountInfo
{
    public static int ACCOUNT_TYPE_QQ = 0;
    public static int ACCOUNT_TYPE_WECHAT = 1;
    public static int ACCOUNT_TYPE_EMPTY = 2;

    private String m_strAccountId;
    private int m_nAccountType;

    /**
     * The type is not checked against the three constants; any int is stored as given.
     */
    public WatchAccountInfo(int nAccountType,String strAccountId){
        m_nAccountType = nAccountType;
        m_strAccountId = strAccountId;
    }

    public int accountType(){
        return m_nAccountType;
    }

    public String accountId(){
        return m_strAccountId;
    }

}
