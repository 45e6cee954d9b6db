/*
 * Path constants under a "tws" directory on external storage. Each full path ends with a separator
 * so a file name can be appended directly; WECHAT_HEAD_ICON_DIR is a bare directory name instead.
 */
package com.tencent.tws.util;

import android.os.Environment;

import java.io.File;

public class Const {

	/**
	 * Evaluated once when the class loads, from the external storage directory reported at that
	 * time.
	 */
	public static final String TWS_FILE_DIR = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "tws" + File.separator;
	
	/**
     * 微信语音路径
     */
    public static final String WECHAT_AUDIO_LOCATION_ROOT = TWS_FILE_DIR + "voice" + File.separator;

    /**
     * 微信头像icon目录名
     */
    public static final String WECHAT_HEAD_ICON_DIR = "wechatHeadIcons";
    
    /**
     * 头像图片路径根
     */
    public static final String WECHAT_HEAD_ICON_LOCATION_ROOT = TWS_FILE_DIR + "icon" + File.separator;

    /**
     * 账号头像存放路径
     */
    public static final String ACCOUNT_HEAD_IMG_DIR = TWS_FILE_DIR + "accountheadimg" + File.separator + ".nomedia" + File.separator;

    /**
     * Prefix for account head image file names placed under ACCOUNT_HEAD_IMG_DIR.
     */
    public static final String ACCOUNT_HEAD_IMG_NAME_HEADER = "headimg_";
}
