/*
 * Temporarily drops the Java priority of the other live threads in the handler thread's group to
 * MIN_PRIORITY, then puts the recorded priorities back, with all of this work done on one
 * background HandlerThread. toggleUiPriority clears any queued request and posts either a lower or
 * a revert message. The callback records each thread's priority the first time it lowers it and
 * schedules a revert 5000 ms later. Revert restores from that record and then discards it. The
 * record is only touched on the handler thread. test() races two counting threads at opposite
 * priorities and ends the process when one finishes.
 */
package com.tencent.tws.thread.util;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.Process;
import android.os.SystemClock;
import android.util.Log;
import android.util.LongSparseArray;

import java.util.Locale;

import qrom.component.log.QRomLog;

/**
 * UI线程和工作线程优先级管理类
 *
 */
public class ThreadPriorityAdjustManager {
    private static final String TAG = "ThreadPriorityAdjustManager";
    private static final boolean DEBUG = true;

    /**
     * Assigned in the static block only after the thread is started, so every posted message runs
     * on that thread.
     */
    private static Handler mHandler;
    private static HandlerThread mHandlerThread =
            new HandlerThread("ThreadPriorityAdjustManager");

    private static class WorkThreadCallback implements Handler.Callback {
        private static final int WHAT_UI_PRIORITY = 1;
        private static final int WHAT_REVERT = 2;

        private static final int AUTO_TOGGLE_TO_REVERT_TIME = 5000;

        /**
         * Thread id to the priority it had before the first lowering of the current cycle; null
         * means nothing is lowered right now.
         */
        private LongSparseArray<Integer> mOriginalThreadPriority;

        @Override
        public boolean handleMessage(Message msg) {
            final int what = msg.what;
            switch (what) {
                case (WHAT_UI_PRIORITY) : {
                    setUiPriorityHigh();
                    // toggleUiPriority removes any pending revert before posting, so each lowering
                    // call restarts the timer, e.g. calls at 0 ms and 3000 ms give a revert at
                    // 8000 ms.
                    mHandler.sendEmptyMessageDelayed(WHAT_REVERT,
                            AUTO_TOGGLE_TO_REVERT_TIME);
                } break;
                case (WHAT_REVERT) : {
                    setRevertPriority();
                    // Drops a delayed revert still in the queue so it does not run again after
                    // this explicit one.
                    mHandler.removeMessages(WHAT_REVERT);
                } break;
                default:
                    throw new RuntimeException("what = " + what);
            }
            // Returning false lets Handler go on to its own handleMessage, which for a plain
            // Handler does nothing.
            return false;
        }

        private void setUiPriorityHigh() {
            if (mOriginalThreadPriority == null) {
                mOriginalThreadPriority = new LongSparseArray<>();
            }
            // The main thread is skipped below, and it is the only thread that keeps its priority;
            // the handler thread doing this work is enumerated and lowered like any other.
            Thread mainThread = Looper.getMainLooper().getThread();
            long mainThreadId = mainThread.getId();
            Thread[] threads = getThreads();
            for (int i = 0; i < threads.length; i++) {
                Thread t = threads[i];
                if (t == null || !t.isAlive()) {
                    continue;
                }
                else if (t.getId() == mainThreadId) {
                    continue;
                }
                // Only the first-seen value is kept, so lowering twice in one cycle does not
                // overwrite the real original with MIN_PRIORITY.
                if (mOriginalThreadPriority.indexOfKey(t.getId()) < 0) {
                    mOriginalThreadPriority.append(t.getId(), t.getPriority());
                }
                if (DEBUG) {
                    QRomLog.v(TAG, "setUiPriorityHigh "
                            + "ThreadName = " + t.getName()
                            + " - Priority = " + t.getPriority());
                }
                t.setPriority(Thread.MIN_PRIORITY);
            }
        }

