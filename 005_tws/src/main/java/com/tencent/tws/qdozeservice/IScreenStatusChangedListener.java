/*
 * Carries two calls across Binder, one for entering and one for leaving the completely-off screen
 * state. asInterface hands back the receiver itself when it lives in the same process, or a Proxy
 * otherwise. Each Proxy method writes the descriptor token and sends its own code one-way.
 * Stub.onTransact checks the token and picks the method by that code, so both sides must number
 * the codes and spell DESCRIPTOR the same way.
 */
package com.tencent.tws.qdozeservice;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface through which the service tells clients that the screen has gone completely
 * off or come back. Every call is one-way.
 */
public interface IScreenStatusChangedListener extends IInterface {

    abstract class Stub extends android.os.Binder implements IScreenStatusChangedListener {

        private static final String DESCRIPTOR = "com.tencent.tws.qdozeservice.IScreenStatusChangedListener";

        public Stub() {
            // Lets queryLocalInterface find this object, so callers in the same process get it
            // directly from asInterface instead of a Proxy.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder; any binder whose local interface is absent or of another
         * type is wrapped in a Proxy.
         */
        public static IScreenStatusChangedListener asInterface(android.os.IBinder obj) {
            if ((obj == null)) {
                return null;
            }

            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);

            if (((iin != null) && (iin instanceof IScreenStatusChangedListener))) {
                return ((IScreenStatusChangedListener) iin);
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
                case INTERFACE_TRANSACTION: {
                    // Reply to descriptor queries; this is the only case here that writes to
                    // reply.
                    reply.writeString(DESCRIPTOR);
                    return true;
                }

                case TRANSACTION_onCompletelyScreenOffEntered: {
                    // A mismatching token throws SecurityException before the listener runs.
                    data.enforceInterface(DESCRIPTOR);
                    this.onCompletelyScreenOffEntered();
                    return true;
                }

                case TRANSACTION_onCompletelyScreenOffExited: {
                    data.enforceInterface(DESCRIPTOR);
                    this.onCompletelyScreenOffExited();
                    return true;
                }
            }

            // Unknown codes fall through to Binder.onTransact, which returns false for codes it
            // does not handle.
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements IScreenStatusChangedListener {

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
            public void onCompletelyScreenOffEntered() throws RemoteException {
                Parcel data = Parcel.obtain();

                try {
                    // One-way calls from this process to the same binder object are delivered in
                    // the order they were sent, so an Entered followed by an Exited arrives in
                    // that order.
                    data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_onCompletelyScreenOffEntered, data, null,
                            IBinder.FLAG_ONEWAY);
                } finally {
                    // The finally recycles the parcel even if transact throws, for instance when
                    // the remote process has died.
                    data.recycle();
                }
            }

            @Override
            public void onCompletelyScreenOffExited() throws RemoteException {
                Parcel data = Parcel.obtain();

                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Fire-and-forget like Entered: no reply parcel, and a failure inside the
                    // listener is not reported here.
                    mRemote.transact(Stub.TRANSACTION_onCompletelyScreenOffExited, data, null,
                            IBinder.FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }
            }
        } // end Proxy

        /**
         * Entered is FIRST_CALL_TRANSACTION and Exited is the next code; swapping these on one
         * side would run the opposite callback.
         */
        static final int TRANSACTION_onCompletelyScreenOffEntered = (IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_onCompletelyScreenOffExited = (IBinder.FIRST_CALL_TRANSACTION + 1);
    }

    void onCompletelyScreenOffEntered() throws RemoteException;

    void onCompletelyScreenOffExited() throws RemoteException;
}
