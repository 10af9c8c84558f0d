/*
 * Holds a single value, null by default, and get returns it whatever token is passed. Each holder
 * creates its own token.
 */
package o;

public class ValueHolder<T>
{
  public final OverlapToken<T> token = new OverlapToken<>();
  private T value = null;

  public ValueHolder()
  {
    super();
  }

  public ValueHolder(T value)
  {
    super();
    this.value = value;
  }

  public T get(OverlapToken<T> token)
  {
    return this.value;
  }
}
