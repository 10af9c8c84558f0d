/*
 * Holds a shape description made of four treatments, four corner sizes and four edge objects,
 * built either directly or from a style resource. fromAttributes reads two style ids from a view's
 * attributes and passes them to fromStyle. fromStyle reads the families and sizes, turns each
 * family into a treatment and fills a Builder. The builder constructor then copies the Builder's
 * references into an instance. isValid reports whether an instance uses the default edge and
 * treatment types with one uniform size.
 */
package o;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;

public class GeofencePermissions {

  /**
   * A relative size of one half, the same kind of object that readDimension returns for a fraction
   * attribute such as 50%.
   */
  public static final ResolutionStrategiesFactory HALF = new onPermissionsResult(0.5f);

  /**
   * The four treatments, filled in fromStyle from the top-left, top-right, bottom-right and
   * bottom-left families, in that order.
   */
  public resolveFailure leftMeasure;
  public resolveFailure topMeasure;
  public resolveFailure rightMeasure;
  public resolveFailure bottomMeasure;

  /**
   * readDimension uses getDelay for pixel values and onPermissionsResult for fractions; isValid
   * resolves each size against the bounds.
   */
  public ResolutionStrategiesFactory topLeftRadius;
  public ResolutionStrategiesFactory topRightRadius;
  public ResolutionStrategiesFactory bottomRightRadius;
  public ResolutionStrategiesFactory bottomLeftRadius;

  /**
   * isValid requires each of these to be exactly of class getDefaultResolutionStrategy.
   */
  public getDefaultResolutionStrategy leftEmpty;
  getDefaultResolutionStrategy topEmpty;
  getDefaultResolutionStrategy rightEmpty;
  getDefaultResolutionStrategy bottomEmpty;

  /**
   * Exposes the private builder constructor to callers outside this class; the byte is ignored and
   * only tells the two signatures apart.
   */
  public GeofencePermissions(Builder builder, byte unused) {
    this(builder);
  }

  public static Builder fromAttributes(final Context context, final AttributeSet attrs,
                                       final int defStyleAttr, final int defStyleRes,
                                       final ResolutionStrategiesFactory defaultDimension) {
    final TypedArray ta =
        context.obtainStyledAttributes(attrs, getStringAttribute.RemoteActionCompatParcelizer.isConnected, defStyleAttr,
            defStyleRes);
    // Both entries default to 0, so a missing overlay attribute passes 0 and fromStyle then skips
    // the overlay branch.
    final int cornerFamilyOuter = ta.getResourceId(0, 0);
    final int cornerFamilyTopLeft = ta.getResourceId(1, 0);
    ta.recycle();
    return fromStyle(context, cornerFamilyOuter, cornerFamilyTopLeft, defaultDimension);
  }

  public static Builder fromStyle(
      Context context, int outerCornerStylePlus, final int topLeftCornerStylePlus,
      final ResolutionStrategiesFactory defaultDimension) {
    // with an overlay style, the outer style becomes the theme and the overlay is read
    if (topLeftCornerStylePlus != 0) {
      context = new ContextThemeWrapper(context, outerCornerStylePlus);
      outerCornerStylePlus = topLeftCornerStylePlus;
    }
    final TypedArray a = context.obtainStyledAttributes(outerCornerStylePlus,
        getStringAttribute.RemoteActionCompatParcelizer.setCallbacksMessenger);
    try {
      // Index 0 is the shared family, and each corner's family falls back to it. Indices 3, 4, 2
      // and 1 map to top-left, top-right, bottom-right and bottom-left, so a style setting only
      // index 0 gives all four treatments the same family.
      final int cornerFamily = a.getInt(0, 0);
      final int cornerFamilyTopLeft = a.getInt(3, cornerFamily);
      final int cornerFamilyTopRight = a.getInt(4, cornerFamily);
      final int cornerFamilyBottomRight = a.getInt(2, cornerFamily);
      final int cornerFamilyBottomLeft = a.getInt(1, cornerFamily);
      // Sizes cascade the same way: index 5 falls back to the caller's default, and indices 8, 9,
      // 7 and 6 fall back to index 5. Example: only index 5 set to 50% gives every corner a
      // one-half fraction.
      final ResolutionStrategiesFactory radius = readDimension(a, 5, defaultDimension);
      final ResolutionStrategiesFactory topLeftCornerSize = readDimension(a, 8, radius);
      final ResolutionStrategiesFactory topRightCornerSize = readDimension(a, 9, radius);
      final ResolutionStrategiesFactory bottomRightCornerSize = readDimension(a, 7, radius);
      final ResolutionStrategiesFactory bottomLeftCornerSize = readDimension(a, 6, radius);
      final Builder builder = new Builder();
      // each size read from the style replaces the size taken from the treatment
      float topLeftSize = Builder.sizeOf(builder.leftMeasure = o.INotificationSideChannel$Default.notify(cornerFamilyTopLeft));
      // sizeOf returns -1 when the treatment carries no size, so -1 is the skip case.
      if (topLeftSize != -1.0f) {
        builder.topLeftRadius = new getDelay(topLeftSize);
      }
      builder.topLeftRadius = topLeftCornerSize;
      float topRightSize = Builder.sizeOf(builder.topMeasure = o.INotificationSideChannel$Default.notify(cornerFamilyTopRight));
      if (topRightSize != -1.0f) {
        builder.topRightRadius = new getDelay(topRightSize);
      }
      builder.topRightRadius = topRightCornerSize;
      float bottomRightSize = Builder.sizeOf(builder.rightMeasure = o.INotificationSideChannel$Default.notify(cornerFamilyBottomRight));
      if (bottomRightSize != -1.0f) {
        builder.bottomRightRadius = new getDelay(bottomRightSize);
      }
      builder.bottomRightRadius = bottomRightCornerSize;
      float bottomLeftSize = Builder.sizeOf(builder.bottomMeasure = o.INotificationSideChannel$Default.notify(cornerFamilyBottomLeft));
      if (bottomLeftSize != -1.0f) {
        builder.bottomLeftRadius = new getDelay(bottomLeftSize);
      }
      builder.bottomLeftRadius = bottomLeftCornerSize;
      return builder;
    } finally {
      // Recycling in finally returns the pooled array even when reading an attribute throws.
      a.recycle();
    }
  }

