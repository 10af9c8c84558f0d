/*
 * Computes the bytes placed before output made with a key entry, chosen by that entry's output
 * prefix type.
 */
package o;

import java.nio.ByteBuffer;
import java.security.GeneralSecurityException;

public final class PrefixUtils {
	public static byte[] outputPrefix(final KeysetData.KeyEntry keyProto) throws GeneralSecurityException {
		// fromValue may return null; the switch treats that as UNRECOGNIZED, which reaches the
		// default branch and throws.
		final PrefixType type = PrefixType.fromValue(keyProto.outputPrefixType_);
		// 5-byte prefix: a marker byte followed by the key id
		switch (type == null ? PrefixType.UNRECOGNIZED : type) {
			case TINK:
				// ByteBuffer writes the int big-endian by default, so key id 258 under TINK gives
				// 01 00 00 01 02.
				return ByteBuffer.allocate(5).put((byte) 1).putInt(keyProto.keyId_).array();
			case LEGACY:
			case CRUNCHY:
				return ByteBuffer.allocate(5).put((byte) 0).putInt(keyProto.keyId_).array();
			case RAW:
				return EMPTY;
			default:
				throw new GeneralSecurityException("unknown output prefix type");
		}
	}

	/**
	 * Zero-length array returned for RAW; every such call gets this same instance.
	 */
	public static final byte[] EMPTY = new byte[0];
}
