/*
 * Static helpers that run shell commands and collect their text output, list running processes and
 * installed launcher apps through ActivityManager and PackageManager, and read plain or
 * gzip-compressed text files. Results come back as ProcessInfo objects, strings or a
 * ComponentName. No state is kept between calls, so the methods may be called in any order. The
 * file readers print and swallow their errors, so callers get partial or empty text instead of an
 * exception. The two command runners pass IOException on to the caller.
 */
package com.tencent.qrom.qsysmonitor.common;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.zip.GZIPInputStream;

/**
 * utils class  all static method .
 *
 */
public class Utils {
    /**
     * Operation codes run from 0 to 9 with no gaps, one value per operation.
     */
    public static final int WATCH_CMD_GETMEMINFO = 0; // 获取相应包名的内存信息

    public static final int WATCH_CMD_EXECCMD = 1; // 使用系统命令监控进程

    public static final int WATCH_CMD_GETPROCS = 2; // 使用Activiby manager获取正在运行的进程

    public static final int WATCH_CMD_GETPKGHOLD = 3; // 使用Activiby manager获取正在内存中的某个应用的所有进程

    public static final int WATCH_CMD_GETPKGAPP = 4; // 使用Activiby manager获取正在内存中的某个应用的application信息，比如名称，图标

    public static final int WATCH_CMD_GETALLPKGACTS = 5; // 使用packageManager来获取所有的launch activity.

    public static final int WATCH_CMD_GETLAUNCHACT = 6; // 获取包的启动Acivity.

    public static final int WATCH_CMD_SYNC_DB = 7; // 同步数据库

    public static final int WATCH_CMD_GET_FILE = 8;

    public static final int WATCH_CMD_LAUNCH_ACT = 9;

    private Utils() {}

    /**
     * run a command and read its output
     *
     * @param cmdstr command to run
     * @return output of the command
     * */
    public static String getMeminfo(String cmdstr) throws IOException {
        Process proc = null;
        StringBuilder sb = new StringBuilder();
        String line = null;

        Runtime runtime = Runtime.getRuntime();
        // Runtime.exec with a single string splits it on whitespace and starts no shell, so pipes,
        // redirects and quotes inside cmdstr are passed as plain arguments.
        proc = runtime.exec(cmdstr);

        if (proc != null) {
            InputStream inputStream = proc.getInputStream();
            InputStreamReader inputStreamReader = new InputStreamReader(
                    inputStream);
            BufferedReader bufferedReader = new BufferedReader(inputStreamReader);

            try {
                // Only standard output is collected, and each line gets a '\n' appended, so output
                // "a\nb" with no final newline comes back as "a\nb\n".
                while ((line = bufferedReader.readLine()) != null) {
                    sb.append(line);
                    sb.append('\n');
                }
            } finally {
                if (inputStream != null) {
                    bufferedReader.close();
                    inputStreamReader.close();
                    inputStream.close();
                }
                // The streams are closed and the child destroyed in finally, so the process is
                // released even when reading throws.
                proc.getErrorStream().close();
                proc.getOutputStream().close();
                proc.destroy();
            }
        }

        return sb.toString();
    }

