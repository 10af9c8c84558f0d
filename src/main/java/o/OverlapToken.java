package o;

/**
 * Empty generic class whose instances serve only as typed tokens, as ValueHolder uses it.
 */
public final class OverlapToken<T>
{
}
