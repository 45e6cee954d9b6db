/*
 * Integer error codes for watchface operations on the watch. 0 means success, 1 through 12 name
 * specific failures such as a missing watchface, a failed unzip, a version downgrade or a
 * certificate mismatch, and 13 is the catch-all. Being plain ints, they fit the int error-code
 * fields that the parcelable result types carry.
 */
package com.tencent.tws.watchfaceapi;

/**
 * 文字盤のエラーコード
 */
public class WatchfaceErrCode {
    public static final int SUCCESS = 0;    // 成功
    public static final int FAIL_WITH_NOT_EXIST_WATCHFACE_IN_WATCH = 1; // ウォッチに対象文字盤が存在しない
    public static final int FAIL_WITH_FILE_NOT_EXIST_IN_SDCARD = 2; // 対象ファイルはSDカードに見つからない
    public static final int FAIL_WITH_PKGINFO_NOT_GETED = 3;    // パッケージ情報の取得に失敗
    public static final int FAIL_WITH_CP_SDCARD_TO_DATA = 4;    // SDカードからDATA領域へファイルコピーに失敗
    public static final int FAIL_WITH_UNZIP_APK = 5;    // APK解凍失敗
    public static final int FAIL_WITH_PARSE_CONFIG_XML = 6; // 構成XMLを解析失敗
    public static final int FAIL_WITH_WATCHFACE_IMPL_ERR = 7;    // 文字盤の実装エラー
    public static final int FAIL_WITH_WATCHFACE_VERSION_DOWNGRADE = 8;    // バージョンのダウングレード
    public static final int FAIL_WITH_WATCHFACE_INVALID_APK = 9;    // 無効なapk
    public static final int FAIL_WITH_WATCHFACE_ALREADY_EXISTS = 10;    // 文字盤は既に存在する
    public static final int FAIL_WITH_WATCHFACE_INSUFFICIENT_STORAGE = 11;    // ウォッチの容量は不足です。
    public static final int FAIL_WITH_WATCHFACE_INCONSISTENT_CERTIFICATES = 12;   // インストール済みの文字盤と証明書が一致しません
    public static final int FAIL_WITH_WATCHFACE_OTHERS = 13;   // その他のエラー
}
