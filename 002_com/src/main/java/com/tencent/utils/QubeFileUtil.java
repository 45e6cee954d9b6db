/*
 * Static helpers that report Android storage state. Free and total byte counts come from StatFs
 * for external storage, the system root, the data directory or a caller-given path. Other helpers
 * check whether external storage is mounted and list usable volume paths keyed by internal or
 * external type. It also builds the app's relative folder under the SD root and opens asset
 * streams through the global application context. The only state is the static MIME map, which is
 * filled once at class load.
 */
package com.tencent.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Environment;
import android.os.StatFs;
import android.os.storage.StorageManager;
import android.text.TextUtils;
import android.util.SparseArray;

import com.tencent.tws.framework.global.GlobalObj;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.regex.Pattern;

import qrom.component.log.QRomLog;

public class QubeFileUtil {
	public static final String TAG ="QubeFileUtil";
    private static final String DIR_DATA = "data";
    public static final String DIR_THEME = "themes";
    
    private static final String FILE_WUP_OLD = "local.pro";
    private static final String FILE_USER_INFO = "user.inf";
    private static final String FILE_USER_INFO_NEW = "user_new.inf";
    private static final String FILE_USER_QIMEI = "qimei.inf";
    private static final String FILE_USER_INFO_NEW1 = "user_new1.inf";
    private static final String QUBE_CONFI_FINE = "qube_confi.inf";
    private static final String FILE_CHANNEL_INFO = "channel.ini";
    private static final String FILE_USER_IMPORT_GUID = "user_import_guid.data";
    
    /**备份文件夹名称**/
    public static final String BACKUP_ROOT_DIR = "backup";
    /**备份zip文件名称**/
    public static final String BACKUP_ROOT_ZIP = "backup.zip";
    
    private static final String BACKUP_COUNT_START = "startcount";
    
    /**文件名接尾名匹配模式**/
    private static final Pattern FILE_NAME_PATTERN = Pattern.compile("^(.*)\\\\((\\\\d+)\\\\)$", Pattern.CASE_INSENSITIVE);
    
    /**非法字符匹配正则表达式**/
    private static final Pattern FILE_NAME_VALID_PATTERN = Pattern.compile("[\\\\\\\\\\\\/\\\\:\\\\*\\\\?\\\\\\\"\\\\|\\\\<\\\\>]", Pattern.CASE_INSENSITIVE);
    
    /**SD卡上放置QUBE用户信息文件的默认路径**/
    private static final String SD_FILE_PATH = "/tencent/qube/";
    
    private static final String SD_USER_INFO_FILENAME = "user1.cache";
    private static final String SD_USER_INFO_FILENAME_OLD = "user.cache";
    private static final String SD_CHANNEL_INFO_FILENAME = "channel.cache";
    private static final String SD_DEFAULT_HB_ROOT_PATH = "/tencent/qube/notify";
    private static final String SD_DEFAULT_HB_ETC_PATH = "/etc";
    private static final String SD_DEFAULT_HB_ENV_CONFIG_FILENAME ="env.ini";
    
    
    /**
     * Maps a file extension, lowercase and without the dot, to a MIME type; the static block below
     * adds two video entries when the class loads.
     */
    private static HashMap<String, String> mMimeMap = new HashMap<String, String>();
    public static final String TENCENT_SCHEME = "tencent://";
	static {
		mMimeMap.put("flv", "video/flv");
		mMimeMap.put("rmvb", "video/rmvb");
	}
    
    /**
     * 从assets目录读文件
     * @param assetsName
     * @throws IOException
     */
    public static InputStream openAssetsInput(String assetsName) throws IOException {
        // Depends on GlobalObj.g_appContext having been set before the first call; the caller owns
        // the returned stream and must close it.
        return GlobalObj.g_appContext.getAssets().open(assetsName, AssetManager.ACCESS_STREAMING);
    }

    /**
     * 获得SDcard剩余空间
     */
    public static long getSdcardFreeSpace() {
        StatFs sf = new StatFs(getExternalStorageDirectory().getAbsolutePath());
        // getBlockSize and getAvailableBlocks both return int, so the cast to long is needed
        // before multiplying. For example, 4096-byte blocks times 1,000,000 free blocks is
        // 4,096,000,000, which is above the int maximum of 2,147,483,647 and would wrap without
        // the cast.
        return (long) sf.getBlockSize() * sf.getAvailableBlocks();
    }
    
    /**
     * 获得系统存储器上剩余空间
     */
    public static long getSystemFreeSpace() {
        // Measures the partition holding the system root directory, not the app data partition
        // that the internal-memory methods below use.
        StatFs sf = new StatFs(Environment.getRootDirectory().getAbsolutePath());
        return (long) sf.getBlockSize() * sf.getAvailableBlocks();
    }
    
    /**
     * 获取SD卡根目录上的QUBE存放路径
     */
    public static String getSDCardFilePath(){
        String filePath = null;
        // The result is relative and starts with a slash, so callers must prepend a storage root.
        // When the running package is the trunk original package, the shared folder
        // "/tencent/qube/" is used. Otherwise the package qualifier becomes a subfolder, e.g.
        // qualifier "x" gives "/tencent/qube/x/".
        if (TextUtils.equals(LauncherConstants.PACKAGE_NAME, BuildInfo.getTrunkOriginalPackageName())) {
            filePath = SD_FILE_PATH;
        }else {
            filePath = new StringBuilder().append(SD_FILE_PATH).append(BuildInfo.getPackageNameQualify()).append(File.separator).toString();
        }
        return filePath;
    }
    
