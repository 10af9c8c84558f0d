/*
 * Finds a key management client for a key URI by scanning a shared, thread-safe list in order. The
 * first client whose doesSupport check accepts the URI is returned, and if none accepts it a
 * GeneralSecurityException is raised.
 */
package app;

import java.security.GeneralSecurityException;
import java.util.concurrent.CopyOnWriteArrayList;

public final class KmsClientRegistry
{
    private static final CopyOnWriteArrayList<KeyManagementClient> clients = new CopyOnWriteArrayList<>();
    
    // Returns the first registered client that supports the given key URI.
    public static KeyManagementClient getClient(final String keyUri) throws GeneralSecurityException {
        for (final KeyManagementClient client : clients) {
            if (client.doesSupport(keyUri)) {
                return client;
            }
        }
        throw new GeneralSecurityException("No KMS client does support: " + keyUri);
    }
}
