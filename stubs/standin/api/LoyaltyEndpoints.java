/*
 * Stand-in for the adapter's loyalty endpoints: the users' loyalty cards ("loyaltyCards", each
 * with its owner), the cards' wallets in campaigns ("wallets"), the wallets' actions ("actions")
 * and the campaigns' awards ("awards") in ApiState's data, in the adapter's own field names. Each
 * answers a live session about the session user's own cards and wallets only.
 */
package standin.api;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.IOException;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class LoyaltyEndpoints {

    private static final ObjectMapper JSON = new ObjectMapper();
    private final ApiState state;

    private LoyaltyEndpoints(ApiState state) {
        this.state = state;
    }

    static void register(ApiState state, Map<String, ApiState.Endpoint> endpoints) {
        LoyaltyEndpoints loyalty = new LoyaltyEndpoints(state);
        endpoints.put("getBarcode", loyalty::barcode);
        endpoints.put("getWallets", loyalty::wallets);
        endpoints.put("getOperazioniByIdsWallet", loyalty::actions);
        endpoints.put("getPremiDisponibili", loyalty::awards);
    }

    /** getBarcode: {serialeCarta, matricola}: the user's loyalty card of that serial, for one of the user's registration numbers. */
    private ApiState.Reply barcode(JsonNode body, String sessionId, ApiState.Session session) throws IOException {
        if (session == null) {
            return reply("201", "Sessione scaduta");
        }
        boolean ownNumber = false;
        for (JsonNode product : session.user.path("products")) {
            ownNumber |= product.path("registrationNumber").asText().equals(body.path("matricola").asText());
        }
        for (JsonNode card : ownCards(session)) {
            if (ownNumber && card.path("serialeCarta").asText().equals(body.path("serialeCarta").asText())) {
                ObjectNode reply = result("000", null);
                ObjectNode served = reply.putObject("carta");
                for (String field : new String[]{"idCarta", "serialeCarta", "barcode", "stato"}) {
                    served.set(field, card.get(field));
                }
                return ok(reply);
            }
        }
        return reply("BUS-0030", "Carta fedeltà non trovata");
    }

    /** getWallets: {idCarta}: the wallets of the user's loyalty card. */
    private ApiState.Reply wallets(JsonNode body, String sessionId, ApiState.Session session) throws IOException {
        if (session == null) {
            return reply("201", "Sessione scaduta");
        }
        if (!cardIds(session).contains(body.path("idCarta").asInt())) {
            return reply("BUS-0030", "Carta fedeltà non trovata");
        }
        ObjectNode reply = result("000", null);
        ArrayNode wallets = reply.putArray("wallets");
        for (JsonNode wallet : state.data.path("wallets")) {
            if (wallet.path("idCarta").asInt() == body.path("idCarta").asInt()) {
                wallets.add(wallet);
            }
        }
        reply.put("idLoyalty", body.path("idCarta").asInt());
        return ok(reply);
    }

    /** getOperazioniByIdsWallet: {idsWallet}: the actions of those of the wallets that are the user's. */
    private ApiState.Reply actions(JsonNode body, String sessionId, ApiState.Session session) throws IOException {
        if (session == null) {
            return reply("201", "Sessione scaduta");
        }
        Set<Integer> own = new HashSet<>();
        for (JsonNode wallet : state.data.path("wallets")) {
            if (cardIds(session).contains(wallet.path("idCarta").asInt())) {
                own.add(wallet.path("idWallet").asInt());
            }
        }
        ObjectNode reply = result("000", null);
        ArrayNode actions = reply.putArray("azioni");
        for (JsonNode id : body.path("idsWallet")) {
            if (!own.contains(id.asInt())) {
                return reply("BUS-0031", "Programma fedeltà non trovato");
            }
            for (JsonNode action : state.data.path("actions")) {
                if (action.path("idWallet").asInt() == id.asInt()) {
                    actions.add(action);
                }
            }
        }
        return ok(reply);
    }

    /** getPremiDisponibili: {idCampagna}: the campaign's awards. */
    private ApiState.Reply awards(JsonNode body, String sessionId, ApiState.Session session) throws IOException {
        if (session == null) {
            return reply("201", "Sessione scaduta");
        }
        ObjectNode reply = result("000", null);
        ArrayNode awards = reply.putArray("premi");
        for (JsonNode award : state.data.path("awards")) {
            if (award.path("idCampagna").asText().equals(body.path("idCampagna").asText())) {
                awards.add(award);
            }
        }
        return ok(reply);
    }

    private Iterable<JsonNode> ownCards(ApiState.Session session) {
        ArrayNode own = JSON.createArrayNode();
        for (JsonNode card : state.data.path("loyaltyCards")) {
            if (card.path("owner").asText().equals(session.user.path("username").asText())) {
                own.add(card);
            }
        }
        return own;
    }

    private Set<Integer> cardIds(ApiState.Session session) {
        Set<Integer> ids = new HashSet<>();
        for (JsonNode card : ownCards(session)) {
            ids.add(card.path("idCarta").asInt());
        }
        return ids;
    }

    private static ObjectNode result(String code, String message) {
        ObjectNode reply = JSON.createObjectNode();
        reply.put("errorCode", code);
        reply.put("errorMessage", message);
        return reply;
    }

    private static ApiState.Reply reply(String code, String message) throws IOException {
        return ok(result(code, message));
    }

    private static ApiState.Reply ok(ObjectNode reply) throws IOException {
        return new ApiState.Reply(200, JSON.writeValueAsString(reply));
    }
}
