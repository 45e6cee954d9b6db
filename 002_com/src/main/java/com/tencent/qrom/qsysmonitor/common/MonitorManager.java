package com.tencent.qrom.qsysmonitor.common;

import android.os.Bundle;
import android.os.RemoteException;

import com.tencent.qrom.qsysmonitor.service.ISysMonitorCallback;
import com.tencent.qrom.qsysmonitor.service.ISysMonitorService;

import java.util.HashMap;

/**
 * monitor client manager.
 *
 */
public class MonitorManager {
    /**
     * callback when have received the data from monitor service.
     *
     */
    public interface MonitorListener {

    	/**
    	 * @param command 监控命令
    	 * @param data 监控数据
    	 */
        public void callback(int command, Bundle data);
    }

    /**
     * class for get service object.
     *
     */
    public interface MonitorServiceStrategy {
        public ISysMonitorService getService();

        public boolean isConnected();
    }

    /**
     * wrap ISysMonitorCallback to MonitorListener.
     *
     */
    public class SysMonitorCallbackBinder extends ISysMonitorCallback.Stub {

        /**
         * The wrapped listener is kept for the binder's lifetime. The binder is the object handed
         * to the service, and the service calls back into this process through it.
         */
        private MonitorListener mListener;

        public SysMonitorCallbackBinder(MonitorListener listener) {
            mListener = listener;
        }

        @Override
        public void callback(int command, Bundle data) throws RemoteException {
            // wrapListener never builds a binder around null. This check only matters for binders
            // constructed directly.
            if (mListener != null) {
                mListener.callback(command, data);
            }
        }
    }

    /**
     * Keyed by listener, so the same listener always maps to the same binder object. startMonitor
     * and replaceListener therefore hand the service one callback identity per listener.
     */
    private HashMap<MonitorListener, SysMonitorCallbackBinder> mListeners = new HashMap<MonitorListener, SysMonitorCallbackBinder>();
    /**
     * listener currently registered for each command, guarded by mListeners.
     */
    private HashMap<Integer, MonitorListener> mCommandListeners = new HashMap<Integer, MonitorListener>();
    /**
     * lock When communicate with service.
     */
    private Object mLock = new Object();
    protected MonitorServiceStrategy mServiceStrategy;

    public MonitorManager setServiceStartegy(MonitorServiceStrategy mss) {
        mServiceStrategy = mss;
        return this;
    }

    public MonitorServiceStrategy getStrategy() {
        return mServiceStrategy;
    }

    private static Object mInstanceLock = new Object();
    private static MonitorManager mMonitorManager = null;

    /**
     * Creation is done under mInstanceLock, so concurrent first calls still get one shared
     * instance back.
     */
    public static MonitorManager getInstance() {
        synchronized (mInstanceLock) {
            if (mMonitorManager == null) {
                mMonitorManager = new MonitorManager();
            }
        }

        return mMonitorManager;
    }

    /**
     * With no strategy set this yields null, which every public call reports as false without
     * contacting the service.
     */
    private ISysMonitorService getService() {
        return mServiceStrategy != null ? mServiceStrategy.getService() : null;
    }

    /**
     * wrap the client listener into a binder, reusing the one already made for it.
     *
     * @param listener client listener
     * @return the Binder class for communicate with service.
     */
    private SysMonitorCallbackBinder wrapListener(MonitorListener listener) {
        if(listener == null) {
            return null;
        }

        // Callers already hold mLock. The lock order is always mLock first, then mListeners.
        synchronized(mListeners) {
            SysMonitorCallbackBinder transport = mListeners.get(listener);

            if (transport == null) {
                transport = new SysMonitorCallbackBinder(listener);
            }

            mListeners.put(listener, transport);
            return transport;
        }
    }

    /**
     * record the listener of a command (null when stopped) and drop binders no command uses.
     */
    private void updateCommand(int command, MonitorListener listener) {
        synchronized(mListeners) {
            if (listener != null) {
                mCommandListeners.put(command, listener);
            } else {
                mCommandListeners.remove(command);
            }
            mListeners.keySet().retainAll(mCommandListeners.values());
        }
    }

    /**
     * start one normal monitor by sending command.
     *
     * @return true: excute success, false: excute fail
     * */
    public boolean startMonitor(int command, Bundle params,
                                MonitorListener listener) {
        // All service calls go through mLock, so start, stop, replace and check requests are sent
        // one at a time.
        synchronized (mLock) {
            ISysMonitorService service = getService();

            if (service == null) {
                return false;
            }

            SysMonitorCallbackBinder transport = wrapListener(listener);

            // A null listener fails here, so a monitor can never be started without a callback.
            if (transport == null) {
                return false;
            }

            try {
                if (service.startMonitor(command, params, transport)) {
                    updateCommand(command, listener);
                    return true;
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }

            return false;
        }
    }

    /**
     * stop one normal monitor by sending command.
     *
     * @return true: excute success, false: excute fail
     * */
    public boolean stopMonitor(int command) {
    	synchronized (mLock) {
    		ISysMonitorService service = getService();
    		if (service == null) {
    			return false;
    		}

        	try {
        		if (service.stopMonitor(command)) {
        			updateCommand(command, null);
        			return true;
        		}
        	} catch (RemoteException e) {
        		e.printStackTrace();
        	}

        	return false;
        }
    }

    /**
     * replace the current listener object.
     *
     * @return true: excute success, false: excute fail
     * */
    public boolean replaceListener(int command, MonitorListener listener) {
        synchronized (mLock) {
            ISysMonitorService service = getService();

            if (service == null) {
                return false;
            }

            SysMonitorCallbackBinder transport = wrapListener(listener);

            if (transport == null) {
                return false;
            }

            try {
                if (service.replaceCallback(command, transport)) {
                    updateCommand(command, listener);
                    return true;
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }

            return false;
        }
    }

    /**
     * check the command configuration is valid by Status Flag in Bundle.
     *
     * @return true: excute success, false: excute fail
     * */
    public boolean checkMonitor(int command, Bundle status_flag) {
        synchronized (mLock) {
            ISysMonitorService service = getService();

            if (service == null) {
                return false;
            }

            try {
                return service.checkMonitor(command, status_flag);
            } catch (RemoteException e) {
                e.printStackTrace();
            }

            return false;
        }
    }
}
