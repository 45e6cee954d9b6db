/*
 * Describes one app as a JCE struct on tags 0 to 9 and carries a sync command that marks it as
 * normal, newly installed or deleted. The tag order differs from the field order: tag 0 is mLabel
 * and tag 1 is mPackageName. readFrom and writeTo both follow that tag order. Tags 0 to 7 are
 * required on read and tags 8 and 9 are optional. toString builds a one-line summary of every
 * field except mUin.
 */
package com.tencent.tws.proto;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * 手机向手表同步某个应用信息
 */
public class NotifyItem extends JceStruct {
    private static final long serialVersionUID = -5283553513198269288L;

    /**
     * The values stored in mSyncCommandType on tag 8.
     */
    public static final int SYNC_COMMAND_NORMAL = 0;
    public static final int SYNC_COMMAND_NEW_APP = 1;
    public static final int SYNC_COMMAND_DELETE_APP = 2;

    // 平台类型
    public static final int PLATFORM_TYPE_WATCH = 0x0b;
    public static final int PLATFORM_TYPE_PHONE = 0x0c;
    public static final int PLATFORM_TYPE_BOTH = 0x0d;

    /**
     * 在手机上的app包名
     */
    public String mPackageName = "";
    /**
     * app名称
     */
    public String mLabel = "";
    /** app是否打开， 0 ：未打开，1： 打开 **/
    public int mSwitchStatus = 1;
    /**
     * app签名
     */
    public String mSignature = "";
    /**
     * 对应映射的手机端包名
     */
    public String mMappingPhoneAppPackageName = "";

    /**
     * Tag 6, a required string. It is the only field toString leaves out.
     */
    public String mUin = "";

    /**
     * 是否是手表自带的APP
     */
    public boolean mIsTwsWatchApp = false;

    /**
     * 判断手机原生的APP是否拥有通知权限
     */
    public boolean hasTwsNotificationPermission = false;

    /**
     * 平台类型
     */
    public int mAppPlatformType = PLATFORM_TYPE_WATCH;

    /**
     * 同步命令，表示这个app是新安装的，还是被删除的, 或者只是普通数据
     */
    public int mSyncCommandType = SYNC_COMMAND_NORMAL;

    public int getSyncCommandType() {
        return mSyncCommandType;
    }

    public void setSyncCommandType(int mSyncCommandType) {
        this.mSyncCommandType = mSyncCommandType;
    }

    /**
     * Labels mSwitchStatus as GRANTED only when it is exactly 1, and every other value as DENIED.
     * For example, 0 prints "0(DENIED)" and 2 prints "2(DENIED)".
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("[ ");
        sb.append("packageName = ").append(mPackageName);
        sb.append(", label = ").append(mLabel);
        sb.append(", isWatchApp = ").append(mIsTwsWatchApp);
        sb.append(", hasTwsNotificationPermission = ").append(hasTwsNotificationPermission);
        sb.append(", map_app = ").append(mMappingPhoneAppPackageName);
        sb.append(", signature = ").append(mSignature);
        sb.append(", status = ").append(mSwitchStatus).append("(")
                .append(mSwitchStatus == 1 ? "GRANTED" : "DENIED").append(")");
        sb.append(", mAppPlatformType = ").append(mAppPlatformType);
        sb.append(", mSyncCommandType = ").append(mSyncCommandType);
        sb.append(" ]");
        
        return sb.toString();
    }

    /**
     * The fields are passed in as the fallbacks. On a fresh object, a stream that lacks the
     * optional tags 8 and 9 leaves mSyncCommandType at SYNC_COMMAND_NORMAL and mAppPlatformType at
     * PLATFORM_TYPE_WATCH.
     */
    @Override
    public void readFrom(JceInputStream is) {
        mLabel = is.read(mLabel, 0, true);
        mPackageName = is.read(mPackageName, 1, true);
        mIsTwsWatchApp = is.read(mIsTwsWatchApp, 2, true);
        hasTwsNotificationPermission = is.read(hasTwsNotificationPermission, 3, true);
        mMappingPhoneAppPackageName = is.read(mMappingPhoneAppPackageName, 4, true);
        mSignature = is.read(mSignature, 5, true);
        mUin = is.read(mUin, 6, true);
        mSwitchStatus = is.read(mSwitchStatus, 7, true);
        mSyncCommandType = is.read(mSyncCommandType, 8, false);
        mAppPlatformType = is.read(mAppPlatformType, 9, false);
    }

    /**
     * Writes all ten tags every time, including the optional tags 8 and 9.
     */
    @Override
    public void writeTo(JceOutputStream os) {
        os.write(mLabel, 0);
        os.write(mPackageName, 1);
        os.write(mIsTwsWatchApp, 2);
        os.write(hasTwsNotificationPermission, 3);
        os.write(mMappingPhoneAppPackageName, 4);
        os.write(mSignature, 5);
        os.write(mUin, 6);
        os.write(mSwitchStatus, 7);
        os.write(mSyncCommandType, 8);
        os.write(mAppPlatformType, 9);
    }
}