        private void setRevertPriority() {
            // Nothing is currently lowered, so there is nothing to restore.
            if (mOriginalThreadPriority == null) {
                return;
            }
            long mainThreadId = Looper.getMainLooper().getThread().getId();
            Thread[] threads = getThreads();
            for (int i = 0; i < threads.length; i++) {
                Thread t = threads[i];
                if (t == null || !t.isAlive()) {
                    continue;
                }
                else if (t.getId() == mainThreadId) {
                    continue;
                }
                Integer originalPriorityInteger = mOriginalThreadPriority.get(t.getId());
                // Threads not in the record, such as ones started after the lowering, are set to
                // NORM_PRIORITY (5).
                int originalPriority = originalPriorityInteger == null ?
                        Thread.NORM_PRIORITY : originalPriorityInteger;
                t.setPriority(originalPriority);
            }
            // Clearing the record lets the next lowering capture fresh originals and makes a
            // second revert return early.
            mOriginalThreadPriority = null;
        }

        private Thread[] getThreads() {
            ThreadGroup tg = Thread.currentThread().getThreadGroup();
            // activeCount is an estimate; enumerate fills at most the array length, including
            // threads of subgroups, and leaves unused slots null, which the loops skip.
            int activeCount = tg.activeCount();
            Thread[] threads = new Thread[activeCount];
            tg.enumerate(threads);
            return threads;
        }

    }

    static {
        // The thread must be started first: getLooper waits until the looper of a started thread
        // exists.
        mHandlerThread.start();
        mHandler = new Handler(mHandlerThread.getLooper(),
                new WorkThreadCallback());
    }

    private ThreadPriorityAdjustManager() {
    }

    /**
     * 把主线程以外的线程优先级降到MIN，或恢复它们原来的优先级<br>
     * @param uiHight true表示把其他线程降到MIN（5秒后自动恢复）,false表示恢复原优先级
     */
    public static void toggleUiPriority(boolean uiHight) {
        if (DEBUG) {
            Log.d(TAG, getStackTrace());
        }
        // Both kinds are removed so only the newest request takes effect.
        mHandler.removeMessages(WorkThreadCallback.WHAT_UI_PRIORITY);
        mHandler.removeMessages(WorkThreadCallback.WHAT_REVERT);
        mHandler.sendEmptyMessage(uiHight ? WorkThreadCallback.WHAT_UI_PRIORITY
                : WorkThreadCallback.WHAT_REVERT);
    }

    private static String getStackTrace() {
        // Index 0 is this method, 1 is toggleUiPriority and 2 is its caller, whose class, method
        // and line are logged.
        StackTraceElement[] stackTrace = new Throwable().getStackTrace();
        return new StringBuilder()
                .append(stackTrace[2].getClassName())
                .append("-")
                .append(stackTrace[2].getMethodName())
                .append("():")
                .append(stackTrace[2].getLineNumber())
                .toString();
    }

    private static final long LOOP_TIME = 10000000;
    private static long hitCount1 = 0;
    private static long hitCount2 = 0;
    private static long testTime;
    /**
     * 测试代码
     */
    public static void test() {
        Thread t1 = new Thread(new Runnable() {

            @Override
            public void run() {
                for (int i = 0; i < LOOP_TIME; i++) {
                    ++hitCount1;
                }
                result();
                // The first thread to finish logs the result and ends the process, so the slower
                // thread's count is read while it is still running.
                Process.killProcess(Process.myPid());
            }
        });
        t1.setPriority(Thread.MAX_PRIORITY);
        Thread t2 = new Thread(new Runnable() {

            @Override
            public void run() {
                for (int i = 0; i < LOOP_TIME; i++) {
                    ++hitCount2;
                }
                result();
                Process.killProcess(Process.myPid());
            }
        });
        t2.setPriority(Thread.MIN_PRIORITY);
        testTime = SystemClock.uptimeMillis();
        t2.start();
        t1.start();
    }

    private static void result() {
        Thread mainThread = Looper.getMainLooper().getThread();
        QRomLog.v(TAG, "mainThread default priority = " + mainThread.getPriority());
        // Percentage of the loop done, e.g. 4,000,000 of 10,000,000 gives 40.
        long hitPercent1 = 100 * hitCount1 / LOOP_TIME;
        long hitPercent2 = 100 * hitCount2 / LOOP_TIME;
        // Turns the start timestamp stored by test into elapsed milliseconds.
        testTime = SystemClock.uptimeMillis() - testTime;
        String result = String.format(Locale.getDefault(),
                "ThreadPriorityAdjustManager - test[hitRate1=%d%%,hitRate2=%d%%], testTime=%dms",
                hitPercent1, hitPercent2, testTime);
        Log.i(TAG, result);
    }
}
