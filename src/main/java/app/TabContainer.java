/*
 * Declares a final ContainerBase subclass that adds no members of its own.
 */
package app;

public final class TabContainer extends ContainerBase {
}
