/*
 * Client-side Binder proxy for a custom-tabs service. Each call packs an interface token and its
 * argument into a Parcel, sends it to the remote binder with a fixed transaction code, and turns
 * the reply into a boolean. Stub is abstract and only supplies the nested Proxy, which wraps the
 * IBinder given at construction. Any exception written into the reply is rethrown by readException
 * before the result is read.
 */
package c.a.a;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.support.customtabs.ICustomTabsCallback;

public interface ICustomTabsService extends IInterface {
    boolean newSession(ICustomTabsCallback callback) throws RemoteException;

    boolean warmup(long flags) throws RemoteException;

    abstract class Stub extends Binder implements ICustomTabsService {
        public static final int a = 0;

        public static class Proxy implements ICustomTabsService {
            public IBinder mRemote;

            public Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            @Override
            public boolean warmup(long flags) throws RemoteException {
                // Both parcels come from the shared pool and are returned in the finally block, so
                // they are recycled whether transact returns or throws.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result = false;
                try {
                    _data.writeInterfaceToken("android.support.customtabs.ICustomTabsService");
                    _data.writeLong(flags);
                    // Code 2 selects warmup on the remote side; flag 0 makes the call synchronous,
                    // so the reply is filled before transact returns.
                    this.mRemote.transact(2, _data, _reply, 0);
                    _reply.readException();
                    // The remote sends the boolean as an int, and any nonzero value reads as true.
                    if (_reply.readInt() != 0) {
                        _result = true;
                    }
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean newSession(ICustomTabsCallback callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result = false;
                try {
                    _data.writeInterfaceToken("android.support.customtabs.ICustomTabsService");
                    // Throws ClassCastException for a callback that is not an ICustomTabsCallback.Stub.
                    _data.writeStrongBinder((ICustomTabsCallback.Stub) callback);
                    // Code 3 selects newSession; the callback's binder travels in the same parcel,
                    // right after the token.
                    this.mRemote.transact(3, _data, _reply, 0);
                    _reply.readException();
                    if (_reply.readInt() != 0) {
                        _result = true;
                    }
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public IBinder asBinder() {
                // Returns the wrapped remote binder, not a local object.
                return this.mRemote;
            }
        }
    }
}
