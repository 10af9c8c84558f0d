/*
 * Drives an animated drop shadow on a Paint from five keyframe animations: color, opacity,
 * direction, distance and radius. Each animation is registered on the layer and also has this
 * object as its listener. Any value change therefore marks the shadow dirty and is forwarded to
 * the outer listener. applyTo recomputes the shadow layer only when dirty, turning direction and
 * distance into x/y offsets.
 */
package o;

import android.graphics.Color;
import android.graphics.Paint;

public final class DropShadowAnimation
  implements KeyframeAnimation.Listener
{
  /**
   * Starts true so the first applyTo call always sets the shadow.
   */
  private boolean dirty = true;
  private final KeyframeAnimation.Listener listener;
  public final KeyframeAnimation<Integer, Integer> color;
  public final KeyframeAnimation<Float, Float> opacity;
  public final KeyframeAnimation<Float, Float> direction;
  public final KeyframeAnimation<Float, Float> distance;
  public final KeyframeAnimation<Float, Float> radius;
  
  public DropShadowAnimation(KeyframeAnimation.Listener listener, AnimationLayer layer, EffectModels.DropShadow effect)
  {
    this.listener = listener;
    this.color = new ColorAnimation(effect.color.keyframes);
    this.color.listeners.add(this);
    layer.animations.add(this.color);
    this.opacity = new FloatAnimation(effect.opacity.keyframes);
    this.opacity.listeners.add(this);
    layer.animations.add(this.opacity);
    this.direction = new FloatAnimation(effect.direction.keyframes);
    this.direction.listeners.add(this);
    layer.animations.add(this.direction);
    this.distance = new FloatAnimation(effect.distance.keyframes);
    this.distance.listeners.add(this);
    layer.animations.add(this.distance);
    this.radius = new FloatAnimation(effect.radius.keyframes);
    this.radius.listeners.add(this);
    layer.animations.add(this.radius);
  }
  
  @Override
  public final void onValueChanged()
  {
    this.dirty = true;
    this.listener.onValueChanged();
  }
  
  public final void applyTo(Paint paint)
  {
    if (!this.dirty) {
      return;
    }
    this.dirty = false;
    // direction is given in degrees
    double angle = this.direction.getValue().floatValue() * 0.017453292519943295;
    float shadowDistance = this.distance.getValue().floatValue();
    // dx = sin(a) and dy = -cos(a). At 0 degrees the offset is (0, -distance), upward on screen;
    // at 90 degrees it is (distance, 0). With distance 10 and 180 degrees, the offset is (0, 10).
    float dx = (float)Math.sin(angle);
    float dy = (float)Math.cos(angle + 3.141592653589793);
    int baseColor = this.color.getValue().intValue();
    // The opacity value is rounded and used directly as the alpha byte, while the red, green and
    // blue of the animated color are kept.
    int argb = Color.argb(Math.round(this.opacity.getValue().floatValue()), Color.red(baseColor), Color.green(baseColor), Color.blue(baseColor));
    paint.setShadowLayer(this.radius.getValue().floatValue(), dx * shadowDistance, dy * shadowDistance, argb);
  }
}
