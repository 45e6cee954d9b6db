/*
 * A process-wide singleton that hands out sequence numbers cycling through the inclusive range set
 * by setRange. setRange and genSeq share m_oRangeLock, so clamping and wrapping happen atomically
 * with respect to each other.
 */
package com.tencent.tws.util;

public class SeqGenerator {
    private static volatile SeqGenerator g_instance = null;
    private static Object g_lock = new Object();

    /**
     * Starts at INVALID_SEQ. setRange(1, 3) clamps it up to 1, so the first genSeq then returns 2.
     */
    private long m_nCurSeq = INVALID_SEQ;
    private long m_nMaxSeq = 0;
    private long m_nMinSeq = 0;
    private Object m_oRangeLock = new Object();

    public final static int INVALID_SEQ = -1;

    public static SeqGenerator getInstance() {
        // Double-checked locking. The volatile field lets other threads see the instance only once
        // it is fully built.
        if (g_instance == null) {
            synchronized (g_lock) {
                if (g_instance == null) {
                    g_instance = new SeqGenerator();
                }
            }
        }
        return g_instance;
    }

    private SeqGenerator() {

    }

    /**
     * 设置序列号范围，用于管理序列号的最大值最小值
     *
     * */
    public void setRange(long nMinSeq, long nMaxSeq) {
        synchronized (m_oRangeLock) {
            m_nMaxSeq = nMaxSeq;
            m_nMinSeq = nMinSeq;

            // Pulls the current value back inside the new bounds, so the next genSeq stays in
            // range.
            if (m_nCurSeq > m_nMaxSeq) {
                m_nCurSeq = m_nMaxSeq;
            }
            if (m_nCurSeq < m_nMinSeq) {
                m_nCurSeq = m_nMinSeq;
            }
        }
    }

    public long genSeq() {
        long nRet = -1;
        synchronized (m_oRangeLock) {
            // Wraps after the maximum: with range 1..3 and a current value of 3, the value becomes
            // 4, exceeds 3, and 1 is returned. Before any setRange the range is 0..0, so every
            // call returns 0.
            m_nCurSeq++;
            if (m_nCurSeq > m_nMaxSeq) {
                m_nCurSeq = m_nMinSeq;
            }
            nRet = m_nCurSeq;
        }

        return nRet;
    }
}
