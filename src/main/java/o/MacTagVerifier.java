/*
 * Pairs a MAC function with a fixed tag size to compute and check tags; the constructor rejects
 * sizes under 10 bytes and computes once over empty input.
 */
package o;

import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;

public final class MacTagVerifier implements MessageAuthenticator {
    private final MacFunction macFunction;
    private final int tagSize;

    public MacTagVerifier(MacFunction macFunction, int tagSize) throws GeneralSecurityException {
        this.macFunction = macFunction;
        this.tagSize = tagSize;
        if (tagSize < 10) {
            throw new InvalidAlgorithmParameterException("tag size too small, need at least 10 bytes");
        }
        // Compute once up front so an unsupported tag size fails here.
        macFunction.compute(new byte[0], tagSize);
    }

    @Override // o.MessageAuthenticator
    public final byte[] computeMac(byte[] bArr) throws GeneralSecurityException {
        return this.macFunction.compute(bArr, this.tagSize);
    }

    @Override // o.MessageAuthenticator
    public final void verifyMac(byte[] bArr, byte[] bArr2) throws GeneralSecurityException {
        if (!ByteArrays.areEqual(this.macFunction.compute(bArr2, this.tagSize), bArr)) {
            throw new GeneralSecurityException("invalid MAC");
        }
    }
}
