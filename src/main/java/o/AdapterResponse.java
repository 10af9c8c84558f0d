/*
 * Builds a fixed map from JSON property names to small integer codes and answers lookups against
 * it. When the class loads, the static block fills a byte table, rebuilds each key string from a
 * slice of that table with decode, and stores it in a HashMap under a fixed integer. The lookup
 * method then reads one property name from a Gson JsonReader and returns its code, or -1 when the
 * name is not in the map. Any failure while building is rethrown unchecked, so the class fails to
 * initialize instead of serving a partial map.
 */
package o;

import com.google.gson.stream.JsonReader;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Holds no instance state; every instance reads the same static map. That map is written only
 * inside the static block, and class initialization completes before any instance method runs, so
 * lookups need no locking.
 */
public final class AdapterResponse implements isNfcPaymentEnabledForOtherUserOnThisDevice {
    /**
     * Serves two roles: decode reads its bytes as per-character deltas, and the static block
     * indexes it directly to build decode's value and length arguments. Changing any byte can
     * therefore alter several keys at once.
     */
    private static byte[] table;
    /**
     * Feeds the index and length arithmetic below; for example 146 >>> 2 is 36, which decode turns
     * into a six-character key.
     */
    public static final int DEFAULT_SEED;
    /**
     * Keys are the decoded names and values are the codes returned by the lookup method; the map
     * is filled once in the static block.
     */
    private static final Map<String, Integer> codes;

    // Rebuilds a key from the packed table: each next character is the previous one minus the table delta plus one.
    private static String decode(int index, byte value, byte length) {
        // The output length counts down from 42, so length 36 gives 6 characters. The length must
        // stay below 42: at 42 the first store to out fails, and above it the array size is
        // negative.
        int size = 42 - length;
        // The table offset counts back from 1587, and the first delta is read at 1588 - index. For
        // example, index 1584 with length 36 reads table[4] through table[8].
        int position = 1587 - index;
        // The first character is 119 - value, and only its low 8 bits are kept when it is stored.
        int current = 119 - value;
        byte[] table = AdapterResponse.table;
        byte[] out = new byte[size];
        int count;
        if (table == null) {
            count = 0;
            current = size - position + 1;
        } else {
            count = 0;
        }
        // Writes one character per pass, so a key of size n reads exactly n - 1 deltas from the
        // table.
        while (true) {
            int next = count + 1;
            out[count] = (byte) current;
            // The position advances before the read below, so the byte at 1587 - index itself is
            // never used as a delta.
            position++;
            if (next == size) {
                // The hibyte constructor with 0 turns each byte b into the char (b & 0xff), so
                // bytes above 127 become chars in the 128 to 255 range rather than negative
                // values.
                return new String(out, 0);
            }
            byte delta = table[position];
            count = next;
            // The arithmetic is done in int and cut to a byte only at the store above, so the
            // values wrap modulo 256 without error.
            current = current - delta + 1;
        }
    }

