/*
 * Abstract accessor exposing a backing array of any type together with a size that subclasses can
 * both read and change.
 */
package o;

public abstract class ArrayAccessor <Array>
{
  public abstract Array getArray();

  public abstract int size();

  public abstract void setSize(final int size);
}
