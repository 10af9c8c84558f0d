/*
 * Stand-in for the adapter's product endpoints: switching to another of the user's products
 * (cambioProdotto), the school allowance of a product's card (getBalances, from cards[].allowance;
 * an allowance not loaded yet, {}, lists no item), the card length of a circuit (getCardLength),
 * the check value of a card not yet assigned (checkCVC) and adding that card to the session user
 * as a product of its circuit (aggiungiProdotto). The circuits and the cards that
 * may be added live in ApiState's data (circuits[], newCards[]; adding a card that has a
 * gatewayStatus is refused with that HTTP status); an added card leaves newCards and
 * stands in the user's products from then on, as the next login lists them. Only a live session
 * is answered.
 */
package standin.api;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.IOException;
import java.util.Map;

public final class Card2Endpoints {

    private static final ObjectMapper JSON = new ObjectMapper();
    private final ApiState state;

    private Card2Endpoints(ApiState state) {
        this.state = state;
    }

    static void register(ApiState state, Map<String, ApiState.Endpoint> endpoints) {
        Card2Endpoints cards = new Card2Endpoints(state);
        endpoints.put("cambioProdotto", cards::changeProduct);
        endpoints.put("getBalances", cards::allowance);
        endpoints.put("getCardLength", cards::cardLength);
        endpoints.put("checkCVC", cards::checkCvc);
        endpoints.put("aggiungiProdotto", cards::addProduct);
    }

    private static ApiState.Reply send(String code, String message, ObjectNode fields) throws IOException {
        ObjectNode reply = fields == null ? JSON.createObjectNode() : fields;
        reply.put("errorCode", code);
        reply.put("errorMessage", message);
        return new ApiState.Reply(200, JSON.writeValueAsString(reply));
    }

    private JsonNode circuit(String code) {
        for (JsonNode circuit : state.data.path("circuits")) {
            if (circuit.path("code").asText().equals(code)) {
                return circuit;
            }
        }
        return null;
    }

    /** The card not yet assigned with this number on this circuit, or null. */
    private JsonNode newCard(String number, String circuit) {
        for (JsonNode card : state.data.path("newCards")) {
            if (card.path("cardNumber").asText().equals(number) && card.path("circuit").asText().equals(circuit)) {
                return card;
            }
        }
        return null;
    }

    /** cambioProdotto: the product chosen, as the login listed it; only one of the session user's own. */
    private ApiState.Reply changeProduct(JsonNode body, String sessionId, ApiState.Session session) throws IOException {
        if (session == null) {
            return send("201", "Sessione scaduta", null);
        }
        for (JsonNode product : session.user.path("products")) {
            if (product.path("circuit").asText().equals(body.path("circuit").asText())
                    && product.path("registrationNumber").asText().equals(body.path("registrationNumber").asText())) {
                return send("000", null, null);
            }
        }
        return send("BUS-0004", "Prodotto non trovato", null);
    }

    /** getBalances: {productClass, cardSerialNumber}; the allowance of the session user's card. */
    private ApiState.Reply allowance(JsonNode body, String sessionId, ApiState.Session session) throws IOException {
        if (session == null) {
            return send("201", "Sessione scaduta", null);
        }
        for (JsonNode card : state.data.path("cards")) {
            JsonNode allowance = card.path("allowance");
            if (card.path("cardNumber").asText().equals(body.path("cardSerialNumber").asText())
                    && card.path("owner").asText().equals(session.user.path("username").asText()) && !allowance.isMissingNode()) {
                ObjectNode reply = JSON.createObjectNode();
                ArrayNode items = reply.putObject("data").putArray("data");
                if (!allowance.has("loaded")) {
                    return send("000", null, reply);
                }
                ObjectNode item = items.addObject();
                item.put("full_name", session.user.path("name").asText() + " " + session.user.path("surname").asText());
                item.put("loaded_amount", allowance.path("loaded").asText());
                item.put("remaining_amount", allowance.path("remaining").asText());
                item.put("used_amount", allowance.path("used").asText());
                item.put("expiration_date", allowance.path("expiry").asText());
                return send("000", null, reply);
            }
        }
        return send("BUS-0004", "Carta non trovata", null);
    }

    /** getCardLength: {codiceCircuito}; "303" when no such circuit is served. */
    private ApiState.Reply cardLength(JsonNode body, String sessionId, ApiState.Session session) throws IOException {
        if (session == null) {
            return send("201", "Sessione scaduta", null);
        }
        JsonNode circuit = circuit(body.path("codiceCircuito").asText());
        if (circuit == null) {
            return send("303", "Circuito non valido", null);
        }
        ObjectNode reply = JSON.createObjectNode();
        reply.put("lunghezzaCarta", circuit.path("cardLength").asInt());
        return send("000", null, reply);
    }

    /** checkCVC: {cardId, codiceCircuito, lunghezzaCarta}; the check value of a card that may be added. */
    private ApiState.Reply checkCvc(JsonNode body, String sessionId, ApiState.Session session) throws IOException {
        if (session == null) {
            return send("201", "Sessione scaduta", null);
        }
        String cardId = body.path("cardId").asText();
        JsonNode circuit = circuit(body.path("codiceCircuito").asText());
        JsonNode card = newCard(cardId, body.path("codiceCircuito").asText());
        if (circuit == null || card == null || cardId.length() != circuit.path("cardLength").asInt()) {
            return send("BUS-0004", "Carta non trovata", null);
        }
        ObjectNode reply = JSON.createObjectNode();
        reply.put("cvc", card.path("cvc").asText());
        reply.put("lunghezzaCarta", circuit.path("cardLength").asInt());
        return send("000", null, reply);
    }

    /** aggiungiProdotto: {cardId, codiceCircuito, cvc}; the card becomes a product of the session user. */
    private ApiState.Reply addProduct(JsonNode body, String sessionId, ApiState.Session session) throws IOException {
        if (session == null) {
            return send("201", "Sessione scaduta", null);
        }
        String cardId = body.path("cardId").asText();
        String circuitCode = body.path("codiceCircuito").asText();
        JsonNode card = newCard(cardId, circuitCode);
        if (card == null) {
            return send("BUS-0004", "Carta non trovata", null);
        }
        if (card.has("gatewayStatus")) {
            return new ApiState.Reply(card.path("gatewayStatus").asInt(), "");
        }
        if (!card.path("cvc").asText().equals(body.path("cvc").asText())) {
            return send("BUS-0011", "CVC errato", null);
        }
        ArrayNode newCards = (ArrayNode) state.data.withArray("newCards");
        for (int i = newCards.size() - 1; i >= 0; i--) {
            if (newCards.get(i) == card) {
                newCards.remove(i);
            }
        }
        JsonNode circuit = circuit(circuitCode);
        ObjectNode product = ((ArrayNode) session.user.withArray("products")).addObject();
        product.put("circuit", circuitCode);
        product.put("service", circuit.path("service").asText());
        product.put("serviceDescription", circuit.path("serviceDescription").asText());
        ObjectNode smartCard = product.putArray("activeSmartCards").addObject();
        smartCard.put("cardCode", cardId);
        smartCard.put("cardStatus", "0");
        smartCard.put("cardGroup", "1");
        ObjectNode service = product.putArray("services").addObject();
        service.put("serviceAbbreviation", circuit.path("service").asText());
        service.put("serviceDescription", circuit.path("serviceDescription").asText());
        service.put("serviceType", circuit.path("serviceType").asText());
        return send("000", null, null);
    }
}
