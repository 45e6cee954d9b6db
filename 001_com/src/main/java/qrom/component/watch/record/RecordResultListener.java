/*
 * Callbacks through which recording events reach the app; they run on the looper given to
 * setLooper, or on the thread that called start when none was set.
 */
package qrom.component.watch.record;

public interface RecordResultListener {

    /**
     * 错误回调
     */
    void onGetError(int state);

    /**
     * 声音大小变化
     */
    void onVolumeChanged(int nVol);

    /**
     * 录音状态（开始，录音中，停止，取消）
     */
    void onGetVoiceRecordState(VoiceRecordState state);

    /**
     * 识别结果返回
     */
    void onGetResult(byte[] resBytes, String resText, boolean isRecordFinished);

    /**
     * 手表连接状态
     */
    void onGetDmStatus(int state);
    
    /**
     * 录音数据返回
     */
    void onGetRecordData(byte[] pcmBytes, int nPos, int nSize, boolean isRecordFinished);

}
