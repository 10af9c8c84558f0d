/*
 * Reads format and version bits from a square bit grid, after the constructor checks that its size
 * is at least 21 and one more than a multiple of four. Each reader caches its result, so repeated
 * calls do not read again. The mirrored flag, set from outside, makes every bit read transposed
 * through copyBit.
 */
package o;

final class MatrixParser {
    RemotePayment cachedFormatInfo;
    Request cachedVersion;
    final BitGrid bitMatrix;
    boolean mirrored;

    MatrixParser(BitGrid bitMatrix2) throws MatrixFormatException {
        int dimension = bitMatrix2.height;
        // Valid sizes are 21, 25, 29 and so on: 25 & 3 is 1 and passes, while 23 & 3 is 3 and is
        // rejected.
        if (dimension < 21 || (dimension & 3) != 1) {
            throw MatrixFormatException.getInstance();
        }
        this.bitMatrix = bitMatrix2;
    }

    // Reads both copies of the format bits around the finder patterns
    final RemotePayment readFormatInformation() throws MatrixFormatException {
        RemotePayment remotePayment = this.cachedFormatInfo;
        if (remotePayment != null) {
            return remotePayment;
        }
        int i = 0;
        int i2 = 0;
        // First copy, as get arguments: (0..5, 8), then (7,8), (8,8), (8,7), then (8,5) down to
        // (8,0), giving 6 + 3 + 6 = 15 bits.
        for (int i3 = 0; i3 < 6; i3++) {
            i2 = copyBit(i3, 8, i2);
        }
        int copyBit = copyBit(8, 7, copyBit(8, 8, copyBit(7, 8, i2)));
        for (int i4 = 5; i4 >= 0; i4--) {
            copyBit = copyBit(8, i4, copyBit);
        }
        // Second copy: (8, size-1) down to (8, size-7), then (size-8..size-1, 8), again 15 bits. A
        // null decode raises the error and is cached as null, so the next call reads again.
        int i5 = this.bitMatrix.height;
        for (int i6 = i5 - 1; i6 >= i5 - 7; i6--) {
            i = copyBit(8, i6, i);
        }
        int i7 = i;
        for (int i8 = i5 - 8; i8 < i5; i8++) {
            i7 = copyBit(i8, 8, i7);
        }
        RemotePayment formatInfo = RemotePayment.decode(copyBit, i7);
        this.cachedFormatInfo = formatInfo;
        if (formatInfo != null) {
            return formatInfo;
        }
        throw MatrixFormatException.getInstance();
    }

    final Request readVersion() throws MatrixFormatException {
        Request request = this.cachedVersion;
        if (request != null) {
            return request;
        }
        int i = this.bitMatrix.height;
        // Size 21 gives 1 and size 41 gives 6; up to 6 the number comes from the size alone, with
        // no bits read and nothing cached.
        int i2 = (i - 17) / 4;
        if (i2 <= 6) {
            return Request.forNumber(i2);
        }
        int i3 = i - 11;
        int i4 = 0;
        int i5 = 0;
        for (int i6 = 5; i6 >= 0; i6--) {
            // Reads an 18-bit block of 6 by 3 modules. It is accepted only if number*4+17 equals
            // the size, for example version 7 for size 45.
            for (int i7 = i - 9; i7 >= i3; i7--) {
                i5 = copyBit(i7, i6, i5);
            }
        }
        Request version = Request.decodeVersionBits(i5);
        if (version != null && (version.number << 2) + 17 == i) {
            this.cachedVersion = version;
            return version;
        }
        // Falls back to the transposed block; a second mismatch fails.
        for (int i8 = 5; i8 >= 0; i8--) {
            for (int i9 = i - 9; i9 >= i3; i9--) {
                i4 = copyBit(i8, i9, i4);
            }
        }
        Request version2 = Request.decodeVersionBits(i4);
        if (version2 == null || (version2.number << 2) + 17 != i) {
            throw MatrixFormatException.getInstance();
        }
        this.cachedVersion = version2;
        return version2;
    }

    // Appends one module bit, reading transposed when the matrix is mirrored
    private int copyBit(int i, int i2, int i3) {
        // Shifts the word left and sets the low bit for a set module, so the first bit read ends
        // up most significant.
        return (this.mirrored ? this.bitMatrix.get(i2, i) : this.bitMatrix.get(i, i2)) ? i3 << 1 | 1 : i3 << 1;
    }
}
