/*
 * Wires the CrashReport library into this statistics component. initWithListener keeps the first
 * context and listener it sees, then setupCrashReport checks the crash preference switches and the
 * one-time initialized flag, may switch the reported product in system ROM mode, and calls
 * initCrashReport and, when asked, initNativeCrash. At crash time the library calls
 * crashHandleListener, which bumps a persisted start count, logs the crash details and forwards
 * each event to the stored QStatCrashListener. For self-model apps, setOpenRqdInSelfModel(true)
 * must run before init, or setup returns early. Exception data queries are gated by the ROM-level
 * crash switch.
 */
package qrom.component.statistic.basic.crash;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.feedback.eup.CrashHandleListener;
import com.tencent.feedback.eup.CrashReport;
import com.tencent.feedback.eup.CrashStrategyBean;

import java.io.File;

import qrom.component.log.QRomLog;
import qrom.component.statistic.QStatCrashListener;
import qrom.component.statistic.basic.app.StatAppUtil;
import qrom.component.statistic.basic.device.StatDeviceInfo;
import qrom.component.statistic.basic.log.StatLog;
import qrom.component.statistic.basic.util.PrefsUtil;
import qrom.component.statistic.basic.util.RomVersionHelper;
import qrom.component.statistic.basic.util.StatTimeHelper;
import qrom.component.statistic.core.StatCoreManager;
import qrom.component.statistic.romSys.RomSystemManager;

public final class CrashReporter {

    /**
     * Only the first context passed to initWithListener is kept. crashHandleListener reads it to
     * persist the crash start count and skips the count while it is null.
     */
    private static Context appContext = null;
    /**
     * Kept only while still null. init passes null, so a later initWithListener call with a real
     * listener still attaches it.
     */
    private static QStatCrashListener crashListener = null;

    /**
     * 初始化异常上报模块
     */
    public static void init(Context context) {
    	
    	// Library logging is turned on before initialization starts.
    	enableLog();
        // Native crash reporting is never set up through this entry point, because the third
        // argument is false.
        initWithListener(context, null, false);
    }

    /**
     * Becomes true only after a non-empty id without "-" has reached CrashReport. Until then, each
     * setUserId call tries the lookup again.
     */
    private static boolean userIdSet = false;

    private static int crashStartCount = 0;

    /**
     * Returns -10 when the ROM-level crash switch is closed; otherwise it returns the library's
     * own count.
     */
    public static int countExceptionData(Context context) {
    	
        if(PrefsUtil.isRomCrashClosed(context)){
        	
            return -10;
        }
        return CrashReport.countExceptionDatas(context);
    }

    /**
     * Returns null when the ROM-level crash switch is closed, and does not read the library in
     * that case.
     */
    public static byte[] getExceptionData(Context context) {
    	
        if(PrefsUtil.isRomCrashClosed(context)){
        	
            return null;
        }
        return CrashReport.getExceptionDatas(context);
    }

    /**
     * 处理异常
     */
    public static void handleCatchException(Throwable e, String message,
                                             byte[] data) {
    	
        // The crash is reported under the calling thread. The
        // throwable is wrapped so it stays in the cause chain.
        CrashReport.handleCatchException(Thread.currentThread(), wrapException(e), message, data);
    }

    /**
     * The context and listener are stored before setup, so crashHandleListener can use them even
     * if setup returns early or throws.
     */
    public static void initWithListener(Context context,
                                        QStatCrashListener listener, boolean reportNativeCrash) {
    	
        if (CrashReporter.appContext == null) {
        	
            CrashReporter.appContext = context;
        }
        if (CrashReporter.crashListener == null) {
        	
            CrashReporter.crashListener = listener;
        }

        setupCrashReport(context, StatAppUtil.isAppSelfModel(context), true, reportNativeCrash);
    }

