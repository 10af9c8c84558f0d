/*
 * Immutable pair of two ints, both set once in the constructor.
 */
package o;

final class CustomNumberPicker {
    final int first;
    final int second;

    protected CustomNumberPicker(int first, int second) {
        this.first = first;
        this.second = second;
    }
}
