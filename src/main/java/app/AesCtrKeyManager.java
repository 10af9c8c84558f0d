/*
 * Checks stored counter-mode AES keys under a fixed type string and turns them into cipher
 * objects. validateKey requires version 0, an allowed AES key size and an IV size of 12 to 16
 * bytes. The primitive creator handed to the base class copies the key bytes and IV size into a
 * CtrModeCipher. New keys come from the AesCtrKeyFactory that keyFactory returns, and stored keys
 * are read back through parseKey.
 */
package app;

import java.security.GeneralSecurityException;

public final class AesCtrKeyManager extends KeyManagerBase {
    @Override
    public final String getKeyType() {
        return "type.googleapis.com/google.crypto.tink.AesCtrKey";
    }

    @Override
    public final KeyInfo.MaterialType keyMaterialType() {
        return KeyInfo.MaterialType.SYMMETRIC;
    }

    @Override
    public final void validateKey(InterfaceWrapper interfaceWrapper) throws GeneralSecurityException {
        CtrKey key = (CtrKey) interfaceWrapper;
        // Only version 0 is accepted, which is the version createKey writes.
        KeyChecks.checkVersion(key.version_, 0);
        KeyChecks.checkAesKeySize(key.keyValue_.size());
        CtrParams params = key.params_;
        if (params == null) {
            params = CtrParams.getDefaultInstance();
        }
        int i = params.ivSize_;
        // This is the same inclusive 12..16 rule the factory applies to formats, so a key made
        // from a valid format also passes here.
        if (i < 12 || i > 16) {
            throw new GeneralSecurityException("invalid IV size");
        }
    }

    AesCtrKeyManager() {
        super(CtrKey.class, new KeyManagerBase.PrimitiveCreator(CipherPrimitive.class) {
            @Override
            public final Object getPrimitive(Object primitiveKey) throws GeneralSecurityException {
                CtrKey key = (CtrKey) primitiveKey;
                byte[] keyBytes = key.keyValue_.toByteArray();
                CtrParams params = key.params_;
                // When params are missing, the default instance's IV size is what the cipher gets.
                if (params == null) {
                    params = CtrParams.getDefaultInstance();
                }
                return new CtrModeCipher(keyBytes, params.ivSize_);
            }
        });
    }

    @Override
    public final KeyManagerBase.KeyCreator<CtrKeyFormat, CtrKey> keyFactory() {
        // A new factory is built on each call, and it keeps a reference to this manager.
        return new AesCtrKeyFactory(this, CtrKeyFormat.class);
    }

    @Override
    public final InterfaceWrapper parseKey(ByteBlock bytes) throws InvalidMessageException {
        return CtrKey.parseFrom(bytes, ExtensionLookup.getEmpty());
    }
}