    /**
     * initialized is set only after every step succeeds. An exception, or the self-model early
     * return, leaves it false, so a later call can retry.
     */
    private static void setupCrashReport(Context context,
                                         boolean isAppSelfModel, boolean isMainProcess,
                                         boolean isReportNativeCrash) {
    	
    	//如果明确指定为crash关闭状态，则不进行操作。
    	if (PrefsUtil.isCrashClosed(context)) {
    		
            return;
        }
    	if(initialized){
    		
    		return;
    	}

        // Starts from the app-self-model result and is forced to true when the ROM crash switch is
        // closed. It is the value passed on to initCrashReport.
        boolean isInnerModel = isAppSelfModel;
        try {
            //如果是应用自模式，且没有打开自模式RQD上报，则直接返回不初始化
            if (StatAppUtil.isAppSelfModel(context) && !openRqdInSelfModel) {
                QRomLog.d("QRomStatCrashReport", "app self model and mIsOpenRQDInSelfModel:"
                        + openRqdInSelfModel + ", not open rqd.");
                return;
            }

            // 系统 ROM 模式下切换上报包名
            if (StatAppUtil.isSysRomMode(context)) {
                String romVer = RomVersionHelper.getRomVersion();
                StatLog.debug("QRomStatCrashReport", "in sys rom mode, set bundle id to android.tcm.service, romVer:" +  romVer);
                String sysPkg = "android.tcm.service";
                CrashReport.setProductID(context, sysPkg);
                CrashReport.setProductVersion(context, romVer);
            }

            //qrom层面关闭crash时，强制按App自模式初始化
            if(PrefsUtil.isRomCrashClosed(context)){
                
            	isInnerModel = true;
            }
            
            initCrashReport(context, isInnerModel);
            
            if (isReportNativeCrash) {
            	
                // The boolean result is ignored. If no native library file is found, initialized
                // is still set and Java crash reporting stays active.
                initNativeCrash(context, true);
            }
            
            initialized = true;
        } catch (Exception e) {
        	
            StatLog.warn("QRomStatCrashReport", e.getMessage());
        }
    }

    public static boolean isOpenRqdInSelfModel() {
        return openRqdInSelfModel;
    }

    /**
     * Only affects setupCrashReport calls made later. Once initialized is true, changing it has no
     * effect.
     */
    public static void setOpenRqdInSelfModel(boolean isOpenRQDInSelfModel) {
        CrashReporter.openRqdInSelfModel = isOpenRQDInSelfModel;
    }

    /**
     * The id source depends on the mode: ROM system manager for tcm or ROM mode, time helper for
     * self-model, device info otherwise.
     */
    public static void setUserId(Context context) {
        if (null == context) {
            return;
        }
        if (userIdSet) {
            return;
        }
        String userId = "";
        // These modes read the given context, so they do not depend on initWithListener having
        // run first.
        if (StatAppUtil.isTcmMode(context) || StatAppUtil.isSysRomMode(context)) {//tcm或Rom
            userId = RomSystemManager.getInstance().getUserId(context);
        } else if (StatAppUtil.isAppSelfModel(context)) {//App自模式
            userId = StatTimeHelper.getUserId(context);
        } else {//App非自模式
            userId = StatDeviceInfo.getUserId(context);
        }
        // An empty id, or one containing "-", is neither sent nor marked, so the next call looks
        // it up again.
        if (!TextUtils.isEmpty(userId) && !userId.contains("-")) {
            userIdSet = true;
            CrashReport.setUserId(context, userId);
        }
    }
    
    public static void enableLog(){
        CrashReport.setLogAble(true, false);
    }

    /**
     * 是否打开App自己进程中使用rqd上报
     */
    private static boolean openRqdInSelfModel = false;

