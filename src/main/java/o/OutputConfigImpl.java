/*
 * Wraps a camera2 OutputConfiguration in an OutputConfigurationImpl holder, which the base class
 * stores as configObject, together with an optional physical camera id. Both constructors and wrap
 * end in the Object constructor. getPhysicalCameraId reads the id from the holder. cancel unwraps
 * the platform OutputConfiguration, and throws IllegalArgumentException when configObject is not a
 * holder. Two holders count as equal only when both the configuration and the camera id match.
 */
package o;

import android.hardware.camera2.params.OutputConfiguration;
import android.view.Surface;

import java.util.Objects;

class OutputConfigImpl extends OutputConfigBase
{
    OutputConfigImpl(final Surface surface) {
        this(new OutputConfigurationImpl(new OutputConfiguration(surface)));
    }
    
    OutputConfigImpl(final Object o) {
        super(o);
    }
    
    static OutputConfigImpl wrap(final OutputConfiguration outputConfiguration) {
        return new OutputConfigImpl(new OutputConfigurationImpl(outputConfiguration));
    }
    
    @Override
    public String getPhysicalCameraId() {
        // The cast expects configObject to be a holder; any other object raises ClassCastException
        // here, unlike the explicit check in cancel().
        return ((OutputConfigurationImpl)this.configObject).physicalCameraId;
    }
    
    @Override
    public Object cancel() {
        if (!(this.configObject instanceof OutputConfigurationImpl)) {
            throw new IllegalArgumentException();
        }
        return ((OutputConfigurationImpl)this.configObject).outputConfiguration;
    }
    
    static final class OutputConfigurationImpl
    {
        /**
         * Starts as null. Nothing in this class assigns it, so equals and hashCode must both
         * handle null.
         */
        String physicalCameraId;
        final OutputConfiguration outputConfiguration;
        
        OutputConfigurationImpl(final OutputConfiguration outputConfiguration) {
            this.outputConfiguration = outputConfiguration;
        }
        
        @Override
        public final boolean equals(final Object o) {
            final boolean sameType = o instanceof OutputConfigurationImpl;
            boolean equals = false;
            if (!sameType) {
                return false;
            }
            final OutputConfigurationImpl outputConfigurationImpl = (OutputConfigurationImpl)o;
            if (Objects.equals(this.outputConfiguration, outputConfigurationImpl.outputConfiguration)) {
                if (Objects.equals(this.physicalCameraId, outputConfigurationImpl.physicalCameraId)) {
                    equals = true;
                }
            }
            return equals;
        }
        
        @Override
        public final int hashCode() {
            // This mixes the configuration hash with the id hash. It computes h = configHash ^ 31,
            // then 31 * h as (h << 5) - h, then XORs that with the id hash, or with 0 when the id
            // is null. For example, a configuration hash of 0 and a null id give h = 31, 31 * 31 =
            // 961, and a result of 961.
            final int hash = this.outputConfiguration.hashCode() ^ 0x1F;
            final String physicalCameraId = this.physicalCameraId;
            int hashCode;
            if (physicalCameraId == null) {
                hashCode = 0;
            }
            else {
                hashCode = physicalCameraId.hashCode();
            }
            return hashCode ^ ((hash << 5) - hash);
        }
    }
}
