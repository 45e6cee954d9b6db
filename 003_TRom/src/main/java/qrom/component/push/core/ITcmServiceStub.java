/*
 * Receiving side of the service binder interface. Code 1 is unpacked into setupConnection with the
 * caller's callback and code 2 into refreshStatus, and both are left to subclasses.
 */
package qrom.component.push.core;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class ITcmServiceStub extends Binder
  implements ITcmService
{
  public ITcmServiceStub()
  {
    attachInterface(this, "qrom.component.push.core.ITcmService");
  }

  public IBinder asBinder()
  {
    return this;
  }

  @Override
  public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
    throws RemoteException
  {
    switch (code)
    {
    case 1:
      {
        data.enforceInterface("qrom.component.push.core.ITcmService");
        // The optional Bundle is read off the parcel but not used.
        if (0 != data.readInt())
          Bundle.CREATOR.createFromParcel(data);
        // A null binder means there is no callback. A binder from the same process is used
        // directly, and any other is wrapped in ITcmServiceCallbackProxy so that calls travel back
        // across the binder.
        IBinder binder = data.readStrongBinder();
        ITcmServiceCallback callback = null;
        if (binder != null)
        {
          IInterface iface = binder.queryLocalInterface("qrom.component.push.core.ITcmServiceCallback");
          if ((iface != null) && ((iface instanceof ITcmServiceCallback)))
            callback = (ITcmServiceCallback)iface;
          else
            callback = new ITcmServiceCallbackProxy(binder);
        }
        setupConnection(callback);
        reply.writeNoException();
        // After the no-exception marker, the reply always carries the int 0 as its result.
        reply.writeInt(0);
        return true;
      }
    case 2:
      data.enforceInterface("qrom.component.push.core.ITcmService");
      refreshStatus();
      reply.writeNoException();
      return true;
    // Answers with the descriptor and no token check.
    case INTERFACE_TRANSACTION:
      reply.writeString("qrom.component.push.core.ITcmService");
      return true;
    default:
      return super.onTransact(code, data, reply, flags);
    }
  }
}
