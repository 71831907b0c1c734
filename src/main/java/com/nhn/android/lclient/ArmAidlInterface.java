/*
 * Defines the Binder contract between this client and a licensing service, plus the Stub/Proxy
 * pair that carries it across processes. A caller wraps the service's IBinder with
 * Stub.asInterface and usually gets a Proxy. Each Proxy method writes an interface token and its
 * arguments into a Parcel, calls transact with a code from 1 to 5, and reads back a status and a
 * result. On the service side, onTransact checks the token, reads the arguments in the same order,
 * calls the matching abstract method and writes the reply. Both sides must keep the same
 * descriptor, codes and argument order.
 */
package com.nhn.android.lclient;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ArmAidlInterface extends IInterface {
    int getReadyState() throws RemoteException;

    int verifyLicense(String UID, String PID, String RANDOM, String CERTINFO, String PACKAGELIST, String STOR_ID) throws RemoteException;

    int verifyHash(String str) throws RemoteException;

    String getSdkChunk(int i) throws RemoteException;

    String requestLicense(String str) throws RemoteException;

    public static abstract class Stub extends Binder implements ArmAidlInterface {
        /**
         * Every Proxy call writes this token, and enforceInterface in onTransact checks it, so the
         * string must be identical in the client and service builds or the transaction fails.
         */
        private static final String DESCRIPTOR = "com.nhn.android.lclient.ArmAIDL";
        static final int TRANSACTION_requestLicense = 5;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder. Returns the service object itself when the binder lives
         * in this process and implements the interface. Otherwise returns a Proxy that marshals
         * each call.
         */
        public static ArmAidlInterface asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin == null || !(iin instanceof ArmAidlInterface)) {
                return new Proxy(obj);
            }
            return (ArmAidlInterface) iin;
        }

        @Override // android.os.Binder
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Each code matches the number a Proxy method passes to transact: 1 getReadyState, 2
            // verifyLicense, 3 verifyHash, 4 getSdkChunk, 5 requestLicense.
            switch (code) {
                case 1:
                    data.enforceInterface(DESCRIPTOR);
                    int _result = getReadyState();
                    // The status has to come before the result because the Proxy calls
                    // readException before it reads the value.
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                case 2:
                    data.enforceInterface(DESCRIPTOR);
                    // The six strings are read in the order the Proxy writes them (UID, PID,
                    // RANDOM, CERTINFO, PACKAGELIST, STOR_ID), so reordering either side swaps the
                    // values.
                    int _result2 = verifyLicense(data.readString(), data.readString(), data.readString(), data.readString(), data.readString(), data.readString());
                    reply.writeNoException();
                    reply.writeInt(_result2);
                    return true;
                case 3:
                    data.enforceInterface(DESCRIPTOR);
                    int _result3 = verifyHash(data.readString());
                    reply.writeNoException();
                    reply.writeInt(_result3);
                    return true;
                case 4:
                    data.enforceInterface(DESCRIPTOR);
                    String _result4 = getSdkChunk(data.readInt());
                    reply.writeNoException();
                    reply.writeString(_result4);
                    return true;
                case TRANSACTION_requestLicense /* 5 */:
                    data.enforceInterface(DESCRIPTOR);
                    String _result5 = requestLicense(data.readString());
                    reply.writeNoException();
                    reply.writeString(_result5);
                    return true;
                // This is Binder's interface-descriptor query (IBinder.INTERFACE_TRANSACTION); it
                // replies with the descriptor and needs no token check.
                case 1598968902:
                    reply.writeString(DESCRIPTOR);
                    return true;
                default:
                    // Unknown codes go to Binder's default handling instead of being answered
                    // here.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        /**
         * Client-side implementation used when the service runs in another process; it holds only
         * the remote binder and turns each call into one transaction.
         */
        private static class Proxy implements ArmAidlInterface {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            @Override // android.os.IInterface
            public IBinder asBinder() {
                return this.mRemote;
            }

            @Override // com.nhn.android.lclient.ArmAidlInterface
            public int getReadyState() throws RemoteException {
                // Both parcels come from the shared pool and are recycled in finally, so they are
                // returned even when transact or readException throws.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    this.mRemote.transact(1, _data, _reply, 0);
                    // Rethrows any exception the service reported in the reply before the int
                    // result is read.
                    _reply.readException();
                    return _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override // com.nhn.android.lclient.ArmAidlInterface
            public int verifyLicense(String UID, String PID, String RANDOM, String CERTINFO, String PACKAGELIST, String STOR_ID) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    // The write order here must match the readString order in onTransact case 2.
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeString(UID);
                    _data.writeString(PID);
                    _data.writeString(RANDOM);
                    _data.writeString(CERTINFO);
                    _data.writeString(PACKAGELIST);
                    _data.writeString(STOR_ID);
                    this.mRemote.transact(2, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override // com.nhn.android.lclient.ArmAidlInterface
            public int verifyHash(String pubKey) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeString(pubKey);
                    this.mRemote.transact(3, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override // com.nhn.android.lclient.ArmAidlInterface
            public String getSdkChunk(int chunkIndex) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeInt(chunkIndex);
                    // Flags 0 makes this a blocking two-way call, so the chunk string is in the
                    // reply when transact returns.
                    this.mRemote.transact(4, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override // com.nhn.android.lclient.ArmAidlInterface
            public String requestLicense(String params) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeString(params);
                    // Passes the literal 5, which equals the TRANSACTION_requestLicense code that
                    // onTransact switches on.
                    this.mRemote.transact(5, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
