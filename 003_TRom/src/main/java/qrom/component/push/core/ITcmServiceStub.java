package qrom.component.push.core;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder side of ITcmService. Each transaction checks the interface token before reading its
 * arguments.
 */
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
  public boolean onTransact(int paramInt1, Parcel paramParcel1, Parcel paramParcel2, int paramInt2)
    throws RemoteException
  {
    switch (paramInt1)
    {
    case 1:
      {
        paramParcel1.enforceInterface("qrom.component.push.core.ITcmService");
        // The optional Bundle is read off the parcel but not used.
        if (0 != paramParcel1.readInt())
          Bundle.CREATOR.createFromParcel(paramParcel1);
        IBinder localIBinder = paramParcel1.readStrongBinder();
        // A same-process callback is used directly. A remote binder is wrapped in a proxy, and a
        // null binder passes null on.
        ITcmServiceCallback localCallback = null;
        if (localIBinder != null)
        {
          IInterface localIInterface = localIBinder.queryLocalInterface("qrom.component.push.core.ITcmServiceCallback");
          if ((localIInterface != null) && ((localIInterface instanceof ITcmServiceCallback)))
            localCallback = (ITcmServiceCallback)localIInterface;
          else
            localCallback = new ITcmServiceCallbackProxy(localIBinder);
        }
        setupConnection(localCallback);
        paramParcel2.writeNoException();
        // Writes a single 0 int after the no-exception marker as the reply value.
        paramParcel2.writeInt(0);
        return true;
      }
    case 2:
      paramParcel1.enforceInterface("qrom.component.push.core.ITcmService");
      refreshStatus();
      paramParcel2.writeNoException();
      return true;
    // 1598968902 is IBinder.INTERFACE_TRANSACTION; it answers with the descriptor and no token
    // check.
    case 1598968902:
      paramParcel2.writeString("qrom.component.push.core.ITcmService");
      return true;
    default:
      return super.onTransact(paramInt1, paramParcel1, paramParcel2, paramInt2);
    }
  }
}