    static {
        try {
            // Sized so every slice that decode reads, up to position 1586 + size - index, falls
            // inside the array for the arguments used here.
            byte[] bytes = new byte[1597];
            // ISO-8859-1 maps each char up to 0xFF to exactly one byte, so table positions line up
            // one to one with the string's characters. The checked UnsupportedEncodingException
            // that getBytes declares is one reason this block sits inside the try.
            System.arraycopy(""
                    .getBytes("ISO-8859-1"), 0, bytes, 0, 1597);
            AdapterResponse.table = bytes;
            // Assigned inside the static block rather than at its declaration, so it is not a
            // compile-time constant. That makes it readable only after this point in the block.
            DEFAULT_SEED = 146;
            // Follows HashMap.put rules: if two calls decode to the same key, the later code
            // silently replaces the earlier one.
            final Map<String, Integer> map = codes = new HashMap<String, Integer>();

            // Worked case: DEFAULT_SEED >>> 2 is 36, so this key is 42 - 36 = 6 characters long,
            // built from offset 1587 - 1584 = 3.
            map.put(decode(1584, AdapterResponse.table[5], (byte) (DEFAULT_SEED >>> 2)), 121);
            map.put(decode(1579, AdapterResponse.table[53], (byte) (AdapterResponse.table[195] + 1)), 109);
            map.put(decode(1573, AdapterResponse.table[414], AdapterResponse.table[3]), 47);
            map.put(decode(1541, AdapterResponse.table[92], AdapterResponse.table[262]), 123);
            map.put(decode(1529, AdapterResponse.table[84], (byte) -AdapterResponse.table[151]), 114);
            map.put(decode(1513, AdapterResponse.table[32], (byte) (AdapterResponse.table[189] - 1)), 6);
            map.put(decode(1510, AdapterResponse.table[32], AdapterResponse.table[195]), 104);
            // 146 | 0x54d is 1503, so decoding starts at offset 1587 - 1503 = 84.
            map.put(decode((short) (DEFAULT_SEED | 0x54d), AdapterResponse.table[5], AdapterResponse.table[132]), 40);
            map.put(decode(1493, (byte) -AdapterResponse.table[133], AdapterResponse.table[729]), 119);
            map.put(decode(1469, AdapterResponse.table[92], (byte) (AdapterResponse.table[92] + 4)), 39);
            map.put(decode(1452, AdapterResponse.table[414], AdapterResponse.table[39]), 28);
            // The OR with 0x1e sets bits in the length argument, which can only raise it and so
            // only shorten the decoded key.
            map.put(decode(1411, AdapterResponse.table[39], (byte) (AdapterResponse.table[39] | 0x1e)), 73);
            map.put(decode(1400, AdapterResponse.table[44], (byte) -AdapterResponse.table[151]), 3);
            map.put(decode(1384, AdapterResponse.table[414], AdapterResponse.table[77]), 54);
            map.put(decode(1355, (byte) (AdapterResponse.table[1068] + 1), (byte) (AdapterResponse.table[195] + 1)), 50);
            map.put(decode(1349, AdapterResponse.table[53], (byte) (DEFAULT_SEED >>> 2)), 63);
            map.put(decode(1344, AdapterResponse.table[4], AdapterResponse.table[262]), 91);
            map.put(decode(1332, (byte) -AdapterResponse.table[133], AdapterResponse.table[729]), 59);
            map.put(decode(1308, AdapterResponse.table[414], AdapterResponse.table[621]), 58);
            map.put(decode(1307, AdapterResponse.table[4], AdapterResponse.table[621]), 17);
            map.put(decode(1306, AdapterResponse.table[32], (byte) (AdapterResponse.table[189] - 1)), 116);
            map.put(decode(1303, AdapterResponse.table[32], AdapterResponse.table[729]), 22);
            map.put(decode((short) (DEFAULT_SEED | 0x46d), AdapterResponse.table[414], AdapterResponse.table[155]), 78);
            map.put(decode(1249, AdapterResponse.table[414], AdapterResponse.table[8]), 76);
            map.put(decode((short) (DEFAULT_SEED | 0x428), AdapterResponse.table[111], (byte) (DEFAULT_SEED >>> 2)), 0);
            map.put(decode(1205, AdapterResponse.table[4], AdapterResponse.table[11]), 118);
            map.put(decode(1190, AdapterResponse.table[155], AdapterResponse.table[189]), 117);
            map.put(decode(1188, AdapterResponse.table[30], (byte) -AdapterResponse.table[190]), 93);
            map.put(decode(1180, AdapterResponse.table[84], AdapterResponse.table[469]), 5);
            map.put(decode((short) (DEFAULT_SEED | 0x401), AdapterResponse.table[4], (byte) -AdapterResponse.table[133]), 65);
            map.put(decode(1167, AdapterResponse.table[1186], AdapterResponse.table[189]), 79);
            map.put(decode(1165, AdapterResponse.table[30], AdapterResponse.table[262]), 9);
            map.put(decode(1153, AdapterResponse.table[414], AdapterResponse.table[77]), 31);
            map.put(decode(1124, AdapterResponse.table[53], AdapterResponse.table[132]), 25);
            map.put(decode(1114, AdapterResponse.table[29], (byte) (AdapterResponse.table[29] | 0x22)), 12);
            map.put(decode(1108, AdapterResponse.table[32], AdapterResponse.table[729]), 105);
            map.put(decode(1084, AdapterResponse.table[414], AdapterResponse.table[84]), 44);
            map.put(decode(1051, AdapterResponse.table[92], AdapterResponse.table[92]), 92);
            // Negating a table byte and casting back to byte wraps at the byte limits; for example
            // -(-128) stays -128.
            map.put(decode(1030, (byte) -AdapterResponse.table[133], (byte) (-AdapterResponse.table[133] - 1)), 115);
            map.put(decode(1025, AdapterResponse.table[8], (byte) (AdapterResponse.table[8] | 0x21)), 113);
            map.put(decode((short) (DEFAULT_SEED | 0x369), AdapterResponse.table[60], AdapterResponse.table[195]), 72);
            map.put(decode(1012, AdapterResponse.table[32], AdapterResponse.table[469]), 8);
            map.put(decode(1003, AdapterResponse.table[44], (byte) -AdapterResponse.table[190]), 70);
            map.put(decode(995, AdapterResponse.table[56], (byte) (AdapterResponse.table[56] | 0x20)), 56);
            map.put(decode((short) (DEFAULT_SEED | 0x34c), AdapterResponse.table[8], AdapterResponse.table[469]), 18);
            map.put(decode(981, AdapterResponse.table[5], (byte) (AdapterResponse.table[195] + 1)), 19);
            map.put(decode(975, AdapterResponse.table[4], AdapterResponse.table[11]), 111);
            map.put(decode(960, AdapterResponse.table[56], (byte) -AdapterResponse.table[190]), 53);
            map.put(decode(952, AdapterResponse.table[30], AdapterResponse.table[469]), 30);
            map.put(decode(943, AdapterResponse.table[37], (byte) (AdapterResponse.table[37] << 1)), 98);
            map.put(decode(938, (byte) -AdapterResponse.table[133], AdapterResponse.table[729]), 99);
            map.put(decode((short) (DEFAULT_SEED | 0x300), AdapterResponse.table[414], AdapterResponse.table[39]), 23);
            map.put(decode(873, AdapterResponse.table[32], (byte) -AdapterResponse.table[190]), 20);
            map.put(decode(865, (byte) -AdapterResponse.table[133], AdapterResponse.table[155]), 64);
            map.put(decode(835, AdapterResponse.table[92], AdapterResponse.table[195]), 14);
            map.put(decode(828, AdapterResponse.table[414], AdapterResponse.table[84]), 112);
            map.put(decode(795, AdapterResponse.table[60], AdapterResponse.table[114]), 13);
            map.put(decode(781, AdapterResponse.table[414], AdapterResponse.table[60]), 106);
            map.put(decode(750, AdapterResponse.table[53], (byte) (AdapterResponse.table[195] + 1)), 66);
            map.put(decode(744, AdapterResponse.table[53], (byte) (DEFAULT_SEED >>> 2)), 61);
            map.put(decode(739, AdapterResponse.table[32], (byte) (AdapterResponse.table[132] - 1)), 82);
            map.put(decode(728, AdapterResponse.table[32], (byte) -AdapterResponse.table[133]), 108);
            map.put(decode(724, AdapterResponse.table[32], (byte) (AdapterResponse.table[189] - 1)), 103);
            map.put(decode(721, AdapterResponse.table[37], AdapterResponse.table[195]), 49);
            map.put(decode(714, AdapterResponse.table[44], AdapterResponse.table[11]), 102);
            map.put(decode((short) (DEFAULT_SEED | 0x229), (byte) -AdapterResponse.table[133], AdapterResponse.table[60]), 86);
            map.put(decode(668, AdapterResponse.table[37], (byte) -AdapterResponse.table[190]), 62);
            map.put(decode(660, AdapterResponse.table[39], (byte) -AdapterResponse.table[133]), 87);
            map.put(decode(656, AdapterResponse.table[44], (byte) -AdapterResponse.table[190]), 124);
            map.put(decode(648, AdapterResponse.table[32], AdapterResponse.table[132]), 42);
            map.put(decode(638, AdapterResponse.table[53], (byte) (AdapterResponse.table[195] + 1)), 88);
            map.put(decode(632, AdapterResponse.table[1068], AdapterResponse.table[195]), 7);
            map.put(decode(625, AdapterResponse.table[1186], AdapterResponse.table[189]), 57);
            map.put(decode(623, AdapterResponse.table[5], (byte) (AdapterResponse.table[132] - 1)), 36);
            map.put(decode(612, AdapterResponse.table[53], (byte) -AdapterResponse.table[190]), 37);
            map.put(decode(604, AdapterResponse.table[30], (byte) (AdapterResponse.table[30] << 1)), 4);
            map.put(decode(601, AdapterResponse.table[56], (byte) (AdapterResponse.table[195] + 1)), 16);
            map.put(decode(595, AdapterResponse.table[56], (byte) (AdapterResponse.table[195] + 1)), 35);
            map.put(decode(589, AdapterResponse.table[4], AdapterResponse.table[11]), 110);
            map.put(decode(574, AdapterResponse.table[33], (byte) (AdapterResponse.table[195] + 1)), 74);
            map.put(decode(568, AdapterResponse.table[5], (byte) (DEFAULT_SEED >>> 2)), 101);
            map.put(decode(563, AdapterResponse.table[155], AdapterResponse.table[189]), 97);
            map.put(decode(561, AdapterResponse.table[4], AdapterResponse.table[195]), 77);
            map.put(decode(554, AdapterResponse.table[37], (byte) (AdapterResponse.table[195] + 1)), 60);
            map.put(decode(548, AdapterResponse.table[53], AdapterResponse.table[11]), 85);
            map.put(decode(533, AdapterResponse.table[1068], AdapterResponse.table[262]), 68);
            map.put(decode(521, AdapterResponse.table[4], (byte) (AdapterResponse.table[4] | 0x10)), 45);
            map.put(decode((short) (DEFAULT_SEED | 0x16c), AdapterResponse.table[414], AdapterResponse.table[4]), 43);
            map.put(decode(483, AdapterResponse.table[550], (byte) (AdapterResponse.table[550] - 3)), 33);
            map.put(decode(480, AdapterResponse.table[32], AdapterResponse.table[141]), 51);
            map.put(decode(462, AdapterResponse.table[33], (byte) (AdapterResponse.table[132] - 1)), 1);
            map.put(decode(451, AdapterResponse.table[3], (byte) (AdapterResponse.table[189] - 1)), 2);
            map.put(decode(448, AdapterResponse.table[729], AdapterResponse.table[195]), 107);
            map.put(decode(441, AdapterResponse.table[33], AdapterResponse.table[195]), 100);
            map.put(decode((short) (DEFAULT_SEED | 0x120), AdapterResponse.table[4], (byte) (AdapterResponse.table[4] | 0x10)), 67);
            map.put(decode(423, AdapterResponse.table[3], AdapterResponse.table[114]), 38);
            map.put(decode(409, AdapterResponse.table[4], AdapterResponse.table[11]), 11);
            map.put(decode(394, AdapterResponse.table[30], (byte) (AdapterResponse.table[132] - 1)), 95);
            map.put(decode(383, AdapterResponse.table[155], (byte) (AdapterResponse.table[189] - 1)), 15);
            map.put(decode(380, AdapterResponse.table[30], AdapterResponse.table[132]), 10);
            map.put(decode(370, AdapterResponse.table[414], AdapterResponse.table[77]), 69);
            map.put(decode(341, AdapterResponse.table[414], AdapterResponse.table[77]), 41);
            map.put(decode(312, AdapterResponse.table[32], (byte) -AdapterResponse.table[133]), 94);
            map.put(decode(308, AdapterResponse.table[92], (byte) (AdapterResponse.table[195] + 1)), 71);
            map.put(decode(302, AdapterResponse.table[30], AdapterResponse.table[195]), 27);
            map.put(decode(295, AdapterResponse.table[414], AdapterResponse.table[77]), 52);
            map.put(decode(266, AdapterResponse.table[1068], AdapterResponse.table[132]), 83);
            map.put(decode(256, (byte) -AdapterResponse.table[133], AdapterResponse.table[111]), 81);
            map.put(decode(230, AdapterResponse.table[4], AdapterResponse.table[195]), 120);
            map.put(decode((short) (DEFAULT_SEED | 0x4d), AdapterResponse.table[414], AdapterResponse.table[8]), 55);
            map.put(decode(184, AdapterResponse.table[53], (byte) -AdapterResponse.table[133]), 24);
            map.put(decode(180, AdapterResponse.table[29], (byte) -AdapterResponse.table[133]), 48);
            map.put(decode(176, AdapterResponse.table[37], (byte) -AdapterResponse.table[190]), 84);
            map.put(decode(168, AdapterResponse.table[56], (byte) (AdapterResponse.table[195] + 1)), 75);
            map.put(decode(162, (byte) -AdapterResponse.table[133], AdapterResponse.table[44]), 26);
            // 146 - 4 is 142, so the slice begins at offset 1587 - 142 = 1445.
            map.put(decode((short) (DEFAULT_SEED - 4), AdapterResponse.table[44], (byte) (AdapterResponse.table[195] + 1)), 29);
            map.put(decode(136, AdapterResponse.table[30], AdapterResponse.table[114]), 80);
            map.put(decode(122, AdapterResponse.table[92], AdapterResponse.table[141]), 122);
            map.put(decode(104, AdapterResponse.table[32], AdapterResponse.table[132]), 46);
            map.put(decode(94, AdapterResponse.table[53], AdapterResponse.table[11]), 34);
            map.put(decode(79, AdapterResponse.table[414], AdapterResponse.table[5]), 21);
            // The index here is a signed table byte widened to short, so the start offset depends
            // entirely on that byte's value.
            map.put(decode((short) AdapterResponse.table[1186], AdapterResponse.table[4], AdapterResponse.table[37]), 96);
            map.put(decode((short) AdapterResponse.table[92], AdapterResponse.table[155], AdapterResponse.table[195]), 32);
            map.put(decode((short) AdapterResponse.table[16], AdapterResponse.table[155], AdapterResponse.table[90]), 89);
            map.put(decode((short) AdapterResponse.table[39], AdapterResponse.table[92], AdapterResponse.table[469]), 90);
        } catch (Throwable thrown) {
            // Wrapping the call in throw tells the compiler the block ends abruptly here, which
            // keeps the final static fields definitely assigned on every path.
            throw rethrow(thrown);
        }
    }

    @Override
    public final int INotificationSideChannel(final JsonReader jsonReader) throws IOException {
        // Reads the static map built during class loading; a successful lookup therefore always
        // sees the complete set of keys.
        final Map<String, Integer> codes = AdapterResponse.codes;
        // nextName consumes the property-name token, so the caller must read or skip the matching
        // value next. Gson throws IllegalStateException if the next token is not a name.
        final Integer code = codes.get(jsonReader.nextName());
        int i;
        // A name absent from the map maps to -1, a value that no put in the static block assigns.
        if (code == null) {
            i = -1;
        }
        else {
                // Auto-unboxing is safe here because only non-null codes reach this branch.
                i = code;
        }
        return i;
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast is erased at runtime, so the original throwable, including a checked one such
        // as UnsupportedEncodingException, propagates unchanged and unwrapped.
        throw (T) thrown;
    }
}
