package android.qrom.tcm;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Client side of the interface: each call becomes a transaction on the remote binder, tagged with
 * the descriptor the Stub checks.
 */
class IQRomTCMService$Stub$Proxy implements IQRomTCMService {
  private IBinder binder;
  IQRomTCMService$Stub$Proxy (IBinder remote) {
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
      this.binder.transact(1, data, reply, 0);
      // Rethrows any exception the service wrote, before any result is read.
      reply.readException();
    } finally {
      reply.recycle();
      data.recycle();
    }
  }
  public String getPackageName() throws RemoteException {
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try {
      data.writeInterfaceToken("android.qrom.tcm.IQRomTCMService");
      // Code 2 must match the Stub's case 2; the reply holds the exception status, then the
      // string.
      this.binder.transact(2, data, reply, 0);
      reply.readException();
      return reply.readString();
    } finally {
      reply.recycle();
      data.recycle();
    }
  }
}
