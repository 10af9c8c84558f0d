/*
 * Wraps another value callback and rescales its Float result, passing null through; for example,
 * 50 becomes 127.5.
 */
package o;

public final class ShadowAlphaMapper
  extends AnimationValueCallback
{
  private AnimationValueCallback delegate;
  
  public ShadowAlphaMapper(AnimationValueCallback delegate)
  {
    this.delegate = delegate;
  }
  
  // scales the delegate's value by 2.55 (0-100 to 0-255)
  @Override
  public final Object getValue(FrameInfo frameInfo)
  {
    Float value = (Float)this.delegate.getValue(frameInfo);
    if (value == null) {
      return null;
    }
    return Float.valueOf(value.floatValue() * 2.55F);
  }
}
