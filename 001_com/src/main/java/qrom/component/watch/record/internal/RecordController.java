/*
 * Process-wide singleton that holds the recording settings and the listener, and drives an
 * external recording service by sending it commands. start pushes the listener and looper into its
 * one dispatcher and builds the handler before sending the start command, so results arriving
 * through the binder have somewhere to go. cancel and destroy send their own commands, and every
 * command intent carries the current one-result, result-type and AMR flags.
 */
package qrom.component.watch.record.internal;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import qrom.component.watch.record.RecordResultListener;
import qrom.component.watch.record.VoiceRecordConstants;

/**
 * 录音控制器，通过{@link #getInstance()}单例模式获取；
 * 
 *
 */
public class RecordController {

    /**
     * Volatile so the double-checked locking in getInstance only ever publishes a fully built
     * instance.
     */
    private static volatile RecordController instance;
    
    private Looper looper;
    private RecordResultListener resultListener;

    private boolean oneResult = false;
    private int resultType = VoiceRecordConstants.RECORD_RESULT_TYPE_CLOUD_TEXT;
    private boolean amrVoice = true;

    /**
     * Created once with the controller and shared with the bound result service.
     */
    private RecordResultDispatcher dispatcher;
    
    public static RecordController getInstance() {
        if (instance == null) {
            synchronized (RecordController.class) {
                if (instance == null) {
                    instance = new RecordController();
                }
            }
        }
        return instance;
    }

    private RecordController() {
        dispatcher = new RecordResultDispatcher();
    }
    
    public final void start(Context context) {
        dispatcher.setListener(resultListener);
        dispatcher.setLooper(looper);
        // Runs before the command so the handler exists by the time the service starts delivering
        // results.
        dispatcher.initHandler();
        sendCommand(context,1);
    }

    public final void cancel(Context context) {
        sendCommand(context,0);
    }

    public final void destroy(Context context) {
        // Only the controller's copies are cleared; the dispatcher keeps the listener it received
        // at the last start.
        this.resultListener = null;
        this.looper = null;
        sendCommand(context,-1);
    }

    /**
     * Command codes sent are 1 for start, 0 for cancel and -1 for destroy, together with the
     * caller's package name and all three settings.
     */
    private void sendCommand(Context context, int cmd) {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName("com.tencent.tws.wear.record",
                "com.tencent.tws.wear.record.service.RecordWatchService"));
        intent.putExtra("extra_pkg", context.getPackageName());
        intent.putExtra("extra_cmd", cmd);
        intent.putExtra("extra_one_res", oneResult);
        intent.putExtra("extra_res_type", resultType);
        intent.putExtra("extra_is_amr_voice", amrVoice);
        context.startService(intent);
    }
    
    public final RecordResultDispatcher getDispatcher() {
        return dispatcher;
    }
    
    public final void setResultListener(RecordResultListener resultListener) {
        this.resultListener = resultListener;
    }

    public final void setLooper(Looper looper) {
        this.looper = looper;
    }
 
    public final void setOneResult(boolean oneResult) {
        this.oneResult = oneResult;
    }

    public final void setResultType(int resultType) {
        this.resultType = resultType;
    }

    public final void setAmrVoice(boolean amrVoice) {
        this.amrVoice = amrVoice;
    }


}