  /**
   * Accepts only dimension and fraction values; an absent attribute or any other type, such as a
   * colour or a plain integer, yields the fallback.
   */
  private static ResolutionStrategiesFactory readDimension(
      TypedArray a, int index, ResolutionStrategiesFactory defaultValue) {
    final TypedValue value = a.peekValue(index);
    if (value == null) {
      return defaultValue;
    }
    if (value.type == TypedValue.TYPE_DIMENSION) {
      // Dimensions become whole pixels for the current display metrics; for example, 8dp at
      // density 2.0 gives 16.
      return new getDelay(TypedValue.complexToDimensionPixelSize(value.data, a.getResources().getDisplayMetrics()));
    }
    if (value.type == TypedValue.TYPE_FRACTION) {
      // Base and parent base are both 1, so 50% and 50%p both give 0.5.
      return new onPermissionsResult(value.getFraction(1.0f, 1.0f));
    }
    return defaultValue;
  }

  /**
   * Each of the twelve fields takes the builder's reference, so the instance shares those objects
   * with the builder.
   */
  private GeofencePermissions(final Builder builder) {
    leftMeasure = builder.leftMeasure;
    topMeasure = builder.topMeasure;
    rightMeasure = builder.rightMeasure;
    bottomMeasure = builder.bottomMeasure;
    topLeftRadius = builder.topLeftRadius;
    topRightRadius = builder.topRightRadius;
    bottomRightRadius = builder.bottomRightRadius;
    bottomLeftRadius = builder.bottomLeftRadius;
    leftEmpty = builder.leftEmpty;
    topEmpty = builder.topEmpty;
    rightEmpty = builder.rightEmpty;
    bottomEmpty = builder.bottomEmpty;
  }

  /**
   * Same defaults as a fresh Builder: geofencePermissionsSecondRequest treatments, zero-pixel
   * sizes and default edge objects.
   */
  public GeofencePermissions() {
    this.leftMeasure = new geofencePermissionsSecondRequest();
    this.topMeasure = new geofencePermissionsSecondRequest();
    this.rightMeasure = new geofencePermissionsSecondRequest();
    this.bottomMeasure = new geofencePermissionsSecondRequest();
    this.topLeftRadius = new getDelay(0.0f);
    this.topRightRadius = new getDelay(0.0f);
    this.bottomRightRadius = new getDelay(0.0f);
    this.bottomLeftRadius = new getDelay(0.0f);
    this.leftEmpty = new getDefaultResolutionStrategy();
    this.topEmpty = new getDefaultResolutionStrategy();
    this.rightEmpty = new getDefaultResolutionStrategy();
    this.bottomEmpty = new getDefaultResolutionStrategy();
  }

