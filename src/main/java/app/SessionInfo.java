/*
 * Exposes a single provider accessor, and T appears in no member.
 */
package app;

public abstract interface SessionInfo<T>
{
  public abstract Providers.Default provider();
}
