/*
 * Defines a Binder service with a single register call that passes an OpenCallback to another
 * process, along with its stub and proxy pair. The proxy writes the callback's binder into a
 * Parcel under code 1. The stub reads it back and turns it into an OpenCallback through
 * OpenCallbackStub.asInterface, so the service gets either the local callback object or a proxy to
 * it. Descriptor and codes must match on both sides.
 */
package util.nfc.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface OpenService extends IInterface {
    void register(OpenCallback callback) throws RemoteException;

    abstract class OpenServiceStub extends Binder implements OpenService {
        public OpenServiceStub() {
            this.attachInterface(this, "com.huawei.nfc.sdk.service.IUMPSOpenService");
        }

        public static OpenService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface("com.huawei.nfc.sdk.service.IUMPSOpenService");
            // A binder from another process yields no local interface and gets a proxy; a
            // same-process binder is returned as the service itself.
            if (iin == null || !(iin instanceof OpenService)) {
                return new OpenServiceProxy(obj);
            }
            return ((OpenService) iin);
        }

        public static OpenService getDefaultImpl() {
            return OpenServiceProxy.sDefaultImpl;
        }

        @Override // android.os.Binder
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            String descriptor = "com.huawei.nfc.sdk.service.IUMPSOpenService";
            if (code == 1) {
                data.enforceInterface(descriptor);
                // A null binder becomes a null callback, since asInterface returns null for null.
                this.register(OpenCallback.OpenCallbackStub.asInterface(data.readStrongBinder()));
                reply.writeNoException();
                return true;
            } else if (code != 1598968902) {
                // Codes other than 1 and the interface query, 1598968902, go to Binder's default
                // handling.
                return super.onTransact(code, data, reply, flags);
            } else {
                reply.writeString(descriptor);
                return true;
            }
        }

        private static final class OpenServiceProxy implements OpenService {
            /**
             * Static fallback shared by all proxies; no code in this file sets it.
             */
            public static OpenService sDefaultImpl;

            private IBinder remote;

            OpenServiceProxy(IBinder remote) {
                this.remote = remote;
            }

            @Override // android.os.IInterface
            public IBinder asBinder() {
                return this.remote;
            }

            @Override // util.nfc.ipc.OpenService
            public void register(OpenCallback callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken("com.huawei.nfc.sdk.service.IUMPSOpenService");
                    // A null callback is sent as a null binder and reaches the stub as a null
                    // callback.
                    _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    boolean _status = this.remote.transact(1, _data, _reply, 0);
                    // Falls back to the default only when the remote did not handle the code;
                    // otherwise readException rethrows any exception written on the service side.
                    if (_status || OpenServiceStub.getDefaultImpl() == null) {
                        _reply.readException();
                    } else {
                        OpenServiceStub.getDefaultImpl().register(callback);
                    }
                } finally {
                    // Both pooled Parcels are recycled whether or not transact throws.
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