  public final boolean isValid(RectF bounds) {
    // True if any edge object is not exactly getDefaultResolutionStrategy; comparing classes
    // rejects subclasses too.
    boolean emptyRightSide = !this.bottomEmpty.getClass().equals(getDefaultResolutionStrategy.class)
        || !this.topEmpty.getClass().equals(getDefaultResolutionStrategy.class)
        || !this.leftEmpty.getClass().equals(getDefaultResolutionStrategy.class)
        || !this.rightEmpty.getClass().equals(getDefaultResolutionStrategy.class);
    float v = this.topLeftRadius.INotificationSideChannel$Default(bounds);
    // True if any other corner resolves against these bounds to a float different from the
    // top-left one. The comparison is exact, so sizes of different kinds pass if they resolve to
    // the same value.
    boolean bottomLeftIsZero = this.topRightRadius.INotificationSideChannel$Default(bounds) != v
        || this.bottomLeftRadius.INotificationSideChannel$Default(bounds) != v
        || this.bottomRightRadius.INotificationSideChannel$Default(bounds) != v;
    // True if any treatment is not a geofencePermissionsSecondRequest; unlike the class check
    // above, instanceof also accepts subclasses.
    boolean validOuterCornerEdge = !(this.topMeasure instanceof geofencePermissionsSecondRequest)
        || !(this.leftMeasure instanceof geofencePermissionsSecondRequest)
        || !(this.rightMeasure instanceof geofencePermissionsSecondRequest)
        || !(this.bottomMeasure instanceof geofencePermissionsSecondRequest);
    // Returns true only when all three flags are false.
    return !emptyRightSide && !bottomLeftIsZero && !validOuterCornerEdge;
  }

  /**
   * Mutable holder whose fields are set directly, as fromStyle does, with no checks on the values.
   */
  public static final class Builder {
    public resolveFailure leftMeasure;
    public resolveFailure topMeasure;
    public resolveFailure rightMeasure;
    public resolveFailure bottomMeasure;

    public ResolutionStrategiesFactory topLeftRadius;
    public ResolutionStrategiesFactory topRightRadius;
    public ResolutionStrategiesFactory bottomRightRadius;
    public ResolutionStrategiesFactory bottomLeftRadius;

    public getDefaultResolutionStrategy leftEmpty;
    getDefaultResolutionStrategy topEmpty;
    public getDefaultResolutionStrategy rightEmpty;
    getDefaultResolutionStrategy bottomEmpty;

    public Builder() {
      this.leftMeasure = new geofencePermissionsSecondRequest();
      this.topMeasure = new geofencePermissionsSecondRequest();
      this.rightMeasure = new geofencePermissionsSecondRequest();
      this.bottomMeasure = new geofencePermissionsSecondRequest();
      this.topLeftRadius = new getDelay(0.0f);
      this.topRightRadius = new getDelay(0.0f);
      this.bottomRightRadius = new getDelay(0.0f);
      this.bottomLeftRadius = new getDelay(0.0f);
      this.leftEmpty = new getDefaultResolutionStrategy();
      this.topEmpty = new getDefaultResolutionStrategy();
      this.rightEmpty = new getDefaultResolutionStrategy();
      this.bottomEmpty = new getDefaultResolutionStrategy();
    }

    /**
     * Takes the twelve references from an existing instance, so reassigning a field here leaves
     * that instance unchanged while the objects stay shared.
     */
    public Builder(GeofencePermissions other) {
      this.leftMeasure = other.leftMeasure;
      this.topMeasure = other.topMeasure;
      this.rightMeasure = other.rightMeasure;
      this.bottomMeasure = other.bottomMeasure;
      this.topLeftRadius = other.topLeftRadius;
      this.topRightRadius = other.topRightRadius;
      this.bottomRightRadius = other.bottomRightRadius;
      this.bottomLeftRadius = other.bottomLeftRadius;
      this.leftEmpty = other.leftEmpty;
      this.topEmpty = other.topEmpty;
      this.rightEmpty = other.rightEmpty;
      this.bottomEmpty = other.bottomEmpty;
    }

    /** Returns the size carried by the treatment, or -1 if it has none. */
    public static float sizeOf(resolveFailure treatment) {
      float v = -1.0f;
      if (treatment instanceof geofencePermissionsSecondRequest) {
        v = ((geofencePermissionsSecondRequest) treatment).notify;
      } else if (treatment instanceof ErrorResolutionStrategy) {
        v = ((ErrorResolutionStrategy) treatment).cancelAll;
      }
      return v;
    }
  }

  public interface Transformer {
    ResolutionStrategiesFactory transform(ResolutionStrategiesFactory size);
  }
}
