/*
 * Manages AES-GCM-SIV keys with the same create, parse, validate and build-primitive flow as the
 * AES-GCM manager, but builds AesGcmSiv primitives. It adds isSupported, which probes whether the
 * running JCE offers the AES/GCM-SIV transformation at all. The constructor is package-private, so
 * only code in package o can create this manager.
 */
package o;

import java.security.GeneralSecurityException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.NoSuchPaddingException;

public final class AesGcmSivKeyManager extends KeyTypeManager<AesGcmSivKey> {
  AesGcmSivKeyManager() {
    super(
        AesGcmSivKey.class,
        new PrimitiveFactory
<Aead, AesGcmSivKey
>(Aead.class) {
          @Override
          public Aead getPrimitive(AesGcmSivKey key) throws GeneralSecurityException {
            return
                new AesGcmSiv(key.keyValue_.toByteArray());
          }
        });
  }

  @Override
  public KeyData.KeyMaterialType keyMaterialType() {
    return KeyData.KeyMaterialType.SYMMETRIC;
  }

  @Override
  public void validateKey(AesGcmSivKey key) throws GeneralSecurityException {
    // Both the version and the raw key length are checked. A format carries only a size, so
    // validateKeyFormat below applies just the size rule.
    Validators.validateVersion(key.version_, 0);
    Validators.validateAesKeySize(key.keyValue_.size());
  }

  @Override
  public KeyFactory
<AesGcmSivKeyFormat, AesGcmSivKey
>keyFactory() {
    return new KeyFactory
    <AesGcmSivKeyFormat, AesGcmSivKey
>(AesGcmSivKeyFormat.class) {
      @Override
      public void validateKeyFormat(AesGcmSivKeyFormat format) throws GeneralSecurityException {
        Validators.validateAesKeySize(format.keySize_);
      }

      @Override
      public AesGcmSivKeyFormat parseKeyFormat(ByteString byteString)
          throws InvalidProtocolBufferException {
        return AesGcmSivKeyFormat.parseFrom(byteString, ExtensionRegistryLite.getEmptyRegistry());
      }

      @Override
      public AesGcmSivKey createKey(AesGcmSivKeyFormat format) throws GeneralSecurityException {
        // Random bytes of the requested size become the key value, and the version is set to 0 to
        // match the check in validateKey.
        return AesGcmSivKey.newBuilder()
            .setKeyValue(ByteString.copyFrom(Random.randBytes(format.keySize_)))
            .setVersion(0)
            .build();
      }
    };
  }

  /**
   * Cipher.getInstance throws NoSuchAlgorithmException or NoSuchPaddingException when no installed
   * provider offers the transformation, and either one maps to false. The cipher that is obtained
   * is discarded without being initialised.
   */
  static boolean isSupported() {
    try {
      javax.crypto.Cipher.getInstance("AES/GCM-SIV/NoPadding");
    } catch (NoSuchAlgorithmException | NoSuchPaddingException ex) {
      return false;
    }
    return true;
  }

  @Override
  public AesGcmSivKey parseKey(ByteString byteString) throws InvalidProtocolBufferException {
    return AesGcmSivKey.parseFrom(byteString, ExtensionRegistryLite.getEmptyRegistry());
  }

  @Override
  public String getKeyType() {
    return "type.googleapis.com/google.crypto.tink.AesGcmSivKey";
  }
}
