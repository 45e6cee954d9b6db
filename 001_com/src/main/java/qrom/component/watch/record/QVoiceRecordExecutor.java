/*
 * Static facade for watch recording, where each method forwards to the single RecordController
 * instance. Set the result type, one-result mode, AMR format, listener and looper before calling
 * start. start copies the listener and looper into the dispatcher, and every command sent to the
 * recording service carries the current settings. cancel stops a recording and destroy ends the
 * session.
 */
package qrom.component.watch.record;

import android.content.Context;
import android.os.Looper;

import qrom.component.watch.record.internal.RecordController;

/**
 * 手表录音的对外入口
 *
 */
public class QVoiceRecordExecutor {

    /**
     * 配置结果类型，默认为{@link VoiceRecordConstants#RECORD_RESULT_TYPE_CLOUD_TEXT}.
     * @see VoiceRecordConstants#RECORD_RESULT_TYPE_VOICE
     * @see VoiceRecordConstants#RECORD_RESULT_TYPE_CLOUD_TEXT
     * @see VoiceRecordConstants#RECORD_RESULT_TYPE_CMD
     */
    public static void setResultType(int type) {
        RecordController.getInstance().setResultType(type);
    }

    /**
     * 配置是否接受一结果(没有实时的识别结果,只有最终的识别结果),默认为false
     * 
     * @param oneRes
     */
    public static void setOneRes(boolean oneRes) {
        RecordController.getInstance().setOneResult(oneRes);
    }

    /**
     * 配置语音流格式是否为amr,默认为true
     * 
     * @param bAmrFormat
     */
    public static void setIsAmrVoice(boolean bAmrFormat) {
        RecordController.getInstance().setAmrVoice(bAmrFormat);
    }

    /**
     * 设置语音识别结果监听器，监听器看{@link RecordResultListener}
     * 
     * @param listener 语音识别结果监听器
     */
    public static void setListener(RecordResultListener listener) {
        RecordController.getInstance().setResultListener(listener);
    }

    /**
     * 设置监听器的回调函数执行所在线程
     * 
     * @param looper 监听器将要调用的线程
     */
    public static void setLooper(Looper looper) {
        RecordController.getInstance().setLooper(looper);
    }

    /**
     * 启动手表录音
     * 
     * @param context 当前上下文
     */
    public static void start(Context context) {
        // A listener or looper set after this call only takes effect on the next start.
        RecordController.getInstance().start(context);
    }

    /**
     * 取消手表录音
     * 
     * @param context 当前上下文
     */
    public static void cancel(Context context) {
        RecordController.getInstance().cancel(context);
    }

    /**
     * 销毁手表录音服务
     * 
     * @param context 当前上下文
     */
    public static void destroy(Context context) {
        // Clears the stored listener and looper, so both must be set again before the next start.
        RecordController.getInstance().destroy(context);
    }

    /**
     * Private so the class is only used through its static methods.
     */
    private QVoiceRecordExecutor() {
    }
}
