/*
 * Manages ChaCha20-Poly1305 AEAD keys under the Tink key type URL it reports. It generates 32-byte
 * random keys at version 0, parses serialized keys and key formats, and checks keys. It turns a
 * key proto into an AeadCipher through the primitive factory handed to the base class.
 */
package o;

import java.security.GeneralSecurityException;

public final class ChaCha20Poly1305KeyManager extends KeyManagerBase {

	ChaCha20Poly1305KeyManager() {
		super(
				ChaChaKeyProto.class,
				new KeyManagerBase.PrimitiveFactory(AeadCipher.class) {
					@Override
					public Object getPrimitive(final Object key)
							throws GeneralSecurityException {
						final ChaChaKeyProto chaChaKeyProto = (ChaChaKeyProto) key;
						// The raw key bytes are taken from the proto and given to the cipher as
						// they are; validateKey is where the 32-byte length is enforced.
						return new ChaCha20Poly1305Cipher(chaChaKeyProto.keyValue_.toByteArray());
					}
				});
	}

	@Override
	public String getKeyType() {
		return "type.googleapis.com/google.crypto.tink.ChaCha20Poly1305Key";
	}

	@Override
	public KeyManagerBase.KeyFactory<ChaChaKeyFormatProto, ChaChaKeyProto> keyFactory() {
		return new KeyManagerBase.KeyFactory<ChaChaKeyFormatProto, ChaChaKeyProto>(ChaChaKeyFormatProto.class) {
			@Override
			public ChaChaKeyProto createKey(final ChaChaKeyFormatProto format)
					throws GeneralSecurityException {
				// The key format is ignored because it carries no parameters; each call draws 32
				// fresh random bytes, giving the 256-bit key ChaCha20 requires.
				return (ChaChaKeyProto) ChaChaKeyProto.newBuilder().setVersion(0)
						.setKeyValue(ByteData
								.copyFrom(RandomBytes.generate(32)))
						.build();
			}

			@Override
			public ChaChaKeyFormatProto parseKeyFormat(final ByteData raw)
					throws InvalidProtoException {
				return ChaChaKeyFormatProto.parseFrom(raw,
						ProtoExtensionRegistry.empty());
			}

			@Override
			public void validateKeyFormat(
					final ChaChaKeyFormatProto format)
					throws GeneralSecurityException {
				// All values are valid
			}
		};
	}

	@Override
	public KeyDataProto.MaterialType keyMaterialType() {
		return KeyDataProto.MaterialType.SYMMETRIC;
	}

	@Override
	public void validateKey(final ProtoMessage key)
			throws GeneralSecurityException {
		final ChaChaKeyProto chaChaKey = (ChaChaKeyProto) key;
		KeyValidators.validateVersion(chaChaKey.version_, 0);
		// Any length other than 32 bytes is rejected, e.g. a 16-byte key fails here even when its
		// version check passed.
		if (chaChaKey.keyValue_.size() != 32) {
			throw new GeneralSecurityException("invalid ChaCha20Poly1305Key: incorrect key length");
		}
	}

	@Override
	public ProtoMessage parseKey(final ByteData byteString)
			throws InvalidProtoException {
		// An empty extension registry means no proto extensions are recognized while parsing.
		return ChaChaKeyProto.parseFrom(byteString,
				ProtoExtensionRegistry.empty());
	}
}
