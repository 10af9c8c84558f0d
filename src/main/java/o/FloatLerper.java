/*
 * Animation evaluator that interpolates any two Numbers as floats by start + f × (end − start), so
 * 2 to 6 at 0.5 gives 4.
 */
package o;

public final class FloatLerper implements android.animation.TypeEvaluator {
    @Override // android.animation.TypeEvaluator
    public final Object evaluate(float f, Object start, Object end) {
        float floatValue = ((Number) start).floatValue();
        return Float.valueOf(floatValue + (f * (((Number) end).floatValue() - floatValue)));
    }
}
