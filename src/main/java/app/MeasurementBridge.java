/*
 * Adapts a zzef to the zzil interface by forwarding each interface call to one delegate method,
 * passing the arguments and returning the result unchanged. The bridge adds no logic or state of
 * its own, so each behaviour comes from the delegate.
 */
package app;

import android.os.Bundle;

import com.google.android.gms.internal.measurement.zzef;
import com.google.android.gms.measurement.internal.zzhf;
import com.google.android.gms.measurement.internal.zzhg;
import com.google.android.gms.measurement.internal.zzil;

import java.util.List;
import java.util.Map;

public final class MeasurementBridge implements zzil {
    /**
     * Receives every forwarded call; it is set once in the constructor.
     */
    private zzef delegate;

    public MeasurementBridge(zzef delegate) {
        this.delegate = delegate;
    }

    @Override
    public final int zza(String text) {
        return this.delegate.zza(text);
    }

    @Override
    public final long zzb() {
        return this.delegate.zzb();
    }

    /**
     * From here on the interface and delegate method names differ, so each pairing must be kept
     * exactly when members change.
     */
    @Override
    public final Object zzg(int i) {
        return this.delegate.zzi(i);
    }

    @Override
    public final String zzh() {
        return this.delegate.zzm();
    }

    @Override
    public final String zzi() {
        return this.delegate.zzn();
    }

    @Override
    public final String zzj() {
        return this.delegate.zzo();
    }

    @Override
    public final String zzk() {
        return this.delegate.zzp();
    }

    @Override
    public final List zzm(String first, String second) {
        return this.delegate.zzq(first, second);
    }

    @Override
    public final Map zzo(String first, String second, boolean flag) {
        return this.delegate.zzr(first, second, flag);
    }

    @Override
    public final void zzp(String text) {
        this.delegate.zzv(text);
    }

    /**
     * zzq and zzs take the same arguments but go to zzw and zzz; swapping them would still
     * compile.
     */
    @Override
    public final void zzq(String first, String second, Bundle bundle) {
        this.delegate.zzw(first, second, bundle);
    }

    @Override
    public final void zzr(String text) {
        this.delegate.zzx(text);
    }

    @Override
    public final void zzs(String first, String second, Bundle bundle) {
        this.delegate.zzz(first, second, bundle);
    }

    /**
     * The long is passed through as the fourth argument without change.
     */
    @Override
    public final void zzt(String first, String second, Bundle bundle, long value) {
        this.delegate.zzA(first, second, bundle, value);
    }

    /**
     * zzu and zzx both take a zzhg but go to different delegate methods, zzC and zzP, so a mix-up
     * would still compile.
     */
    @Override
    public final void zzu(zzhg listener) {
        this.delegate.zzC(listener);
    }

    @Override
    public final void zzv(Bundle bundle) {
        this.delegate.zzE(bundle);
    }

    @Override
    public final void zzw(zzhf handler) {
        this.delegate.zzK(handler);
    }

    @Override
    public final void zzx(zzhg listener) {
        this.delegate.zzP(listener);
    }
}
