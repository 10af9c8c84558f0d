/*
 * Works out error positions and magnitudes over the supplied GaloisField from an error locator and
 * an error evaluator polynomial. findRoots searches nonzero field elements for zeros of the
 * locator and returns their inverses, failing when the count differs from the locator's degree.
 * computeErrorValues takes locations of that form with the evaluator and returns one value per
 * location. Both invert an element a as expTable[size - logTable[a] - 1].
 */
package o;

public final class ErrorCorrector {
    public final GaloisField field;

    public ErrorCorrector(GaloisField galoisField) {
        this.field = galoisField;
    }

    // Computes the error value at each given error location.
    public final int[] computeErrorValues(Polynomial errorEvaluator, int[] errorLocations) {
        int length = errorLocations.length;
        int[] values = new int[length];
        for (int i = 0; i < length; i++) {
            GaloisField galoisField = this.field;
            int location = errorLocations[i];
            int[] expTable = galoisField.expTable;
            if (location != 0) {
                // Inverse of this location through the tables; zero has no logarithm, which is why
                // location 0 throws.
                int inverse = expTable[(galoisField.size - galoisField.logTable[location]) - 1];
                int denominator = 1;
                for (int j = 0; j < length; j++) {
                    if (i != j) {
                        int term = this.field.multiply(errorLocations[j], inverse);
                        // Toggling bit 0 is term XOR 1, the field sum 1 + term, so the product
                        // runs over (1 + Xj·Xi⁻¹) for j ≠ i; e.g. 6 becomes 7 and 7 becomes 6.
                        if ((term & 1) == 0) {
                            term |= 1;
                        } else {
                            term &= -2;
                        }
                        denominator = this.field.multiply(denominator, term);
                    }
                }
                GaloisField numeratorField = this.field;
                int numerator = errorEvaluator.evaluate(inverse);
                GaloisField denominatorField = this.field;
                // A zero product has no inverse, so the division below would be undefined.
                if (denominator == 0) {
                    throw new ArithmeticException();
                }
                int value = numeratorField.multiply(numerator, denominatorField.expTable[(denominatorField.size - denominatorField.logTable[denominator]) - 1]);
                values[i] = value;
                // With a nonzero generator base the quotient is scaled once more by the location's
                // inverse.
                if (this.field.generatorBase != 0) {
                    values[i] = this.field.multiply(value, inverse);
                }
            } else {
                throw new ArithmeticException();
            }
        }
        return values;
    }

    // Finds the inverses of the roots of the error locator polynomial by trying every field element.
    public final int[] findRoots(Polynomial errorLocator) throws CodeDecodeException {
        // A locator of degree d must yield d roots; degree 0 returns an empty array without
        // searching.
        int degree = errorLocator.coefficients.length - 1;
        int found = 0;
        if (degree == 1) {
            int[] roots = new int[1];
            int[] coefficients = errorLocator.coefficients;
            // Degree one is answered from the coefficient at index length-2 without any search.
            roots[0] = coefficients[coefficients.length - 1 - 1];
            return roots;
        }
        int[] roots = new int[degree];
        // Tries x = 1 to size-1, stopping once degree roots are found; each zero x is stored as
        // its inverse.
        for (int x = 1; x < this.field.size && found < degree; x++) {
            if (errorLocator.evaluate(x) == 0) {
                GaloisField galoisField = this.field;
                if (x == 0) {
                    throw new ArithmeticException();
                }
                roots[found] = galoisField.expTable[galoisField.size - galoisField.logTable[x] - 1];
                found++;
            }
        }
        if (found != degree) {
            throw new CodeDecodeException("Error locator degree does not match number of roots");
        }
        return roots;
    }
}
