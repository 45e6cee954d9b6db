package com.tencent.tws.filetransfermanager.listener;

/** Writes one buffer of a file chunk to the pipe; false when it could not be sent. */
public interface PipeHelperWriter {
    boolean write(byte[] buffer, int size);
}
