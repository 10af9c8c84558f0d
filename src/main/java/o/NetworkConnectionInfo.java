/*
 * Immutable value that holds a network type and a mobile subtype, built through the nested
 * Builder; either field may be null. Equality and hashing cover both fields. equals accepts any
 * ConnectionInfo and compares through its getters, so it can match other implementations.
 */
package o;

final class NetworkConnectionInfo extends ConnectionInfo {
    private final ConnectionInfo.NetworkType networkType;
    private final ConnectionInfo.MobileSubtype mobileSubtype;

    /**
     * Entry point for Builder, which passes 0 as the byte; both values are forwarded to the
     * private constructor.
     */
    NetworkConnectionInfo(ConnectionInfo.NetworkType networkType, ConnectionInfo.MobileSubtype mobileSubtype, byte b) {
        this(networkType, mobileSubtype);
    }

    private NetworkConnectionInfo(ConnectionInfo.NetworkType networkType, ConnectionInfo.MobileSubtype mobileSubtype) {
        this.networkType = networkType;
        this.mobileSubtype = mobileSubtype;
    }

    @Override // o.ConnectionInfo
    public final ConnectionInfo.NetworkType getNetworkType() {
        return this.networkType;
    }

    @Override // o.ConnectionInfo
    public final ConnectionInfo.MobileSubtype getMobileSubtype() {
        return this.mobileSubtype;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("NetworkConnectionInfo");
        sb.append("{");
        sb.append("networkType=");
        sb.append(this.networkType);
        sb.append(", ");
        sb.append("mobileSubtype=");
        sb.append(this.mobileSubtype);
        sb.append("}");
        return sb.toString();
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // Compares against any ConnectionInfo through its getters, so the other object need not be
        // this class.
        if (obj instanceof ConnectionInfo) {
            ConnectionInfo other = (ConnectionInfo) obj;
            ConnectionInfo.NetworkType type = this.networkType;
            // A null field matches only null, and a non-null field is compared with equals; the
            // subtype is checked only after the types match.
            if (type == null ? other.getNetworkType() == null : type.equals(other.getNetworkType())) {
                ConnectionInfo.MobileSubtype subtype = this.mobileSubtype;
                if (subtype == null) {
                    if (other.getMobileSubtype() == null) {
                        return true;
                    }
                    return false;
                } else if (subtype.equals(other.getMobileSubtype())) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        int i;
        ConnectionInfo.NetworkType type = this.networkType;
        int hashCode = type == null ? 0 : type.hashCode();
        ConnectionInfo.MobileSubtype subtype = this.mobileSubtype;
        if (subtype != null) {
            i = subtype.hashCode();
        } else {
            i = 0;
        }
        // Null fields hash to 0. With both fields null the result is 1000003 * 1000003 in int
        // arithmetic, which wraps from 1000006000009 to -721379959, so equal objects still get
        // equal hashes.
        return ((hashCode ^ 1000003) * 1000003) ^ i;
    }

    /**
     * Mutable builder in which unset fields stay null; each build call makes a new instance from
     * the current values, so one builder can produce several.
     */
    public static final class Builder extends ConnectionInfo.Builder {
        private ConnectionInfo.NetworkType networkType;
        private ConnectionInfo.MobileSubtype mobileSubtype;

        @Override // o.ConnectionInfo.Builder
        public final ConnectionInfo.Builder setNetworkType(ConnectionInfo.NetworkType networkType) {
            this.networkType = networkType;
            return this;
        }

        @Override // o.ConnectionInfo.Builder
        public final ConnectionInfo.Builder setMobileSubtype(ConnectionInfo.MobileSubtype mobileSubtype) {
            this.mobileSubtype = mobileSubtype;
            return this;
        }

        @Override // o.ConnectionInfo.Builder
        public final ConnectionInfo build() {
            return new NetworkConnectionInfo(this.networkType, this.mobileSubtype, (byte) 0);
        }
    }
}
