/*
 * Moves recording events off binder threads onto one Handler, so every listener callback runs on a
 * chosen looper. Each send method packs its event into a Message with a fixed what code: 7 volume,
 * 8 error, 9 result, 10 watch status, 11 record data, and 1 to 6, 12 and 13 record states.
 * MessageCallback unpacks each message and calls the matching listener method. setListener and
 * setLooper must come before initHandler, and initHandler must run before any send method, since
 * the send methods use the handler field directly.
 */
package qrom.component.watch.record.internal;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import qrom.component.watch.record.RecordResultListener;
import qrom.component.watch.record.VoiceRecordState;

/**
 * 录音结果分发器
 * 
 *
 */
public final class RecordResultDispatcher {
    private Looper looper;
    /**
     * Null until initHandler runs, and rebuilt on each call, so every start gets a handler on the
     * looper set at that moment.
     */
    private Handler handler;

    /**
     * Read on the handler's thread as each message is handled, so a listener set by a later start
     * also receives messages still queued.
     */
    private RecordResultListener listener;

    public final void setListener(RecordResultListener listener) {
        this.listener = listener;
    }

    public final void setLooper(Looper looper) {
        this.looper = looper;
    }

    public final void initHandler() {
        Handler.Callback callback = new MessageCallback();
        // Without a looper the Handler binds to the calling thread's looper, and Android throws if
        // that thread has none.
        if (looper != null)
            handler = new Handler(looper, callback);
        else
            handler = new Handler(callback);
    }

    final class MessageCallback implements Handler.Callback {

        @Override
        public final boolean handleMessage(Message msg) {
            // Unknown what codes match no case and are ignored; every case skips the call when no
            // listener is set.
            switch (msg.what) {
                case 7:
                    if (null != listener)
                        listener.onVolumeChanged(msg.arg1);
                    break;
                case 8:
                    if (null != listener)
                        listener.onGetError(msg.arg1);
                    break;
                case 9:
                    if (null != listener) {
                        Bundle data = msg.getData();
                        // These values travel in the Bundle because arg1 and arg2 cannot hold a
                        // byte array, a string and a flag.
                        listener.onGetResult(data.getByteArray("msg_key_bytes"),data.getString("msg_key_text"), 
                                data.getBoolean("msg_key_is_end"));
                    }
                    break;
                case 10:
                    if (null != listener)
                        listener.onGetDmStatus(msg.arg1);
                    break;
                case 11:
                    if (null != listener) {
                        Bundle data = msg.getData();
                        // Position and size come from arg1 and arg2, while the bytes and the end
                        // flag come from the Bundle.
                        listener.onGetRecordData(data.getByteArray("msg_key_bytes"), msg.arg1, msg.arg2, data.getBoolean("msg_key_is_end"));
                    }
                    break;
                case 1:
                    if (null != listener)
                        listener.onGetVoiceRecordState(VoiceRecordState.Start);
                    break;
                case 2:
                    if (null != listener)
                        listener.onGetVoiceRecordState(VoiceRecordState.Recording);
                    break;
                case 3:
                    if (null != listener)
                        listener.onGetVoiceRecordState(VoiceRecordState.Canceling);
                    break;
                case 4:
                    if (null != listener)
                        listener.onGetVoiceRecordState(VoiceRecordState.Canceled);
                    break;
                case 5:
                    if (null != listener)
                        listener.onGetVoiceRecordState(VoiceRecordState.Complete);
                    break;
                case 6:
                    if (null != listener)
                        listener.onGetVoiceRecordState(VoiceRecordState.AllThreadEnd);
                    break;
                case 12:
                    if (null != listener)
                        listener.onGetVoiceRecordState(VoiceRecordState.WakeUp);
                    break;
                case 13:
                    if (null != listener)
                        listener.onGetVoiceRecordState(VoiceRecordState.NoWakeUp);
                    break;
            }
            // Returning false also lets Handler.handleMessage run, which does nothing on a plain
            // Handler.
            return false;
        }

    }

    public final void sendError(int error) {
        // Throws NullPointerException if initHandler has not run yet.
        Message msg = handler.obtainMessage(8);
        msg.arg1 = error;
        handler.sendMessage(msg);
    }

    public final void sendVolume(int volume) {
        Message msg = handler.obtainMessage(7);
        msg.arg1 = volume;
        handler.sendMessage(msg);
    }

    // Maps the remote record state codes onto the local message codes
    public final void sendVoiceState(int state) {
        Message msg = null;
        // Remote codes and local what codes differ for the middle states. For example, remote 3
        // becomes message 5, which the callback turns into Complete, and remote 4 becomes 3, which
        // becomes Canceling. Remote 7, and any other code not listed here, leaves msg null, so
        // nothing is sent.
        switch (state) {
            case 1:
                msg = handler.obtainMessage(1);
                break;
            case 2:
                msg = handler.obtainMessage(2);
                break;
            case 3:
                msg = handler.obtainMessage(5);
                break;
            case 4:
                msg = handler.obtainMessage(3);
                break;
            case 5:
                msg = handler.obtainMessage(4);
                break;
            case 6:
                msg = handler.obtainMessage(6);
                break;
            case 8:
                msg = handler.obtainMessage(12);
                break;
            case 9:
                msg = handler.obtainMessage(13);
                break;
            
        }
        if (msg != null)
            handler.sendMessage(msg);
    }

    public final void sendDmStatus(int state) {
        Message msg;
        msg = handler.obtainMessage(10);
        msg.arg1 = state;
        handler.sendMessage(msg);
    }

    public final void sendResult(byte[] resBytes, String resText, boolean isRecordFinished) {
        Message msg = null;
        // obtainMessage takes a pooled Message that already targets this handler.
        msg = handler.obtainMessage(9);
        Bundle data = new Bundle();
        data.putByteArray("msg_key_bytes", resBytes);
        data.putString("msg_key_text", resText);
        data.putBoolean("msg_key_is_end", isRecordFinished);
        msg.setData(data);
        handler.sendMessage(msg);
    }
    
    public final void sendRecordData(byte[] pcmBytes, int nPos, int nSize, boolean isRecordFinished) {
        Message msg = null;
        msg = handler.obtainMessage(11);
        Bundle data = new Bundle();
        data.putByteArray("msg_key_bytes", pcmBytes);
        data.putBoolean("msg_key_is_end", isRecordFinished);
        msg.setData(data);
        msg.arg1 = nPos;
        msg.arg2 = nSize;
        handler.sendMessage(msg);
    }

}