    /**
     *  excute command like top, ps, watch
     *
     * @param cmd command excuted
     * @return null when the command exits with 0 or is interrupted, otherwise the process
     * */
    public static Process execCommand(String cmd) throws IOException {
        Runtime runtime = Runtime.getRuntime();

        // Blocks until the command exits. Only a nonzero exit code hands the Process back, its
        // output already read. Success and interruption both return null.
        Process proc = runtime.exec(cmd);
        try {
            // The output is read to its end first, or a child that fills the pipe never exits.
            InputStream out = proc.getInputStream();
            byte[] buf = new byte[4096];
            // The bytes are discarded, so a returned Process has an exhausted output stream and
            // the caller can only inspect its exit value.
            while (out.read(buf) != -1) {
            }
            if (proc.waitFor() == 0) {
                return null;
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
            return null;
        }

        return proc;
    }

    public static ArrayList<ProcessInfo> getRunningProcessInfos(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> run = am.getRunningAppProcesses();
        PackageManager pm = context.getPackageManager();
        ProcessInfo pr = null;
        HashMap<String, ProcessInfo> map = new HashMap<String, ProcessInfo> ();
        ArrayList<ProcessInfo> list = new ArrayList<ProcessInfo>();

        for (ActivityManager.RunningAppProcessInfo ra : run) {
            if (pm == null) {
                pm = context.getPackageManager();
            }

            // The process with this fixed name is left out of the result.
            if(ra.processName.equals("com.tencent.qrom.monitortool")) {
                continue;
            }

            pr = new ProcessInfo();

            ApplicationInfo info = null;
            String packageName = ra.processName;

            // A name such as "pkg:remote" is cut at the first colon to "pkg", so every process of
            // one package shares one map key.
            if(packageName.contains(":")) {
                packageName = packageName.split(":")[0];
            }

            // Only stored packages are skipped. A non-system package is never stored, so each of
            // its processes is looked up and dropped again.
            if(map.get(packageName) != null) { // 同一个应用下的不同进程不予处理
                continue;
            }
            // A process name with no installed package behind it leaves info null, and that
            // process is skipped.
            try {
                info = pm.getApplicationInfo(packageName, 0);
            } catch (PackageManager.NameNotFoundException e) {
                info = null;
            }

            // A kept entry describes the first process seen for its package, so its pid and
            // process name may belong to a ":suffix" process rather than the main one.
            if (info != null && (info.flags & ApplicationInfo.FLAG_SYSTEM) != 0) { // 只保留系统应用
                pr.setUid(ra.uid);
                pr.setPid(ra.pid);
                pr.setIconId(info.loadIcon(pm));
                pr.setProcessDsc(info.loadLabel(pm).toString());
                pr.setProcessName(ra.processName);
                map.put(packageName, pr);
            }
        }

        // HashMap iteration order is unspecified, so the returned list has no defined order.
        Iterator iter = map.keySet().iterator();
        while(iter.hasNext()) {
            list.add(map.get(iter.next()));
        }

        return list;
    }

    public static ArrayList<ProcessInfo> getPackageHoldProcesses(Context context, String pkgName) {
        // An empty name returns null, while a name that matches no process returns an empty list.
        // A null name throws NullPointerException from equals.
        if(pkgName.equals("")) {
            return null;
        }

        ActivityManager am = (ActivityManager) context.getSystemService(context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> run = am.getRunningAppProcesses();
        ArrayList<ProcessInfo> list = new ArrayList<ProcessInfo>();

        for (ActivityManager.RunningAppProcessInfo ra : run) {
            String processName = ra.processName;
            // "com.foo" matches "com.foo" and "com.foo:remote", but not "com.foobar".
            if (processName.equals(pkgName) || processName.startsWith(pkgName + ":")) {
                ProcessInfo pr = new ProcessInfo();
                pr.setPid(ra.pid);
                pr.setProcessName(ra.processName);
                list.add(pr);
            }
        }

        return list;
    }

    public static ProcessInfo getPackageApplicationInfo(String pkgName, Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(context.ACTIVITY_SERVICE);
        boolean isRunning = false;
        List<ActivityManager.RunningAppProcessInfo> run = am.getRunningAppProcesses();

        for (ActivityManager.RunningAppProcessInfo ra : run) {
            String processName = ra.processName;

            // The same matching rule applies: any matching process marks the package as running.
            if (processName.equals(pkgName) || processName.startsWith(pkgName + ":")) {
                isRunning = true;
                break;
            }
        }

        // The package is looked up whether or not a matching process was found.
        PackageManager pm = context.getPackageManager();
        ApplicationInfo appinfo = null;
        try {
            appinfo = pm.getApplicationInfo(pkgName, 0);
        } catch(PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // A ProcessInfo is always returned. For a package the PackageManager does not know, none
        // of the setters run, so even the running flag is left unset.
        ProcessInfo pr = new ProcessInfo();
        if(appinfo != null) {
            pr.setIconId(appinfo.loadIcon(pm));
            pr.setProcessName(pkgName);
            pr.setProcessDsc(appinfo.loadLabel(pm).toString());
            pr.setRunning(isRunning);
        }

        return pr;
    }

    public static ArrayList<ProcessInfo> getAllPackagesInfos(Context context) {
        PackageManager pm = context.getPackageManager();
        ProcessInfo pr;
        ArrayList<ProcessInfo> list = new ArrayList<ProcessInfo>();

        Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);

        // Each launcher activity becomes one entry, so a package with two launcher activities
        // appears twice and the list is not one entry per package.
        List<ResolveInfo> list_intents = pm.queryIntentActivities(mainIntent, 0);

        for(ResolveInfo info : list_intents) {
            if (pm == null) {
                pm = context.getPackageManager();
            }

            if (null != info && null != info.activityInfo) {
                ActivityInfo ai = info.activityInfo;

                // Activities of this fixed package are left out.
                if (ai.packageName.equals("com.tencent.qrom.monitortool")) {
                    continue;
                }

                pr = new ProcessInfo();
                pr.setIconId(ai.loadIcon(pm));
                pr.setProcessDsc(ai.loadLabel(pm).toString());
                pr.setProcessName(ai.packageName);
                list.add(pr);
            }
        }

        return list;
    }

    public static ComponentName getLaunchActivity(String pkgName, Context context) {
        PackageManager pm = context.getPackageManager();

        // 使用 setPackage 限制答案
        Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        mainIntent.setPackage(pkgName);

        List<ResolveInfo> list_intents = pm.queryIntentActivities( mainIntent, 0);
        ComponentName comp = null;

        // The first resolved activity wins. When the package has no launcher activity, the list is
        // empty and null is returned.
        for(ResolveInfo info : list_intents) {
            if(info.activityInfo.packageName.equals(pkgName)) {
                comp = new ComponentName(pkgName, info.activityInfo.name);
                break;
            }
        }

        return comp;
    }

    public static String parseZipFile(String gzipPath) {
        BufferedReader reader = null;
        StringBuilder sb = new StringBuilder();

        try {
            // The decompressed bytes are decoded as UTF-8. A missing file or a corrupt archive is
            // caught, so the result holds whatever lines were read before the failure, possibly
            // none.
            reader = new BufferedReader(new InputStreamReader(new GZIPInputStream(new FileInputStream(gzipPath)), "UTF-8"));

            String line = null;
            while((line = reader.readLine()) != null) {
                // Every line is rejoined with "\n", so "\r\n" endings become "\n" and non-empty
                // output always ends with a newline.
                sb.append(line).append("\n");
            }
        } catch(Exception e) {
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return sb.toString();
    }

    public static String readFpsFromFile(String fpsInfoFile, Context mContext) {
        BufferedReader bufferedReader = null;
        String fps = null;

        try {
            String str = null;
            bufferedReader = new BufferedReader(new FileReader(fpsInfoFile));

            // Only the first line is read. It is split on runs of whitespace and the second token
            // is returned, so "60 59.8" gives "59.8". Because a leading space yields an empty
            // first token, " 60" gives "60". An empty file gives null.
            if ((str = bufferedReader.readLine()) != null) {
                String strLines[] = str.split("\\s+");
                // A line with a single token throws ArrayIndexOutOfBoundsException, which the
                // catch absorbs, so null is returned.
                fps = strLines[1];
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                // If the file could not be opened, bufferedReader is still null and the exception
                // raised here is caught as well.
                bufferedReader.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return fps;
    }

    public static String getStringFromFile(String file, Context mContext) {
        BufferedReader bufferedReader = null;
        StringBuilder sb = new StringBuilder();

        try {
            String str = null;
            // A file that cannot be opened yields an empty string. Otherwise every line ends with
            // "\n", the same as in parseZipFile.
            bufferedReader = new BufferedReader(new FileReader(file));

            while ((str = bufferedReader.readLine()) != null) {
                sb.append(str).append("\n");
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                bufferedReader.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return sb.toString();
    }
}
