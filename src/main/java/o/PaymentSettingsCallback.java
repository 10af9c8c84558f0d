/*
 * Adds to getCardStatus a failure hook taking the cause and returning a boolean.
 */
package o;

public interface PaymentSettingsCallback extends getCardStatus {

    boolean onFailure(final Throwable cause);

}
