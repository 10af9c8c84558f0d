/*
 * Combines a group of primitives of input type B into a single object of output type P, and may
 * fail with GeneralSecurityException.
 */
package app;

import java.security.GeneralSecurityException;

public interface PrimitiveGroupWrapper<B, P> {
    public Class<B> getInputClass();

    public Class<P> getOutputClass();

    public P wrap(PrimitiveGroup<B> maxIdp) throws GeneralSecurityException;
}
