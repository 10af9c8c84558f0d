/*
 * Shared holder: a static instance field plus a public, mutable consent response field, both null
 * until assigned.
 */
package o;

import com.ixdebex.mobiletr.network.protocol.response.ConsenstRootAdapterResponse;

public final class ConsentResponseHolder {
    public static ConsentResponseHolder instance;
    public ConsenstRootAdapterResponse response;
}
