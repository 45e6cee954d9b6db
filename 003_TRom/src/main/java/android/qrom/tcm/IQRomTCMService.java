package android.qrom.tcm;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * Binder interface; transaction codes 1 and 2 map to init and getPackageName in that order.
 */
public interface IQRomTCMService extends IInterface {
    /**
     * init service.
     */
    void init() throws RemoteException;

    /**
     * get packagename.
     */
    String getPackageName() throws RemoteException;
}
