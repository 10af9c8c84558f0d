package common;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.ixdebex.mobiletr.network.protocol.request.Request;

/**
 * A payload that carries the card's circuit code (the tag its subclasses pass on), under the key
 * the other adapter requests use for it.
 */
public abstract class NetworkClientProvider extends Request {
    @JsonProperty("codiceCircuito")
    private final String circuitCode;

    protected NetworkClientProvider(String circuitCode) {
        this.circuitCode = circuitCode;
    }
}
