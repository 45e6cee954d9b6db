// Stand-in for the crash reporting SDK (com.tencent.feedback.eup.CrashReport), with the members
// this project's CrashReporter calls. initCrashReport installs an uncaught-exception handler that
// tells the CrashHandleListener, records the crash in the app's files (feedback_eup/), and hands
// the crash on to the handler that was there before. Caught exceptions are recorded the same way.
// getExceptionDatas hands the stored records over for reporting and removes them. There is no
// native crash capture on the JVM, so initNativeCrashReport only notes the tomb directory.
package com.tencent.feedback.eup;

import android.content.Context;
import android.util.Base64;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

public final class CrashReport {

    private static final String TAG = "CrashReport";
    private static final String DIR = "feedback_eup";

    private static Context appContext;
    private static CrashHandleListener listener;
    private static CrashStrategyBean strategy = new CrashStrategyBean();
    private static String productId;
    private static String productVersion;
    private static String userId;
    private static String nativeTombDir;
    private static boolean logAble;
    private static int seq;
    private static Thread.UncaughtExceptionHandler previous;
    private static Thread.UncaughtExceptionHandler installed;

    private CrashReport() {
    }

    /**
     * This stub ignores uploadListener and isMainProcess and sends nothing anywhere, unlike the
     * crash reporting SDK, which reports crashes to its service. Records stay in feedback_eup/
     * until getExceptionDatas takes them.
     */
    public static synchronized void initCrashReport(Context context, CrashHandleListener handleListener,
            Object uploadListener, boolean isMainProcess, CrashStrategyBean strategyBean) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        listener = handleListener;
        if (strategyBean != null) {
            strategy = strategyBean;
        }
        if (installed == null || Thread.getDefaultUncaughtExceptionHandler() != installed) {
            previous = Thread.getDefaultUncaughtExceptionHandler();
            installed = (thread, e) -> {
                record(thread, e, null, null, true);
                if (previous != null) {
                    previous.uncaughtException(thread, e);
                }
            };
            Thread.setDefaultUncaughtExceptionHandler(installed);
        }
    }

    public static synchronized void initNativeCrashReport(Context context, String tombDir, boolean logAble,
            Object uploadListener, File soPath) {
        nativeTombDir = tombDir;
    }

    public static boolean handleCatchException(Thread thread, Throwable e, String message, byte[] extraData) {
        return record(thread, e, message, extraData, false);
    }

    public static synchronized int countExceptionDatas(Context context) {
        return records(context).length;
    }

    /** All stored records, oldest first, or null when there are none; they are removed. */
    public static synchronized byte[] getExceptionDatas(Context context) {
        File[] files = records(context);
        if (files.length == 0) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (File f : files) {
            try {
                out.write(Files.readAllBytes(f.toPath()));
                out.write('\n');
                f.delete();
            } catch (IOException e) {
                Log.w(TAG, "read " + f + ": " + e);
            }
        }
        return out.toByteArray();
    }

    public static void setLogAble(boolean logcat, boolean debug) {
        logAble = logcat;
    }

    public static void setProductID(Context context, String id) {
        productId = id;
    }

    public static void setProductVersion(Context context, String version) {
        productVersion = version;
    }

    public static void setUserId(Context context, String id) {
        userId = id;
    }

    private static boolean record(Thread thread, Throwable e, String message, byte[] extraData, boolean crashed) {
        Context context;
        CrashHandleListener l;
        synchronized (CrashReport.class) {
            context = appContext;
            l = listener;
        }
        if (context == null || e == null) {
            return false;
        }
        String type = e.getClass().getName();
        StackTraceElement top = e.getStackTrace().length > 0 ? e.getStackTrace()[0] : null;
        String address = top == null ? "" : top.toString();
        int line = top == null ? -1 : top.getLineNumber();
        StringWriter sw = new StringWriter();
        e.printStackTrace(new PrintWriter(sw));
        String stack = sw.toString();
        long time = System.currentTimeMillis();
        String extraMessage = null;
        if (crashed && l != null) {
            try {
                l.onCrashHandleStart(false);
                byte[] data = l.getCrashExtraData(false, type, address, stack, line, time);
                extraData = data != null ? data : extraData;
                extraMessage = l.getCrashExtraMessage(false, type, address, stack, line, time);
                if (!l.onCrashSaving(false, type, address, stack, line, time, message, type,
                        e.getMessage(), stack)) {
                    l.onCrashHandleEnd(false);
                    return false;
                }
            } catch (RuntimeException ex) {
                Log.w(TAG, "listener failed: " + ex);
            }
        }
        boolean saved = save(context, thread, type, e.getMessage(), message, extraMessage, extraData, stack, time,
                crashed);
        if (crashed && l != null) {
            try {
                l.onCrashHandleEnd(false);
            } catch (RuntimeException ex) {
                Log.w(TAG, "listener failed: " + ex);
            }
        }
        return saved;
    }

    private static synchronized boolean save(Context context, Thread thread, String type, String errorMessage,
            String message, String extraMessage, byte[] extraData, String stack, long time, boolean crashed) {
        String body = "stack:\n" + stack;
        if (strategy.isMerged()) {
            for (File f : records(context)) {
                try {
                    if (new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8).endsWith(body)) {
                        return true;
                    }
                } catch (IOException e) {
                    Log.w(TAG, "read " + f + ": " + e);
                }
            }
        }
        StringBuilder sb = new StringBuilder();
        sb.append("product=").append(productId == null ? context.getPackageName() : productId).append('\n');
        sb.append("version=").append(productVersion).append('\n');
        sb.append("user=").append(userId).append('\n');
        sb.append("time=").append(time).append('\n');
        sb.append("kind=").append(crashed ? "crash" : "caught").append('\n');
        sb.append("thread=").append(thread == null ? "" : thread.getName()).append('\n');
        sb.append("type=").append(type).append('\n');
        sb.append("error=").append(errorMessage).append('\n');
        sb.append("message=").append(message).append('\n');
        sb.append("extraMessage=").append(extraMessage).append('\n');
        sb.append("extraData=").append(extraData == null ? "" : Base64.encodeToString(extraData, Base64.NO_WRAP))
                .append('\n');
        sb.append(body);
        File dir = new File(context.getFilesDir(), DIR);
        dir.mkdirs();
        File f = new File(dir, String.format("%d-%04d.crash", time, seq++));
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(sb.toString().getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            Log.w(TAG, "write " + f + ": " + e);
            return false;
        }
        if (logAble) {
            Log.i(TAG, "recorded " + f.getName() + ": " + type);
        }
        return true;
    }

    private static File[] records(Context context) {
        File[] files = new File(context.getFilesDir(), DIR).listFiles((d, n) -> n.endsWith(".crash"));
        if (files == null) {
            return new File[0];
        }
        Arrays.sort(files);
        return files;
    }
}
