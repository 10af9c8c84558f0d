/*
 * Abstract DeserializationTarget base; its package-private constructor limits subclasses to this
 * package.
 */
package app;

abstract class AbstractDeserializationTarget implements DeserializationTarget {
    AbstractDeserializationTarget() {
    }
}
