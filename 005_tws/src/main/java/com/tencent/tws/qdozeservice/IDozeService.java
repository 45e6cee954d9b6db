/*
 * Defines the binder contract for the doze service and its two sides. Stub receives transactions
 * in the service and dispatches them to the implementation, and Proxy turns each client call into
 * a transaction. Both sides use the same parcel layout: an interface token, then the arguments in
 * declaration order, then a reply made of an exception header followed by an int for boolean
 * calls. The TRANSACTION_ codes pair each call with its case in onTransact. A client gets the
 * interface through Stub.asInterface, which returns the service object itself in its own process
 * and a Proxy elsewhere.
 */
package com.tencent.tws.qdozeservice;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface of QDozeService, through which clients register doze-mode, screen-off and
 * power-key listeners, acknowledge doze actions and keep the screen on. Every call waits for the
 * service's reply.
 */
public interface IDozeService extends IInterface {

    /**
     * Base class for the service side: a subclass supplies the interface methods, and Binder
     * delivers incoming calls to onTransact.
     */
    abstract class Stub extends android.os.Binder implements IDozeService {

        private static final String DESCRIPTOR = "com.tencent.tws.qdozeservice.IDozeService";

        public Stub() {
            // Attaching under DESCRIPTOR is what lets queryLocalInterface find this object from a
            // binder in the same process.
            this.attachInterface(this, DESCRIPTOR);
        }

        public static IDozeService asInterface(android.os.IBinder obj) {
            if ((obj == null)) {
                return null;
            }

            // In the service's own process the binder is this Stub, so calls go straight to it
            // without parceling.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);

            if (((iin != null) && (iin instanceof IDozeService))) {
                return ((IDozeService) iin);
            }

            // Any other binder, including one whose local interface has another type, is wrapped
            // in a Proxy that sends transactions.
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
                // Answered without enforceInterface, so a caller can ask which interface a binder
                // carries before sending a token.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }

                case TRANSACTION_registerDozeModeListener: {
                    // Each case first checks the interface token that Proxy.obtain writes, then
                    // reads arguments in the order the Proxy wrote them; a different read order
                    // would shift every later value.
                    data.enforceInterface(DESCRIPTOR);
                    // A null binder written for a null listener comes back as null here, since
                    // asInterface returns null for it.
                    IDozeModeListener listener = IDozeModeListener.Stub.asInterface(data
                            .readStrongBinder());
                    long timeout = data.readLong();
                    int freq = data.readInt();
                    boolean result = this.registerDozeModeListener(listener, timeout, freq);
                    reply.writeNoException();
                    // Booleans cross as ints, 1 or 0, and the Proxy treats any nonzero value as
                    // true.
                    reply.writeInt(result ? 1 : 0);
                    return true;
                }

                case TRANSACTION_unregisterDozeModeListener: {
                    data.enforceInterface(DESCRIPTOR);
                    IDozeModeListener listener = IDozeModeListener.Stub.asInterface(data
                            .readStrongBinder());
                    boolean result = this.unregisterDozeModeListener(listener);
                    reply.writeNoException();
                    reply.writeInt(result ? 1 : 0);
                    return true;
                }

                case TRANSACTION_isDozeModeSupported: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean result = this.isDozeModeSupported();
                    reply.writeNoException();
                    reply.writeInt(result ? 1 : 0);
                    return true;
                }

                case TRANSACTION_dozeActionDone: {
                    data.enforceInterface(DESCRIPTOR);
                    int serial = data.readInt();
                    this.dozeActionDone(serial);
                    // Void calls write only the no-exception header, matching call with answers
                    // false, which reads no int.
                    reply.writeNoException();
                    return true;
                }

                case TRANSACTION_ensureScreenOn: {
                    data.enforceInterface(DESCRIPTOR);
                    IBinder token = data.readStrongBinder();
                    String tag = data.readString();
                    // The token here is a plain binder rather than a listener, so it is passed on
                    // without asInterface.
                    boolean on = (data.readInt() != 0);
                    this.ensureScreenOn(token, tag, on);
                    reply.writeNoException();
                    return true;
                }

                case TRANSACTION_registerDozeModeListenerWithPriority: {
                    data.enforceInterface(DESCRIPTOR);
                    IDozeModeListener listener = IDozeModeListener.Stub.asInterface(data
                            .readStrongBinder());
                    long timeout = data.readLong();
                    int freq = data.readInt();
                    int priority = data.readInt();
                    boolean result = this.registerDozeModeListenerWithPriority(listener, timeout,
                            freq, priority);
                    reply.writeNoException();
                    reply.writeInt(result ? 1 : 0);
                    return true;
                }

