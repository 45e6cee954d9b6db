/*
 * Defines a Binder interface with two calls, init and getPackageName, and the Stub and Proxy pair
 * that carries them between processes. Stub.asInterface gives a caller an IQRomTCMService. Each
 * Proxy method writes the interface token, sends transaction 1 or 2 and rethrows any exception
 * that comes back in the reply. Stub.onTransact checks the same token, runs the method on the
 * implementation and writes back its result. The codes and the descriptor must stay identical on
 * both sides.
 */
package android.qrom.tcm;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IQRomTCMService extends IInterface {
    /**
     * init service.
     */
    void init() throws RemoteException;

    /**
     * get packagename.
     */
    String getPackageName() throws RemoteException;

    public static abstract class Stub extends Binder implements IQRomTCMService {
      public Stub() {
        attachInterface(this, "android.qrom.tcm.IQRomTCMService");
      }
      /**
       * A null binder gives null. A binder registered locally under the descriptor comes back as
       * itself, so its calls skip parceling. Any other binder is wrapped in a new Proxy.
       */
      public static IQRomTCMService asInterface(IBinder binder) {
        if (binder == null) return null;
        IInterface local = binder.queryLocalInterface("android.qrom.tcm.IQRomTCMService");
        if ((local != null) && ((local instanceof IQRomTCMService))) return (IQRomTCMService)local;
        return new Proxy(binder);
      }
      public IBinder asBinder() {
        return this;
      }
      public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        switch (code) {
        // Answers a descriptor query, which carries no interface token to enforce.
        case INTERFACE_TRANSACTION:
          reply.writeString("android.qrom.tcm.IQRomTCMService");
          return true;
        case 1:
          data.enforceInterface("android.qrom.tcm.IQRomTCMService");
          init();
          // The status header must come before the result so that the Proxy's readException finds
          // it first.
          reply.writeNoException();
          return true;
        case 2:
          data.enforceInterface("android.qrom.tcm.IQRomTCMService");
          String packageName = getPackageName();
          reply.writeNoException();
          reply.writeString(packageName);
          return true;
        }
        return super.onTransact(code, data, reply, flags);
      }

      static class Proxy implements IQRomTCMService {
        private IBinder binder;
        Proxy (IBinder remote) {
          this.binder = remote;
        }
        public IBinder asBinder() {
          return this.binder;
        }
        public String getInterfaceDescriptor() {
          return "android.qrom.tcm.IQRomTCMService";
        }

        public void init() throws RemoteException {
          Parcel data = Parcel.obtain();
          Parcel reply = Parcel.obtain();
          try {
            data.writeInterfaceToken("android.qrom.tcm.IQRomTCMService");
            // Flags 0 make the call synchronous, so it waits for the reply.
            this.binder.transact(1, data, reply, 0);
            reply.readException();
          } finally {
            // Recycling in finally returns both parcels to the pool even when transact or
            // readException throws.
            reply.recycle();
            data.recycle();
          }
        }
        public String getPackageName() throws RemoteException {
          Parcel data = Parcel.obtain();
          Parcel reply = Parcel.obtain();
          try {
            data.writeInterfaceToken("android.qrom.tcm.IQRomTCMService");
            this.binder.transact(2, data, reply, 0);
            reply.readException();
            return reply.readString();
          } finally {
            reply.recycle();
            data.recycle();
          }
        }
      }
    }
}
