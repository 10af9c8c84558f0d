/*
 * Holds a rewinder and an array of raw resource entries in public final fields that the
 * constructor sets once.
 */
package o;

public final class GreenPassWidget {
    public final R$raw[] resources;
    public final ParcelFileDescriptorRewinder$InternalRewinder rewinder;

    public GreenPassWidget(ParcelFileDescriptorRewinder$InternalRewinder rewinder, R$raw[] resources) {
        this.rewinder = rewinder;
        this.resources = resources;
    }
}
