/*
 * Immutable holder of a creation timestamp plus four AttributeGroup collections, one per attribute
 * kind (flags, metrics, dates, properties). The public constructor wraps each supplied collection
 * in a new group, while the package-private one yields an empty profile with timestamp 0. Equality
 * compares the timestamp and all four groups. hashCode mixes the same five values and caches the
 * result in a volatile field, which works because every input is final.
 */
package app;

import com.tealium.collect.attribute.AttributeGroup;
import com.tealium.collect.attribute.DateAttribute;
import com.tealium.collect.attribute.FlagAttribute;
import com.tealium.collect.attribute.MetricAttribute;
import com.tealium.collect.attribute.PropertyAttribute;

import java.util.Collection;

public class AttributeProfile {

    private final long creationTimestamp;
    private final AttributeGroup<FlagAttribute> flags;
    private final AttributeGroup<MetricAttribute> metrics;
    private final AttributeGroup<DateAttribute> dates;
    private final AttributeGroup<PropertyAttribute> properties;

    // Lazily computed hash; 0 means not yet computed
    private volatile int hashCache;

    /**
     * Two profiles are equal only when the timestamps match and each group equals its counterpart.
     * The comparison order differs from hashCode but covers the same fields, so equal profiles
     * hash alike.
     */
    @Override
    public boolean equals(Object obj) {
        boolean result = false;
        if (obj != null && obj instanceof AttributeProfile) {
            AttributeProfile other = (AttributeProfile) obj;
            result = creationTimestamp == other.creationTimestamp
                    && flags.equals(other.flags)
                    && metrics.equals(other.metrics)
                    && properties.equals(other.properties)
                    && dates.equals(other.dates);
        }
        return result;
    }

    /**
     * The creation timestamp.
     */
    public final long getCreationTimestamp() {
        return creationTimestamp;
    }

    /**
     * The {@link AttributeGroup} containing the date attributes.
     */
    public AttributeGroup<DateAttribute> getDates() {
        return dates;
    }

    /**
     * The {@link AttributeGroup} containing the flag attributes.
     */
    public AttributeGroup<FlagAttribute> getFlags() {
        return flags;
    }

    /**
     * The {@link AttributeGroup} containing the metric attributes.
     */
    public AttributeGroup<MetricAttribute> getMetrics() {
        return metrics;
    }

    /**
     * The {@link AttributeGroup} containing the property attributes.
     */
    public AttributeGroup<PropertyAttribute> getProperties() {
        return properties;
    }

    /**
     * Standard 17/31 polynomial over the timestamp and the four groups. The long is folded by
     * XORing its high and low halves, so timestamp 1 contributes 1 and the first step gives
     * 31*17+1 = 528. A result of exactly 0 cannot be told apart from "not yet computed", so it is
     * recomputed on every call. Concurrent callers may each compute the hash, but all get the same
     * value.
     */
    @Override
    public int hashCode() {
        int hash = hashCache;
        if (hash == 0) {
            hash = 17;
            hash = 31 * hash + (int) (creationTimestamp ^ (creationTimestamp >>> 32));
            hash = 31 * hash + dates.hashCode();
            hash = 31 * hash + flags.hashCode();
            hash = 31 * hash + metrics.hashCode();
            hash = 31 * hash + properties.hashCode();
            hashCache = hash;
        }
        return hash;
    }

    /**
     * Empty profile: four new empty groups and a zero timestamp.
     */
    AttributeProfile() {
        this.creationTimestamp = 0;
        this.flags = new AttributeGroup<>();
        this.metrics = new AttributeGroup<>();
        this.dates = new AttributeGroup<>();
        this.properties = new AttributeGroup<>();
    }

    public AttributeProfile(long creationTimestamp,
            Collection<DateAttribute> dates,
            Collection<FlagAttribute> flags,
            Collection<MetricAttribute> metrics,
            Collection<PropertyAttribute> properties) {

        this.creationTimestamp = creationTimestamp;
        this.flags = new AttributeGroup<FlagAttribute>(flags);
        this.metrics = new AttributeGroup<MetricAttribute>(metrics);
        this.properties = new AttributeGroup<PropertyAttribute>(properties);
        this.dates = new AttributeGroup<DateAttribute>(dates);
    }
}
