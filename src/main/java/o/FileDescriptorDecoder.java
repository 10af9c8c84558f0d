/*
 * Decodes images from ParcelFileDescriptor sources by handing them to a Downsampler. cancel
 * decides whether a given descriptor is accepted. notify wraps the descriptor in a reader that
 * shares the downsampler's asInterface and arrayPool, then delegates decoding at the requested
 * width and height.
 */
package o;

import android.os.Build;
import android.os.ParcelFileDescriptor;

import java.io.IOException;

public final class FileDescriptorDecoder implements ResourceDecoder
{
    private final Downsampler downsampler;
    
    public FileDescriptorDecoder(final Downsampler downsampler) {
        this.downsampler = downsampler;
    }
    
    @Override
    public final boolean cancel(final Object source, final DecodeOptions options) throws IOException {
        final ParcelFileDescriptor parcelFileDescriptor = (ParcelFileDescriptor) source;
        // On devices from two particular manufacturers, descriptors whose stat size exceeds
        // 536870912 bytes (512 MiB) are refused, while other devices skip the size check. In every
        // case Downsampler.isRewindSupported() must also return true.
        return ((!"HUAWEI".equalsIgnoreCase(Build.MANUFACTURER) && !"HONOR".equalsIgnoreCase(Build.MANUFACTURER)) || parcelFileDescriptor.getStatSize() <= 536870912L) && Downsampler.isRewindSupported();
    }
    
    @Override
    public final GridLayoutManager notify(final Object source, final int width, final int height, final DecodeOptions options) throws IOException {
        final ParcelFileDescriptor parcelFileDescriptor = (ParcelFileDescriptor) source;
        final Downsampler downsampler = this.downsampler;
        // Downsampler.cancelAll is passed as the final argument, and the decode options are
        // forwarded unchanged.
        return downsampler.cancel(new ImageReader.ParcelFileDescriptorReader(parcelFileDescriptor, downsampler.asInterface, downsampler.arrayPool), width, height, options, Downsampler.cancelAll);
    }
}
