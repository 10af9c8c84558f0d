/*
 * Receives an encode outcome: onFailure when nothing was produced, otherwise onSuccess with the
 * bytes.
 */
package o;

public interface EncodeCallback {
    void onFailure();

    void onSuccess(byte[] result);
}
