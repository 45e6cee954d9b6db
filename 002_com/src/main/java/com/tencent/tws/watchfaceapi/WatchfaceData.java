/*
 * Holds one watchface package's details and moves them through a Parcel: package name, version
 * code, display name, MD5 signature, in-use and bundled-default flags, and a preview image.
 * Callers fill it with the no-arg constructor and the setters. writeToParcel and the private
 * Parcel constructor behind CREATOR then serialize the fields in a fixed order that differs from
 * the declaration order, with pkgName first and the preview last. Any added field must take the
 * same position on both sides.
 */
package com.tencent.tws.watchfaceapi;

import android.os.Parcel;
import android.os.Parcelable;

public class WatchfaceData implements Parcelable{
    // 文字盤の情報
    private String md5Signature;    // MD5署名
    private String pkgName; // パッケージ名
    private int verCode;    // バージョン
    private String watchfaceName;   // 文字盤名
    private boolean isInUse;    // 使用中か否か
    private boolean isAssetDefault; // Assetsに同梱されたデフォルトか否か
    private byte[] watchfacePreviewBytes;   // 文字盤のプレビュー画像のバイト列
    public WatchfaceData(){

    }

    public String getMd5Signature() {
        return md5Signature;
    }

    public void setMd5Signature(String md5Signature) {
        this.md5Signature = md5Signature;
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

    public String getWatchfaceName() {
        return watchfaceName;
    }

    public void setWatchfaceName(String watchfaceName) {
        this.watchfaceName = watchfaceName;
    }

    public boolean isInUse() {
        return isInUse;
    }

    public void setInUse(boolean inUse) {
        isInUse = inUse;
    }

    public boolean isAssetDefault() {
        return isAssetDefault;
    }

    public void setAssetDefault(boolean assetDefault) {
        isAssetDefault = assetDefault;
    }

    public byte[] getWatchfacePreviewBytes() {
        return watchfacePreviewBytes;
    }

    public void setWatchfacePreviewBytes(byte[] watchfacePreviewBytes) {
        this.watchfacePreviewBytes = watchfacePreviewBytes;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(pkgName);
        dest.writeInt(verCode);
        dest.writeString(watchfaceName);
        // Booleans are written as ints with true as 0 and false as 1, and the reader maps 0 back
        // to true. For example, isInUse true writes 0 and reads back as true, so both sides must
        // keep this inverted mapping.
        dest.writeInt(isInUse ? 0 : 1);
        dest.writeInt(isAssetDefault ? 0 : 1 );
        dest.writeString(md5Signature);
        // No preview is written as an empty one. The explicit length lets the reader size the
        // array that readByteArray then fills.
        byte[] preview = watchfacePreviewBytes != null ? watchfacePreviewBytes : new byte[0];
        dest.writeInt(preview.length);
        dest.writeByteArray(preview);
    }

    /*
    * Parcelから復元するためのCreator
    * */
    public static final Creator<WatchfaceData> CREATOR = new Creator<WatchfaceData>(){
        @Override
        public WatchfaceData[] newArray(int size) {
            return new WatchfaceData[size];
        }

        @Override
        public WatchfaceData createFromParcel(Parcel source) {
            return new WatchfaceData(source);
        }
    };

    /*
    * Parcelから復元するコンストラクタ
    * */
    private WatchfaceData(Parcel in){
        // Reads in exactly the write order: pkgName, verCode, watchfaceName, the two flags,
        // md5Signature, then the preview length and its bytes.
        pkgName = in.readString();
        verCode = in.readInt();
        watchfaceName = in.readString();
        isInUse = (in.readInt() == 0) ? true : false;
        isAssetDefault = (in.readInt() == 0) ? true : false;
        md5Signature = in.readString();
        // A preview left null before writing comes back here as a zero-length array rather than
        // null.
        watchfacePreviewBytes = new byte[in.readInt()];
        in.readByteArray(watchfacePreviewBytes);
    }
}