                case TRANSACTION_registerCompletelyScreenOffListener: {
                    data.enforceInterface(DESCRIPTOR);
                    IScreenStatusChangedListener listener = IScreenStatusChangedListener.Stub
                            .asInterface(data.readStrongBinder());
                    boolean result = this.registerCompletelyScreenOffListener(listener);
                    reply.writeNoException();
                    reply.writeInt(result ? 1 : 0);
                    return true;
                }

                case TRANSACTION_unregisterCompletelyScreenOffListener: {
                    data.enforceInterface(DESCRIPTOR);
                    IScreenStatusChangedListener listener = IScreenStatusChangedListener.Stub
                            .asInterface(data.readStrongBinder());
                    boolean result = this.unregisterCompletelyScreenOffListener(listener);
                    reply.writeNoException();
                    reply.writeInt(result ? 1 : 0);
                    return true;
                }

                case TRANSACTION_wakeSensor: {
                    data.enforceInterface(DESCRIPTOR);
                    long timeout = data.readLong();
                    this.wakeSensor(timeout);
                    reply.writeNoException();
                    return true;
                }

                case TRANSACTION_addKeyPressListener: {
                    data.enforceInterface(DESCRIPTOR);
                    IPowerKeyPressListener listener = IPowerKeyPressListener.Stub.asInterface(data
                            .readStrongBinder());
                    boolean result = this.addKeyPressListener(listener);
                    reply.writeNoException();
                    reply.writeInt(result ? 1 : 0);
                    return true;
                }

                case TRANSACTION_removeKeyPressListener: {
                    data.enforceInterface(DESCRIPTOR);
                    IPowerKeyPressListener listener = IPowerKeyPressListener.Stub.asInterface(data
                            .readStrongBinder());
                    boolean result = this.removeKeyPressListener(listener);
                    reply.writeNoException();
                    reply.writeInt(result ? 1 : 0);
                    return true;
                }
            }

