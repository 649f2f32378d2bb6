package c.a.a;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.support.customtabs.ICustomTabsCallback;

/**
 * Each call is one blocking transaction: the reply carries a remote exception, if any, and then an
 * int result.
 */
public interface b_2 extends IInterface {
    boolean c1(ICustomTabsCallback callback) throws RemoteException;

    boolean m3(long flags) throws RemoteException;

    abstract class a extends Binder implements b_2 {
        public static final int a = 0;

        public static class a_2 implements b_2 {
            public IBinder a;

            public a_2(IBinder remote) {
                this.a = remote;
            }

            @Override
            public boolean m3(long flags) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result = false;
                try {
                    // The token and transaction code 2 must match what the remote side checks and
                    // dispatches on.
                    _data.writeInterfaceToken("android.support.customtabs.ICustomTabsService");
                    _data.writeLong(flags);
                    this.a.transact(2, _data, _reply, 0);
                    // Rethrows an exception written by the remote side; after that, any nonzero
                    // int reads as true.
                    _reply.readException();
                    if (_reply.readInt() != 0) {
                        _result = true;
                    }
                    return _result;
                } finally {
                    // Runs even when transact or readException throws, so both parcels always go
                    // back to the pool.
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean c1(ICustomTabsCallback callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result = false;
                try {
                    _data.writeInterfaceToken("android.support.customtabs.ICustomTabsService");
                    // Throws ClassCastException for a callback that is not an ICustomTabsCallback.Stub.
                    _data.writeStrongBinder((ICustomTabsCallback.Stub) callback);
                    this.a.transact(3, _data, _reply, 0);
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
                return this.a;
            }
        }
    }
}