    /**
     * 描述：初始化crashReport.
     */
    private static void initCrashReport(Context context, boolean isMainProcess) {
        
    	// Copy of the flag passed as the fourth argument to CrashReport.initCrashReport.
    	boolean isMP = false;

        // Locking on the shared listener serializes concurrent initCrashReport calls. The field is
        // set during class initialization, so it is non-null here.
        synchronized (crashHandleListener) {

            if (isMainProcess) {
            	
                isMP = true;
            }

            CrashStrategyBean strategy = new CrashStrategyBean();
            // A fresh strategy is built on each call, with merging turned off.
            strategy.setMerged(false);

            CrashReport.initCrashReport(context, crashHandleListener, null, isMP, strategy);
        }
    }

    private static boolean initialized = false;

    /**
     * Each step in these callbacks sits in its own try/catch, so a failure in logging or in the
     * listener cannot escape into the library's crash handling. onCrashHandleEnd and onCrashSaving
     * always return true.
     */
    private static CrashHandleListener crashHandleListener = new CrashHandleListener() {

        @Override
        public byte[] getCrashExtraData(boolean isNativeCrashed,
                                        String crashtype, String crashAddress, String crashStack,
                                        int crashLine, long crashTime) {
            // No extra bytes or message are attached to crash reports.
            return null;
        }

        @Override
        public String getCrashExtraMessage(boolean isNativeCrashed,
                                           String crashType, String crashAddress, String crashStack,
                                           int crashLine, long crashTime) {
            return null;
        }

        @Override
        public void onCrashHandleStart(boolean isNativeCrashed) {
            try {
                if (null != appContext) {
                    // The persisted count goes up by one per handled crash, for example 3 becomes
                    // 4. This is skipped while appContext is null.
                    int startCount = PrefsUtil.getCrashStartCount(appContext);
                    startCount += 1; // 先自增 1
                    PrefsUtil.setCrashStartCount(appContext, startCount);
                }
                StatLog.logInfo("QRomStatCrashReport",
                        (isNativeCrashed ? "Native" : "Java")
                                + " handle start, mCrashStartRQDDBCount:"
                                + crashStartCount + ", startCrashCount: -100");
            } catch (Exception e) {
                StatLog.warnException("QRomStatCrashReport", e);
            }
            // A separate try block lets the listener be notified even when counting or logging
            // throws.
            try {
                if (null != CrashReporter.crashListener) {
                	CrashReporter.crashListener.onCrashHandleStart();
                }
            } catch (Exception e) {
                StatLog.warnException("QRomStatCrashReport", e);
            }
        }

        @Override
        public boolean onCrashHandleEnd(boolean isNativeCrashed) {
            try {
                if (null != CrashReporter.crashListener) {
                	CrashReporter.crashListener.onCrashHandleEnd();
                }
            } catch (Exception e) {
                StatLog.warnException("QRomStatCrashReport", e);
            }
            return true;
        }

        @Override
        public boolean onCrashSaving(boolean isNativeCrashed,
                                     String crashType, String crashAddress, String crashStack,
                                     int crashLine, long crashTime, String logMessage,
                                     String errorType, String errorMessage, String errorStack) {

            try {
                // QUA is read using StatCoreManager's context, not appContext.
                String qua = StatAppUtil.getQua(StatCoreManager.getInstance()
                        .getContext());
                StringBuilder sb = new StringBuilder();
                sb.append("\n--> QUA:");
                sb.append(qua);
                sb.append("\n--> crashTime: ");
                sb.append(crashTime);
                sb.append(".\n--> isNativeCrashed: ");
                sb.append(isNativeCrashed);
                sb.append(".\n--> crashtype: ");
                sb.append(crashType);
                sb.append(".\n--> crashAddress: ");
                sb.append(crashAddress);
                sb.append(".\n--> crashStack: ");
                sb.append(crashStack);
                sb.append("\n Crash info end! --> The crash not cause by stat!");
                // The resulting text reads like "\n--> QUA:<qua>\n--> crashTime: <time>.\n-->
                // isNativeCrashed: ..." and ends with the crash stack and a closing line.
                String sb_str = sb.toString();
                String pkgName = StatAppUtil.getPackageName();
                StatLog.logInfo("QRomStatCrashReport",
                        crashType + " \n  package :" + pkgName + "\n " + sb_str);
                // The text is wrapped in a new Exception because StatLog.crash takes a Throwable.
                StatLog.crash("QRomStatCrashReport", new Exception(sb_str));
            } catch (Exception ex) {
                StatLog.warnException("QRomStatCrashReport", ex);
            }

            try {
                if (null != CrashReporter.crashListener) {
                	// Every crash field except errorStack is passed on to the listener.
                	CrashReporter.crashListener.onCrashSaving(isNativeCrashed,
                            crashType, crashAddress, crashStack, crashLine, crashTime,
                            logMessage, errorType, errorMessage);
                }
            } catch (Exception e) {
                StatLog.warnException("QRomStatCrashReport", e);
            }
            return true;
        }
    };

