/*
 * Abstract supplier of a single long value read on demand.
 */
package o;

public abstract class LongValueSource
{
  public abstract long currentValue();
}
