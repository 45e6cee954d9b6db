/*
 * Batches outgoing message packs in memory and hands them to a registered callback in bursts.
 * addMsgBuffer posts each pack to a "put" handler thread. That thread merges the pack into the
 * shared list or appends it, then posts flush requests to a "get" handler thread. A flush is
 * requested when the first pack arrives (delayed by TIMEOUT), when the list reaches
 * LIST_CAN_SEND_SIZE, or when MsgSender reports a realtime send. The get thread takes the whole
 * list under lockObject and passes each pack to ISendMsgFromBufferCallback. init() must run before
 * any pack is added.
 */
package com.tencent.tws.framework.common;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.qq.taf.jce.JceStruct;

import java.util.LinkedList;

import qrom.component.log.QRomLog;

public class MsgSenderMgr
{
    private final String TAG = "MsgSenderMgr";
    /**
     * Serves two purposes: it guards creation of the singleton and every read or write of
     * mBufferPackList across the two handler threads.
     */
    private static Object lockObject = new Object();
    private static volatile MsgSenderMgr instance = null;

    /**
     * When an add brings the buffer to exactly this many packs, an immediate flush is requested
     * and any pending timeout flush is cancelled.
     */
    public static int LIST_CAN_SEND_SIZE = 20;
    /**
     * Once the buffer grows past this many packs (31 with the default), the newest pack is dropped
     * and its callback is told it was lost.
     */
    public static int LIST_MAX_SIZE = 30;

    private static final int REASON_TO_GET_MSG_SEND_IS_CAN_SEND_VALUE = 1;
    private static final int REASON_TO_GET_MSG_SEND_IS_TIMEOUT = 2;
    private static final int REASON_TO_GET_MSG_SEND_IS_FREE_RIDE = 3;

    private static final int MSG_PUT_HANDLER_ADD_MSG = 1;

    private static final int MSG_GET_HANDLER_GET_MSG_BECAUSE_CAN_SEND_VALUE = 2;
    private static final int MSG_GET_HANDLER_GET_MSG_BECAUSE_FREE_RIDE = 3;
    private static final int MSG_GET_HANDLER_GET_MSG_BECAUSE_TIMEOUT = 4;
    public static int TIMEOUT_PARAMS = 300;
    /**
     * Computed once when the class loads: 300 * 1000 = 300000 ms, five minutes. Changing
     * TIMEOUT_PARAMS later does not change TIMEOUT.
     */
    public static int TIMEOUT = TIMEOUT_PARAMS * 1000;

    /**
     * Created in init(). Packs stay in insertion order, and that order is the order sendMsgs
     * delivers them in.
     */
    private LinkedList<MsgBufferPack> mBufferPackList;

    private final int INVALID_POSITION = -1;

    private final String TAG_PUT_HANDLER = "MsgSenderStrategy_putHandler";
    private Handler mPutHandler;
    private HandlerThread mPutHandlerThread;

    private final String TAG_GET_HANDLER = "MsgSenderStrategy_getHandler";
    private Handler mGetHandler;
    private HandlerThread mGetHandlerThread;
    private ISendMsgFromBufferCallback mSendMsgFromBufferCallback;

    private MsgSender.IRealtimeMsgSendListener mRealtimeMsgSendListener;

    /**
     * Double-checked locking on lockObject; the volatile field makes the constructed instance
     * visible to other threads.
     */
    public static MsgSenderMgr getInstance()
    {
        if (null == instance)
        {
            synchronized (lockObject)
            {
                if (null == instance)
                {
                    instance = new MsgSenderMgr();
                }
            }
        }

        return instance;
    }

