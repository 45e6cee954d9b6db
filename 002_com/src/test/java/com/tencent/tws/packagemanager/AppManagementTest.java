package com.tencent.tws.packagemanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.net.Uri;

import com.qq.taf.jce.JceStruct;
import com.tencent.tws.framework.global.GlobalObj;
import com.tencent.tws.framework.global.StandInPhone;
import com.tencent.tws.framework.global.WatchWithBluetoothOn;
import com.tencent.tws.packagemanager.module.AppInstallRequest;
import com.tencent.tws.packagemanager.module.AppInstallResponse;
import com.tencent.tws.packagemanager.module.AppMgrRequest;
import com.tencent.tws.packagemanager.module.AppMgrResponse;
import com.tencent.tws.packagemanager.module.FetchAppInfoRequest;
import com.tencent.tws.packagemanager.module.FetchAppInfoResponse;
import com.tencent.tws.packagemanager.reflection.PackageParserUtils;
import com.tencent.tws.util.SignatureUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * The stand-in phone queries, installs and deletes watch apps and fetches the app list
 * (3000–3005); package broadcasts show a toast.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = WatchWithBluetoothOn.class)
public class AppManagementTest {
    /**
     * One signature shared by every installed app, so its MD5 stands for "same signer" in the
     * install query.
     */
    private static final Signature SIGNATURE = new Signature(new byte[] {1, 2, 3, 4});

    private static void install(String pkg, int versionCode) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.versionCode = versionCode;
        info.versionName = "v" + versionCode;
        info.signatures = new Signature[] {SIGNATURE};
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        // Installs into the package manager of the app context the watch code uses, so the watch's
        // lookups find these packages.
        shadowOf(GlobalObj.g_appContext.getPackageManager()).installPackage(info);
    }

    private static <T extends JceStruct> T ask(StandInPhone phone, int cmd, JceStruct req, int answerCmd, T answer)
            throws Exception {
        // The message id is the command times ten, e.g. 3000 gives 30000. The answer is taken
        // straight from nextCmd for the answer command.
        phone.command.sendCmd(cmd * 10L, cmd, req);
        answer.readFrom(phone.command.nextCmd(answerCmd).getInputStreamUTF8());
        return answer;
    }

    @Test
    public void phoneQueriesInstallsDeletesAndListsWatchApps() throws Exception {
        StandInPhone phone = new StandInPhone();
        phone.connectAndShakeHands();
        install("com.example.watchapp", 5);
        String md5 = SignatureUtil.getSignMd5(SIGNATURE);

        // install query: newer version, same signer; an unsigned APK (the default certification)
        // matches any signer; an app not on the watch
        AppInstallResponse q = ask(phone, 3000, new AppInstallRequest("appmgr-queryapp-req", "/sdcard/a.apk",
                "com.example.watchapp", 6, md5), 3001, new AppInstallResponse());
        assertTrue(q.getIsInstalled());
        assertTrue(q.getIsCertMatched());
        // Version 6 against the installed 5 with the same signer: the test expects installed, cert
        // matched and version 2.
        assertEquals(2, q.getVersion());
        q = ask(phone, 3000, new AppInstallRequest("appmgr-queryapp-req", "/sdcard/a.apk", "com.example.watchapp", 5,
                PackageParserUtils.DEFAULT_CERTIFICATION), 3001, new AppInstallResponse());
        assertTrue(q.getIsCertMatched());
        // Same version 5 with the default certification still counts as cert matched, and the
        // version field is 0.
        assertEquals(0, q.getVersion());
        q = ask(phone, 3000, new AppInstallRequest("appmgr-queryapp-req", "/sdcard/b.apk", "com.example.other", 1,
                "ffff"), 3001, new AppInstallResponse());
        assertFalse(q.getIsInstalled());

        // install an APK file that is on the watch, and one that is not
        File apk = new File(GlobalObj.g_appContext.getFilesDir(), "c.apk");
        try (FileOutputStream out = new FileOutputStream(apk)) {
            // The file starts with the four zip signature bytes, which is what the test expects
            // the install path to accept. The same request on a path that does not exist must give
            // result 1.
            out.write(new byte[] {'P', 'K', 3, 4});
        }
        AppMgrResponse r = ask(phone, 3002, new AppMgrRequest("execute-installapp-req", apk.getPath()), 3003,
                new AppMgrResponse());
        assertEquals("execute-installapp-rsp", r.getMsgId());
        assertEquals(0, r.getResult());
        r = ask(phone, 3002, new AppMgrRequest("execute-installapp-req", "/no/such.apk"), 3003, new AppMgrResponse());
        assertEquals(1, r.getResult());

        // delete an installed app, and one that is not there
        r = ask(phone, 3002, new AppMgrRequest("execute-deleteapp-req", "com.example.watchapp"), 3003,
                new AppMgrResponse());
        assertEquals(0, r.getResult());
        // Deleting the installed app gives result 0 with reason 1. Deleting an unknown package
        // gives result 1.
        assertEquals(1, r.getReason());
        r = ask(phone, 3002, new AppMgrRequest("execute-deleteapp-req", "com.example.gone"), 3003, new AppMgrResponse());
        assertEquals(1, r.getResult());

        // the app list with icons comes in chunks of 10: 20 apps give exactly two
        for (int i = 0; i < 19; i++) {
            install("com.example.app" + i, i);
        }
        // Message id 3004 and reqId 77 with the last field 1 (icons). The loop below expects
        // exactly two 3005 chunks of 10, each echoing 77.
        phone.command.sendCmd(3004, 3004, new FetchAppInfoRequest("fetch-appinfo-req", 77, 0, null, 1));
        for (int chunk = 0; chunk < 2; chunk++) {
            FetchAppInfoResponse list = new FetchAppInfoResponse();
            list.readFrom(phone.command.nextCmd(3005).getInputStreamUTF8());
            assertEquals(77, list.getReqId());
            assertEquals(10, list.getDeviceAppInfoList().size());
        }
        // the next list answer is for the next request: no empty third chunk came in between
        phone.command.sendCmd(3005, 3004, new FetchAppInfoRequest("fetch-appinfo-req", 78, 1,
                java.util.Arrays.asList("com.example.app3"), 0));
        FetchAppInfoResponse one = new FetchAppInfoResponse();
        one.readFrom(phone.command.nextCmd(3005).getInputStreamUTF8());
        assertEquals(78, one.getReqId());
        assertEquals("com.example.app3", one.getDeviceAppInfoList().get(0).getAppPackageName());

        // the manifest's receiver takes package broadcasts (Robolectric's own delivery drops its
        // data scheme, so the resolved receiver is called here) and shows a toast
        for (String action : new String[] {Intent.ACTION_PACKAGE_ADDED, Intent.ACTION_PACKAGE_REMOVED}) {
            Intent intent = new Intent(action, Uri.parse("package:com.example.new"));
            List<ResolveInfo> found = GlobalObj.g_appContext.getPackageManager().queryBroadcastReceivers(intent, 0);
            // Exactly one manifest receiver must resolve for each package intent with its package
            // data.
            assertEquals(1, found.size());
            ((BroadcastReceiver) Class.forName(found.get(0).activityInfo.name).newInstance())
                    .onReceive(GlobalObj.g_appContext, intent);
        }
        assertEquals(2, ShadowToast.shownToastCount());
        // The latest toast, from the removal, names the package followed by PACKAGE_DELETE.
        assertEquals("com.example.new PACKAGE_DELETE", ShadowToast.getTextOfLatestToast());
    }
}
