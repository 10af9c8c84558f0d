/*
 * Serializable class with no fields, constructible only from package o.
 */
package o;

import java.io.Serializable;

public final class Cardlet implements Serializable {

    Cardlet() {

    }
}
