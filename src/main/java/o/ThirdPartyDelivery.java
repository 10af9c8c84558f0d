/*
 * Contract for objects exposing an integer code and value.
 */
package o;

public interface ThirdPartyDelivery {
    int getCode();

    int getValue();
}
