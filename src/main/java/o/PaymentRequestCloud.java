/*
 * Fixes the request type to 9; being final, subclasses cannot change it.
 */
package o;

public abstract class PaymentRequestCloud extends MigrateProductRequest {
    @Override
    public final int getRequestType() {
        return 9;
    }
}
