/*
 * Holds a run of bytes, given as a start offset and a count into a buffer, and writes it to the
 * output as bit fields. Each header is a 5-bit value 31 followed by a length field, and each byte
 * is then written as 8 bits.
 */
package o;

final class Glide extends TRMobileApplication {
    private final short cancelAll;
    private final short cancel;

    Glide(TRMobileApplication input, int start, int count) {
        super(input);
        this.cancel = (short) start;
        this.cancelAll = (short) count;
    }

    @Override
    public final void cancelAll(MainActivity output, byte[] buffer) {
        for (int i = 0; i < this.cancelAll; i++) {
            // length header before the first byte, and again at byte 31 for runs of up to 62 bytes
            if (i == 0 || (i == 31 && this.cancelAll <= 62)) {
                output.appendBits(31, 5);
                // A run longer than 62 bytes gets a single header with a 16-bit length of count
                // minus 31; for example, 100 bytes writes 69.
                if (this.cancelAll > 62) {
                    output.appendBits(this.cancelAll - 31, 16);
                } else if (i == 0) {
                    // For a short run, the first header holds min(count, 31). A 40-byte run writes
                    // 31 here, then a second header at i == 31 writes 9.
                    output.appendBits(Math.min(this.cancelAll, 31), 5);
                } else {
                    output.appendBits(this.cancelAll - 31, 5);
                }
            }
            output.appendBits(buffer[this.cancel + i], 8);
        }
    }

    @Override
    public final String toString() {
        // Shows the inclusive byte range; for example, start 5 and count 3 give <5::7>.
        return "<" + this.cancel + "::" + ((this.cancel + this.cancelAll) - 1) + '>';
    }
}
