/*
 * Splits a byte array into records, each a length byte, a type byte and then data, and collects
 * one FormatFeature per record, in order, into features during construction. Parsing runs in two
 * passes: bytes 0 to 30, then, only for longer arrays, from offset 31 on. The second pass restarts
 * at 31 whatever offset the first pass reached.
 */
package o;

import java.util.ArrayList;
import java.util.List;

public final class FeatureParser {
    public List<FormatFeature> features;
    private byte[] data;

    public FeatureParser(byte[] bytes) {
        this.data = bytes;
        ArrayList<FormatFeature> list = new ArrayList<>();
        // the first 31 bytes are parsed apart from any bytes that follow them
        parse(0, bytes.length < 31 ? bytes.length : 31, list);
        if (bytes.length > 31) {
            parse(31, bytes.length, list);
        }
        this.features = list;
    }

    private void parse(int offset, int end, ArrayList<FormatFeature> list) {
        do {
            FormatFeature feature = parseAd(offset);
            if (feature != null) {
                // Skips the length byte plus the bytes it counts: a length of 2 at offset 0 moves
                // the next record to offset 3.
                offset = feature.length + offset + 1;
                list.add(feature);
            }
            if (feature == null) {
                return;
            }
        } while (offset < end);
    }

    private FormatFeature parseAd(int offset) {
        if (this.data.length - offset < 2) {
            return null;
        }
        // Java bytes are signed, so a length of zero, or one of 128 or more, ends the pass.
        if (this.data[offset] <= 0) {
            return null;
        }
        byte type = this.data[offset + 1];
        int dataStart = offset + 2;
        if (dataStart >= this.data.length) {
            return null;
        }
        FormatFeature format = new FormatFeature();
        format.end = offset + this.data[offset];
        if (format.end >= this.data.length) {
            format.end = this.data.length - 1;
        }
        format.type = type;
        format.length = this.data[offset];
        format.dataStart = dataStart;
        return format;
    }
}
