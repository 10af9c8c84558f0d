/*
 * Animation evaluator that interpolates Integers in float and truncates toward zero, so 0 to 5 at
 * 0.5 gives 2.
 */
package o;

public final class IntLerper implements android.animation.TypeEvaluator {
    @Override // android.animation.TypeEvaluator
    public final Object evaluate(float f, Object start, Object end) {
        int intValue = ((Integer) start).intValue();
        return Integer.valueOf((int) (((float) intValue) + (f * ((float) (((Integer) end).intValue() - intValue)))));
    }
}
