/*
 * Binder interface through which the service pushes doze-mode events to listeners in other
 * processes. Stub is the receiving side: onTransact checks the interface token, reads the serial
 * and calls the matching method on the implementation. Proxy is the sending side: each method
 * writes the descriptor and its arguments into a Parcel and transacts with a fixed code. Every
 * call is one-way, so the sender does not wait for the listener and no reply is written. Both
 * sides must agree on DESCRIPTOR and on the transaction codes for a call to arrive.
 */
package com.tencent.tws.qdozeservice;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IDozeModeListener extends IInterface {

    abstract class Stub extends android.os.Binder implements IDozeModeListener {

        /**
         * Written at the head of each call and checked on receipt; a mismatch makes
         * enforceInterface throw instead of dispatching.
         */
        private static final String DESCRIPTOR = "com.tencent.tws.qdozeservice.IDozeModeListener";

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns the local object itself when the binder lives in this process, so calls skip
         * marshalling; otherwise it wraps the remote binder in a Proxy. A null binder gives null.
         */
        public static IDozeModeListener asInterface(android.os.IBinder obj) {
            if ((obj == null)) {
                return null;
            }

            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);

            if (((iin != null) && (iin instanceof IDozeModeListener))) {
                return ((IDozeModeListener) iin);
            }

            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
                throws RemoteException {
            switch (code) {
                // Answers the framework's descriptor query; this is the only case that writes to
                // reply.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }

                case TRANSACTION_dozeModeEntered: {
                    data.enforceInterface(DESCRIPTOR);

                    // Read in the same order the Proxy wrote it: interface token first, then the
                    // serial.
                    int serial = data.readInt();
                    this.dozeModeEntered(serial);

                    return true;
                }

                case TRANSACTION_dozeModeExited: {
                    data.enforceInterface(DESCRIPTOR);

                    int serial = data.readInt();
                    this.dozeModeExited(serial);

                    return true;
                }

                case TRANSACTION_dozeModeUpdate: {
                    data.enforceInterface(DESCRIPTOR);

                    int serial = data.readInt();
                    this.dozeModeUpdate(serial);

                    return true;
                }

                case TRANSACTION_dozeActionTimeout: {
                    data.enforceInterface(DESCRIPTOR);
                    this.dozeActionTimeout();

                    return true;
                }
            }

            // Unknown codes go to Binder, which handles the platform's own transactions and
            // returns false for the rest.
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements IDozeModeListener {

            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public void dozeModeEntered(int serial) throws RemoteException {
                Parcel data = Parcel.obtain();

                try {
                    data.writeInterfaceToken(DESCRIPTOR);

                    data.writeInt(serial);

                    // FLAG_ONEWAY with a null reply returns once the call is queued, so a slow or
                    // stuck listener cannot block the sending thread.
                    mRemote.transact(Stub.TRANSACTION_dozeModeEntered, data, null,
                            IBinder.FLAG_ONEWAY);
                } finally {
                    // Recycled in finally, so the pooled Parcel is returned even when transact
                    // throws.
                    data.recycle();
                }

                return;
            }

            @Override
            public void dozeModeExited(int serial) throws RemoteException {
                Parcel data = Parcel.obtain();

                try {
                    data.writeInterfaceToken(DESCRIPTOR);

                    data.writeInt(serial);

                    mRemote.transact(Stub.TRANSACTION_dozeModeExited, data, null,
                            IBinder.FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }

                return;
            }

            @Override
            public void dozeModeUpdate(int serial) throws RemoteException {
                Parcel data = Parcel.obtain();

                try {
                    data.writeInterfaceToken(DESCRIPTOR);

                    data.writeInt(serial);

                    mRemote.transact(Stub.TRANSACTION_dozeModeUpdate, data, null,
                            IBinder.FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }

                return;
            }

            @Override
            public void dozeActionTimeout() throws RemoteException {
                Parcel data = Parcel.obtain();

                try {
                    data.writeInterfaceToken(DESCRIPTOR);

                    // Carries nothing beyond the interface token, matching the receiving case,
                    // which reads nothing after enforceInterface.
                    mRemote.transact(Stub.TRANSACTION_dozeActionTimeout, data, null,
                            IBinder.FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }
            }
        } // end Proxy

        /**
         * Codes are positional offsets from FIRST_CALL_TRANSACTION; changing their order changes
         * which method a caller reaches.
         */
        static final int TRANSACTION_dozeModeEntered = (IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_dozeModeExited = (IBinder.FIRST_CALL_TRANSACTION + 1);
        static final int TRANSACTION_dozeModeUpdate = (IBinder.FIRST_CALL_TRANSACTION + 2);
        static final int TRANSACTION_dozeActionTimeout = (IBinder.FIRST_CALL_TRANSACTION + 3);
    }

    void dozeModeEntered(int serial) throws RemoteException;

    void dozeModeExited(int serial) throws RemoteException;

    void dozeModeUpdate(int serial) throws RemoteException;

    void dozeActionTimeout() throws RemoteException;
}
