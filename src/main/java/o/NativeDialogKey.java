/*
 * Identifies a native dialog by URL and device id. It has value equality, so it can be used as a
 * map or set key, and it serializes through a small proxy class.
 */
package o;

import java.io.Serializable;

public final class NativeDialogKey implements Serializable
{
    final String deviceId;
    final String url;
    
    public NativeDialogKey(final String url, final String deviceId) {
        // Blank URLs become null, so a blank URL and a null URL give equal keys with equal hashes.
        this.url = (StringUtils.isBlank(url) ? null : url);
        this.deviceId = deviceId;
    }
    
    public NativeDialogKey(final UrlQuery urlQuery) {
        this(urlQuery.url, DeviceId.get());
    }
    
    @Override
    public final int hashCode() {
        // XOR of the two field hashes. When both fields are null the hash is 0.
        int hashCode = 0;
        if (this.url != null) {
            hashCode = this.url.hashCode();
        }
        if (this.deviceId != null) {
            hashCode ^= this.deviceId.hashCode();
        }
        return hashCode;
    }
    
    @Override
    public final boolean equals(final Object o) {
        if (!(o instanceof NativeDialogKey)) {
            return false;
        }
        final NativeDialogKey nativeDialogKey = (NativeDialogKey)o;
        return StringUtils.equal(nativeDialogKey.url, this.url) && StringUtils.equal(nativeDialogKey.deviceId, this.deviceId);
    }
    
    /**
     * Serialization writes SerializedForm instead. Its readResolve rebuilds the key through the
     * constructor, so the URL is normalized again on read.
     */
    private Object writeReplace() {
        return new SerializedForm(this.url, this.deviceId);
    }

    static class SerializedForm implements Serializable
    {
        private final String url;
        private final String deviceId;
        
        private SerializedForm(final String url, final String deviceId) {
            this.url = url;
            this.deviceId = deviceId;
        }
        
        private Object readResolve() {
            return new NativeDialogKey(this.url, this.deviceId);
        }
    }
}
