/*
 * Declares no methods, so implementing it adds no behaviour or obligations.
 */
package o;

interface Marker {

}
