/*
 * Declares a read-only ResultRegistry property for implementers to expose.
 */
package o

interface ActivityResultRegistryProvider {

    val activityResultRegistry: ResultRegistry
}
