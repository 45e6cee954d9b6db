/*
 * Carries the call onPowerKeyPressed across Binder. A sender gets a listener from asInterface: the
 * receiver object itself when it lives in the same process, or otherwise a Proxy. The Proxy writes
 * the descriptor token, sends the transaction code and does not wait. On the receiving side,
 * Stub.onTransact checks the token and calls its own onPowerKeyPressed, so both sides must agree
 * on DESCRIPTOR and the code.
 */
package com.tencent.tws.qdozeservice;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface through which the service tells clients that the power key was pressed. The
 * call is one-way.
 */
public interface IPowerKeyPressListener extends IInterface {

    abstract class Stub extends android.os.Binder implements IPowerKeyPressListener {

        private static final String DESCRIPTOR = "com.tencent.tws.qdozeservice.IPowerKeyPressListener";

        public Stub() {
            // Registering under DESCRIPTOR makes queryLocalInterface return this object, so
            // in-process callers skip marshalling.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * A null binder gives null, and a binder of another interface in the same process still
         * ends up wrapped in a Proxy.
         */
        public static IPowerKeyPressListener asInterface(android.os.IBinder obj) {
            if ((obj == null)) {
                return null;
            }

            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);

            if (((iin != null) && (iin instanceof IPowerKeyPressListener))) {
                return ((IPowerKeyPressListener) iin);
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
                // Answers descriptor queries such as getInterfaceDescriptor() made on the remote
                // binder.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }

                case TRANSACTION_onPowerKeyPressed: {
                    // Throws SecurityException when the token written by the caller differs, so a
                    // transaction meant for another interface never reaches onPowerKeyPressed.
                    data.enforceInterface(DESCRIPTOR);
                    this.onPowerKeyPressed();
                    return true;
                }
            }

            // Any other code goes to Binder.onTransact, which handles framework codes and returns
            // false for the rest.
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements IPowerKeyPressListener {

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
            public void onPowerKeyPressed() throws RemoteException {
                Parcel data = Parcel.obtain();

                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // FLAG_ONEWAY returns as soon as the transaction is queued, with no reply
                    // parcel, so exceptions thrown by the receiver never come back here.
                    mRemote.transact(Stub.TRANSACTION_onPowerKeyPressed, data, null,
                            IBinder.FLAG_ONEWAY);
                } finally {
                    // Runs even when transact throws (for example when the receiver's process has
                    // died), so the pooled parcel is always returned.
                    data.recycle();
                }
            }
        } // end Proxy

        /**
         * Codes are positional: changing this offset on only one side makes the receiver reject or
         * misroute the call.
         */
        static final int TRANSACTION_onPowerKeyPressed = (IBinder.FIRST_CALL_TRANSACTION + 0);
    }

    void onPowerKeyPressed() throws RemoteException;
}
