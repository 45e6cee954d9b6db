/*
 * Runs the download managers against a FileOrigin that serves byte arrays, with external storage
 * mounted and Wi-Fi as the active network. Tasks run off the test thread, so the tests poll task
 * data and the observer's status list instead of waiting on callbacks. The cases cover two
 * finished downloads, one of them cancelled midway and resumed by range requests. They also cover
 * a network-rule refusal, a failed fetch, the numbering of taken file names, and the reminder
 * dialog QRomDownloadManager raises on mobile data.
 */
package qrom.component.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;


import com.tencent.tws.framework.global.GlobalObj;
import com.tencent.tws.phoneside.store.download.DownloadNetWorkReminderDialog;
import com.tencent.tws.phoneside.store.download.QRomDownloadManager;
import com.tencent.tws.sharelib.R;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;

import qrom.component.download.core.QRomDownloadProviderManager;
import qrom.component.download.utils.BaseHelper;
import standin.fileorigin.FileOrigin;

/** DL: the download manager against the loopback file origin. */
@RunWith(RobolectricTestRunner.class)
public class DownloadTest {

    private Context context;
    private FileOrigin origin;
    private File dir;
    private QRomDownloadManagerBase manager;
    /**
     * Every status the observer reports, in order; a copy-on-write list lets the test thread read
     * it without locking while callbacks append.
     */
    private final List<Integer> states = new CopyOnWriteArrayList<>();
    private final QRomDownloadTaskObserver observer = data -> states.add(data.getStatus());

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100_000, 100_000, 100_000);
        network(ConnectivityManager.TYPE_WIFI);
        dir = new File(context.getFilesDir(), "Download");
        origin = FileOrigin.start();
        // The override sends files to dir, where the tests read them back; the reminder test's
        // QRomDownloadManager uses its own folder, read through getFileFolder.
        manager = new QRomDownloadManagerBase(context) {
            @Override
            public File getDownloadDir() {
                return dir;
            }
        };
    }

    @After
    public void tearDown() {
        origin.close();
    }

    private void network(int type) {
        ConnectivityManager cm = context.getSystemService(ConnectivityManager.class);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                type, 0, true, NetworkInfo.State.CONNECTED));
    }

    /**
     * The seed makes each array reproducible and different seeds give different contents, so a
     * mixed-up file fails the byte comparison.
     */
    private static byte[] bytes(int n, long seed) {
        byte[] b = new byte[n];
        new Random(seed).nextBytes(b);
        return b;
    }

    private QRomDownloadData task(String path, int rule) {
        QRomDownloadData data = new QRomDownloadData();
        data.setUrl(origin.url(path));
        // The file name is the path without its leading slash; for example, /big.apk saves as
        // big.apk.
        data.setFileName(path.substring(1));
        data.setMustSaveRec(true);
        data.setNetWorkRule(rule);
        return data;
    }

    private QRomDownloadData await(int id, int status) throws InterruptedException {
        return await(manager, id, status);
    }

    private QRomDownloadData await(QRomDownloadManagerBase m, int id, int status) throws InterruptedException {
        // 200 tries 50 ms apart give a task about 10 s; the error lists every status seen so far.
        for (int i = 0; i < 200; i++) {
            QRomDownloadData d = m.getTaskDataById(id);
            if (d != null && d.getStatus() == status) {
                return d;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("task " + id + " never reached status " + status + ", saw " + states);
    }

    private long downloaded(int id) {
        QRomDownloadData d = manager.getTaskDataById(id);
        // Returns 0 while the manager has no data for the id yet.
        return d == null ? 0 : d.getDownloadedSize();
    }

    @Test
    public void twoFilesDownloadAndOneResumesAfterCancel() throws Exception {
        byte[] small = bytes(20_000, 1);
        byte[] big = bytes(600_000, 2);
        origin.put("/small.bin", small);
        origin.put("/big.apk", big);

        int smallId = manager.addNewTask(task("/small.bin", 0), observer);
        await(smallId, QRomDownloadData.TASK_STATUS_COMPLETED);
        assertArrayEquals(small, Files.readAllBytes(new File(dir, "small.bin").toPath()));

        // From here the origin holds each response after 50 000 bytes, so the big download stops
        // partway and can be cancelled mid-file.
        origin.holdAfter(50_000);
        int bigId = manager.addNewTask(task("/big.apk", 0), observer);
        // each running half is held at 50 000 bytes
        for (int i = 0; i < 400; i++) {
            // Each request for big.apk counts as one running part; for example, two parts held at
            // 50 000 bytes each must report at least 100 000 before the cancel.
            long running = origin.requests().stream().filter(r -> r.contains("/big.apk")).count();
            if (running > 0 && downloaded(bigId) >= 50_000 * running) {
                break;
            }
            Thread.sleep(25);
        }
        manager.cancelTask(bigId);
        await(bigId, QRomDownloadData.TASK_STATUS_CANCELED);
        // the manager marks the task cancelled first, then the running task stops (a second 5)
        for (int i = 0; i < 200 && states.stream().filter(s -> s == 5).count() < 2; i++) {
            Thread.sleep(20);
        }
        // Requests made so far are counted, so the resumed ones can be picked out afterwards.
        int before = origin.requests().size();
        // The release and the pause come before resumeTask, so the held responses are no longer
        // pending when the task restarts.
        origin.release();
        Thread.sleep(300);

        manager.resumeTask(bigId);
        QRomDownloadData done = await(bigId, QRomDownloadData.TASK_STATUS_COMPLETED);
        assertEquals(600_000, done.getTotalSize());
        assertArrayEquals(big, Files.readAllBytes(new File(dir, "big.apk").toPath()));
        // the resumed requests start where the cancelled ones stopped, not at 0
        List<String> after = origin.requests().subList(before, origin.requests().size());
        assertTrue(after.toString(), !after.isEmpty() && after.stream().noneMatch(r -> r.contains("bytes=0-")));
        // the observers heard start, cancel and completion of both tasks
        assertTrue(states.toString(), states.contains(5) && states.stream().filter(s -> s == 3).count() == 2
                && states.get(states.size() - 1) == 3);
        // Both the small and the big task end up in the completed list.
        assertEquals(2, QRomDownloadProviderManager.getCompletedTaskDataList(context).size());
    }

    @Test
    public void wifiOnlyTaskIsRefusedOnMobileAndMissingFileFails() throws Exception {
        network(ConnectivityManager.TYPE_MOBILE);
        // A Wi-Fi-only task on mobile data is refused with -1 and leaves no unfinished task
        // behind.
        assertEquals(-1, manager.addNewTask(task("/a.bin", QRomDownloadData.TASK_NET_WORK_RULE_WIFI_ONLY), observer));
        assertTrue(QRomDownloadProviderManager.getNotCompletedTaskDataList(context).isEmpty());

        // The origin has no /missing.bin, so the task ends FAILED with ERROR_CODE_NETWORK.
        int id = manager.addNewTask(task("/missing.bin", 0), observer);
        QRomDownloadData failed = await(id, QRomDownloadData.TASK_STATUS_FAILED);
        assertEquals(QRomDownloadData.ERROR_CODE_NETWORK, failed.getErrCode());
    }

    @Test
    public void takenNameIsNumberedOnFromItsCounter() throws Exception {
        dir.mkdirs();
        new File(dir, "a.apk").createNewFile();
        new File(dir, "a(1).apk").createNewFile();
        // Both the numbered name and the plain one lead to a(2).apk: a.apk and a(1).apk are taken,
        // so the counter goes on from 1 to 2.
        assertEquals("a(2).apk", BaseHelper.renameFileIfExist(dir.getPath(), "a(1).apk"));
        assertEquals("a(2).apk", BaseHelper.renameFileIfExist(dir.getPath(), "a.apk"));
    }

    private void foreground(boolean shown) {
        // The process list is replaced by this app alone, marked foreground when shown and cached
        // otherwise.
        ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo(
                context.getPackageName(), android.os.Process.myPid(), null);
        info.importance = shown ? ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                : ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf(context.getSystemService(ActivityManager.class)).setProcesses(List.of(info));
    }

    /** Shows the reminder the manager asked for, answers it with a button, and closes it. */
    private void answerReminder(int button) {
        // The reminder must be the next activity started; it is built from that very intent, and
        // its AlertDialog's message is checked before the click.
        Intent shown = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(DownloadNetWorkReminderDialog.class.getName(), shown.getComponent().getClassName());
        ActivityController<DownloadNetWorkReminderDialog> dialog =
                Robolectric.buildActivity(DownloadNetWorkReminderDialog.class, shown).setup();
        AlertDialog alert = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(context.getString(R.string.network_reminder_content), shadowOf(alert).getMessage().toString());
        alert.getButton(button).performClick();
        // Idling the main looper runs the click's work before the activity is torn down, and the
        // second idle lets the teardown finish.
        shadowOf(Looper.getMainLooper()).idle();
        dialog.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void onMobileTheReminderResumesOrDropsTheBlockedTask() throws Exception {
        // g_appContext is set before the QRomDownloadManager singleton is fetched.
        GlobalObj.g_appContext = context;
        network(ConnectivityManager.TYPE_MOBILE);
        origin.put("/r.bin", bytes(30_000, 3));
        QRomDownloadManager dm = QRomDownloadManager.getInstance(context);

        // with the app in the background the blocked task is dropped without asking
        foreground(false);
        assertEquals(-1, dm.addNewTask(task("/r.bin", QRomDownloadData.TASK_NET_WORK_RULE_MOBILE_REMINDER), observer));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        foreground(true);
        // In the foreground the add still returns -1 but the reminder starts; the negative button
        // drops the task, so no data is kept for its URL.
        assertEquals(-1, dm.addNewTask(task("/r.bin", QRomDownloadData.TASK_NET_WORK_RULE_MOBILE_REMINDER), observer));
        answerReminder(DialogInterface.BUTTON_NEGATIVE);
        assertNull(dm.getTaskDataByUrl(origin.url("/r.bin")));

        QRomDownloadData data = task("/r.bin", QRomDownloadData.TASK_NET_WORK_RULE_MOBILE_REMINDER);
        // addNewTask again returns -1; only after the positive answer does the task run, found by
        // the id the manager put on this same data object.
        assertEquals(-1, dm.addNewTask(data, observer));
        answerReminder(DialogInterface.BUTTON_POSITIVE);
        await(dm, data.getId(), QRomDownloadData.TASK_STATUS_COMPLETED);
        // All 30 000 bytes land in the folder QRomDownloadManager set on the data.
        assertEquals(30_000, new File(data.getFileFolder(), "r.bin").length());
    }
}
