/*
 * Models one animation keyframe: a time plus a value of a fixed kind. Three final subclasses store
 * a float, an int or any object, and the static of* factories create them either with a time and
 * value or empty at time 0. The hasValue flag records whether a value has been supplied, and
 * setValue raises it only when the input is accepted. Both copy and clone build a new keyframe of
 * the same kind carrying the time, value and interpolator.
 */
package app;

import android.view.animation.Interpolator;

public abstract class AnimationKeyframe implements Cloneable {
    /**
     * Type of the stored value: float.class or int.class for the primitive kinds, or the runtime
     * class of the value first given to ObjectKeyframe.
     */
    Class valueType;
    float time;
    /**
     * False until a constructor or setValue stores a value; the empty constructors leave it false.
     */
    boolean hasValue = false;

    /**
     * Carried over into each copy as the same instance, not duplicated.
     */
    Interpolator interpolator = null;

    static final class FloatKeyframe extends AnimationKeyframe {
        float value;

        FloatKeyframe(float time, float value) {
            this.time = time;
            this.value = value;
            valueType = float.class;
            hasValue = true;
        }

        /**
         * Creates an empty float keyframe at time 0; hasValue stays false until setValue is given
         * a Float.
         */
        FloatKeyframe(float time) {
            this.time = 0f;
            valueType = float.class;
        }

        @Override
        public final Object getValue() {
            return value;
        }

        @Override
        public final void setValue(Object value) {
            // Only an object whose class is exactly Float is accepted; anything else, such as a
            // Double 1.0 or null, is ignored and leaves value and hasValue unchanged.
            if (value != null && value.getClass() == Float.class) {
                this.value = (Float)value;
                hasValue = true;
            }
        }

        @Override
        public final AnimationKeyframe copy() {
            AnimationKeyframe newKeyframe = new FloatKeyframe(this.time, this.value);
            newKeyframe.interpolator = interpolator;
            return newKeyframe;
        }

        @Override
        public final Object clone() throws CloneNotSupportedException {
            AnimationKeyframe newKeyframe = new FloatKeyframe(this.time, this.value);
            newKeyframe.interpolator = this.interpolator;
            return newKeyframe;
        }
    }

    static final class IntKeyframe extends AnimationKeyframe {
        int value;

        IntKeyframe(float time, int value) {
            this.time = time;
            this.value = value;
            valueType = int.class;
            hasValue = true;
        }

        IntKeyframe(float time) {
            this.time = 0f;
            valueType = int.class;
        }

        @Override
        public final Object getValue() {
            return value;
        }

        @Override
        public final void setValue(Object value) {
            // Accepts only an Integer; a Long 5L or a Float is dropped without any change.
            if (value != null && value.getClass() == Integer.class) {
                this.value = (Integer)value;
                hasValue = true;
            }
        }

        @Override
        public final AnimationKeyframe copy() {
            AnimationKeyframe newKeyframe = new IntKeyframe(this.time, this.value);
            newKeyframe.interpolator = interpolator;
            return newKeyframe;
        }

        @Override
        public final Object clone() throws CloneNotSupportedException {
            AnimationKeyframe newKeyframe = new IntKeyframe(this.time, this.value);
            newKeyframe.interpolator = this.interpolator;
            return newKeyframe;
        }
    }

    static final class ObjectKeyframe extends AnimationKeyframe {
        // The value of the animation at this keyframe's time.
        private Object value;

        ObjectKeyframe(float time, Object value) {
            this.time = time;
            this.value = value;
            hasValue = (value != null);
            // A null value gives Object.class; otherwise the value's class is fixed here and
            // setValue never changes it later.
            valueType = hasValue ? value.getClass() : Object.class;
        }

        @Override
        public final Object getValue() {
            return value;
        }

        @Override
        public final void setValue(Object value) {
            // Stores any object, including null, which clears hasValue.
            this.value = value;
            this.hasValue = (value != null);
        }

        @Override
        public final AnimationKeyframe copy() {
            // The new keyframe holds the same value reference, so a mutable value is shared
            // between both keyframes.
            AnimationKeyframe newKeyframe = new ObjectKeyframe(this.time, this.value);
            newKeyframe.interpolator = interpolator;
            return newKeyframe;
        }

        @Override
        public final Object clone() throws CloneNotSupportedException {
            AnimationKeyframe newKeyframe = new ObjectKeyframe(this.time, this.value);
            newKeyframe.interpolator = this.interpolator;
            return newKeyframe;
        }
    }

    public static AnimationKeyframe ofInt(float time, int value) {
        return new IntKeyframe(time, value);
    }

    public static AnimationKeyframe ofInt() {
        return new IntKeyframe(0f);
    }

    public static AnimationKeyframe ofFloat(float time, float value) {
        return new FloatKeyframe(time, value);
    }

    public static AnimationKeyframe ofFloat() {
        return new FloatKeyframe(0);
    }

    public static AnimationKeyframe ofObject(float time, Object value) {
        return new ObjectKeyframe(time, value);
    }

    public static AnimationKeyframe ofObject() {
        return new ObjectKeyframe(0, null);
    }

    public abstract void setValue(Object value);

    public abstract AnimationKeyframe copy();

    @Override
    public Object clone() throws CloneNotSupportedException {
        return copy();
    }

    public abstract Object getValue();
}
