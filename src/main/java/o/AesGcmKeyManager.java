/*
 * Manages AES-GCM keys: it creates random keys from a format that carries only a key size, parses
 * serialized keys and formats with an empty extension registry, checks a key's version and length,
 * and turns a key into an Aead backed by AesGcmJce. The key factory always stamps version 0, the
 * value validateKey checks the version against.
 */
package o;

import java.security.GeneralSecurityException;

public final class AesGcmKeyManager extends KeyTypeManager<AesGcmKey> {
  public AesGcmKeyManager() {
    super(
        AesGcmKey.class,
        new PrimitiveFactory
<Aead, AesGcmKey
>(Aead.class) {
          @Override
          public Aead getPrimitive(AesGcmKey key) throws GeneralSecurityException {
            return
                new AesGcmJce(key.keyValue_.toByteArray());
          }
        });
  }

  @Override
  public KeyData.KeyMaterialType keyMaterialType() {
    // SYMMETRIC because the same secret bytes both encrypt and decrypt.
    return KeyData.KeyMaterialType.SYMMETRIC;
  }

  @Override
  public void validateKey(AesGcmKey key) throws GeneralSecurityException {
    Validators.validateVersion(key.version_, 0);
    Validators.validateAesKeySize(key.keyValue_.size());
  }

  @Override
  public KeyFactory
<AesGcmKeyFormat, AesGcmKey
>keyFactory() {
    return new KeyFactory
    <AesGcmKeyFormat, AesGcmKey
>(AesGcmKeyFormat.class) {
      @Override
      public void validateKeyFormat(AesGcmKeyFormat format) throws GeneralSecurityException {
        Validators.validateAesKeySize(format.keySize_);
      }

      @Override
      public AesGcmKeyFormat parseKeyFormat(ByteString byteString)
          throws InvalidProtocolBufferException {
        return AesGcmKeyFormat.parseFrom(byteString, ExtensionRegistryLite.getEmptyRegistry());
      }

      @Override
      public AesGcmKey createKey(AesGcmKeyFormat format) throws GeneralSecurityException {
        // The key length in bytes comes straight from the format, so a format that passed
        // validateKeyFormat yields key bytes of a size validateKey also accepts.
        return AesGcmKey.newBuilder()
            .setKeyValue(ByteString.copyFrom(Random.randBytes(format.keySize_)))
            .setVersion(0)
            .build();
      }
    };
  }

  @Override
  public AesGcmKey parseKey(ByteString byteString) throws InvalidProtocolBufferException {
    return AesGcmKey.parseFrom(byteString, ExtensionRegistryLite.getEmptyRegistry());
  }

  @Override
  public String getKeyType() {
    // Identifier string returned as this manager's key type.
    return "type.googleapis.com/google.crypto.tink.AesGcmKey";
  }
}
