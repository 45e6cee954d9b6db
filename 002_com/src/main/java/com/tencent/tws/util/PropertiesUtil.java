/*
 * Reads a single value from a Java properties file bundled in the app's assets. Each call opens,
 * loads and closes the asset anew, with nothing cached between calls.
 */
package com.tencent.tws.util;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import qrom.component.log.QRomLog;

public class PropertiesUtil {

    private static final String TAG = "PropertiesUtil";

    /**
     * 读取assets中配置文件的指定属性
     *
     * @param context
     * @param configName
     * @param key
     * @return
     */
    public static String getProperty(Context context, String configName,
                                     String key) {
        // Returns null before touching the assets when either name is null or empty.
        if (TextUtils.isEmpty(configName) || TextUtils.isEmpty(key)) {
            QRomLog.d("PropertiesUtil",
                    "configName is empty or key is empty");
            return null;
        }
        AssetManager am = context.getAssets();
        Properties properties = new Properties();
        String strResult = null;
        InputStream inputStream = null;
        try {
            // 获得配置文件流
            inputStream = am.open(configName);
            properties.load(inputStream);
            // This stays null when the key is absent. It also stays null when the asset cannot be
            // opened or parsed, because the IOException is logged and swallowed.
            strResult = properties.getProperty(key);
        } catch (IOException e) {
            QRomLog.d(TAG, "open asset error:" + e.toString());
        } finally {
            // Closing in finally frees the stream even when load throws.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return strResult;
    }
}
