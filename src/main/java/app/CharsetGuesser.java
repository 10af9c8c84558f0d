/*
 * Guesses a charset name for raw bytes. An explicit CHARACTER_SET hint wins outright. Otherwise a
 * single pass tracks at once whether the bytes could still be UTF-8, ISO-8859-1 or Shift_JIS, and
 * counts evidence for each. A fixed order of checks then picks among the candidates that survive,
 * and the platform default name is returned when none does.
 */
package app;

import java.nio.charset.Charset;
import java.util.Map;

public final class CharsetGuesser {
    private static final String DEFAULT_CHARSET_NAME = Charset.defaultCharset().name();
    /**
     * True when the platform default is a Japanese encoding; then any valid Shift_JIS input is
     * reported as SJIS.
     */
    private static final boolean PREFER_SHIFT_JIS = "SJIS".equalsIgnoreCase(DEFAULT_CHARSET_NAME)
            || "EUC_JP".equalsIgnoreCase(DEFAULT_CHARSET_NAME);

    public static String guessCharset(byte[] bytes, Map<DecodeHint, ?> hints) {
        boolean utf8Bom;
        if (hints != null && hints.containsKey(DecodeHint.CHARACTER_SET)) {
            return hints.get(DecodeHint.CHARACTER_SET).toString();
        }
        int length = bytes.length;
        // The bytes 0xEF 0xBB 0xBF are the UTF-8 byte-order mark; the mark counts only when more
        // bytes follow it.
        if (bytes.length <= 3 || bytes[0] != -17 || bytes[1] != -69 || bytes[2] != -65) {
            utf8Bom = false;
        } else {
            utf8Bom = true;
        }
        boolean canBeIso = true;
        boolean canBeShiftJis = true;
        boolean canBeUtf8 = true;
        int sjisBytesLeft = 0;
        int utf8FourByteChars = 0;
        int utf8ThreeByteChars = 0;
        int utf8TwoByteChars = 0;
        int sjisKatakanaChars = 0;
        int sjisCurKatakanaRun = 0;
        int utf8BytesLeft = 0;
        int sjisCurDoubleByteRun = 0;
        int sjisMaxKatakanaRun = 0;
        int sjisMaxDoubleByteRun = 0;
        int isoHighOther = 0;
        for (int i = 0; i < length && (canBeIso || canBeShiftJis || canBeUtf8); i++) {
            int value = bytes[i] & 255;
            if (canBeUtf8) {
                if (utf8BytesLeft > 0) {
                    if ((value & 128) == 0) {
                        canBeUtf8 = false;
                    } else {
                        utf8BytesLeft--;
                    }
                } else if ((value & 128) != 0) {
                    // The leading 1 bits of a lead byte give the number of continuation bytes:
                    // 110xxxxx needs one, 1110xxxx two and 11110xxx three, while 10xxxxxx or
                    // 11111xxx as a lead rules UTF-8 out. For example, 0xE3 counts one three-byte
                    // character and sets utf8BytesLeft to 2.
                    if ((value & 64) == 0) {
                        canBeUtf8 = false;
                    } else {
                        utf8BytesLeft++;
                        if ((value & 32) == 0) {
                            utf8TwoByteChars++;
                        } else {
                            utf8BytesLeft++;
                            if ((value & 16) == 0) {
                                utf8ThreeByteChars++;
                            } else {
                                utf8BytesLeft++;
                                if ((value & 8) == 0) {
                                    utf8FourByteChars++;
                                } else {
                                    canBeUtf8 = false;
                                }
                            }
                        }
                    }
                }
            }
            if (canBeIso) {
                // Bytes 128 to 159 are C1 control codes in ISO-8859-1 and rule it out. Bytes 160
                // to 191, 215 and 247 are symbols rather than letters and are counted for the
                // tie-break below.
                if (value > 127 && value < 160) {
                    canBeIso = false;
                } else if (value > 159 && (value < 192 || value == 215 || value == 247)) {
                    isoHighOther++;
                }
            }
            if (canBeShiftJis) {
                // A trail byte outside 64..252, or equal to 127, rules Shift_JIS out. As a lead,
                // 128, 160 and anything above 239 are invalid. Bytes 161 to 223 are single-byte
                // katakana, other high bytes start a double-byte character, and ASCII resets both
                // runs.
                if (sjisBytesLeft > 0) {
                    if (value < 64 || value == 127 || value > 252) {
                        canBeShiftJis = false;
                    }
                    sjisBytesLeft--;
                } else if (value == 128 || value == 160 || value > 239) {
                    canBeShiftJis = false;
                } else if (value > 160 && value < 224) {
                    sjisKatakanaChars++;
                    sjisCurKatakanaRun++;
                    if (sjisCurKatakanaRun > sjisMaxKatakanaRun) {
                        sjisMaxKatakanaRun = sjisCurKatakanaRun;
                    }
                    sjisCurDoubleByteRun = 0;
                } else if (value > 127) {
                    sjisBytesLeft++;
                    sjisCurDoubleByteRun++;
                    if (sjisCurDoubleByteRun > sjisMaxDoubleByteRun) {
                        sjisMaxDoubleByteRun = sjisCurDoubleByteRun;
                        sjisCurDoubleByteRun = sjisMaxDoubleByteRun;
                    }
                    sjisCurKatakanaRun = 0;
                } else {
                    sjisCurDoubleByteRun = 0;
                    sjisCurKatakanaRun = 0;
                }
            }
        }
        if (canBeUtf8 && utf8BytesLeft > 0) {
            canBeUtf8 = false;
        }
        if (canBeShiftJis && sjisBytesLeft > 0) {
            canBeShiftJis = false;
        }
        // Pure ASCII passes the UTF-8 test but has no multi-byte characters, so it falls through
        // to the later checks.
        if (canBeUtf8 && (utf8Bom || utf8TwoByteChars + utf8ThreeByteChars + utf8FourByteChars > 0)) {
            return "UTF8";
        }
        // A run of three or more katakana or double-byte characters counts as strong Shift_JIS
        // evidence.
        if (canBeShiftJis && (PREFER_SHIFT_JIS || sjisMaxKatakanaRun >= 3 || sjisMaxDoubleByteRun >= 3)) {
            return "SJIS";
        }
        if (canBeIso && canBeShiftJis) {
            // When both are still possible, exactly two katakana bytes in one run, or symbol bytes
            // making up at least a tenth of the input, tip the choice to SJIS. For example, 20
            // bytes with 2 symbols gives 20 >= 20, so SJIS. Empty input also ends here, with 0 >=
            // 0 returning SJIS.
            if ((sjisMaxKatakanaRun == 2 && sjisKatakanaChars == 2) || isoHighOther * 10 >= length) {
                return "SJIS";
            }
            return "ISO8859_1";
        }
        if (canBeIso) {
            return "ISO8859_1";
        }
        if (canBeShiftJis) {
            return "SJIS";
        }
        if (canBeUtf8) {
            return "UTF8";
        }
        return DEFAULT_CHARSET_NAME;
    }
}