    /**
     * Creates both handler threads and the buffer, then registers with MsgSender for free-ride
     * flushes. Without this call, mPutHandler and mGetHandler are null.
     */
    public void init()
    {
        mPutHandlerThread = new HandlerThread(TAG_PUT_HANDLER);
        mPutHandlerThread.start();
        mPutHandler = new Handler(mPutHandlerThread.getLooper(), new PutHanlderCallback());

        mGetHandlerThread = new HandlerThread(TAG_GET_HANDLER);
        mGetHandlerThread.start();
        mGetHandler = new Handler(mGetHandlerThread.getLooper(), new GetHandlerCallback());

        mBufferPackList = new LinkedList<MsgBufferPack>();

        setOnRealtimeMsgSenderListener();
    }

    /**
     * Each realtime send reported by MsgSender triggers an immediate flush, so buffered packs go
     * out together with it.
     */
    private void setOnRealtimeMsgSenderListener()
    {
        mRealtimeMsgSendListener = new MsgSender.IRealtimeMsgSendListener()
        {
            @Override
            public void onRealtimeMsgSend()
            {
                notifyGetMsgsToSend(REASON_TO_GET_MSG_SEND_IS_FREE_RIDE);
            }
        };

        MsgSender.getInstance().setOnRealtimeMsgSendListener(mRealtimeMsgSendListener);
    }

    /**
     * The callback must be registered before the first flush runs, because sendMsgs invokes it on
     * every pack.
     */
    public void setOnSendMsgFromBufferCallback(ISendMsgFromBufferCallback oCallback)
    {
        mSendMsgFromBufferCallback = oCallback;
    }

    /**
     * Returns at once; the pack is processed later on the put thread, so adds from any thread are
     * serialised there.
     */
    public void addMsgBuffer(MsgBufferPack msgBufferPack)
    {
        if (null == msgBufferPack)
        {
            QRomLog.e(TAG, "addMsgBuffer, msgBufferPack is null, return");
            return;
        }

        Message msg = Message.obtain(mPutHandler, MSG_PUT_HANDLER_ADD_MSG, msgBufferPack);
        msg.sendToTarget();
    }

    private class PutHanlderCallback implements Handler.Callback
    {
        @Override
        public boolean handleMessage(Message msg)
        {
            switch (msg.what)
            {
                case MSG_PUT_HANDLER_ADD_MSG:
                    handleAddMsg(msg);
                    break;
                default :
                    break;
            }

            return true;
        }
    }

    /**
     * Runs on the put thread. The merge or append and the follow-up size checks happen inside one
     * lock, so the get thread never sees a half-applied update.
     */
    private void handleAddMsg(Message msg)
    {
        MsgBufferPack msgBufferPack = (MsgBufferPack) msg.obj;
        synchronized (lockObject)
        {
            updateMsg(msgBufferPack);
            // The first pack in an empty buffer schedules a delayed flush. If an earlier timeout
            // is still queued (for example after a free-ride flush), none is added, and the
            // refilled buffer goes out when that earlier timeout fires.
            if (mBufferPackList.size() == 1 && !mGetHandler.hasMessages(MSG_GET_HANDLER_GET_MSG_BECAUSE_TIMEOUT))
            {

                QRomLog.d(TAG, "mBufferPackList size = 1, and send first timeoutMsg");
                notifyGetMsgsToSend(REASON_TO_GET_MSG_SEND_IS_TIMEOUT);
                return;
            }

            if (mBufferPackList.size() == LIST_CAN_SEND_SIZE)
            {
                QRomLog.i(TAG,
                        "handleAddMsg, bufferPackList size = LIST_CAN_SEND_SIZE, and get all msg from buffer to send");
                // A flush for this reason is already queued, so a second one would find an empty
                // list.
                if (mGetHandler.hasMessages(MSG_GET_HANDLER_GET_MSG_BECAUSE_CAN_SEND_VALUE))
                {
                    QRomLog.i(TAG, "handleAddMsg, mGetHandler queue has msg MSG_GET_HANDLE_GET_MSG, ignore!");
                    return;
                }

                // Cancels the five-minute flush because this burst is being sent now; the next
                // first-in-empty add reschedules it.
                if (mGetHandler.hasMessages(MSG_GET_HANDLER_GET_MSG_BECAUSE_TIMEOUT))
                {
                    mGetHandler.removeMessages(MSG_GET_HANDLER_GET_MSG_BECAUSE_TIMEOUT);
                }

                notifyGetMsgsToSend(REASON_TO_GET_MSG_SEND_IS_CAN_SEND_VALUE);
            }
            else if (mBufferPackList.size() > LIST_MAX_SIZE)
            {
                // The size only exceeds the limit after an append, so the last element is the pack
                // just added.
                mBufferPackList.remove(mBufferPackList.size() - 1);

                QRomLog.d(TAG, "handleAddMsg, bufferPackList size > LIST_MAX_SIZE, lost this msg, reqId = "
                        + msgBufferPack.getlMsgId() + ", cmdId = " + msgBufferPack.getnCmdId()
                        + ", buffer size after lost = " + mBufferPackList.size());

                MsgSender.MsgSendCallBack msgSendCallBack = msgBufferPack.getoMsgSendCallBack();
                if (msgSendCallBack != null)
                {
                    // Reports the drop with code 1, as distinct from code 2, which updateMsg uses
                    // when a pack is replaced by a merge.
                    msgBufferPack.getoMsgSendCallBack().onLost(1, msgBufferPack.getlMsgId());
                }
            }
        }
    }

