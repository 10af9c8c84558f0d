/*
 * Holds a base key and a caster value for an element subtype E of B, keeping a flattened base key
 * so wrapped keys share one root.
 */
package o;

public abstract class KeyedSafeCast<B extends getOperatorBanner.cancelAll, E extends B> implements getOperatorBanner.notify<E> {
    public final setProgressivoDaTransazione<getOperatorBanner.cancelAll, E> safeCaster;
    public final getOperatorBanner.notify<?> baseKey;

    public KeyedSafeCast(getOperatorBanner.notify<B> baseKey, setProgressivoDaTransazione<? super getOperatorBanner.cancelAll, ? extends E> safeCast) {
        getIdEmettitoreCarta.notify(baseKey, "baseKey");
        getIdEmettitoreCarta.notify(safeCast, "safeCast");
        // The double cast widens the wildcard types to the exact field type and is unchecked.
        this.safeCaster = (setProgressivoDaTransazione<getOperatorBanner.cancelAll, E>) (setProgressivoDaTransazione) safeCast;
        // If the given key is itself a KeyedSafeCast, its stored baseKey is taken instead, so the
        // field never holds a KeyedSafeCast and nesting does not stack.
        this.baseKey = baseKey instanceof KeyedSafeCast ? ((KeyedSafeCast<B, E>) baseKey).baseKey : baseKey;
    }
}
