/*
 * Deprecated abstract base over SystemForegroundService that declares no members of its own.
 */
package o;

@Deprecated
public abstract class DiagnosticsReceiver<ResourceT> implements SystemForegroundService<ResourceT> {
}