    /**
     * Only the timeout reason is delayed, by TIMEOUT ms. The other two reasons post at once, so
     * they are handled ahead of the delayed one.
     */
    private void notifyGetMsgsToSend(int reason)
    {
        if (reason == REASON_TO_GET_MSG_SEND_IS_TIMEOUT)
        {
            QRomLog.i(TAG, "notifyGetMsgsToSend, reason is timeout! TIMEOUT = " + TIMEOUT);
            Message msg = Message.obtain(mGetHandler, MSG_GET_HANDLER_GET_MSG_BECAUSE_TIMEOUT);
            mGetHandler.sendMessageDelayed(msg, TIMEOUT);
        }
        else
        {
            Message msg = null;
            if (reason == REASON_TO_GET_MSG_SEND_IS_CAN_SEND_VALUE)
            {
                QRomLog.i(TAG, "notifyGetMsgsToSend, reason is reach can_send_value!");
                msg = Message.obtain(mGetHandler, MSG_GET_HANDLER_GET_MSG_BECAUSE_CAN_SEND_VALUE);
            }
            else
            {
                QRomLog.i(TAG, "notifyGetMsgsToSend, reason is free_ride!");
                msg = Message.obtain(mGetHandler, MSG_GET_HANDLER_GET_MSG_BECAUSE_FREE_RIDE);
            }

            mGetHandler.sendMessage(msg);
        }
    }


    /**
     * Caller must hold lockObject. A pack matches an existing one when both nCmdId and nCustomId
     * are equal; only the first match found by the linear scan is used.
     */
    private void updateMsg(MsgBufferPack newMsgPack)
    {
        int bufferSize = mBufferPackList.size();
        int position = INVALID_POSITION;
        MsgBufferPack msgBufferPack = null;
        for (int i = 0; i < bufferSize; i++)
        {
            msgBufferPack = mBufferPackList.get(i);
            if (newMsgPack.getnCmdId() == msgBufferPack.getnCmdId()
                    && newMsgPack.getnCustomId() == msgBufferPack.getnCustomId())
            {
                position = i;
                break;
            }
        }

        // On a merge the list size is unchanged, so a merge can never trigger the can-send or
        // max-size branches in handleAddMsg.
        if (position != INVALID_POSITION && msgBufferPack != null)
        {

            MsgSender.MsgSendCallBack msgSendCallBack = msgBufferPack.getoMsgSendCallBack();
            if (msgSendCallBack != null)
            {
                msgBufferPack.getoMsgSendCallBack().onLost(2, msgBufferPack.getlMsgId());
            }

            // Overwrites id, content and callback in place. The pack keeps its list position and
            // its original device, so a repeated command is sent once, with the latest content.
            msgBufferPack.setlMsgId(newMsgPack.getlMsgId());
            msgBufferPack.setoBusinessConent(newMsgPack.getoBusinessConent());
            msgBufferPack.setoMsgSendCallBack(newMsgPack.getoMsgSendCallBack());
            QRomLog.d(TAG, "updateMsg, this msg can merge, msg cmd : " + newMsgPack.getnCmdId() + ", msgId : "
                    + newMsgPack.getlMsgId() + ", old msg position is : " + position
                    + ", update old msg, old msg id = " + msgBufferPack.getlMsgId() + ", buffer size = "
                    + mBufferPackList.size());
        }
        else
        {
            mBufferPackList.add(newMsgPack);
            QRomLog.d(TAG,
                    "updateMsg, this msg can merge, but msg buffer do not have same cmd, just add! msg cmd = "
                            + newMsgPack.getnCmdId() + ", msgId = " + newMsgPack.getlMsgId() + ", buffer size = "
                            + mBufferPackList.size());
        }
    }

