/*
 * Holds one fixed snapshot of four zoom values behind the BaseZoomState getters: the current
 * ratio, its maximum and minimum, and a linear zoom. Equality and hashing compare the raw bit
 * patterns of the four floats, so an instance can equal any BaseZoomState whose getters return the
 * same values.
 */
package o;

final class ImmutableZoomState extends BaseZoomState {
    private final float linearZoom;
    private final float maxZoomRatio;
    private final float minZoomRatio;
    private final float zoomRatio;

    /**
     * The parameter order is ratio, max, min, linear, which differs from the field order. No range
     * check is made, so values are stored exactly as passed.
     */
    ImmutableZoomState(float zoomRatio, float maxZoomRatio, float minZoomRatio, float linearZoom) {
        this.zoomRatio = zoomRatio;
        this.maxZoomRatio = maxZoomRatio;
        this.minZoomRatio = minZoomRatio;
        this.linearZoom = linearZoom;
    }

    @Override // o.BaseZoomState
    public final float getZoomRatio() {
        return this.zoomRatio;
    }

    @Override // o.BaseZoomState
    public final float getMaxZoomRatio() {
        return this.maxZoomRatio;
    }

    @Override // o.BaseZoomState
    public final float getMinZoomRatio() {
        return this.minZoomRatio;
    }

    @Override // o.BaseZoomState
    public final float getLinearZoom() {
        return this.linearZoom;
    }

    @Override
    public final String toString() {
        float f = this.zoomRatio;
        float f2 = this.maxZoomRatio;
        float f3 = this.minZoomRatio;
        float f4 = this.linearZoom;
        StringBuilder sb = new StringBuilder("ImmutableZoomState{zoomRatio=");
        sb.append(f);
        sb.append(", maxZoomRatio=");
        sb.append(f2);
        sb.append(", minZoomRatio=");
        sb.append(f3);
        sb.append(", linearZoom=");
        sb.append(f4);
        sb.append("}");
        return sb.toString();
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof BaseZoomState)) {
            return false;
        }
        BaseZoomState zoomstate = (BaseZoomState) obj;
        // floatToIntBits makes NaN equal to NaN and makes 0.0 differ from -0.0, unlike ==. The
        // other object is read through its getters, so it may be any BaseZoomState implementation.
        return Float.floatToIntBits(this.zoomRatio) == Float.floatToIntBits(zoomstate.getZoomRatio()) && Float.floatToIntBits(this.maxZoomRatio) == Float.floatToIntBits(zoomstate.getMaxZoomRatio()) && Float.floatToIntBits(this.minZoomRatio) == Float.floatToIntBits(zoomstate.getMinZoomRatio()) && Float.floatToIntBits(this.linearZoom) == Float.floatToIntBits(zoomstate.getLinearZoom());
    }

    @Override
    public final int hashCode() {
        // Folds the four bit patterns with XOR and multiplication by 1000003, in the same order
        // that equals compares them, so equal states give equal hashes. Integer overflow simply
        // wraps.
        return ((((((Float.floatToIntBits(this.zoomRatio) ^ 1000003) * 1000003) ^ Float.floatToIntBits(this.maxZoomRatio)) * 1000003) ^ Float.floatToIntBits(this.minZoomRatio)) * 1000003) ^ Float.floatToIntBits(this.linearZoom);
    }
}