            // Codes not matched above go to Binder.onTransact, which handles the framework's own
            // codes and returns false for others.
            return super.onTransact(code, data, reply, flags);
        }

        /**
         * Client side, used when the service lives in another process; it holds no state but the
         * remote binder.
         */
        private static class Proxy implements IDozeService {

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

            /**
             * Sends one call and waits for its reply. A service-side exception is rethrown here
             * by readException. Returns the reply's int, read only when the call answers one.
             */
            private int call(int code, Parcel data, boolean answers) throws RemoteException {
                // call owns both parcels: data and reply are recycled in finally, even when
                // transact or readException throws, so callers must not touch data afterwards.
                Parcel reply = Parcel.obtain();

                try {
                    // The reply must be read in the order the stub wrote it: exception header
                    // first, then the int.
                    mRemote.transact(code, data, reply, 0);
                    reply.readException();
                    return answers ? reply.readInt() : 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            private static Parcel obtain() {
                Parcel data = Parcel.obtain();
                // The token goes first because every case in onTransact calls enforceInterface
                // before reading any argument.
                data.writeInterfaceToken(DESCRIPTOR);
                return data;
            }

            private static IBinder binderOf(IInterface listener) {
                // A null listener is sent as a null binder rather than failing here.
                return listener != null ? listener.asBinder() : null;
            }

            @Override
            public boolean registerDozeModeListener(IDozeModeListener listener, long timeout,
                    int freq) throws RemoteException {
                Parcel data = obtain();
                // Written as binder, long, int, the exact order the registerDozeModeListener case
                // reads them.
                data.writeStrongBinder(binderOf(listener));
                data.writeLong(timeout);
                data.writeInt(freq);
                return call(Stub.TRANSACTION_registerDozeModeListener, data, true) != 0;
            }

            @Override
            public boolean unregisterDozeModeListener(IDozeModeListener listener)
                    throws RemoteException {
                Parcel data = obtain();
                data.writeStrongBinder(binderOf(listener));
                return call(Stub.TRANSACTION_unregisterDozeModeListener, data, true) != 0;
            }

            @Override
            public boolean isDozeModeSupported() throws RemoteException {
                // No arguments, so the parcel holds only the interface token.
                return call(Stub.TRANSACTION_isDozeModeSupported, obtain(), true) != 0;
            }

            @Override
            public void dozeActionDone(int serial) throws RemoteException {
                Parcel data = obtain();
                data.writeInt(serial);
                // false: dozeActionDone returns nothing, so no int is read from the reply.
                call(Stub.TRANSACTION_dozeActionDone, data, false);
            }

            @Override
            public void ensureScreenOn(IBinder token, String tag, boolean on)
                    throws RemoteException {
                Parcel data = obtain();
                // The token is written as given, so a null token reaches the service as null.
                data.writeStrongBinder(token);
                data.writeString(tag);
                data.writeInt(on ? 1 : 0);
                call(Stub.TRANSACTION_ensureScreenOn, data, false);
            }

            @Override
            public boolean registerDozeModeListenerWithPriority(IDozeModeListener listener,
                    long timeout, int freq, int priority) throws RemoteException {
                Parcel data = obtain();
                data.writeStrongBinder(binderOf(listener));
                data.writeLong(timeout);
                data.writeInt(freq);
                // priority comes last, after the same three values the plain registration sends.
                data.writeInt(priority);
                return call(Stub.TRANSACTION_registerDozeModeListenerWithPriority, data, true) != 0;
            }

            @Override
            public boolean registerCompletelyScreenOffListener(
                    IScreenStatusChangedListener listener) throws RemoteException {
                Parcel data = obtain();
                data.writeStrongBinder(binderOf(listener));
                return call(Stub.TRANSACTION_registerCompletelyScreenOffListener, data, true) != 0;
            }

            @Override
            public boolean unregisterCompletelyScreenOffListener(
                    IScreenStatusChangedListener listener) throws RemoteException {
                Parcel data = obtain();
                data.writeStrongBinder(binderOf(listener));
                return call(Stub.TRANSACTION_unregisterCompletelyScreenOffListener, data, true) != 0;
            }

            @Override
            public void wakeSensor(long timeout) throws RemoteException {
                Parcel data = obtain();
                data.writeLong(timeout);
                call(Stub.TRANSACTION_wakeSensor, data, false);
            }

            @Override
            public boolean addKeyPressListener(IPowerKeyPressListener listener)
                    throws RemoteException {
                Parcel data = obtain();
                data.writeStrongBinder(binderOf(listener));
                return call(Stub.TRANSACTION_addKeyPressListener, data, true) != 0;
            }

            @Override
            public boolean removeKeyPressListener(IPowerKeyPressListener listener)
                    throws RemoteException {
                Parcel data = obtain();
                data.writeStrongBinder(binderOf(listener));
                return call(Stub.TRANSACTION_removeKeyPressListener, data, true) != 0;
            }
        } // end Proxy

        /**
         * Codes follow declaration order, and both sides must agree on them. The first five are
         * the service's original calls.
         */
        static final int TRANSACTION_registerDozeModeListener = (IBinder.FIRST_CALL_TRANSACTION + 0);
        /**
         * IBinder.FIRST_CALL_TRANSACTION is 1, so registerDozeModeListener is code 1, this call
         * code 2 and removeKeyPressListener code 11; a call added later takes code 12 so that
         * existing pairs keep their numbers.
         */
        static final int TRANSACTION_unregisterDozeModeListener = (IBinder.FIRST_CALL_TRANSACTION + 1);
        static final int TRANSACTION_isDozeModeSupported = (IBinder.FIRST_CALL_TRANSACTION + 2);
        static final int TRANSACTION_dozeActionDone = (IBinder.FIRST_CALL_TRANSACTION + 3);
        static final int TRANSACTION_ensureScreenOn = (IBinder.FIRST_CALL_TRANSACTION + 4);
        static final int TRANSACTION_registerDozeModeListenerWithPriority = (IBinder.FIRST_CALL_TRANSACTION + 5);
        static final int TRANSACTION_registerCompletelyScreenOffListener = (IBinder.FIRST_CALL_TRANSACTION + 6);
        static final int TRANSACTION_unregisterCompletelyScreenOffListener = (IBinder.FIRST_CALL_TRANSACTION + 7);
        static final int TRANSACTION_wakeSensor = (IBinder.FIRST_CALL_TRANSACTION + 8);
        static final int TRANSACTION_addKeyPressListener = (IBinder.FIRST_CALL_TRANSACTION + 9);
        static final int TRANSACTION_removeKeyPressListener = (IBinder.FIRST_CALL_TRANSACTION + 10);
    }

    /**
     * Returns the service's answer as a boolean; listener may be null and is then delivered as
     * null.
     */
    boolean registerDozeModeListener(IDozeModeListener listener, long timeout, int freq)
            throws RemoteException;

    boolean unregisterDozeModeListener(IDozeModeListener listener) throws RemoteException;

    boolean isDozeModeSupported() throws RemoteException;

    void dozeActionDone(int serial) throws RemoteException;

    void ensureScreenOn(IBinder token, String tag, boolean on) throws RemoteException;

    /**
     * Same as registerDozeModeListener with a trailing priority argument, sent after freq.
     */
    boolean registerDozeModeListenerWithPriority(IDozeModeListener listener, long timeout,
            int freq, int priority) throws RemoteException;

    boolean registerCompletelyScreenOffListener(IScreenStatusChangedListener listener)
            throws RemoteException;

    boolean unregisterCompletelyScreenOffListener(IScreenStatusChangedListener listener)
            throws RemoteException;

    /**
     * timeout is sent as a long, and the call returns no value.
     */
    void wakeSensor(long timeout) throws RemoteException;

    boolean addKeyPressListener(IPowerKeyPressListener listener) throws RemoteException;

    boolean removeKeyPressListener(IPowerKeyPressListener listener) throws RemoteException;
}
