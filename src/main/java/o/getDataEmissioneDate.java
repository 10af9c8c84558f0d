/*
 * Three constants, INVARIANT, IN and OUT, with no fields or behaviour.
 */
package o;

public enum getDataEmissioneDate {
  INVARIANT,
  IN,
  OUT
}
