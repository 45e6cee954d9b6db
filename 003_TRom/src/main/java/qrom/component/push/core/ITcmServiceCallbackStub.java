package qrom.component.push.core;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Codes 1, 2 and 3 map to outputDebug, outputDebugGreen and updateStatus. Argument order must
 * match the sending proxy.
 */
public abstract class ITcmServiceCallbackStub extends Binder
  implements ITcmServiceCallback
{
  public ITcmServiceCallbackStub()
  {
    attachInterface(this, "qrom.component.push.core.ITcmServiceCallback");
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
      paramParcel1.enforceInterface("qrom.component.push.core.ITcmServiceCallback");
      outputDebug(paramParcel1.readString());
      paramParcel2.writeNoException();
      return true;
    case 2:
      paramParcel1.enforceInterface("qrom.component.push.core.ITcmServiceCallback");
      outputDebugGreen(paramParcel1.readString());
      paramParcel2.writeNoException();
      return true;
    case 3:
      paramParcel1.enforceInterface("qrom.component.push.core.ITcmServiceCallback");
      updateStatus(paramParcel1.readInt(), paramParcel1.readString());
      paramParcel2.writeNoException();
      return true;
    case 1598968902:
      paramParcel2.writeString("qrom.component.push.core.ITcmServiceCallback");
      return true;
    default:
      return super.onTransact(paramInt1, paramParcel1, paramParcel2, paramInt2);
    }
  }
}
