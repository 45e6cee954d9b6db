/*
 * Answers a request for the current account by pairing the id of the request it responds to with a
 * result code from the constants below and the account string. writeToParcel writes these as long,
 * int, string, and the private Parcel constructor reads them back in that order for CREATOR, so
 * adding a field means changing both in step. The setters let a receiver overwrite any of the
 * three after construction.
 */
package com.tencent.tws.api;

import android.os.Parcel;
import android.os.Parcelable;

public class WeChatCurrentAccount implements Parcelable
{
    /**
     * 0 marks success; 1 and 2 are failure reasons, one for no current account and one for an
     * unknown cause.
     */
    public static final int GET_CURRENT_ACCOUNT_SUC = 0;
    public static final int FAIL_WITH_NO_CURRENT_ACCOUNT = 1;
    public static final int FAIL_WITH_UNKONW_REASON = 2;

    private long m_lReqIdRespondsTo;
    /*错误码*/
    private int errCode;
    /*微信账户ID*/
    private String strCurrentAccount;

    public WeChatCurrentAccount(long lReqIdRespond, int nErrCode, String currentAccount)
    {
        m_lReqIdRespondsTo = lReqIdRespond;
        errCode = nErrCode;
        strCurrentAccount = currentAccount;
    }

    public long getM_lReqIdRespondsTo() {
        return m_lReqIdRespondsTo;
    }

    public void setM_lReqIdRespondsTo(long m_lReqIdRespondsTo) {
        this.m_lReqIdRespondsTo = m_lReqIdRespondsTo;
    }

    public int getErrCode() {
        return errCode;
    }

    public void setErrCode(int errCode) {
        this.errCode = errCode;
    }

    public String getStrCurrentAccount() {
        return strCurrentAccount;
    }

    public void setStrCurrentAccount(String strCurrentAccount) {
        this.strCurrentAccount = strCurrentAccount;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(m_lReqIdRespondsTo);
        dest.writeInt(errCode);
        dest.writeString(strCurrentAccount);
    }

    public static final Creator<WeChatCurrentAccount> CREATOR = new Creator<WeChatCurrentAccount>() {
        @Override
        public WeChatCurrentAccount[] newArray(int size) {
            return new WeChatCurrentAccount[size];
        }

        @Override
        public WeChatCurrentAccount createFromParcel(Parcel source) {
            return new WeChatCurrentAccount(source);
        }
    };

    /**
     * Mirrors writeToParcel's long, int, string order; a null account string round-trips as null.
     */
    private WeChatCurrentAccount(Parcel source)
    {
        m_lReqIdRespondsTo = source.readLong();
        errCode = source.readInt();
        strCurrentAccount = source.readString();
    }
}
