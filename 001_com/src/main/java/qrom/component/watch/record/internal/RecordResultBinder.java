/*
 * Receiving end of the IRecordResult binder interface: each incoming call is optionally logged and
 * then forwarded to the dispatcher, which posts it to the listener's thread. Incoming binder calls
 * run on binder threads, so nothing here calls the listener directly. Record states arrive as raw
 * integers and are translated by the dispatcher.
 */
package qrom.component.watch.record.internal;

import android.util.Log;

import com.tencent.tws.wear.record.aidl.IRecordResult;

/**
 * 录音结果获取的接口
 * 
 *
 */
public final class RecordResultBinder extends IRecordResult.Stub {

    /**
     * False by default, so log writes nothing unless this is changed.
     */
    private boolean debugEnabled = false;
    private RecordResultDispatcher dispatcher;

    public RecordResultBinder(RecordResultDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    /**
     * 错误回调
     */
    @Override
    public final void onGetError(int errCode) {
        log("onGetError:" + errCode);
        // This code and -305 only get an extra verbose log line; both are still forwarded like any
        // other error.
        if (errCode == 30304) {
            Log.v("IRecordResultBinder", "ignore");
        }

        if (errCode == -305) {
            Log.v("IRecordResultBinder", "录音被占用");
        }
        if (dispatcher != null)
            dispatcher.sendError(errCode);
    }

    /**
     * 声音大小变化
     */
    @Override
    public final void onVolumeChanged(int nVol) {
        log("onVolumeChanged:" + nVol);
        if (dispatcher != null)
            dispatcher.sendVolume(nVol);
    }

    /**
     * 录音状态（开始，录音中，停止，取消）
     */
    @Override
    public final void onGetVoiceRecordState(int state) {
        // The dispatcher maps the raw code to a VoiceRecordState and drops codes it does not list.
        log("onGetVoiceRecordState:" + state);
        if (dispatcher != null)
            dispatcher.sendVoiceState(state);
    }

    /**
     * 识别结果返回
     */
    @Override
    public final void onGetResult(byte[] resBytes, String resText, boolean isRecordFinished) {
        log("onGetResult, bytes:" + resBytes + ", text:" + resText + ", isEnd:" + isRecordFinished);
        if (dispatcher != null)
            dispatcher.sendResult(resBytes, resText, isRecordFinished);
    }

    /**
     * 手表连接状态
     */
    @Override
    public final void onGetDmStatus(int state) {
        log("onGetDmStatus:" + state);
        if (dispatcher != null)
            dispatcher.sendDmStatus(state);
    }
 
    @Override
    public final void onGetRecordData(byte[] pcmBytes, int nPos, int nSize, boolean isRecordFinished) {
        
        // Concatenating the array logs its reference, not its bytes.
        log("data: " + pcmBytes + ", pos:" + nPos + ", size:" + nSize + ", isEnd:" + isRecordFinished);
        if (dispatcher != null)
            dispatcher.sendRecordData(pcmBytes, nPos, nSize, isRecordFinished);
        
    }

    private void log(String msg) {
        if (debugEnabled)
            Log.d("IRecordResultBinder", msg);
    }

}
