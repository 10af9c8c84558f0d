/*
 * Static helpers for byte arrays and objects: null checks, UTF-8 decoding, and hashes that
 * multiply by 31 over whole arrays or ranges, plus small interfaces for mutable random-access
 * lists, verification and numbered values.
 */
package o;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.List;
import java.util.Objects;
import java.util.RandomAccess;

public final class ByteUtils {

    public static final byte[] EMPTY = new byte[0];
    static final Charset UTF_8 = Charset.forName("UTF-8");

    /**
     * Throws NullPointerException when obj is null, otherwise returns it unchanged so the check
     * can be used inline.
     */
    static <T> T requireNotNull(T obj) {
        return Objects.requireNonNull(obj);
    }

    static <T> T checkNotNull(T obj, String message) {
        return Objects.requireNonNull(obj, message);
    }

    public static boolean isValid(byte[] bytes) {
        return setCustomInbox.INotificationSideChannel$Default(bytes);
    }

    /**
     * Always decodes as UTF-8, whatever the platform's default charset is.
     */
    public static String toUtf8String(byte[] bytes) {
        return new String(bytes, UTF_8);
    }

    // Seeded with the array length; a zero result is reported as 1.
    public static int hashBytes(byte[] bytes) {
        // Bytes are signed, so 0xFF adds -1. For {1, 2}: start at 2, then 2*31+1=63, then
        // 63*31+2=1955. An empty array starts and ends at 0, so it returns 1.
        int length = bytes.length;
        int hash = length;
        for (int i = 0; i < length + 0; i++) {
            hash = (hash * 31) + bytes[i];
        }
        return hash == 0 ? 1 : hash;
    }

    /**
     * Continues from the given seed over bytes[offset, offset+count) with the same multiplier but
     * without remapping zero; an index outside the array throws ArrayIndexOutOfBoundsException.
     */
    static int hashRange(int hash, byte[] bytes, int offset, int count) {
        for (int index = offset; index < offset + count; index++) {
            hash = (hash * 31) + bytes[index];
        }
        return hash;
    }

    /**
     * Throws ClassCastException unless both arguments are FgAction$1 instances.
     */
    static java.lang.Object merge(Object target, Object source) {
        return  ((FgAction$1) target).AudioAttributesImplApi26Parcelizer().notify((FgAction$1) source).asInterface();
    }

    public static int hashLong(long value) {
        // XORs the upper 32 bits into the lower ones before truncating, as Long.hashCode does; for
        // example, 1L << 32 gives 1.
        return (int) (value ^ (value >>> 32));
    }

    public static int hashBoolean(boolean value) {
        // Same constants as Boolean.hashCode, so results agree with boxed booleans.
        return value ? 1231 : 1237;
    }

    static {
        Charset.forName("ISO-8859-1");
        ByteBuffer.wrap(EMPTY);
        PushOpenIntentHelper.INotificationSideChannel$Default(EMPTY, 0, 0, false);
    }

    public interface MutableList<E> extends List<E>, RandomAccess {
        boolean isMutable();

        void makeImmutable();

        MutableList<E> withCapacity(int capacity);
    }

    public interface Verifier {
        boolean verify();
    }

    public interface NumberedSource<T extends Numbered> {
        T get();
    }

    public interface Numbered {
        int getNumber();
    }
}