    private class GetHandlerCallback implements Handler.Callback
    {

        @Override
        public boolean handleMessage(Message msg)
        {
            switch (msg.what)
            {
                case MSG_GET_HANDLER_GET_MSG_BECAUSE_CAN_SEND_VALUE:
                    handleGetMsgToSend(REASON_TO_GET_MSG_SEND_IS_CAN_SEND_VALUE);
                    break;

                case MSG_GET_HANDLER_GET_MSG_BECAUSE_FREE_RIDE:
                    handleGetMsgToSend(REASON_TO_GET_MSG_SEND_IS_FREE_RIDE);
                    break;

                case MSG_GET_HANDLER_GET_MSG_BECAUSE_TIMEOUT:
                    handleGetMsgToSend(REASON_TO_GET_MSG_SEND_IS_TIMEOUT);
                    break;

                default :
                    break;
            }

            return true;
        }

    }

    /**
     * Runs on the get thread. A request that finds the list empty (for example a timeout after a
     * size-triggered flush) does nothing.
     */
    private void handleGetMsgToSend(int sendReason)
    {
        QRomLog.i(TAG, "handleGetMsgToSend, reason is = " + sendReason);
        LinkedList<MsgBufferPack> bufferPackList = null;
        synchronized (lockObject)
        {

            if (mBufferPackList.size() == 0)
            {
                QRomLog.d(TAG, "handleGetMsgToSend, mBufferPackList size is 0, return");
                return;
            }

            // Copies the list and clears the shared one under the lock. The callbacks then run
            // outside the lock, so new adds are not blocked while packs are being sent.
            bufferPackList = (LinkedList<MsgBufferPack>) mBufferPackList.clone();
            mBufferPackList.clear();
        }

        sendMsgs(bufferPackList);
    }

    /**
     * Delivers packs in their buffered order, passing each pack's current message id as the
     * first-send id.
     */
    private void sendMsgs(LinkedList<MsgBufferPack> canSendMsgs)
    {
        int msgSize = canSendMsgs.size();
        for (int i = 0; i < msgSize; i++)
        {
            MsgBufferPack msgBufferPack = canSendMsgs.get(i);
            QRomLog.d(TAG, "sendMsgs, msg cmd = " + msgBufferPack.getnCmdId() + ", msgId = "
                    + msgBufferPack.getlMsgId());


            mSendMsgFromBufferCallback.onSendMsgFromBuffer(msgBufferPack.getoDevice(), msgBufferPack.getnCmdId(),
                    msgBufferPack.getoBusinessConent(), msgBufferPack.getoMsgSendCallBack(), msgBufferPack.getlMsgId());
        }
    }

    /**
     * Implemented by the real sender. It receives one buffered pack per call on the get handler
     * thread.
     */
    public interface ISendMsgFromBufferCallback
    {
        public void onSendMsgFromBuffer(Device oDevice, int nCmdId, JceStruct oBusinessContent,
                MsgSender.MsgSendCallBack oMsgSendCallBack, long lFirstSendMsgId);
    }
}
