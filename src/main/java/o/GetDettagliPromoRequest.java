/*
 * Callback interface whose single method, cancelAll, receives a getUsername value.
 */
package o;

public interface GetDettagliPromoRequest {
    void cancelAll(getUsername getusername);
}
