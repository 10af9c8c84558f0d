/*
 * Package-private implementation of BundleConverter.Callback that declares no members of its own.
 */
package o;

final class TriggeredContentAuthorities implements BundleConverter.Callback {
}
