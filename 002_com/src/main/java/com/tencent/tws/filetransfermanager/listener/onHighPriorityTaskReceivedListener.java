package com.tencent.tws.filetransfermanager.listener;

/** Told when a high-priority transfer joins the queue. */
public interface onHighPriorityTaskReceivedListener {
    void onHighPriorityTaskReceived();
}
