/*
 * Lazily reads an integer id from the device's NVRAM and keeps it in a double-checked singleton.
 * getId obtains the NvRAMAgent binder through reflection on android.os.ServiceManager, reads the
 * content named by the three constants, and converts it with GTKUtils.bytesToInt. Only a
 * successful read is cached. When the agent is missing or any call throws, getId returns the
 * default 0 and tries again on the next call.
 */
package com.tencent.tws.watchdeviceutil;

import android.os.IBinder;

import com.goertek.nvram.GTKUtils;
import com.goertek.nvram.NvRAMAgent;

import java.lang.reflect.Method;

import qrom.component.log.QRomLog;

public class IDSeriesUtils {
    private static final String TAG = "IDSeriesUtils";

    private static final int AP_CFG_REEB_PRODUCT_INFO_LID = 36;
    private static final int ID_TAG_START = 148;
    private static final int ID_TAG_OFFSET = 4;
    private static final int ID_TAG_VALUE_DEFUALT = 0;

    private static volatile IDSeriesUtils g_instance = null;
    private static Object g_oLockOfInstance = new Object();

    private int m_nID = ID_TAG_VALUE_DEFUALT;
    /**
     * Set only after a successful read; while it is false, each getId call goes back to NVRAM.
     */
    private boolean m_bHadGetId = false;

    public static IDSeriesUtils getInstance() {
        if (g_instance == null) {
            synchronized (g_oLockOfInstance) {
                if (g_instance == null) {
                    g_instance = new IDSeriesUtils();
                }
            }
        }
        return g_instance;
    }

    public synchronized int getId() {
        if (m_bHadGetId) {
            return m_nID;
        }

        try {
            NvRAMAgent agent = getNVRAMAgent();
            if (agent == null) {
                return m_nID;
            }

            byte[] content = agent.readNvramContent(AP_CFG_REEB_PRODUCT_INFO_LID, ID_TAG_START, ID_TAG_OFFSET);

            m_nID = GTKUtils.bytesToInt(content);
            m_bHadGetId = true;

            QRomLog.i(TAG, "get dev model id " + m_nID);
        } catch (Exception oExcep) {
            QRomLog.e(TAG, "getIds fail!", oExcep);
        }
        return m_nID;
    }

    private NvRAMAgent getNVRAMAgent() {
        NvRAMAgent agent = null;
        try {
            // ServiceManager is loaded by name through reflection. Any failure in the lookup or
            // the invocation is logged and yields a null agent.
            Class<?> ServiceManager = this.getClass().getClassLoader().loadClass("android.os.ServiceManager");

            Method getService = ServiceManager.getMethod("getService", String.class);

            IBinder binder = (IBinder) getService.invoke(null, new String("NvRAMAgent"));
            if (binder != null) {
                agent = NvRAMAgent.Stub.asInterface(binder);
            } else {
                QRomLog.e(TAG, "cant get NvRAMAgent from getService");
            }
        } catch (Exception exp) {
            QRomLog.e(TAG, "getNVRAMAgent, exception " + exp.toString());
        }
        return agent;
    }
}
