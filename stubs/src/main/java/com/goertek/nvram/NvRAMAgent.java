// Stand-in for the device vendor's NvRAM binder interface (com.goertek.nvram.NvRAMAgent), written
// from this project's calls. The real service's descriptor and transaction code are not known;
// this one is consistent with itself, so a Stub registered as "NvRAMAgent" answers the Proxy.
package com.goertek.nvram;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/** Reads bytes of one NvRAM record (LID) from an offset. */
public interface NvRAMAgent extends IInterface {
    byte[] readNvramContent(int lid, int start, int len) throws RemoteException;

    abstract class Stub extends Binder implements NvRAMAgent {
        private static final String DESCRIPTOR = "com.goertek.nvram.NvRAMAgent";
        static final int TRANSACTION_readNvramContent = IBinder.FIRST_CALL_TRANSACTION;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static NvRAMAgent asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof NvRAMAgent) {
                return (NvRAMAgent) iin;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == TRANSACTION_readNvramContent) {
                data.enforceInterface(DESCRIPTOR);
                byte[] result = readNvramContent(data.readInt(), data.readInt(), data.readInt());
                reply.writeNoException();
                reply.writeByteArray(result);
                return true;
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static final class Proxy implements NvRAMAgent {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public byte[] readNvramContent(int lid, int start, int len) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(lid);
                    data.writeInt(start);
                    data.writeInt(len);
                    remote.transact(TRANSACTION_readNvramContent, data, reply, 0);
                    reply.readException();
                    return reply.createByteArray();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
