/*
 * Stand-in for the adapter's chatbot check (verificaChatbot): the chatbot is offered on the
 * circuits listed in ApiState's data ("chatbotCircuits"), to the session's own user on one of the
 * user's own circuits.
 */
package standin.api;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.IOException;
import java.util.Map;

public final class ContentEndpoints {

    private static final ObjectMapper JSON = new ObjectMapper();
    private final ApiState state;

    private ContentEndpoints(ApiState state) {
        this.state = state;
    }

    static void register(ApiState state, Map<String, ApiState.Endpoint> endpoints) {
        endpoints.put("verificaChatbot", new ContentEndpoints(state)::chatbot);
    }

    /** verificaChatbot: {codCircuito, username}: esito true where the chatbot is offered. */
    private ApiState.Reply chatbot(JsonNode body, String sessionId, ApiState.Session session) throws IOException {
        ObjectNode reply = JSON.createObjectNode();
        if (session == null) {
            reply.put("errorCode", "201");
            reply.put("errorMessage", "Sessione scaduta");
            return new ApiState.Reply(200, JSON.writeValueAsString(reply));
        }
        String circuit = body.path("codCircuito").asText();
        boolean ownCircuit = false;
        for (JsonNode product : session.user.path("products")) {
            ownCircuit |= product.path("circuit").asText().equals(circuit);
        }
        if (!ownCircuit || !session.user.path("username").asText().equals(body.path("username").asText())) {
            reply.put("errorCode", "BUS-0001");
            reply.put("errorMessage", "Utente non abilitato");
            return new ApiState.Reply(200, JSON.writeValueAsString(reply));
        }
        boolean offered = false;
        for (JsonNode listed : state.data.path("chatbotCircuits")) {
            offered |= listed.asText().equals(circuit);
        }
        reply.put("errorCode", "000");
        reply.put("esito", offered);
        return new ApiState.Reply(200, JSON.writeValueAsString(reply));
    }
}
