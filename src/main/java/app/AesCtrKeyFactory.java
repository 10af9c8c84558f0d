/*
 * Validates requested key formats and creates new counter-mode AES keys for the key manager that
 * builds it. A format must pass the shared AES key-size check and carry an IV size from 12 to 16
 * bytes. createKey then fills a key with that many random bytes, copies in the format's parameters
 * and sets version 0. Formats arrive as raw bytes through parseKeyFormat.
 */
package app;

import java.security.GeneralSecurityException;

final class AesCtrKeyFactory extends KeyManagerBase.KeyCreator {
    private AesCtrKeyManager manager;

    AesCtrKeyFactory(AesCtrKeyManager aesCtrKeyManager, Class cls) {
        super(cls);
        this.manager = aesCtrKeyManager;
    }

    @Override
    public final void validateKeyFormat(InterfaceWrapper interfaceWrapper) throws GeneralSecurityException {
        CtrKeyFormat keyFormat = (CtrKeyFormat) interfaceWrapper;
        KeyChecks.checkAesKeySize(keyFormat.keySize_);
        CtrParams params = keyFormat.params_;
        // A format without parameters is checked against the default instance, so the default's IV
        // size decides the outcome.
        if (params == null) {
            params = CtrParams.getDefaultInstance();
        }
        int i = params.ivSize_;
        // Bounds are inclusive: 12 and 16 pass, while 11 or 17 throw.
        if (i < 12 || i > 16) {
            throw new GeneralSecurityException("invalid IV size");
        }
    }

    @Override
    public final Object createKey(InterfaceWrapper interfaceWrapper) throws GeneralSecurityException {
        CtrKeyFormat keyFormat = (CtrKeyFormat) interfaceWrapper;
        CtrKey.Builder builder = CtrKey.newBuilder();
        CtrParams params = keyFormat.params_;
        if (params == null) {
            params = CtrParams.getDefaultInstance();
        }
        // The key length equals keySize_, so 32 gives 32 random bytes; version 0 is the only
        // version the manager's validateKey accepts.
        return (CtrKey) builder.setParams(params).setKeyValue(ByteBlock.copyFrom(RandomBytes.generate(keyFormat.keySize_))).setVersion(0).build();
    }

    @Override
    public final InterfaceWrapper parseKeyFormat(ByteBlock bytes) throws InvalidMessageException {
        return CtrKeyFormat.parseFrom(bytes, ExtensionLookup.getEmpty());
    }
}
