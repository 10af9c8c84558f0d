/*
 * Binder stub registered under the install referrer service descriptor in its constructor.
 * onTransact checks each incoming call and passes it to handleTransaction, which subclasses
 * override to serve the call codes.
 */
package o;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class InstallReferrerStub extends Binder implements IInterface {
    protected boolean handleTransaction(int i, Parcel parcel, Parcel parcel2) throws RemoteException {
        throw null;
    }

    public InstallReferrerStub() {
        attachInterface(this, "com.google.android.finsky.externalreferrer.IGetInstallReferrerService");
    }

    @Override
    public final boolean onTransact(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
        // Codes above 16777215 are first offered to Binder's own handling and fall through only if
        // it declines. Lower codes must carry this interface's descriptor, or enforceInterface
        // rejects the call.
        if (i > 16777215) {
            if (super.onTransact(i, parcel, parcel2, i2)) {
                return true;
            }
        } else {
            parcel.enforceInterface(getInterfaceDescriptor());
        }
        return handleTransaction(i, parcel, parcel2);
    }

    @Override
    public final IBinder asBinder() {
        return this;
    }
}
