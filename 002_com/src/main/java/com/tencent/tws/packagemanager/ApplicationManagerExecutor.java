/*
 * Wraps PackageInstaller to install an APK file and to uninstall a package. Each call reports its
 * final outcome as a broadcast of ACTION_RESULT that only this app receives. install copies the
 * file into a new full-install session and commits it, and it abandons the session if an I/O or
 * security error occurs. uninstall first checks that the package is installed.
 */
package com.tencent.tws.packagemanager;

import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.app.PendingIntent;
import android.content.pm.PackageInstaller;
import android.content.pm.PackageManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;

import qrom.component.log.QRomLog;

/**
 * Installs and deletes packages on this device through PackageInstaller (needs the system's
 * install/delete permissions). Both calls start the operation and return at once; the system
 * reports the outcome to {@link #ACTION_RESULT}.
 */
public class ApplicationManagerExecutor {
    private static final String TAG = "ApplicationManagerExecutor";
    public static final String ACTION_RESULT = "com.tencent.tws.packagemanager.action.INSTALLER_RESULT";

    private final Context mContext;
    private final PackageInstaller mInstaller;

    /**
     * A null context is reported as NoSuchMethodException, so callers handle it together with the
     * declared reflection-style failures.
     */
    public ApplicationManagerExecutor(Context context) throws SecurityException, NoSuchMethodException {
        if (context == null) {
            throw new NoSuchMethodException("no context to reach the package installer");
        }
        mContext = context;
        mInstaller = context.getPackageManager().getPackageInstaller();
    }

    /** Installs the APK at path; the session id (>= 0) once committed, or -1. */
    public int install(String path) throws IllegalArgumentException, IllegalAccessException,
            InvocationTargetException {
        File apk = new File(path);
        // A missing path or a directory throws instead of returning -1.
        if (!apk.isFile()) {
            throw new IllegalArgumentException("no APK at " + path);
        }
        // The value stays -1 until createSession succeeds, so the catch abandons only a session
        // that exists.
        int sessionId = -1;
        try {
            sessionId = mInstaller.createSession(
                    new PackageInstaller.SessionParams(PackageInstaller.SessionParams.MODE_FULL_INSTALL));
            PackageInstaller.Session session = mInstaller.openSession(sessionId);
            try (OutputStream out = session.openWrite("base.apk", 0, apk.length());
                    InputStream in = new FileInputStream(apk)) {
                byte[] buf = new byte[8192];
                int n;
                // The loop copies in 8 KB steps and stops once read signals the end of the file.
                while ((n = in.read(buf)) > 0) {
                    out.write(buf, 0, n);
                }
                in.close();
                // fsync forces the written bytes to storage before commit. Commit only hands the
                // session to the system, and the result arrives later through the broadcast.
                session.fsync(out);
                out.close();
                session.commit(resultSender(sessionId));
            } finally {
                // Closing releases this process's handle on the session; it does not cancel an
                // install that has already been committed.
                session.close();
            }
            return sessionId;
        } catch (IOException | SecurityException e) {
            QRomLog.e(TAG, "install " + path + " failed: " + e);
            if (sessionId >= 0) {
                mInstaller.abandonSession(sessionId);
            }
            return -1;
        }
    }

    /** Deletes the package; 1 once the deletion is requested, -1 if it is not installed or refused. */
    public int uninstall(String packageName) {
        try {
            // An unknown package throws NameNotFoundException here and yields -1 before the
            // installer is asked.
            mContext.getPackageManager().getPackageInfo(packageName, 0);
            mInstaller.uninstall(packageName, resultSender(0));
            return 1;
        } catch (PackageManager.NameNotFoundException | SecurityException | IllegalArgumentException e) {
            QRomLog.e(TAG, "uninstall " + packageName + " failed: " + e);
            return -1;
        }
    }

    private IntentSender resultSender(int requestCode) {
        // setPackage limits the broadcast to this app. The request code keeps PendingIntents
        // apart; for example, session 5 gets one separate from uninstall's code 0.
        Intent intent = new Intent(ACTION_RESULT).setPackage(mContext.getPackageName());
        return PendingIntent.getBroadcast(mContext, requestCode, intent, PendingIntent.FLAG_MUTABLE).getIntentSender();
    }
}
