/*
 * Stand-in for the adapter's product migration from the old portal (migrazioneProdotto): the old
 * portal's accounts (data.json "oldPortalUsers") and their products, which move to the logged-in
 * user once that account's credentials are given. An account migrates once.
 */
package standin.api;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.IOException;
import java.util.Map;

final class AccountEndpoints {

    private static final ObjectMapper JSON = new ObjectMapper();
    private final ApiState state;

    private AccountEndpoints(ApiState state) {
        this.state = state;
    }

    static void register(ApiState state, Map<String, ApiState.Endpoint> endpoints) {
        endpoints.put("migrazioneProdotto", new AccountEndpoints(state)::migrate);
    }

    private static ApiState.Reply reply(String code, String message) throws IOException {
        ObjectNode reply = JSON.createObjectNode();
        reply.put("errorCode", code);
        reply.put("errorMessage", message);
        return new ApiState.Reply(200, JSON.writeValueAsString(reply));
    }

    /** migrazioneProdotto: {usernameDaMigrare, passwordUserDaMigrare}, for the session's user. */
    private ApiState.Reply migrate(JsonNode body, String sessionId, ApiState.Session session) throws IOException {
        if (session == null) {
            return reply("201", "Sessione scaduta");
        }
        ArrayNode accounts = (ArrayNode) state.data.path("oldPortalUsers");
        for (int i = 0; i < accounts.size(); i++) {
            JsonNode account = accounts.get(i);
            if (account.path("username").asText().equals(body.path("usernameDaMigrare").asText())
                    && account.path("password").asText().equals(body.path("passwordUserDaMigrare").asText())) {
                ((ArrayNode) session.user.path("products")).addAll((ArrayNode) account.path("products"));
                accounts.remove(i);
                return reply("000", null);
            }
        }
        return reply("BUS-0015", "Credenziali del vecchio portale non valide");
    }
}