    /**
     * Returns false when no library path is found or initialization throws.
     */
    private static boolean initNativeCrash(Context context, boolean isRQDDebugMsgLog) {
        try {
            String nativeCrashPath = getNativeCrashPath(context);
            String nativeLibPath = getNativeLibPath(context);
            if (null == nativeLibPath) {
                return false;
            }
            
            CrashReport.initNativeCrashReport(context, nativeCrashPath, true,
                    null, new File(nativeLibPath));
            StatLog.warn("QRomStatCrashReport", "初始化Native层Crash监控成功");
            return true;
        } catch (Exception e) {
            StatLog.warn("QRomStatCrashReport", e.getMessage());
            return false;
        }
    }

    private static String getNativeCrashPath(Context context) {
        // getDir creates this private app directory if it does not exist, so native crash files
        // always have a target folder.
        return context.getDir("tomb", Context.MODE_PRIVATE).getAbsolutePath();
    }

    /**
     * 描述：针对不同类型的应用, 获取 SO 库地址.
     *
     * @param context the context
     * @return String
     */
    private static String getNativeLibPath(Context context) {

        String nativePath;

        // For a system app (type 1), it tries /system/lib/<package>/ first, then /system/lib/. It
        // returns null if the file exists in neither.
        if (SystemAppChecker.checkSystemAppType(context) == 1) {
            nativePath = File.separator + "system" + File.separator + "lib" + File.separator
                    + StatAppUtil.getPackageName() + File.separator + "libNativeRQDTMS_1_9_4.so";
            File pluginDir = new File(nativePath);
            if (!pluginDir.exists()) {
                nativePath = File.separator + "system" + File.separator + "lib" + File.separator
                        + "libNativeRQDTMS_1_9_4.so";
                pluginDir = new File(nativePath);
                if (!pluginDir.exists()) {
                    StatLog.warn("QRomStatCrashReport",
                            "您的应用是系统应用并开启了Native层Crash上报但"
                                    + "在'/system/lib/包名/'和'/system/lib/'路径下找不到相应的so文件");
                    return null;
                }
            }
        } else {
            // Types 0 (ROM mode) and -1 (null context) return null. Only an ordinary app (type 2)
            // looks under /data/data/<package>/lib/.
            if (SystemAppChecker.checkSystemAppType(context) != 2) {
                return null;
            }
            nativePath = File.separator + "data" + File.separator + "data" + File.separator
                    + StatAppUtil.getPackageName() + File.separator + "lib" + File.separator
                    + "libNativeRQDTMS_1_9_4.so";
            File pluginDir = new File(nativePath);
            if (!pluginDir.exists()) {
                StatLog.warn("QRomStatCrashReport",
                        "您开启了Native层Crash上报但"
                                + "libNativeRQDTMS_1_9_4.so" + "文件不存在, "
                                + "请确保改文件已加入工程libs/armeabi/下");
                return null;
            }
        }

        return nativePath;
    }

    private static RuntimeException wrapException(Throwable e) {
        // Wrapping keeps the original throwable as the cause, so its stack stays in the report.
        return new RuntimeException("CatchedExcetpion", e);
    }
}
