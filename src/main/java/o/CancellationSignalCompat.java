/*
 * Creates CompatCancellationSignal extras and platform CancellationSignal objects through its own
 * Impl interface, with mImpl pointing back at this instance.
 */
package o;

import android.os.CancellationSignal;

class CancellationSignalCompat implements CancellationSignalCompat.Impl {
    final CancellationSignalCompat.Impl mImpl;
    CompatCancellationSignal mObjectsPool;
    CancellationSignal mCancellationSignalObj;

    @Override
    public CompatCancellationSignal createExtras() {
        return new CompatCancellationSignal();
    }

    @Override
    public CancellationSignal createCancellationSignal() {
        // Goes through Api16Impl, which returns a new CancellationSignal on every call.
        return Api16Impl.create();
    }

    interface Impl {
        CompatCancellationSignal createExtras();
        CancellationSignal createCancellationSignal();
    }

    static class Api16Impl {
        static CancellationSignal create() {
            return new CancellationSignal();
        }

        /**
         * Cancels the given platform signal; a null argument throws NullPointerException.
         */
        static void cancel(CancellationSignal obj) {
            obj.cancel();
        }

    }

    CancellationSignalCompat() {
        mImpl = this;
    }

}
