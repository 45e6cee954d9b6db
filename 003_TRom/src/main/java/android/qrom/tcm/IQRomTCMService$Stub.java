package android.qrom.tcm;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class IQRomTCMService$Stub extends Binder implements IQRomTCMService {
  public IQRomTCMService$Stub() {
    attachInterface(this, "android.qrom.tcm.IQRomTCMService");
  }
  /**
   * Returns the object itself when it lives in this process, so no parceling happens; otherwise
   * wraps the binder in a proxy. A null binder gives null.
   */
  public static IQRomTCMService asInterface(IBinder binder) {
    if (binder == null) return null;
    IInterface localInterface = binder.queryLocalInterface("android.qrom.tcm.IQRomTCMService");
    if ((localInterface != null) && ((localInterface instanceof IQRomTCMService))) return (IQRomTCMService)localInterface;
    return new IQRomTCMService$Stub$Proxy(binder);
  }
  public IBinder asBinder() {
    return this;
  }
  public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
    switch (code) {
    // IBinder.INTERFACE_TRANSACTION: answers a descriptor query, which carries no interface token
    // to enforce.
    case 1598968902:
      reply.writeString("android.qrom.tcm.IQRomTCMService");
      return true;
    case 1:
      // Rejects callers whose token names a different interface.
      data.enforceInterface("android.qrom.tcm.IQRomTCMService");
      init();
      reply.writeNoException();
      return true;
    case 2:
      data.enforceInterface("android.qrom.tcm.IQRomTCMService");
      String str = getPackageName();
      reply.writeNoException();
      reply.writeString(str);
      return true;
    }
    // Unknown codes go to Binder's default handling.
    return super.onTransact(code, data, reply, flags);
  }
}
