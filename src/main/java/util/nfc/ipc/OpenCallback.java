/*
 * Defines a Binder callback with two calls, onOpened and onEvent, along with the stub and proxy
 * pair that carry them between processes. The stub receives transactions and unpacks them into the
 * abstract methods, while the proxy packs the arguments into a Parcel and sends them through the
 * remote IBinder. asInterface picks between the two: it returns the local object when the binder
 * lives in the same process, and otherwise wraps it in a new proxy. Both sides must agree on the
 * descriptor string and on codes 1 for onOpened and 2 for onEvent.
 */
package util.nfc.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface OpenCallback extends IInterface {
    void onEvent(String eventId, String eventData) throws RemoteException;

    void onOpened(String message) throws RemoteException;

    abstract class OpenCallbackStub extends Binder implements OpenCallback {
        public OpenCallbackStub() {
            // Registering the descriptor lets queryLocalInterface hand this object straight to
            // callers in the same process, so they skip Parcel marshalling.
            this.attachInterface(this, "com.huawei.nfc.sdk.service.IUMPSOpenCallback");
        }

        public static OpenCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // Returns null for a binder from another process, which leads to the proxy below.
            final IInterface iin = obj.queryLocalInterface("com.huawei.nfc.sdk.service.IUMPSOpenCallback");
            if (iin != null && iin instanceof OpenCallback) {
                return ((OpenCallback) iin);
             }
            return new OpenCallbackProxy(obj);
        }

        public static OpenCallback getDefaultImpl() {
            // The proxy falls back to this object when transact returns false; it is null unless
            // something assigns sDefaultImpl.
            return OpenCallbackProxy.sDefaultImpl;
        }

        @Override // android.os.IInterface
        public IBinder asBinder() {
            return this;
        }

        @Override // android.os.Binder
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            String descriptor = "com.huawei.nfc.sdk.service.IUMPSOpenCallback";
            // 1598968902 equals IBinder.INTERFACE_TRANSACTION; replying with the descriptor lets
            // callers ask which interface this binder implements.
            if (code == 1598968902) {
                reply.writeString(descriptor);
                return true;
            } else if (code == 1) {
                // Throws SecurityException if the caller wrote a different interface token, so a
                // mismatched client fails before any argument is read.
                data.enforceInterface(descriptor);
                this.onOpened(data.readString());
                reply.writeNoException();
               return true;
            } else if (code != 2) {
                // Codes other than 1, 2 and the interface query fall through to Binder's own
                // handling.
                return super.onTransact(code, data, reply, flags);
            } else {
                data.enforceInterface(descriptor);
                // Reads the strings in the order the proxy wrote them, eventId then eventData.
                this.onEvent(data.readString(), data.readString());
                reply.writeNoException();
                return true;
            }
        }

        private static final class OpenCallbackProxy implements OpenCallback {
            /**
             * Static and shared by all proxies; no code in this file sets it.
             */
            public static OpenCallback sDefaultImpl;

            private IBinder remote;

            OpenCallbackProxy(IBinder remote) {
                this.remote = remote;
            }

            @Override // android.os.IInterface
            public IBinder asBinder() {
                return this.remote;
            }

            @Override // util.nfc.ipc.OpenCallback
            public void onOpened(String message) throws RemoteException {
                // Parcels come from a pool and must be recycled; the finally block returns both
                // even when transact throws.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.huawei.nfc.sdk.service.IUMPSOpenCallback");
                    _data.writeString(message);
                    // Flags 0 make this a two-way call, so the caller blocks until the stub has
                    // written the reply.
                    boolean _status = this.remote.transact(1, _data, _reply, 0);

                   // A false status means the remote did not handle the code; only then, and only
                   // if a default is set, is the call made locally. Otherwise readException
                   // rethrows any exception the stub side wrote.
                   if (_status || OpenCallbackStub.getDefaultImpl() == null) {
                        _reply.readException();
                    } else {
                        OpenCallbackStub.getDefaultImpl().onOpened(message);
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override // util.nfc.ipc.OpenCallback
            public void onEvent(String eventId, String eventData) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.huawei.nfc.sdk.service.IUMPSOpenCallback");
                    _data.writeString(eventId);
                    _data.writeString(eventData);
                    boolean _status = this.remote.transact(2, _data, _reply, 0);
                    if (_status || OpenCallbackStub.getDefaultImpl() == null) {
                        _reply.readException();
                    } else {
                        OpenCallbackStub.getDefaultImpl().onEvent(eventId, eventData);
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
