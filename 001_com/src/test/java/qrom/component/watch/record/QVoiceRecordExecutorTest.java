/*
 * Drives QVoiceRecordExecutor end to end under Robolectric. Each executor command becomes a
 * startService intent, and forward() delivers it to one RecordWatchService instance. The listener
 * logs every callback as a string, so whole callback sequences can be compared in order. The
 * listener and looper are static executor settings, so they are set once before the first command,
 * and callbacks are drained from the main looper with idle(). The sessions run one after another
 * on shared state: a one-result voice recording, then a streaming cloud-text recording that is
 * cancelled, then destroy.
 */
package qrom.component.watch.record;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.tencent.tws.wear.record.service.RecordWatchService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAudioRecord;

import java.util.ArrayList;
import java.util.List;

/** QVoiceRecordExecutor commands reach the record stand-in; its results come back to the listener. */
@RunWith(RobolectricTestRunner.class)
public class QVoiceRecordExecutorTest {
    /**
     * Ordered log of listener callbacks; each scenario clears it first, so its assertions see only
     * its own events.
     */
    private final List<String> events = new ArrayList<>();
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Built from the first forwarded intent and reused afterwards, so every command reaches the
     * same service object; the refusal of a second start depends on that shared state.
     */
    private ServiceController<RecordWatchService> recordApp;

    private final RecordResultListener listener = new RecordResultListener() {
        public void onGetError(int state) { events.add("error " + state); }
        public void onVolumeChanged(int nVol) { events.add("volume " + nVol); }
        public void onGetVoiceRecordState(VoiceRecordState state) { events.add(state.name()); }
        // Only the byte count, the text and the end flag are logged, so a voice result with no
        // text shows as "null".
        public void onGetResult(byte[] b, String text, boolean end) { events.add("result " + b.length + " " + text + " " + end); }
        public void onGetDmStatus(int state) { events.add("dm " + state); }
        public void onGetRecordData(byte[] b, int pos, int size, boolean end) { events.add("data " + pos + " " + size + " " + end); }
    };

    /** Hands the SDK's next startService intent to the record stand-in and lets the replies run. */
    private Intent forward() {
        // Precondition: the executor must have started at least one intent addressed to the record
        // package since the last call.
        Intent command = shadowOf(app).getNextStartedService();
        while (!command.getComponent().getPackageName().equals("com.tencent.tws.wear.record")) {
            command = shadowOf(app).getNextStartedService(); // the stand-in's bind back is listed too
        }
        if (recordApp == null) {
            recordApp = Robolectric.buildService(RecordWatchService.class, command).create();
        }
        // Runs onStartCommand on the one shared instance with this command's intent and start id
        // 1.
        recordApp.withIntent(command).startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
        return command;
    }

    @Test
    public void commandsReachTheRecordAppAndResultsComeBack() {
        // Makes bindService to RecordResultService return the binder of a freshly created
        // instance, so a bind to that component during the test gets a working binder.
        Intent bindBack = new Intent().setComponent(new ComponentName(app, RecordResultService.class));
        shadowOf(app).setComponentNameAndServiceForBindService(bindBack.getComponent(),
                Robolectric.buildService(RecordResultService.class).create().get().onBind(bindBack));
        // A full-scale square wave: every sample at +-16384, i.e. half the range.
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            // Writes 16-bit little-endian samples: the low byte is 0 and the high byte alternates
            // between 0x40 and 0xC0, giving +16384 and then -16384 on successive samples.
            public int readInByteArray(byte[] buf, int off, int len, boolean blocking) {
                // i + 1 < len keeps each write within a whole sample; an odd len leaves the last
                // byte as it was, yet the full len is still reported as read.
                for (int i = 0; i + 1 < len; i += 2) {
                    buf[off + i] = 0;
                    buf[off + i + 1] = (byte) ((i / 2) % 2 == 0 ? 0x40 : 0xC0);
                }
                return len;
            }
        });
        // Both settings are static on the executor and hold for every later command in this test.
        QVoiceRecordExecutor.setListener(listener);
        // Callbacks arrive on the main looper, which is why forward() and the asserts drain it
        // with idle().
        QVoiceRecordExecutor.setLooper(Looper.getMainLooper());

        // Voice stream, one result: the first chunk ends the recording.
        QVoiceRecordExecutor.setResultType(VoiceRecordConstants.RECORD_RESULT_TYPE_VOICE);
        QVoiceRecordExecutor.setOneRes(true);
        QVoiceRecordExecutor.start(app);
        Intent start = forward();
        assertEquals(new ComponentName("com.tencent.tws.wear.record",
                "com.tencent.tws.wear.record.service.RecordWatchService"), start.getComponent());
        // A missing extra_cmd would read as the default 0, not 1, so it would fail this assert.
        assertEquals(app.getPackageName(), start.getStringExtra("extra_pkg"));
        assertEquals(1, start.getIntExtra("extra_cmd", 0));
        // Drains the main looper again before the log is checked, so nothing queued after
        // forward() returned is missed.
        shadowOf(Looper.getMainLooper()).idle();
        // The 3200 in the data event and in the result is the same chunk; volume 50 is what the
        // test expects from samples at half the range.
        assertEquals(List.of("Start", "Recording", "volume 50", "data 0 3200 true", "result 3200 null true",
                "Complete"), events);

        // Cloud text, streaming: a second start while recording is refused (-305); cancel ends it.
        events.clear();
        QVoiceRecordExecutor.setResultType(VoiceRecordConstants.RECORD_RESULT_TYPE_CLOUD_TEXT);
        QVoiceRecordExecutor.setOneRes(false);
        QVoiceRecordExecutor.start(app);
        forward();
        // This second start is sent while the first session is still recording, and its only trace
        // in the log is error -305.
        QVoiceRecordExecutor.start(app);
        forward();
        QVoiceRecordExecutor.cancel(app);
        // Cancel is command 0; the default -9 makes a missing extra fail the assert.
        assertEquals(0, forward().getIntExtra("extra_cmd", -9));
        // The refused start adds no Start or Recording events of its own, only the error; cancel
        // then passes through Canceling to Canceled.
        assertEquals(List.of("Start", "Recording", "volume 50", "error -305", "Canceling", "Canceled"), events);

        events.clear();
        // Destroy logs only AllThreadEnd, with no record state changes.
        QVoiceRecordExecutor.destroy(app);
        forward();
        assertEquals(List.of("AllThreadEnd"), events);
    }
}
