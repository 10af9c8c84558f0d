/*
 * Builds finite fields of a given size from a primitive polynomial. Exponent and log tables are
 * precomputed so that multiply can add logarithms instead of multiplying polynomials, and addition
 * is plain XOR. Each field also holds shared zero and one polynomials, and monomial builds
 * single-term polynomials on top of them.
 */
package o;

public final class GaloisField {
    public static final GaloisField FIELD_4201 = new GaloisField('\u1069', 4096, 1);
    public static final GaloisField FIELD_1033;
    public static final GaloisField FIELD_67;
    public static final GaloisField FIELD_19;
    public static final GaloisField FIELD_285;
    public static final GaloisField FIELD_301;
    private final int primitive;
    public final int size;
    public final int generator;
    public final int[] expTable;
    public final int[] logTable;
    public final GaloisPolynomial zero;
    public final GaloisPolynomial one;

    static {
        FIELD_1033 = new GaloisField('\u0409', 1024, 1);
        FIELD_67 = new GaloisField('C', 64, 1);
        FIELD_19 = new GaloisField('\u0013', 16, 1);
        FIELD_285 = new GaloisField('\u011d', 256, 0);
        FIELD_301 = new GaloisField('\u012d', 256, 1);
    }

    private GaloisField(int primitive, int size, int b) {
        this.primitive = primitive;
        this.size = size;
        this.generator = b;
        this.expTable = new int[size];
        this.logTable = new int[size];
        int x = 1;

        // Powers of 2 reduced by the primitive polynomial, and their inverse lookup.
        int i;
        for(i = 0; i < size; ++i) {
            this.expTable[i] = x;
            x <<= 1;
            // For size 16 with primitive 0x13, x runs 1, 2, 4, 8, and then 16 reaches size and
            // becomes (16 ^ 19) & 15 = 3.
            if(x >= size) {
                x = (x ^ primitive) & size - 1;
            }
        }

        // Stopping before the last entry keeps every stored log in the range 0 to size - 2.
        for(i = 0; i < size - 1; ++i) {
            this.logTable[this.expTable[i]] = i;
        }

        int[] zeroCoefficients = new int[]{0};
        this.zero = new GaloisPolynomial(this, zeroCoefficients);
        int[] oneCoefficients = new int[]{1};
        this.one = new GaloisPolynomial(this, oneCoefficients);
    }

    public final GaloisPolynomial monomial(int degree, int coefficient) {
        if(degree < 0) {
            throw new IllegalArgumentException();
        } else if(coefficient == 0) {
            return this.zero;
        } else {
            // The coefficient goes in slot 0, followed by degree zeros; for example, monomial(2,
            // 5) gives {5, 0, 0}.
            int[] coefficients = new int[degree + 1];
            coefficients[0] = coefficient;
            return new GaloisPolynomial(this, coefficients);
        }
    }

    public final int multiply(int a, int b) {
        // Zero has no logarithm, so it is caught first, and the sum of the two logs wraps modulo
        // size - 1.
        return a != 0 && b != 0?this.expTable[(this.logTable[a] + this.logTable[b]) % (this.size - 1)]:0;
    }

    public final String toString() {
        return "GF(0x" + Integer.toHexString(this.primitive) + ',' + this.size + ')';
    }

    public static int add(int a, int b) {
        return a ^ b;
    }
}