    /**
     * 返回所有SD卡路径信息
     */
    public static SparseArray<String> getSdcaradPaths(){
        // Stays null when external storage is not mounted, so callers must check for null before
        // reading keys.
        SparseArray<String> sdPaths = null;
        if (isExternalStorageAvailable()) {
            sdPaths = new SparseArray<String>();
            // Below API 11 only the primary external directory is reported, under the external
            // key.
            if (DeviceUtils.getSdkVersion() < 11) {
                String externalPath = getExternalStorageDirectory().getAbsolutePath();
                sdPaths.append(EXTERNAL_SDCARAD_TYPE, externalPath);
                QRomLog.d(TAG, "默认取sdcardPathInfo:" + externalPath);
            } else {
                StorageManager sm = (StorageManager) GlobalObj.g_appContext.getSystemService(Context.STORAGE_SERVICE);
                try {
                    // getVolumePaths is not part of the public StorageManager API, so it is
                    // reached by reflection; any failure drops into the catch and then the
                    // fallback in finally.
                    String[] paths = (String[]) sm.getClass().getMethod("getVolumePaths").invoke(sm);
                    int pathType = 0;
                    if (paths != null && paths.length > 0) {
                        for (int i = 0; i < paths.length; i++) {
                            // Only the first two volumes are used: index 0 is stored under
                            // INTERNAL_SDCARAD_TYPE (0), index 1 under EXTERNAL_SDCARAD_TYPE (1),
                            // and later indices are ignored. A volume that is empty, missing,
                            // unreadable or unwritable is skipped, so the result may hold just one
                            // key.
                            pathType = INTERNAL_SDCARAD_TYPE;
                            if (i == 1) {
                                pathType = EXTERNAL_SDCARAD_TYPE;
                            }
                            if (i < 2) {
                                String sdPath = paths[i];
                                if (!TextUtils.isEmpty(sdPath)) {
                                    File file = new File(sdPath);
                                    if (file.exists() && file.canRead() && file.canWrite()) {
                                        QRomLog.d(TAG, "反射 sd卡 pathInfo index:" + i + ",path" + sdPath);
                                        sdPaths.put(pathType, sdPath);
                                    }
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    // 反射失败时在finally中使用默认路径
                } finally {
                    // Runs after both success and a reflection failure. If no volume qualified,
                    // the primary external directory is stored under the external key, so on API
                    // 11 and above a mounted device never gets an empty array.
                    if (sdPaths.size() == 0) {
                        String externalPath = getExternalStorageDirectory().getAbsolutePath();
                        sdPaths.put(EXTERNAL_SDCARAD_TYPE, externalPath);
                        QRomLog.d(TAG, "反射调用失败，默认取sdcardPathInfo:" + externalPath);
                    }
                }
            }
        }
        return sdPaths;
    }
    
    /**
     * 判断SD卡是否可用
     */
    public static boolean isExternalStorageAvailable() {
        // Only MEDIA_MOUNTED counts as available, so read-only or removed media returns false, as
        // does any exception thrown while querying the state.
        try{
            // 判断系统SD卡是可用的 
            String externalStorageState = Environment.getExternalStorageState();  
            if(!TextUtils.equals(Environment.MEDIA_MOUNTED, externalStorageState)){
                return false;
            }
        }catch(Exception ex){
            return false;
        }
        
        return true;
    }
    /**
     * Keys used by getSdcaradPaths: 0 for the first reported volume, 1 for the second volume or
     * the fallback primary directory.
     */
    public static final int INTERNAL_SDCARAD_TYPE = 0;
    public static final int EXTERNAL_SDCARAD_TYPE = 1;
    
    public static File getExternalStorageDirectory(){
        return Environment.getExternalStorageDirectory();
    }
    
    /**
     * 获取外部存储总大小
     */
    public static long getTotalExternalMemorySize() {
        StatFs stat = new StatFs(getExternalStorageDirectory().getAbsolutePath());
        long blockSize = stat.getBlockSize();
        long totalBlocks = stat.getBlockCount();
        // Both locals are long, so the product does not overflow; e.g. 4096 × 2,000,000 blocks =
        // 8,192,000,000 bytes.
        return totalBlocks * blockSize;
    }
    
    /**
     * 获取内部存储总大小
     */
    public static long getTotalInternalMemorySize() {
        StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
        long blockSize = stat.getBlockSize();
        long totalBlocks = stat.getBlockCount();
        return totalBlocks * blockSize;
    }
    
    /**
     * 获取内部存储空闲大小
     */
    public static long getAvaiableInternalMemorySize() {
        StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
        long blockSize = stat.getBlockSize();
        // getAvailableBlocks counts only the blocks that ordinary apps may use, so this can be
        // lower than the raw free space.
        long totalBlocks = stat.getAvailableBlocks();
        return totalBlocks * blockSize;
    }
    
    /**
     * 获取SDCard总大小
     */
    public static long getTotalSdcardMemorySize(String path) {
        // path should be a mounted storage directory, such as a value from getSdcaradPaths.
        StatFs stat = new StatFs(path);
        long blockSize = stat.getBlockSize();
        long totalBlocks = stat.getBlockCount();
        return totalBlocks * blockSize;
    }

    /**
     * 获取SDCard空闲大小
     */
    public static long getAvaiablelSdcardFileMemorySize(String path) {
        StatFs stat = new StatFs(path);
        long blockSize = stat.getBlockSize();
        long totalBlocks = stat.getAvailableBlocks();
        return totalBlocks * blockSize;
    }
}
