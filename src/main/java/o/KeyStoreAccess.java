/*
 * Looks up crypto primitives by key name, with a presence check.
 */
package o;

import java.security.GeneralSecurityException;

public interface KeyStoreAccess {
    boolean containsKey(String key);
    CryptoPrimitive get(String key) throws GeneralSecurityException;
}
