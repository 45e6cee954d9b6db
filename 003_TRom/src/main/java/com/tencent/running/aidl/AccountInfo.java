/*
 * Carries an account name, a token, two type codes, a token app id and a union id through a Parcel
 * so they can cross Android IPC. Strings start empty and ints start at zero, except the token
 * type. Callers fill the fields through the setters. writeToParcel and the private Parcel
 * constructor, reached through CREATOR, handle all six fields in one fixed order.
 */
package com.tencent.running.aidl;

import TRom.E_ROM_TOKEN_TYPE;

import android.os.Parcel;
import android.os.Parcelable;

public class AccountInfo implements Parcelable {

    private String sAccount = "";
    private String sAccountToken = "";
    private int eRomAccountType = 0;
    /**
     * The default is the A2 entry of E_ROM_TOKEN_TYPE rather than zero, so an object whose token
     * type is never set still reports that type.
     */
    private int eRomTokenType = E_ROM_TOKEN_TYPE.E_ROM_TOKEN_TYPE_A2.value();

    private int iTokenAppId = 0;

    private String sUnionId = "";

    public AccountInfo() {

    }

    /**
     * Reads string, string, int, int, int, string, exactly as writeToParcel writes them; adding or
     * moving a field on only one side shifts every later read.
     */
    private AccountInfo (Parcel in) {
        sAccount = in.readString();
        sAccountToken = in.readString();
        eRomAccountType = in.readInt();
        eRomTokenType = in.readInt();
        iTokenAppId = in.readInt();
        sUnionId = in.readString();
    }

    @Override
    public int describeContents() {
        // Zero means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(sAccount);
        dest.writeString(sAccountToken);
        dest.writeInt(eRomAccountType);
        dest.writeInt(eRomTokenType);
        dest.writeInt(iTokenAppId);
        dest.writeString(sUnionId);
    }

    /**
     * Android finds this public static field by name to rebuild instances on the receiving side;
     * newArray only allocates an empty array of the given size.
     */
    public static final Parcelable.Creator<AccountInfo> CREATOR = new Parcelable.Creator<AccountInfo>() {
        @Override
        public AccountInfo createFromParcel(Parcel parcel) {
            return new AccountInfo(parcel);
        }

        @Override
        public AccountInfo[] newArray(int i) {
            return new AccountInfo[i];
        }
    };

    public String getsAccount() {
        return sAccount;
    }

    public void setsAccount(String sAccount) {
        this.sAccount = sAccount;
    }

    public String getsAccountToken() {
        return sAccountToken;
    }

    public void setsAccountToken(String sAccountToken) {
        this.sAccountToken = sAccountToken;
    }

    public int geteRomAccountType() {
        return eRomAccountType;
    }

    public void seteRomAccountType(int eRomAccountType) {
        this.eRomAccountType = eRomAccountType;
    }

    public int geteRomTokenType() {
        return eRomTokenType;
    }

    public void seteRomTokenType(int eRomTokenType) {
        this.eRomTokenType = eRomTokenType;
    }

    public int getiTokenAppId() {
        return iTokenAppId;
    }

    public void setiTokenAppId(int iTokenAppId) {
        this.iTokenAppId = iTokenAppId;
    }

    public String getsUnionId() {
        return sUnionId;
    }

    public void setsUnionId(String sUnionId) {
        this.sUnionId = sUnionId;
    }
}
