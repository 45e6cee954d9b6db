/*
 * Receiving side of the callback binder interface. Attaching itself under the descriptor lets
 * callers in the same process get this object directly, and onTransact unpacks incoming calls onto
 * the abstract methods.
 */
package qrom.component.push.core;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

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
  public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
    throws RemoteException
  {
    // Codes 1 to 3 map to outputDebug, outputDebugGreen and updateStatus. Each one checks the
    // interface token, reads the arguments in the order the sender wrote them and replies with no
    // exception, while unknown codes go to Binder.
    switch (code)
    {
    case 1:
      data.enforceInterface("qrom.component.push.core.ITcmServiceCallback");
      outputDebug(data.readString());
      reply.writeNoException();
      return true;
    case 2:
      data.enforceInterface("qrom.component.push.core.ITcmServiceCallback");
      outputDebugGreen(data.readString());
      reply.writeNoException();
      return true;
    case 3:
      data.enforceInterface("qrom.component.push.core.ITcmServiceCallback");
      updateStatus(data.readInt(), data.readString());
      reply.writeNoException();
      return true;
    case INTERFACE_TRANSACTION:
      reply.writeString("qrom.component.push.core.ITcmServiceCallback");
      return true;
    default:
      return super.onTransact(code, data, reply, flags);
    }
  }
}
