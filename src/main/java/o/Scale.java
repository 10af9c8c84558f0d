/*
 * Mutable pair of x and y scale factors whose default of 1 on both axes means no scaling.
 */
package o;

public final class Scale
{
  public float scaleX;
  public float scaleY;

  public Scale(float x, float y)
  {
    super();
    this.scaleX = x;
    this.scaleY = y;
  }

  public Scale()
  {
    this(1.0f, 1.0f);
  }

  @Override
  public final String toString()
  {
    // The empty separator joins the two values directly, so 2.0 and 0.5 print as 2.00.5.
    return new StringBuilder().append(this.scaleX).append("").append(this.scaleY).toString();
  }
}
