/*
 * Checks three things about CrashReporter. An uncaught exception on a worker thread reaches the
 * listener and is stored. A caught exception is stored without notifying the listener.
 * getExceptionData hands over all stored records at once and then empties the store. freshProcess
 * clears CrashReporter's static state by reflection before each test and is shared with
 * StatisticsTest.
 */
package qrom.component.statistic.basic.crash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import qrom.component.statistic.QStatCrashListener;
import qrom.component.statistic.basic.util.PrefsUtil;

/** CR: CrashReporter over the crash SDK stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CrashReporterTest {

    /**
     * A CopyOnWriteArrayList, so callbacks may add from the crashing thread while the test reads.
     */
    private final List<String> heard = new CopyOnWriteArrayList<>();

    private final QStatCrashListener listener = new QStatCrashListener() {
        @Override
        public void onCrashHandleStart() {
            heard.add("start");
        }

        @Override
        public void onCrashHandleEnd() {
            heard.add("end");
        }

        @Override
        public void onCrashSaving(boolean isNativeCrashed, String crashType, String crashAddress, String crashStack,
                int crashLine, long crashTime, String logMessage, String errorType, String errorMessage) {
            heard.add("saving " + crashType + " " + errorMessage);
        }
    };

    /** CrashReporter keeps process-wide state; each test starts as a fresh process would. */
    @Before
    public void setUp() throws Exception {
        freshProcess();
    }

    public static void freshProcess() throws Exception {
        // The field names must match CrashReporter's statics, or getDeclaredField throws;
        // setBoolean and set with a null target write static fields.
        for (String name : new String[] {"initialized", "openRqdInSelfModel", "userIdSet"}) {
            Field f = CrashReporter.class.getDeclaredField(name);
            f.setAccessible(true);
            f.setBoolean(null, false);
        }
        for (String name : new String[] {"appContext", "crashListener"}) {
            Field f = CrashReporter.class.getDeclaredField(name);
            f.setAccessible(true);
            f.set(null, null);
        }
    }

    private static void crashOnThread(String message) throws InterruptedException {
        Thread t = new Thread(() -> {
            throw new IllegalStateException(message);
        }, "worker");
        t.start();
        // join returns only after the thread's uncaught-exception handling has run on it, so the
        // crash is stored before the checks.
        t.join();
    }

    @Test
    public void crashOnThreadIsRecordedAndReportedOnce() throws Exception {
        Context context = RuntimeEnvironment.getApplication();

        // an app on its own (no ROM host) opens the crash SDK only when asked to
        CrashReporter.setOpenRqdInSelfModel(true);
        CrashReporter.initWithListener(context, listener, false);
        crashOnThread("boom");
        // A caught exception takes a separate path: it is stored, but the listener hears nothing
        // for it.
        CrashReporter.handleCatchException(new RuntimeException("caught"), "Provider.query", null);

        assertEquals(List.of("start", "saving java.lang.IllegalStateException boom", "end"), heard);
        // Only the uncaught crash counts as a crash start.
        assertEquals(1, PrefsUtil.getCrashStartCount(context));
        assertEquals(2, CrashReporter.countExceptionData(context));
        // Both records come back in one byte array, read here as UTF-8 text.
        String report = new String(CrashReporter.getExceptionData(context), StandardCharsets.UTF_8);
        assertTrue(report, report.contains("thread=worker") && report.contains("error=boom")
                && report.contains("kind=caught") && report.contains("message=Provider.query"));
        // handed over once
        assertEquals(0, CrashReporter.countExceptionData(context));
        assertNull(CrashReporter.getExceptionData(context));
    }
}
