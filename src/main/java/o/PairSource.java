/*
 * Supplies two PairElement values, read through first and second.
 */
package o;

public interface PairSource {
    PairElement first();

    PairElement second();
}
