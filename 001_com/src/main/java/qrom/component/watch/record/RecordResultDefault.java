/*
 * Listener whose callbacks all do nothing; subclass it and override only the callbacks of interest
 * instead of implementing all six RecordResultListener methods.
 */
package qrom.component.watch.record;

public class RecordResultDefault implements RecordResultListener {

    @Override
    public void onGetError(int errCode) {
    }

    @Override
    public void onVolumeChanged(int nVol) {
    }

    @Override
    public void onGetVoiceRecordState(VoiceRecordState state) {
    }

    @Override
    public void onGetResult(byte[] resBytes, String resText, boolean isRecordFinished) {
    }

    @Override
    public void onGetDmStatus(int state) {
    }

    @Override
    public void onGetRecordData(byte[] pcmBytes, int nPos, int nSize, boolean isRecordFinished) {
    }

}
