/*
 * Describes one requested watchface package: an error code for the lookup, the package name, the
 * version code and the MD5 signature. The class is filled through its constructors or setters.
 * writeToParcel and the private Parcel constructor behind CREATOR copy it through a Parcel, both
 * using the order code, name, version, signature.
 */
package com.tencent.tws.watchfaceapi;

import android.os.Parcel;
import android.os.Parcelable;

/*
* 指定された文字盤パッケージの情報
* */
public final class WatchfaceSpecifiedPkgData implements Parcelable{
    /**
     * The defaults of 0 and empty strings apply only to the no-arg constructor. The four-argument
     * constructor and the setters store whatever they are given, null included.
     */
    private int enumErrCode = 0;    // 文字盤のエラーコード
    private String pkgName = "";     // パッケージ名
    private int verCode = 0;    // 文字盤のバージョン
    private String md5Signature = "";    // 文字盤のMD5署名

    public int getEnumErrCode() {
        return enumErrCode;
    }

    public void setEnumErrCode(int enumErrCode) {
        this.enumErrCode = enumErrCode;
    }

    public String getPkgName() {
        return pkgName;
    }

    public void setPkgName(String pkgName) {
        this.pkgName = pkgName;
    }

    public int getVerCode() {
        return verCode;
    }

    public void setVerCode(int verCode) {
        this.verCode = verCode;
    }

    public String getMd5Signature() {
        return md5Signature;
    }

    public void setMd5Signature(String md5Signature) {
        this.md5Signature = md5Signature;
    }

    public WatchfaceSpecifiedPkgData(){

    }
    public WatchfaceSpecifiedPkgData(int enumErrCode, String pkgName, int verCode, String md5Signature){
        this.enumErrCode = enumErrCode;
        this.pkgName = pkgName;
        this.verCode = verCode;
        this.md5Signature = md5Signature;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(enumErrCode);
        dest.writeString(pkgName);
        dest.writeInt(verCode);
        dest.writeString(md5Signature);
    }

    /*
     * Parcelから復元するためのCreator
     * */
    public static final Creator<WatchfaceSpecifiedPkgData> CREATOR = new Creator<WatchfaceSpecifiedPkgData>(){
        @Override
        public WatchfaceSpecifiedPkgData[] newArray(int size) {
            return new WatchfaceSpecifiedPkgData[size];
        }

        @Override
        public WatchfaceSpecifiedPkgData createFromParcel(Parcel source) {
            return new WatchfaceSpecifiedPkgData(source);
        }
    };

    /*
     * Parcelから復元するコンストラクタ
     * */
    private WatchfaceSpecifiedPkgData(Parcel in){
        // Each read must match the type and position of its write. For example, reading verCode
        // before pkgName would take the string's data as an int.
        enumErrCode = in.readInt();
        pkgName = in.readString();
        verCode = in.readInt();
        md5Signature = in.readString();
    }

}
