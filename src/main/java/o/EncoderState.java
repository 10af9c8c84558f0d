/*
 * Holds the working state of one encoding pass: the message reduced to ISO-8859-1 characters, the
 * output built so far, the position and mode, and the chosen symbol within optional size bounds.
 */
package o;

import java.nio.charset.StandardCharsets;

public final class EncoderState {
    public SymbolSize maxSize;
    public int position;
    public final String message;
    public ShapeHint shapeHint = ShapeHint.FORCE_NONE;
    public final StringBuilder encoded;
    public SymbolInfo symbolInfo;
    public int mode;
    public int offset;
    public SymbolSize minSize;

    public EncoderState(String str) {
        byte[] bytes = str.getBytes(StandardCharsets.ISO_8859_1);
        StringBuilder sb = new StringBuilder(bytes.length);
        int length = bytes.length;
        for (int i = 0; i < length; i++) {
            // Masking keeps each byte in 0 to 255, so byte 0xE9 becomes char 233 instead of a
            // negative value.
            char c = (char) (bytes[i] & 255);
            // Unmappable characters are encoded as '?'
            if (c == '?' && str.charAt(i) != '?') {
                throw new IllegalArgumentException("Message contains characters outside ISO-8859-1 encoding.");
            }
            sb.append(c);
        }
        this.message = sb.toString();
        this.encoded = new StringBuilder(str.length());
        this.mode = -1;
    }

    public final void updateSymbolInfo(int i) {
        SymbolInfo current = this.symbolInfo;
        // A new symbol is looked up only when none is set or when i exceeds its capacity. With a
        // capacity of 8, an i of 10 triggers a lookup and an i of 5 keeps the current symbol.
        if (current == null || i > current.dataCapacity) {
            this.symbolInfo = SymbolInfo.lookup(i, this.shapeHint, this.minSize, this.maxSize);
        }
    }
}
