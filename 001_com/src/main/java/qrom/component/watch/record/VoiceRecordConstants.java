package qrom.component.watch.record;

/**
 * 录音结果类型
 *
 */
public class VoiceRecordConstants {

    /**
     * 接受云端识别的文本；
     */
    public static final int RECORD_RESULT_TYPE_CLOUD_TEXT = 0;

    /**
     * 接受手表声音流;
     */
    public static final int RECORD_RESULT_TYPE_VOICE = 1;

    /**
     * 接受手表识别的语义;
     */
    public static final int RECORD_RESULT_TYPE_CMD = 2;

    /**
     * 接受手表识别的文本；
     */
    public static final int RECORD_RESULT_TYPE_EMBED_TEXT = 3;

    /**
     * 接受手表识别的文本;
     */
    public static final int RECORD_RESULT_TYPE_DIDI_TEXT = 4;
}
