/*
 * Bundles a user id with sport preferences and body data (sex, height, weight, birthday) so they
 * can cross Android IPC as a Parcelable. The fields are public and also have getters and setters,
 * so callers may use either route. Strings start empty, the two flags start true and the ints
 * start at zero. writeToParcel and the private Parcel constructor, reached through CREATOR, handle
 * all ten fields in one fixed order that both sides must keep.
 */
package com.tencent.running.aidl;

import android.os.Parcel;
import android.os.Parcelable;

public class SportSetting implements Parcelable {

    public String sUserId = ""; // user id

    // 设置
    public boolean isAutostop = true; // 是否自动暂停
    public int iHeadset = 0;
    public int iHeartrate = 0;
    public boolean isSpeech = true; // 是否语音播报
    public int iSpeechFreq = 0; // 语音播报频率

    public int mSexValue = 0;
    public int mHeightValue = 0;
    public int mWeightValue = 0;

    public String mBirthday = ""; // 出生日期

    public SportSetting() {

    }

    /**
     * Order must mirror writeToParcel exactly: string, byte, int, int, byte, int, int, int, int,
     * string. A mismatch misreads every later field.
     */
    private SportSetting (Parcel in) {
        sUserId = in.readString();
        // Booleans travel as one byte each. They are written as 1 or 0 and read back with != 0, so
        // any nonzero byte becomes true.
        isAutostop = in.readByte() != 0;
        iHeadset = in.readInt();
        iHeartrate = in.readInt();
        isSpeech = in.readByte() != 0;
        iSpeechFreq = in.readInt();
        mSexValue = in.readInt();
        mHeightValue = in.readInt();
        mWeightValue = in.readInt();
        mBirthday = in.readString();
    }

    @Override
    public int describeContents() {
        // Zero means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int i) {
        dest.writeString(sUserId);
        dest.writeByte((byte) (isAutostop ? 1 : 0));
        dest.writeInt(iHeadset);
        dest.writeInt(iHeartrate);
        dest.writeByte((byte) (isSpeech ? 1 : 0));
        dest.writeInt(iSpeechFreq);
        dest.writeInt(mSexValue);
        dest.writeInt(mHeightValue);
        dest.writeInt(mWeightValue);
        dest.writeString(mBirthday);
    }

    /**
     * Android finds this public static field by name to rebuild a SportSetting on the receiving
     * side; newArray only allocates an empty array of the given size.
     */
    public static final Parcelable.Creator<SportSetting> CREATOR = new Parcelable.Creator<SportSetting>() {
        @Override
        public SportSetting createFromParcel(Parcel parcel) {
            return new SportSetting(parcel);
        }

        @Override
        public SportSetting[] newArray(int i) {
            return new SportSetting[i];
        }
    };

    public String getsUserId() {
        return sUserId;
    }

    public void setsUserId(String sUserId) {
        this.sUserId = sUserId;
    }

    /**
     * The boolean getters use the is-prefix form, so isAutostop() has the same name as the field
     * it returns.
     */
    public boolean isAutostop() {
        return isAutostop;
    }

    public void setAutostop(boolean autostop) {
        isAutostop = autostop;
    }

    public int getiHeadset() {
        return iHeadset;
    }

    public void setiHeadset(int iHeadset) {
        this.iHeadset = iHeadset;
    }

    public int getiHeartrate() {
        return iHeartrate;
    }

    public void setiHeartrate(int iHeartrate) {
        this.iHeartrate = iHeartrate;
    }

    public boolean isSpeech() {
        return isSpeech;
    }

    public void setSpeech(boolean speech) {
        isSpeech = speech;
    }

    public int getiSpeechFreq() {
        return iSpeechFreq;
    }

    public void setiSpeechFreq(int iSpeechFreq) {
        this.iSpeechFreq = iSpeechFreq;
    }

    public int getmSexValue() {
        return mSexValue;
    }

    public void setmSexValue(int mSexValue) {
        this.mSexValue = mSexValue;
    }

    public int getmHeightValue() {
        return mHeightValue;
    }

    public void setmHeightValue(int mHeightValue) {
        this.mHeightValue = mHeightValue;
    }

    public int getmWeightValue() {
        return mWeightValue;
    }

    public void setmWeightValue(int mWeightValue) {
        this.mWeightValue = mWeightValue;
    }

    public String getmBirthday() {
        return mBirthday;
    }

    public void setmBirthday(String mBirthday) {
        this.mBirthday = mBirthday;
    }
}
